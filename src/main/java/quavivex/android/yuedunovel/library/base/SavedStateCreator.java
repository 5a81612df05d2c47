/*
 * Creator callbacks that rebuild FragmentFrameLayout.SavedState from a Parcel with a given class
 * loader; the untyped interface methods delegate to typed helpers that return SavedState objects
 * and arrays.
 */
package quavivex.android.yuedunovel.library.base;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return newSavedState(source, loader);
    }

    public FragmentFrameLayout.SavedState newSavedState(Parcel source, ClassLoader loader) {
        return new FragmentFrameLayout.SavedState(source, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    /**
     * Every element of the new array starts as null.
     */
    public FragmentFrameLayout.SavedState[] newSavedStateArray(int size) {
        return new FragmentFrameLayout.SavedState[size];
    }
}
