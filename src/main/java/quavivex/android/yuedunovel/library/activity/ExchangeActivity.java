/*
 * Redeems a voucher code typed by the user. The header shows the nickname, or the user id when the
 * nickname is empty, plus the current score with the number highlighted. Confirm hides the
 * keyboard and sends the trimmed code with the user id to the server, and ExchangeCallback handles
 * the reply. ExchangeTextWatcher observes the input. The tv_shuquan link opens ShuquanDialog,
 * which takes its width from dialogWidth.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.image.DialogUtil;
import app.io.StringUtils;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.ScoreExchangeBean;

/**
 * 充值界面
 */
public class ExchangeActivity extends BaseRefreshActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exchange;
    }

    @FieldSetting
    private TextView tv_userName, tv_balance;
    @FieldSetting(enabled = true)
    TextView tv_confirm;
    @FieldSetting
    EditText et_input;
    private TextView tv_shuquan;
    private int popupHeight;
    /**
     * Computed in onViewCreated and read by ShuquanDialog.onCreate; a dialog created before then
     * would get a width of 0.
     */
    private int dialogWidth;

    @Override
    protected View createActionBarView(Bundle savedInstanalceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("书券兑换");
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        if (!StringUtils.isEmpty(getAccount().getNickname())) {
            tv_userName.setText(getAccount().getNickname());
        } else {
            tv_userName.setText(getAccount().getUserId());
        }
        updateBalance();
        et_input.addTextChangedListener(new ExchangeTextWatcher(this));
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Integer arithmetic multiplies before dividing: a 1920 px tall, 1080 px wide display
        // gives popupHeight 1440 and dialogWidth 972.
        popupHeight = windowManager.getDefaultDisplay().getHeight() * 3 / 4;
        dialogWidth = windowManager.getDefaultDisplay().getWidth() * 9 / 10;
        tv_shuquan = (TextView) findViewById(R.id.tv_shuquan);
        tv_shuquan.setOnClickListener(this);
    }

    final void updateBalance() {
        String score = String.valueOf(getAccount().getScore());
        String str = getString(R.string.userExchange, score);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources()
                .getColor(R.color.color_e88c15));
        // The highlight starts at character 5, so it depends on the userExchange string placing
        // the score at index 5. For score "120" the span covers [5, 8). If the text before the
        // number changes length, the colour lands on the wrong characters.
        builder.setSpan(span, 5, 5 + score.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_balance.setText(builder);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_confirm) {
            DialogUtil.hideSoftInput(mContext);
            // Surrounding whitespace is trimmed, and the code is sent without any local emptiness
            // or format check.
            String exchangeKey = et_input.getText().toString().trim();
            Log.d("TAG132", "exchangeKey submitted");
            exchangeCode(exchangeKey);
        } else if (id == R.id.tv_shuquan) {
            ShuquanDialog dialog = new ShuquanDialog(mContext);
            dialog.show();
        }
    }


    private void exchangeCode(String exchangeKey) {
        ExchangeCallback callback = new ExchangeCallback(this, ScoreExchangeBean.class);
        HttpClient
                .get("http://m.bookstore.example:81/m/rechange.php")
                .addParam("userId", getCurrentUserId())
                .addParam("shujuan", exchangeKey)
                .addParam("app", "app")
                .execute(callback);
    }

    class ShuquanDialog extends Dialog {

        public ShuquanDialog(Context context) {
            // The style is applied here, while width, height and background are applied in
            // onCreate once the window exists.
            super(context, R.style.publicDialogStyle);

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_recharge_shuquan);
            findViewById(R.id.tv_close).setOnClickListener(new ExchangeCancelListener(this));

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = dialogWidth;
            // Height follows the content, and the width set above is 90% of the screen.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.verticalMargin = 0f;
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        }
    }
}
