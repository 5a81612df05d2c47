/*
 * Drives the one-second send-code countdown. what 0 runs SmsCountdownTick or SmsCountdownReset,
 * and what 1 runs the Alt versions. Both run on the UI thread, so the page's context must be an
 * Activity.
 */
package ui.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class SmsCountdownHandler extends Handler{
	final LoginViewBase page;

	SmsCountdownHandler(LoginViewBase page){
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			// A zero arg1 leaves the stored count as it is, so once the count reaches zero the
			// reset runs.
			if (msg.arg1 > 0) {
				page.countdownSeconds[0] = msg.arg1;
			}
			if (page.countdownSeconds[0] > 0) {
				((Activity) page.context).runOnUiThread(new SmsCountdownTick(this));
			} else {
				((Activity) page.context).runOnUiThread(new SmsCountdownReset(this));
			}
		} else if (msg.what == 1) {
			if (msg.arg1 > 0) {
				page.countdownSeconds[0] = msg.arg1;
			}
			if (page.countdownSeconds[0] > 0) {
				// 再次调用handler,使设按钮为禁用状态
				((Activity) page.context).runOnUiThread(new AltSmsCountdownTick(
						this));
			} else {
				((Activity) page.context).runOnUiThread(new AltSmsCountdownReset(
						this));
			}
		}
	};
}
