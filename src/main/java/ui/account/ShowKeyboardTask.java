/*
 * Opens the soft keyboard for one field when its Timer fires, asking the InputMethodManager from
 * the field's own context. The flag 0 requests no special mode.
 */
package ui.account;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final LoginViewBase page;
	final EditText input;

	ShowKeyboardTask(LoginViewBase page, EditText input){
		this.page = page;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager m = (InputMethodManager) input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.showSoftInput(input, 0);
	}
}
