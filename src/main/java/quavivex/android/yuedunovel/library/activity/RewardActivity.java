/*
 * Lets the user tip the book passed in the launching intent. The account balance is shown with its
 * number coloured. The amount comes from the text field, or else from the checked radio button,
 * and the dialog shown depends on how that amount compares with the integer balance. The dialog's
 * callback holds the amount and the dialog, and requestReward posts the reward and hands both to
 * RewardResultCallback. An update_info broadcast rebuilds the balance text.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import reader.dialog.RewardDialog;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.RewardResultBean;
import quavivex.android.yuedunovel.library.widget.RadioGroup;
import app.io.AppConfig;
import app.io.CryptoUtil;

public class RewardActivity extends BaseRefreshActivity {
    @FieldSetting
    private TextView tv_balance;

    @FieldSetting
    RadioGroup rg_yuebi;
    @FieldSetting
    EditText et_yuebi;
    @FieldSetting(enabled = true)
    TextView tv_reward;
    private BookInfo bookInfo;

    /**
     * Started for a result, so the caller's onActivityResult receives requestCode; bookInfo
     * travels as a Serializable extra under the key that onInit reads back.
     */
    public static void startReward(Activity mContext, BookInfo bookInfo, int requestCode) {
        Intent intent = new Intent(mContext, RewardActivity.class);
        intent.putExtra("BookInfo", bookInfo);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("BookInfo");
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionbarView = mInflater.inflate(R.layout.base_actionbar_all, null);
        actionbarView.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) actionbarView.findViewById(R.id.tv_title)).setText("打赏");
        return actionbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void injectViews(View contentView) {
        // rg_yuebi and et_yuebi are never assigned in this class, so their listeners are attached
        // only after super.injectViews has run.
        super.injectViews(contentView);
        rg_yuebi.setOnCheckedChangeListener(new RewardRadioListener(this));
        et_yuebi.addTextChangedListener(new RewardAmountWatcher(this));
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        tv_balance.setText(buildBalanceText(getAccount().getBalance()));
    }

    private SpannableStringBuilder buildBalanceText(String balance) {
        String fullText = getString(R.string.yuebiCount, balance);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(fullText);
        // Colours characters 0 to balance.length(), so the highlight lands on the number only if
        // the yuebiCount format begins with the balance; for "250" the first three characters are
        // coloured.
        spBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff975d)), 0, balance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spBuilder;
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String intentAction, Intent intent) {
        if ("update_info".equals(intentAction)) {
            tv_balance.setText(buildBalanceText(getAccount().getBalance()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_reward) {
            submitReward();
        }
    }

    /**
     * Any parse failure gives 0: empty text, letters, or "3000000000", which overflows int. "-5"
     * parses to -5, and submitReward treats zero and negatives alike as no input.
     */
    final int getInputAmount() {
        int amount = 0;
        try {
            amount = Integer.parseInt(et_yuebi.getText().toString());
        } catch (Exception e) {
        }
        return amount;
    }

    private void submitReward() {
        int amount = getInputAmount();
        // 打赏时未输入阅币数量，从单选框中检查
        if (amount <= 0) {
            // Typed text wins over the radio group. With "80" typed and 500 checked, 80 is used;
            // with nothing typed and nothing checked, amount stays at or below 0 and no dialog
            // opens.
            if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi50) {
                amount = 50;
            } else if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi100) {
                amount = 100;
            } else if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi500) {
                amount = 500;
            } else if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi1000) {
                amount = 1000;
            } else if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi3000) {
                amount = 3000;
            } else if (rg_yuebi.getCheckedRadioButtonId() == R.id.rb_yuebi5000) {
                amount = 5000;
            }
        }
        if (amount > 0) {
            // 用户输入的额度是否超过账户的金额
            RewardDialog rewardDialog;
            // With getIntBalance at 100, an amount of 500 opens the recharge-type dialog rather
            // than the confirmation that names the book and amount.
            if (amount > getAccount().getIntBalance()) {
                rewardDialog = new RewardDialog(mContext, RewardDialog.RewardType.RECHARGE_REWARD);
            } else {
                rewardDialog = new RewardDialog(mContext, bookInfo.bookName, amount);
            }
            // amount is an int passed by value into the listener, so later edits to the text field
            // do not change the value this dialog carries.
            rewardDialog.setCallback(new RewardConfirmListener(this,amount, rewardDialog));
            rewardDialog.show();
        }
    }

    /**
     * RewardResultCallback is built with the dialog and the amount to handle the RewardResultBean
     * response. getCurrentUserId is sent as both userId and account, bookId as both bookId and
     * calObj, and amount as both lecoins and quantity.
     */
    void requestReward(int amount, Dialog dialog) {
        RewardResultCallback rewardCallback = new RewardResultCallback(this, RewardResultBean.class, dialog, amount);
        // authorcator encrypts values joined in a fixed order: account user id, bookId, "1",
        // bookId, amount, "10", version, current user id, cpid and channel. The "1" matches the
        // calType literal, and the "10" matches the purchaseType and sourceType literals sent
        // here.
        HttpClient.post("http://203.0.113.1:8081/gdcdreader/pay/leCoin/reward").addHeader("authorization", "default")
                .addParam("userId", getCurrentUserId())
                .addParam("account", getCurrentUserId())
                .addParam("bookId", String.valueOf(bookInfo.bookId))
                .addParam("calType", "1")
                .addParam("calObj", String.valueOf(bookInfo.bookId))
                .addParam("lecoins", String.valueOf(amount))
                .addParam("purchaseType", "1")
                .addParam("sourceType", "0")
                .addParam("version", AppConfig.VERSION_NAME)
                .addParam("authorcator", CryptoUtil.encrypt(getAccount().getUserId() + bookInfo.bookId + "1" + bookInfo.bookId + amount + "10" + AppConfig.VERSION_NAME + getCurrentUserId() + bookInfo.cpid + AppConfig.CHANNEL_ID + "YOUR_SECRET_KEY", "YOUR_SECRET_KEY"))
                .addParam("cpid", String.valueOf(bookInfo.cpid))
                .addParam("calObjName", bookInfo.bookName)
                .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                .addParam("salesChannel", AppConfig.CHANNEL_ID)
                .addParam("quantity", String.valueOf(amount))
                .execute(rewardCallback);
    }
}
