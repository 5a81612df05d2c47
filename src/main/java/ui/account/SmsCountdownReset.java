/*
 * Ends the what-0 countdown on the UI thread. It re-enables and shows the send-code view with its
 * fixed label, and sets countdownIdle.
 */
package ui.account;

import android.view.View;

class SmsCountdownReset implements Runnable{
	final SmsCountdownHandler handler;

	SmsCountdownReset(SmsCountdownHandler handler){
		this.handler = handler;
	}
	@Override
	public void run() {
		handler.page.sendCodeView.setEnabled(true);
		handler.page.sendCodeView.setText("点击获取");
		handler.page.sendCodeView.setVisibility(View.VISIBLE);
		LoginViewBase.countdownIdle = true;
	}
}
