/*
 * Rebuilds ShareContentBean objects and arrays for the Parcel machinery through the bean's CREATOR
 * field; the two interface methods just call the public helpers, which build a bean from a Parcel
 * or an empty array of the given size.
 */
package com.quavivex.android.thirdparty;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareContentBeanCreator implements Parcelable.Creator<ShareContentBean> {

    @Override
    public ShareContentBean createFromParcel(Parcel parcel) {
        return createShareContent(parcel);
    }

    @Override
    public ShareContentBean[] newArray(int i) {
        return createShareContentArray(i);
    }

    public ShareContentBean createShareContent(Parcel parcel) {
        return new ShareContentBean(parcel);
    }

    public ShareContentBean[] createShareContentArray(int size) {
        return new ShareContentBean[size];
    }

}
