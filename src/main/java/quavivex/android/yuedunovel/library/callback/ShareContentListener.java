/*
 * Implements a share listener that, on a share result, posts a score entry for the current user
 * along with the share message.
 */
package quavivex.android.yuedunovel.library.callback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.user.UserManager;

import com.quavivex.android.thirdparty.ShareContentBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareContentListener implements ShareContentBean.ShareListener{

    @Override
    public void onShareResult(Context context, String message, SHARE_MEDIA share_media) {
        // The user id is read from the UserManager singleton at the moment the result arrives.
        UserManager.getInstance().postScore(UserManager.getInstance().getUserId(),9,"BOOK_COMMENT",message);
    }

    public ShareContentListener(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, and the Parcel constructor reads nothing, so unparcelling yields an
     * equivalent empty listener.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ShareContentListener(Parcel in){

    }

    /**
     * Android looks up this static field by the name CREATOR when it recreates the object from a
     * Parcel.
     */
    public static Parcelable.Creator<ShareContentListener> CREATOR = new ShareContentListenerCreator();
}
