/*
 * Shared base for the account pages drawn into one root view, holding their context, dialog, auth
 * callback and an SMS countdown handler. Subclasses fill in initViews, SMS callbacks post
 * countdown messages to handler, and reset clears that queue and restores the static flags.
 */
package ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iapppay.interfaces.callback.IAuthCallback;

import java.util.Timer;

public abstract class LoginViewBase {

	/**
	 * Static, so this flag and smsCodeEnabled are shared by every page instance and survive a page
	 * being rebuilt.
	 */
	protected static boolean countdownIdle = true;
	protected static boolean smsCodeEnabled = true;
	protected Context context;
	protected View rootView;
	protected Dialog dialog;
	/** 获取短信验证码按钮 */
	protected TextView sendCodeView;
	protected IAuthCallback authCallback;
	protected int loginMode;
	protected String pageTag = "login_ui";
	protected Handler handler = new SmsCountdownHandler(this);
	/**
	 * A one-element array lets the current countdown value be read and updated through a final
	 * reference.
	 */
	protected final int[] countdownSeconds = { 0 };

	protected abstract void initViews();

	protected void hideKeyboard(Activity activity, EditText editText) {
		View v = activity.getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void dismissDialog(Dialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
			dialog.cancel();
		}
	}

	protected void focusInput(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// ShowKeyboardTask runs 200 ms later on a Timer thread, after the focus request above.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(this, editText), 200);
	}

	protected void reset() {
		// Acts only once per handler; after it is set to null, further calls do nothing. The flags
		// are restored so the next page starts idle, and clearing with a null token drops every
		// queued countdown message.
		if (handler != null) {
			smsCodeEnabled = true;
			countdownIdle = true;
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

}
