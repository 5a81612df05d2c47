/*
 * Lets the user bind a friend's invitation code using two requests to SHUCHENG_URL. On open, a
 * progress indicator is shown and the invite checkSuperior call is sent with the user id;
 * ReceiveCodeCheckCallback receives the raw response. The submit button posts the trimmed code to
 * invite bind, and ReceiveCodeScoreCallback handles the result. Both callbacks receive this
 * activity, so they can reach its bound views, such as ll_superior and ll_no_superior.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.io.AppConfig;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;

/**
 * 兑换邀请码: a user without a superior enters a friend's invitation code and gets its score.
 */
public class MyReceiveCodeActivity extends BaseRefreshActivity {

    @FieldSetting
    View ll_superior;
    @FieldSetting
    View ll_no_superior;
    @FieldSetting
    EditText et_invite_code;
    @FieldSetting(enabled = true)
    View tv_submit;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyReceiveCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_receive_code;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("兑换邀请码");
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        showProgress();
        // The response is requested as a plain String, so the callback does its own parsing.
        HttpClient.get(AppConfig.ApiUrls.SHUCHENG_URL + "?c=invite&a=checkSuperior")
                .addParam("userId", getCurrentUserId())
                .execute(new ReceiveCodeCheckCallback(this, String.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_submit) {
            showProgress();
            // The code is trimmed, so blanks around it, as in " AB12 ", are not sent; an empty
            // field is still posted, as an empty inviteCode.
            HttpClient.post(AppConfig.ApiUrls.SHUCHENG_URL + "?c=invite&a=bind")
                    .addParam("userId", getCurrentUserId())
                    .addParam("inviteCode", et_invite_code.getText().toString().trim())
                    .execute(new ReceiveCodeScoreCallback(this, String.class));
        }
    }
}
