/*
 * Sets up the original-password step inside the login dialog's shared layout. initViews hides the
 * other panels, sets the title, hint, masking and a length limit on the input, and routes the
 * cancel and confirm buttons to onClick. Confirm with text shows a loading dialog and sends the
 * password to AuthService, with the answer going to VerifyPasswordCallback, while cancel closes
 * the dialog.
 */
package ui.account;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iapppay.interfaces.callback.IAuthCallback;
import com.iapppay.ui.widget.IPayLoadingDialog;

import auth.AuthService;
import resource.ResourceUtil;
import com.iapppay.utils.ToastUtil;

/**
 * Step that checks the original login password before it can be changed; it reuses the login
 * page's dialog and root view.
 */
public class VerifyPasswordPage extends LoginViewBase implements View.OnClickListener {

    /**
     * Log tag, also used by VerifyPasswordCallback.
     */
    static final String TAG = VerifyPasswordPage.class.getSimpleName();
    /**
     * Set by initViews and read by onClick and VerifyPasswordCallback, so initViews must run
     * before either of them.
     */
    EditText passwordInput;

    public VerifyPasswordPage(Context context, IAuthCallback callback) {
        this.context = context;
        // The dialog and root view come from the login page singleton, so it must be set up before
        // this page is built.
        dialog = LoginPage.getInstance().getDialog();
        rootView = LoginPage.getInstance().getView();
        authCallback = callback;
    }

    /**
     * Each request gets a new callback that holds this page.
     */
    private void verifyPassword(String pwd) {
        AuthService.getInstance().verifyPassword(pwd, new VerifyPasswordCallback(this));
    }

    @Override
    public void initViews() {
        // Shows only the modify-password panel; each other panel in the shared root view is
        // hidden.
        if (rootView != null) {
            // Each panel id must exist in the root view, or findViewById gives null and the call
            // on it throws.
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_login_layout")).setVisibility(View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_register_layout")).setVisibility(
                    View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_layout")).setVisibility(
                    View.GONE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_modify_password_layout")).setVisibility(View.VISIBLE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_retrieve_password_layout")).setVisibility(View.GONE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_set_new_password_layout")).setVisibility(View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_modify_layout"))
                    .setVisibility(View.GONE);

            TextView titleView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_modify_password_title"));
            /**
             * 修改登录密码
             */
            titleView.setText(context.getString(ResourceUtil.getStringId(context, "ipay_person_center_change_pwd")));

            passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_modify_password_ui_input_password"));
            /**
             * 输入原登录密码
             */
            passwordInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_input_original_pwd")));
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Caps the original password at 24 characters.
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
            focusInput(passwordInput);

            // Both buttons go to this page's onClick, which tells them apart by id.
            rootView.findViewById(ResourceUtil.getId(context, "tv_modify_password_ui_cancel")).setOnClickListener(this);
            rootView.findViewById(ResourceUtil.getId(context, "tv_modify_password_ui_confirm")).setOnClickListener(this);
        }

    }

    /**
     * Adds nothing to the base class reset.
     */
    @Override
    protected void reset() {
        super.reset();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids are looked up by name on each click through ResourceUtil, the same way initViews
        // found the views.
        if (viewId == ResourceUtil.getId(context, "tv_modify_password_ui_cancel")) {
            dismissDialog(dialog);
        } else if (viewId == ResourceUtil.getId(context, "tv_modify_password_ui_confirm")) {
            String pwd = passwordInput.getText().toString();
            // An empty field shows an error and sends nothing; text made only of spaces still
            // counts as a password.
            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showError(context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_pwd_not_null")));
            } else {
                // The cast needs the context to be an Activity for the loading dialog.
                IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_jiaoyan_old_pwd")));
                // The loading dialog shown above is closed by VerifyPasswordCallback on both
                // success and failure.
                verifyPassword(pwd);
            }
        }
    }

}
