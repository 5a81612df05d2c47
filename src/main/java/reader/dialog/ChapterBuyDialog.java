/*
 * Shows a bottom-anchored purchase sheet for one chapter of a BookCatalog. onCreate parses the
 * catalog's price strings and uses the promotion price when it is positive, striking through the
 * old price beside it. It then compares that price with balance plus score. The result decides
 * what the confirm button does in onClick: pass the chapter sequence and price to the
 * ChapterBuyListener set with setListener, or open RechargeActivity and cancel. The auto-buy
 * checkbox is seeded from a stored preference and written back through AutoBuyCheckListener. If no
 * listener is set, an affordable confirm does nothing.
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
import android.widget.CheckBox;
import android.widget.TextView;

import app.io.PreferenceUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

public class ChapterBuyDialog extends Dialog implements View.OnClickListener {

    private BookCatalog catalog;
    private int balance;
    private int score;
    /**
     * Cleared in onCreate when balance plus score is below finalPrice, and read by onClick to pick
     * between buying and recharging.
     */
    private boolean affordable = true;//是否够钱购买

    private ChapterBuyListener listener;

    private boolean autoBuyEnabled;
    /**
     * The price actually charged, chosen in onCreate and passed to the listener; it stays 0 until
     * onCreate runs.
     */
    private int finalPrice;

    public ChapterBuyDialog(Context context, BookCatalog catalog, int balance, int score, boolean autoBuyEnabled) {
        super(context, R.style.bottomDialogStyle);
        this.catalog = catalog;
        this.autoBuyEnabled = autoBuyEnabled;
        // A negative balance or score is left at 0, so it never lowers the total used in the
        // affordability check.
        if (balance > 0) {
            this.balance = balance;
        }
        if (score > 0) {
            this.score = score;
        }
    }

    public ChapterBuyDialog(Context context, BookCatalog catalog, int balance, int score) {
        this(context, catalog, balance, score, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reader_buy);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        TextView tv_price = (TextView) findViewById(R.id.tv_bookPrice);
        TextView tv_myCount = (TextView) findViewById(R.id.tv_balance);

        // parsePrice turns a null, blank or non-numeric string into 0, so an empty or zero
        // promotion price falls back to the original. For example, original "30" and promotion ""
        // give finalPrice 30.
        int originalPriceLedou = parsePrice(catalog.getPriceLeDou());
        int promotionPriceLedou = parsePrice(catalog.promotionPriceCoin);
        finalPrice = promotionPriceLedou > 0 ? promotionPriceLedou : originalPriceLedou;


        String strPrice = formatString(R.string.yuebiCount, finalPrice);

        // The old price is shown only when the two prices differ. It is struck through and
        // followed by a space, and the colour span starts after the space so only the new price is
        // highlighted.
        if (originalPriceLedou != finalPrice) {
            String oldPriceText = formatString(R.string.yuebiCount, originalPriceLedou);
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

        // The total is balance plus score, and the label depends on what the user holds. Balance
        // 10 and score 5 shows 15 with yuebiScoreCount; balance 0 and score 5 shows 5 with
        // scoreCount; score 0 shows the bare balance.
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

        // For example, a total of 15 against a price of 20 turns confirm into a recharge prompt
        // and clears affordable.
        if (totalBalance < finalPrice) {
            confirmView.setText("余额不足,充值并购买");
            affordable = false;//不够钱购买
        }

        CheckBox cbBuyAuto = (CheckBox) findViewById(R.id.cb_buyAuto);
        // When auto-buy is disabled the box is hidden but still gets the listener. The stored
        // value defaults to true if it was never set.
        cbBuyAuto.setVisibility(autoBuyEnabled?View.VISIBLE:View.GONE);
        if (autoBuyEnabled) {
            Boolean bBuyAuto = (Boolean) PreferenceUtils.get(getContext(), "AUTO_NEXT_CHAPTER_PATH", true);
            cbBuyAuto.setChecked(bBuyAuto);
        }
        cbBuyAuto.setOnCheckedChangeListener(new AutoBuyCheckListener(this));

        // Stretches the window to full width with content height and pins it to the bottom edge.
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
                    // The sequence is sent as a string, and the dialog is not dismissed here; the
                    // listener receives it.
                    listener.onConfirm(this,catalog.getSequence() + "", finalPrice);
                }
            } else {
                RechargeActivity.start(getContext());
                cancel();
            }
        }
    }

    public void setListener(ChapterBuyListener listener) {
        this.listener = listener;
    }

    public interface ChapterBuyListener {
        void onConfirm(ChapterBuyDialog dialog, String mChapterSequences, int price);
    }

    /**
     * Any failure, including a NullPointerException on a null string, is swallowed and yields 0.
     */
    private int parsePrice(String priceStr) {
        int price = 0;
        try {
            price = Integer.parseInt(priceStr.trim());
        } catch (Exception e) {
        }
        return price;
    }
}
