/*
 * Shows either a reward prompt for bookName and yuebiAmount, or a prompt to recharge, chosen by
 * RewardType. The first constructor fixes the type to REWARD and stores the name and amount; the
 * second takes a non-REWARD type and leaves those fields unset. onCreate binds views, fills the
 * text through updateContent, then sizes the window to four fifths of the screen width. The action
 * button either hands off to the registered RewardCallback for REWARD, or opens RechargeActivity
 * and closes for the recharge types.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;

public class RewardDialog extends Dialog implements View.OnClickListener {

    private TextView yuebiView;
    private TextView rewardButton;
    private ImageView balanceIcon;
    private TextView titleView;

    private RewardType type;
    private RewardCallback callback;
    private int yuebiAmount;
    private String bookName;

    /**
     * Only REWARD takes the callback path; each other value shows its own recharge message and
     * sends the button to RechargeActivity.
     */
    public enum RewardType {
        REWARD,            //打赏页面
        RECHARGE_REWARD,  //打赏时充值
        RECHARGE_BUY,     //购买时充值
        RECHARGE_MONTHLY,  //充值行为为包月
        RECHARGE_FLOWER ,  //充值行为为送花

    }

    /**
     * 打赏对话框
     */
    public RewardDialog(Context context, String bookName, int yuebiAmount) {
        super(context, R.style.publicDialogStyle);
        this.bookName = bookName;
        this.yuebiAmount = yuebiAmount;
        this.type = RewardType.REWARD;
    }

    /**
     * 充值提示对话框
     */
    public RewardDialog(Context context, RewardType type) {
        super(context, R.style.publicDialogStyle);
        if(type != RewardType.REWARD){
            this.type = type;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_reward);

        findViewById(R.id.iv_close).setOnClickListener(this);
        balanceIcon = (ImageView) findViewById(R.id.iv_balance);
        titleView = (TextView) findViewById(R.id.tv_title);
        yuebiView = (TextView) findViewById(R.id.tv_yuebi);
        rewardButton = (TextView) findViewById(R.id.tv_reward);
        rewardButton.setOnClickListener(this);

        updateContent();

        int screenWidth = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a 1080-pixel-wide screen the dialog is 1080 * 4 / 5 = 864 pixels wide; the
        // multiply runs before the integer division, so nothing is lost to early truncation.
        params.width = screenWidth * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.verticalMargin = 0.0f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
    }

    private void updateContent() {
        switch (type) {
            case REWARD: {
                balanceIcon.setSelected(true);
                titleView.setText(getContext().getString(R.string.bookReward, bookName));
                SpannableStringBuilder ssb = new SpannableStringBuilder(getContext().getString(R.string.yuebiReward, yuebiAmount));
                // The colour covers everything except the first two and last two characters of the
                // formatted text; a result shorter than four characters would put the span end
                // before its start.
                ssb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_e88c15)), 2, ssb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                yuebiView.setText(ssb);
                rewardButton.setText("打赏");
                break;
            }
            case RECHARGE_REWARD: {
                // Recharge types only change the amount line; the title, icon state and button
                // text stay as the layout defines them.
                yuebiView.setText(getContext().getString(R.string.rewardRecharge));
                break;
            }
            case RECHARGE_BUY: {
                yuebiView.setText(getContext().getString(R.string.buyRecharge));
                break;
            }
            case RECHARGE_MONTHLY: {
                yuebiView.setText(getContext().getString(R.string.monthlyRecharge));
                break;
            }
            case RECHARGE_FLOWER: {
                yuebiView.setText(getContext().getString(R.string.flowerRecharge));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_close) {
            //点击关闭
            cancel();
        } else if (id == R.id.tv_reward) {
            //点击按钮
            if (RewardType.REWARD == type) {
                // In REWARD mode the dialog is not cancelled here, and with no callback set the
                // tap does nothing.
                if (callback != null) {
                    callback.onReward();
                }
            } else {
                // Recharge types start RechargeActivity and then cancel, so the dialog is gone
                // when the user returns.
                RechargeActivity.start(getContext());
                cancel();
            }
        }
    }

    /**
     * Read at click time, so it may be set before or after the dialog is shown; only REWARD uses
     * it.
     */
    public void setCallback(RewardCallback callback) {
        this.callback = callback;
    }

    public interface RewardCallback {

        void onReward();

    }
}
