/*
 * Shows a bottom-anchored purchase sheet for a reader purchase given an original and a discounted
 * price. onCreate renders the price, with the original struck through when the two differ, and the
 * combined balance plus score. It marks the purchase unaffordable when that total is below the
 * discounted price. onClick then either passes the price to the ReaderBuyListener set with
 * setListener, or opens RechargeActivity and cancels. The close and recharge buttons always
 * cancel.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;

public class ReaderBuyDialog extends Dialog implements View.OnClickListener {

    private int originalPrice;
    private int price;//打折后的价格
    private int balance;
    private int score;
    private boolean affordable = true;//是否够钱购买

    private ReaderBuyListener listener;

    public ReaderBuyDialog(Context context, int originalPrice, int finalPrice, int balance, int score) {
        super(context, R.style.bottomDialogStyle);
        this.price = finalPrice;
        this.originalPrice = originalPrice;
        // A negative or zero balance or score stays 0, so it cannot pull the total below the real
        // holdings.
        if (balance > 0) {
            this.balance = balance;
        }
        if (score > 0) {
            this.score = score;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_readerbook_buy);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        TextView tv_price = (TextView) findViewById(R.id.tv_bookPrice);
        TextView tv_myCount = (TextView) findViewById(R.id.tv_balance);

        // Prices go into the format as strings via String.valueOf, while the balance line below
        // passes ints.
        String strPrice = formatString(R.string.yuebiCount, String.valueOf(price));

        // Only differing prices get the struck-through original, a space, and the discounted price
        // coloured by a span that starts after the space.
        if (originalPrice != price) {
            String oldPriceText = formatString(R.string.yuebiCount, String.valueOf(originalPrice));
            SpannableStringBuilder oldPrice = new SpannableStringBuilder(oldPriceText);

            oldPrice.setSpan(new StrikethroughSpan(), 0, oldPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            oldPrice.append(" ");

            int start = oldPrice.length();
            oldPrice.append(strPrice);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_e88c15));
            oldPrice.setSpan(colorSpan, start, start + strPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_price.setText(oldPrice);
        } else {
            tv_price.setText(strPrice);
        }

        // 根据不同情况设置文本
        int totalBalance = balance;

        // Balance 10 with score 5 shows 15 using yuebiScoreCount; balance 0 with score 5 shows 5
        // using scoreCount; score 0 shows the bare balance with yuebiCount.
        if (score != 0) {
            totalBalance += score;
            if (balance != 0) { // 奖励阅币
                tv_myCount.setText(formatString(R.string.yuebiScoreCount, totalBalance));
            } else { // 奖励积分
                tv_myCount.setText(formatString(R.string.scoreCount, totalBalance));
            }
        } else {
            tv_myCount.setText(formatString(R.string.yuebiCount, balance));
        }

        // For example, a total of 12 against a price of 15 turns confirm into a recharge-and-buy
        // prompt and clears affordable for onClick.
        if (totalBalance < price) {
            confirmView.setText("余额不足,充值并购买");
            affordable = false;//不够钱购买
        }

        // Full-width, content-height window anchored to the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private String formatString(int resId, Object price) {
        return getContext().getString(resId, price);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            cancel();
        } else if (id == R.id.tv_recharge) {
            RechargeActivity.start(getContext());
            cancel();
        } else if (id == R.id.tv_confirm) {
            if (affordable) {
                if (listener != null) {
                    // The dialog is not dismissed here; it is handed to the listener with the
                    // discounted price.
                    listener.onConfirm(this,price);
                }
            } else {
                RechargeActivity.start(getContext());
                cancel();
            }
        }
    }

    public void setListener(ReaderBuyListener listener) {
        this.listener = listener;
    }

    public interface ReaderBuyListener {
        void onConfirm(ReaderBuyDialog dialog, int price);
    }
}
