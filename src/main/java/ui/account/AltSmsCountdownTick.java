/*
 * Runs one second of the what-1 countdown on the UI thread. It shows the current count on the
 * disabled send-code view, then decrements the count and schedules the next tick.
 */
package ui.account;

import android.os.Message;

import resource.ResourceUtil;

class AltSmsCountdownTick implements Runnable {

	final SmsCountdownHandler handler;

	AltSmsCountdownTick(SmsCountdownHandler handler){
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.page.sendCodeView.setEnabled(false);
		handler.page.sendCodeView.setText(handler.page.context.getString(ResourceUtil
				.getStringId(handler.page.context, "ipay_sms_code_countdown"),
				String.valueOf(handler.page.countdownSeconds[0])));
		handler.page.countdownSeconds[0] = handler.page.countdownSeconds[0] - 1;
		Message msg = handler.page.handler.obtainMessage(1);
		// arg1 carries the decremented count, so when it reaches zero the handler runs the reset
		// next.
		msg.arg1 = handler.page.countdownSeconds[0];
		handler.page.handler.sendMessageDelayed(msg, 1000);
		LoginViewBase.smsCodeEnabled = false;
	}
}
