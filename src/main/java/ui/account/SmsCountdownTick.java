/*
 * Runs one second of the what-0 countdown. It shows the current count on the disabled send-code
 * view, decrements the count and schedules the next what-0 message.
 */
package ui.account;

import android.os.Message;

import resource.ResourceUtil;

class SmsCountdownTick implements Runnable {
	final SmsCountdownHandler handler;

	SmsCountdownTick(SmsCountdownHandler handler){
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.page.sendCodeView.setEnabled(false);
		handler.page.sendCodeView.setText(handler.page.context.getString(ResourceUtil
				.getStringId(handler.page.context, "ipay_sms_code_countdown"),
				String.valueOf(handler.page.countdownSeconds[0])));
		// For example, from 3 the view shows 3, the counter becomes 2, and arg1 carries 2.
		handler.page.countdownSeconds[0] = handler.page.countdownSeconds[0] - 1;
		Message msg = handler.page.handler.obtainMessage(0);
		msg.arg1 = handler.page.countdownSeconds[0];
		// 一秒后继续倒计时
		handler.page.handler.sendMessageDelayed(msg, 1000);
		LoginViewBase.countdownIdle = false;
	}

}
