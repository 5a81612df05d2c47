/*
 * Shows a bottom-anchored purchase sheet for a whole book whose original and final prices arrive
 * as integers. onCreate shows the book name and the price, with the original struck through when
 * it differs. It also shows balance plus score and marks the purchase unaffordable when that total
 * is below the final price. onClick then either hands the price to the EbookBuyListener set with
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

public class EbookBuyDialog extends Dialog implements View.OnClickListener{

    private int originalPrice;
    private int price;
    private int score;
    private int balance;
    private boolean affordable = true;//是否够钱购买
    private String bookName;

    private TextView confirmView;
    private EbookBuyListener listener;

    public EbookBuyDialog(Context context, int originalPrice, int finalPrice, int balance, int score, String bookName) {
        super(context, R.style.bottomDialogStyle);
        this.originalPrice = originalPrice;
        this.price = finalPrice;
        // A balance or score that is not positive stays 0, so a negative value never reduces the
        // total.
        if (balance > 0) {
            this.balance = balance;
        }
        if (score > 0) {
            this.score = score;
        }
        this.bookName = bookName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ebook_buy);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        confirmView = (TextView)findViewById(R.id.tv_confirm);
        confirmView.setEnabled(true);
        confirmView.setOnClickListener(this);

        TextView tv_name = (TextView) findViewById(R.id.tv_bookName);
        TextView tv_price = (TextView) findViewById(R.id.tv_bookPrice);
        TextView tv_myCount = (TextView) findViewById(R.id.tv_balance);
        tv_name.setText(bookName);

        String strPrice = formatString(R.string.yuebiCount, price);

        // When the final price differs, the original is struck through and the final price follows
        // after a space. A colour span covers only the final price's characters.
        if (originalPrice != price) {
            String oldPriceText = formatString(R.string.yuebiCount, originalPrice);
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

        // The total is balance plus score. The label is yuebiScoreCount when both are nonzero,
        // scoreCount when only score exists, and yuebiCount with the bare balance when score is 0.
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

        // For example, balance 8, score 0 and price 10 give a total of 8, which is under 10.
        // Confirm becomes a recharge-and-buy prompt and affordable is cleared.
        if (totalBalance < price) {
            confirmView.setText("余额不足,充值并购买");
            affordable = false;//不够钱购买
        }

        // Full width, content height, pinned to the bottom of the screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private String formatString(int resId, Object price){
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
            if(affordable){
                if(listener!=null){
                    // The dialog stays open here and is passed to the listener with the final
                    // price.
                    listener.onConfirm(this,price);
                }
            } else {
                RechargeActivity.start(getContext());
                cancel();
            }
        }
    }


    public void setListener(EbookBuyListener listener) {
        this.listener = listener;
    }

    public interface EbookBuyListener{
        void onConfirm(Dialog dialog, int price);
    }

}
