/*
 * Carries what to share (text, title, image location and target link), an id and an optional
 * result callback, and can open the share screen with itself. Callers chain the setters and then
 * call share, which puts the bean into an intent for ThirdShareActivity; the activity reads it
 * back from that extra when a platform is picked. Because the bean travels in a Parcel, the field
 * order written and read must match, and the callback must itself be Parcelable.
 */
package com.quavivex.android.thirdparty;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareContentBean implements Parcelable {
    /**
     * Android looks up this field by name to rebuild beans from a Parcel; it hands each Parcel to
     * the constructor below.
     */
    public static Parcelable.Creator<ShareContentBean> CREATOR = new ShareContentBeanCreator();
    private String shareId;

    private String shareContent;
    private String shareTitle;
    private String shareImageUrl;
    private String shareTargerUrl;

    private ShareListener shareListener;


    public ShareContentBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * silently swaps title, content and URLs.
     */
    public ShareContentBean(Parcel source) {
        shareId = source.readString();
        shareContent = source.readString();
        shareTitle = source.readString();
        shareImageUrl = source.readString();
        shareTargerUrl = source.readString();
        shareListener = source.readParcelable(ShareListener.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareId);
        dest.writeString(shareContent);
        dest.writeString(shareTitle);
        dest.writeString(shareImageUrl);
        dest.writeString(shareTargerUrl);
        dest.writeParcelable(shareListener, flags);
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareTargetUrl() {
        return shareTargerUrl;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * ShareContentBean().setShareTitle(t).setShareContent(c).share(ctx).
     */
    public ShareContentBean setShareId(String shareId) {
        this.shareId = shareId;
        return this;
    }

    public ShareContentBean setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareContentBean setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareContentBean setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        return this;
    }

    public ShareContentBean setShareTargetUrl(String shareTargerUrl) {
        this.shareTargerUrl = shareTargerUrl;
        return this;
    }

    public ShareContentBean setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public void share(Context context) {
        ThirdShareActivity.start(context, this);
    }


    /**
     * Called by ShareResultListener only after a successful share, with the id set on the bean; it
     * extends Parcelable so it can travel inside the bean.
     */
    public interface ShareListener extends Parcelable {
        void onShareResult(Context context, String shareId, SHARE_MEDIA shareMedia);
    }


}
