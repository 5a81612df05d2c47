/*
 * Lets the user change their password using old, new and confirm text fields. One
 * ChangePasswordTextWatcher instance is attached to all three fields, and hasEmptyInput keeps the
 * Save button enabled only while none of them is empty. Save posts the encrypted old and new
 * passwords with a derived check value. The reply is parsed as StatusCode by
 * ChangePasswordResultCallback.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.StatusCode;
import http.PostRequest;
import app.io.CryptoUtil;
import app.io.StringUtils;

public class ChangePasswordActivity extends BaseRefreshActivity {
    @FieldSetting
    EditText et_check_new;
    @FieldSetting
    EditText et_input_new;
    @FieldSetting
    private EditText et_input_old;
    private TextView tv_right;
    /**
     * A single watcher instance is created with the field and shared by all three inputs.
     */
    TextWatcher textWatcher = new ChangePasswordTextWatcher(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionBar = mInflater.inflate(R.layout.base_actionbar_all, null);
        TextView tv_title = (TextView) actionBar.findViewById(R.id.tv_title);
        tv_title.setText("修改密码");
        TextView tv_left = (TextView) actionBar.findViewById(R.id.tv_left);
        tv_right = (TextView) actionBar.findViewById(R.id.tv_right);
        tv_right.setText("保存");
        ImageView iv_return = (ImageView) actionBar.findViewById(R.id.iv_return);
        iv_return.setVisibility(View.VISIBLE);
        // This action bar uses the return image in place of the left text.
        tv_left.setVisibility(View.GONE);
        iv_return.setOnClickListener(new ChangePasswordCancelListener(this));
        tv_right.setOnClickListener(new ChangePasswordSubmitListener(this));
        // Save starts disabled; only hasEmptyInput turns it on.
        tv_right.setEnabled(false);
        return actionBar;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs first; addTextWatchers dereferences all three fields, so none may
        // still be null.
        super.onViewCreated(view, savedInstanceState);
        addTextWatchers();
    }

    private void addTextWatchers() {
        et_check_new.addTextChangedListener(textWatcher);
        et_input_new.addTextChangedListener(textWatcher);
        et_input_old.addTextChangedListener(textWatcher);
    }

    // Enables the save button only while all three fields are filled
    final boolean hasEmptyInput() {
        // Returns true if any field is empty and mirrors the result into Save's enabled state. The
        // check uses untrimmed text, so a field of spaces counts as filled, while submitPassword
        // trims before sending.
        boolean isEmpty = true;
        if (!StringUtils.isEmpty(et_check_new.getText().toString())
                && !StringUtils.isEmpty(et_input_new.getText().toString())
                && !StringUtils.isEmpty(et_input_old.getText().toString())) {
            isEmpty = false;
        }
        tv_right.setEnabled(!isEmpty);
        return isEmpty;
    }

    /**
     * Only the old and new fields are sent; et_check_new takes part only in enabling Save.
     */
    final void submitPassword() {
        String oldPwd = et_input_old.getText().toString().trim();
        String newPwd = et_input_new.getText().toString().trim();
        // The path uses getAccount().getUserId(). The authorcator value is built from
        // getCurrentUserId(), both encrypted passwords and a fixed key string, and that whole
        // string is encrypted again with the two-argument form using the same key.
        PostRequest request = (PostRequest) HttpClient.post("http://203.0.113.10:8081/gdcdreader/user/changePwd/" + getAccount().getUserId())
                .addHeader("authorization", "default")
                .addParam("oldPwd", CryptoUtil.encrypt(oldPwd))
                .addParam("newPwd", CryptoUtil.encrypt(newPwd))
                .addParam("authorcator", CryptoUtil.encrypt(getCurrentUserId() + CryptoUtil.encrypt(oldPwd) + CryptoUtil.encrypt(newPwd) + "YOUR_SECRET_KEY", "YOUR_SECRET_KEY"));
        request.execute(new ChangePasswordResultCallback(this, StatusCode.class));
    }

}
