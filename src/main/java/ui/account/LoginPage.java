/*
 * Shows the login dialog and sends password logins. open stores the context, width and page tag,
 * inflates the shared account layout into a dialog, and wires its login section. The set-password
 * and modify-password pages reuse this instance's view and dialog. A login click sends the two
 * fields to AuthService with a LoginCallback. reset drops the lazily created singleton, so the
 * next getInstance builds a fresh one.
 */
package ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.iapppay.interfaces.authentactor.LoginBean;
import com.iapppay.interfaces.bean.RegisterBean;
import com.iapppay.interfaces.callback.IAuthCallback;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.EventTracker;

import operator.AccountOperator;
import auth.AuthService;
import resource.ResourceUtil;

/**
 * Page: Login view
 */
public class LoginPage extends LoginViewBase implements View.OnClickListener {

	private static LoginPage instance;
	static final String TAG = LoginPage.class.getSimpleName();

	EditText accountInput;
	EditText passwordInput;
	TextView loginButton;
	private TextView registerLink;

	/**
	 * Returned by getRegisterBean; each new page instance starts with its own empty bean.
	 */
	private RegisterBean registerBean = new RegisterBean();
	/**
	 * Reused for every login attempt, so each submit overwrites the previous name and password.
	 */
	private LoginBean loginBean = new LoginBean();

	private LoginPage() {
	}

	/**
	 * synchronized so that two threads calling at the same moment still share one instance.
	 */
	public static synchronized LoginPage getInstance() {
		if (instance == null) {
			instance = new LoginPage();
		}
		return instance;
	}

	private void createDialog() {
		dialog = new Dialog(context, ResourceUtil.getStyleId(context,
				"custom_dialog"));
		rootView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "ipay_ui_login_layout"), null);

		// Not cancelable, so the back key does not close it; the close icon's click is the way
		// out.
		dialog.setCancelable(false);
		dialog.setContentView(rootView);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams p = win.getAttributes();
		// The mode passed to open is used directly as the window width, so it must be a pixel size
		// or a LayoutParams constant such as MATCH_PARENT.
		p.width = loginMode;
		// Dims whatever lies behind the dialog to half brightness.
		p.dimAmount = 0.5f;
		win.setAttributes(p);
		dialog.show();
	}

	private void submitLogin() {
	    loginBean.setName(accountInput.getText().toString());
	    loginBean.setPwd(passwordInput.getText().toString());
	    loginBean.setType("LP");// LP: password login
	    loginBean.setForToken(0);
		// The result goes to a new LoginCallback that holds this page.
		AuthService.getInstance().login(loginBean, new LoginCallback(this));
	}

	@Override
	public void initViews() {
		// Returns early when open has not inflated the layout, leaving every view unwired.
		if (rootView == null) {
			return;
		}
		// The shared layout holds every account screen; this page shows only the login section and
		// hides the six others.
		View loginLayout = rootView.findViewById(ResourceUtil.getId(context,
				"rl_login_layout"));
		loginLayout.setVisibility(View.VISIBLE);
		View registerLayout = rootView.findViewById(ResourceUtil.getId(context,
				"rl_register_layout"));
		registerLayout.setVisibility(View.GONE);
		View setPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_set_password_layout"));
		setPasswordLayout.setVisibility(View.GONE);
		View modifyPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_modify_password_layout"));
		modifyPasswordLayout.setVisibility(View.GONE);
		View retrievePasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_retrieve_password_layout"));
		retrievePasswordLayout.setVisibility(View.GONE);
		View setNewPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_set_new_password_layout"));
		setNewPasswordLayout.setVisibility(View.GONE);
		View setPasswordModifyLayout = rootView.findViewById(ResourceUtil
				.getId(context, "rl_set_password_modify_layout"));
		setPasswordModifyLayout.setVisibility(View.GONE);

		View closeView = rootView.findViewById(ResourceUtil.getId(context,
				"iv_login_ui_close"));
		closeView.setOnClickListener(this);

		TextView titleTextView = (TextView) rootView.findViewById(ResourceUtil
				.getId(context, "tv_login_ui_title"));
		// pageTag must be non-null because equals is called on it; any value other than the two
		// tags leaves the title as the layout set it.
		if (pageTag.equals("login_ui")) {
			titleTextView.setText(context.getString(ResourceUtil.getStringId(
					context, "ipay_ui_login")));
		} else if (pageTag.equals("switch_account_ui")) {
			titleTextView
					.setText(context.getString(ResourceUtil.getStringId(context,
							"ipay_person_center_change_account")));
		}

		accountInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_login_ui_input_account"));
		accountInput.setHint(context.getString(ResourceUtil.getStringId(
				context, "ipay_ui_login_input_account")));
		// Caps the account at 24 characters; setFilters replaces any filters the layout declared.
		accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		focusInput(accountInput);

		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_login_ui_input_password"));
		passwordInput.setHint(context.getString(ResourceUtil.getStringId(
				context, "ipay_ui_login_input_pwd")));
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		passwordInput
				.setTransformationMethod(PasswordTransformationMethod.getInstance());

		loginButton = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "tv_login_ui_click_btn"));
		// Sets the button's starting state from the current text. For example, "abcd" with
		// "123456" enables it, while "abc" or a five-character password disables it. Later changes
		// go to the watchers added below.
		String name = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (!TextUtils.isEmpty(name) && (name.length() >= 4)
				&& !TextUtils.isEmpty(password) && (password.length() >= 6)) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
		loginButton.setOnClickListener(this);

		View forgotFwd = rootView.findViewById(ResourceUtil.getId(context,
				"tv_login_ui_forgot_password"));
		// The forgot-password and register links work only for the login_ui tag; for
		// switch_account_ui both are hidden and disabled.
		if (pageTag.equals("login_ui")) {
			forgotFwd.setOnClickListener(this);
		} else if (pageTag.equals("switch_account_ui")) {
			forgotFwd.setVisibility(View.GONE);
			forgotFwd.setEnabled(false);
		}

		registerLink = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "tv_login_ui_register_account"));
		if (pageTag.equals("login_ui")) {
			registerLink.setText(context.getString(ResourceUtil.getStringId(
					context, "ipay_ui_login_regist_account")));
			registerLink.setOnClickListener(this);
		} else if (pageTag.equals("switch_account_ui")) {
			registerLink.setVisibility(View.GONE);
			registerLink.setEnabled(false);
		}

		accountInput.addTextChangedListener(new LoginTextWatcher(this));
		passwordInput.addTextChangedListener(new LoginButtonWatcher(this));
	}

	/**
	 * The order matters: all fields are stored first, createDialog then builds and shows the
	 * dialog, and initViews runs last because it needs rootView. The context must be an Activity
	 * for the casts in onClick.
	 */
	public void open(Context context, int mode, String pageTag,
			IAuthCallback autentactorCallback) {
		this.context = context;
		this.loginMode = mode;
		this.authCallback = autentactorCallback;
		this.pageTag = pageTag;
		createDialog();
		initViews();
	}

	@Override
	public void reset() {
		super.reset();
		instance = null;
	}

	/**
	 * SetPasswordPage and ModifyPasswordPage take this dialog and getView's root in their
	 * constructors.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	public IAuthCallback getCallback() {
		return authCallback;
	}

	public View getView() {
		return rootView;
	}

	public RegisterBean getRegisterBean() {
		return registerBean;
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by resource name on every click; a view with no matching id does
		// nothing.
		int viewId = v.getId();
		if (viewId == ResourceUtil.getId(context, "iv_login_ui_close")) {
			dismissDialog(dialog);
		} else if (viewId == ResourceUtil.getId(context,
				"tv_login_ui_forgot_password")) {
			AccountOperator.openRetrievePassword(context);
			EventTracker.track("login_click_forgetpw");
		} else if (viewId == ResourceUtil.getId(context,
				"tv_login_ui_click_btn")) {
			// Hides the keyboard for both fields and shows the loading dialog before sending; each
			// cast requires the context to be an Activity.
			hideKeyboard((Activity) context, accountInput);
			hideKeyboard((Activity) context, passwordInput);
			IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_logining")));
			submitLogin();
		} else if (viewId == ResourceUtil.getId(context,
				"tv_login_ui_register_account")){
			// Hands over to AccountOperator.open and leaves this page's dialog as it is.
			AccountOperator.open(context);
			EventTracker.track("login_click_register");
		}
	}

}
