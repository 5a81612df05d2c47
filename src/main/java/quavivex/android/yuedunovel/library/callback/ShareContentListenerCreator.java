/*
 * Rebuilds ShareContentListener objects from a Parcel for Android's Parcelable mechanism.
 */
package quavivex.android.yuedunovel.library.callback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The raw Creator type returns Object, so the typed create and createArray helpers do the work,
 * and newArray still gives a ShareContentListener[] whose slots are null.
 */
final class ShareContentListenerCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ShareContentListener create(Parcel in) {
        return new ShareContentListener(in);
    }

    public ShareContentListener[] createArray(int size) {
        return new ShareContentListener[size];
    }
}
