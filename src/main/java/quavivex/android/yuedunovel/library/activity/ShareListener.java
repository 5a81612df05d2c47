/*
 * Reports the outcome of a social share started from the code exchange screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener{

	private final MyReceiveCodeExchangeActivity activity;

	ShareListener(MyReceiveCodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		// Success, failure and cancel each show their own toast and then finish the activity, so
		// the screen closes whatever the outcome.
		Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
