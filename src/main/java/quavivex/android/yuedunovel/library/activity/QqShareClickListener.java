/*
 * Asks the code exchange screen to share to QQ on click. The other share listeners differ only in
 * the target passed.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareClickListener implements View.OnClickListener{
	final MyReceiveCodeExchangeActivity activity;
	
	QqShareClickListener(MyReceiveCodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.share(SHARE_MEDIA.QQ);
	}
}
