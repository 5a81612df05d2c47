/*
 * Bottom popup for buying the next unbought chapters in tiers of 10, 50 or 100, plus
 * CountInputDialog for a typed count. Prices come from buildOption, which sums the first N entries
 * of catalogs. The chosen CatalogOption reaches OptionListener as comma-joined sequences and a
 * coin total. CatalogRadioListener switches selectedOption between cached tier options, while the
 * count dialog debounces input through CountQueryHandler and BalanceQueryTask. show dims the
 * activity window and PopupDismissListener restores it.
 */
package reader.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.CatalogUnBuyBean;
import quavivex.android.yuedunovel.library.widget.RadioGroup;

/**
 * 阅读器 - 购买章节弹窗 [阅点/积分]
 */
public class CatalogBuyPopup implements View.OnClickListener {
    /**
     * Three quarters of the display height, for example 1440 px on a 1920 px tall screen. It is
     * used by both the popup and CountInputDialog.
     */
    private int maxHeight;
    private PopupWindow popupWindow;
    Activity activity;
    private int balanceCoin;
    private int bonusScore;
    private boolean showPriceDiscount;
    private OptionListener listener;
    List<CatalogUnBuyBean> catalogs;
    /**
     * The option that confirm submits. It starts as the 10 tier and is replaced by
     * CatalogRadioListener.
     */
    CatalogOption selectedOption;
    private CatalogOption option10;// 购买10章
    private CatalogOption option50;// 购买50章
    private CatalogOption option100;// 购买100章

    /**
     * @param catalogs          需要购买的章节
     * @param balanceCoin       阅点
     * @param bonusScore        积分
     * @param showPriceDiscount 是否显示促销
     */
    public CatalogBuyPopup(Activity activity, List<CatalogUnBuyBean> catalogs, int balanceCoin, int bonusScore,
                           boolean showPriceDiscount) {
        this.activity = activity;
        this.catalogs = catalogs;
        // Non-positive balances are left at 0, so the balance text never shows a negative amount.
        if (balanceCoin > 0) {
            this.balanceCoin = balanceCoin;
        }
        if (bonusScore > 0) {
            this.bonusScore = bonusScore;
        }
        this.showPriceDiscount = showPriceDiscount;
        int windowHeight = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        maxHeight = 3 * windowHeight / 4;
        // buildView reads catalogs.get(0), so catalogs must be non-empty when the popup is
        // constructed.
        buildView();
    }

    /**
     * 创建View
     */
    private void buildView() {
        popupWindow = new PopupWindow(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_ebook_buy_catalog, null);
        inflate.findViewById(R.id.iv_close).setOnClickListener(this);
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(this);
        TextView tv_catalog = (TextView) inflate.findViewById(R.id.tv_catalog);
        TextView tv_balance = (TextView) inflate.findViewById(R.id.tv_balance);
        TextView tv_yuebiPay = (TextView) inflate.findViewById(R.id.tv_yuebiPay);
        // Sequence of the first unbought chapter, shown as the starting point.
        String start = String.valueOf(catalogs.get(0).sequence);
        SpannableStringBuilder ssb = new SpannableStringBuilder(activity.getString(R.string.catalogUnBuyStart, start));
        // The colour covers characters from index 4 for the length of the sequence. It lines up
        // with the number only if the formatted string places the number at that offset.
        ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff975d)),
                4, 4 + start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_catalog.setText(ssb);
        int totalBalance = balanceCoin;
        // Coins and score are shown as one sum. For example, 30 coins and 20 score show 50 with
        // the combined label, 0 coins and 20 score show 20 with the score label, and 0 score shows
        // the coin amount alone.
        if (bonusScore != 0) {
            totalBalance += bonusScore;
            if (balanceCoin != 0) {
                tv_balance.setText(getText(R.string.yuebiScoreCount, totalBalance));
            } else {
                tv_balance.setText(getText(R.string.scoreCount, totalBalance));
            }
        } else {
            tv_balance.setText(getText(R.string.yuebiCount, balanceCoin));
        }
        // The first tier is preselected and priced before the user touches the radio group.
        selectedOption = getOption(10);
        bindPriceText(tv_yuebiPay, selectedOption);
        RadioGroup rg_catalog = (RadioGroup) inflate.findViewById(R.id.rg_catalog);
        rg_catalog.setOnCheckedChangeListener(new CatalogRadioListener(this, tv_yuebiPay));
        popupWindow.setContentView(inflate);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(maxHeight);
        popupWindow.setAnimationStyle(R.style.install_dialog_anim);
        // Restores the window opacity that show lowers, on every way the popup can close.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    void bindPriceText(TextView tv_yuebiPay, CatalogOption option) {
        String cunmTotal = getText(R.string.yuebiCount, option.coinTotal);
        // Zero-cost options and disabled promotions show only the payable total.
        if (!showPriceDiscount || option.coinTotal <= 0) {
            tv_yuebiPay.setText(cunmTotal);
        } else {
            // 原价加删除线，后面跟促销价
            String priceTotal = getText(R.string.yuebiCount, option.originalTotal);
            SpannableStringBuilder ssb = new SpannableStringBuilder(priceTotal);
            ssb.setSpan(new StrikethroughSpan(), 0, priceTotal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_57606a)),
                    0, priceTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ").append(cunmTotal);
            tv_yuebiPay.setText(ssb);
        }
    }

    /**
     * Formats a string resource with a single argument using the activity's resources.
     */
    String getText(int resId, Object obj) {
        return activity.getString(resId, obj);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // The popup closes after confirm even when no listener is set.
            if (listener != null && selectedOption != null) {
                listener.onOptionSelected(selectedOption.catalogIds, selectedOption.coinTotal);
            }
            dismiss();
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            // Dims the activity behind the popup; PopupDismissListener sets alpha back to 1.0.
            attr.alpha = 0.5f;// 透明度
            activity.getWindow().setAttributes(attr);
            popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 关闭
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 是否已经显示出来
     */
    public boolean isShowing() {
        // False before the popup exists or after it closes.
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * Maps any count to a tier and builds each tier's option once, on first request. A need of 10
     * or less uses 10, up to 50 uses 50, and anything larger uses 100. For example, 30 gives
     * buildOption(50).
     */
    CatalogOption getOption(int needCount) {
        if (needCount <= 10) {
            if (option10 == null) {
                option10 = buildOption(10);
            }
            return option10;
        } else if (needCount <= 50) {
            if (option50 == null) {
                option50 = buildOption(50);
            }
            return option50;
        } else {
            if (option100 == null) {
                option100 = buildOption(100);
            }
            return option100;
        }
    }

    /**
     * Sums the first needCount chapters, or all of them if fewer. A chapter's payable price is its
     * promotion price when that is positive, else its list price. originalTotal always adds the
     * list price. For example, list prices 10 and 10 with promotions 6 and 0 give coinTotal 16 and
     * originalTotal 20.
     */
    final CatalogOption buildOption(int needCount) {
        CatalogOption option = new CatalogOption();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < needCount && i < catalogs.size(); i++) {
            CatalogUnBuyBean catalog = catalogs.get(i);
            int price = (catalog.promotionPriceCoin > 0 ? catalog.promotionPriceCoin : catalog.priceCoin);
            option.coinTotal += price;
            option.originalTotal += catalog.priceCoin;
            sb.append(catalog.sequence).append(",");
        }
        option.catalogIds = sb.toString();
        // Drops the trailing separator. With no chapters, catalogIds stays empty and both totals
        // are 0.
        if (option.catalogIds.endsWith(",")) {
            option.catalogIds = option.catalogIds.substring(0, option.catalogIds.length() - 1);
        }
        return option;
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    /**
     * 章节选项
     */
    class CatalogOption {
        /**
         * Chapter sequences joined by commas, for example "5,6,7".
         */
        String catalogIds = "";
        int coinTotal;
        int originalTotal;

        private CatalogOption() {
        }
    }

    /**
     * 选项回调
     */
    public interface OptionListener {
        void onOptionSelected(String catalogIds, int payCount);
    }

    /**
     * 输入购买数量
     */
    class CountInputDialog extends Dialog implements View.OnClickListener {
        /**
         * Lets the helper classes reach the enclosing popup's catalogs and getText.
         */
        final CatalogBuyPopup popup = CatalogBuyPopup.this;
        EditText countInput;
        TextView payText;
        CatalogOption option;
        /**
         * Last count passed to scheduleQuery. BalanceQueryTask compares against it to drop stale
         * results.
         */
        int count;
        TextView confirmButton;
        private static final int MSG_QUERY = 1;// 查询
        private static final long DELAY_MS = 500;// 延时查询
        private Handler handler = new CountQueryHandler(this);

        /**
         * Debounces typing. An unchanged count is ignored, and a new count replaces any pending
         * query, so only a value held for 500 ms is priced. For example, typing 1 and then 12
         * within 500 ms queries only 12.
         */
        final void scheduleQuery(int readCount) {
            if (this.count != readCount) {
                this.count = readCount;
                handler.removeMessages(MSG_QUERY);
                handler.sendMessageDelayed(handler.obtainMessage(MSG_QUERY, readCount), DELAY_MS);
            }
        }

        public CountInputDialog(Context context) {
            super(context, R.style.rechargeDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_ebook_buy_edit);
            findViewById(R.id.iv_close).setOnClickListener(this);
            confirmButton = (TextView) findViewById(R.id.tv_confirm);
            confirmButton.setOnClickListener(this);
            countInput = (EditText) findViewById(R.id.et_catalog);
            TextView tv_balance = (TextView) findViewById(R.id.tv_balance);
            payText = (TextView) findViewById(R.id.tv_yuebiPay);
            TextView tv_catalogLeft = (TextView) findViewById(R.id.tv_catalogLeft);
            // Same balance text rule as the popup's buildView.
            int totalBalance = balanceCoin;
            if (bonusScore != 0) {
                totalBalance += bonusScore;
                if (balanceCoin != 0) {
                    tv_balance.setText(getText(R.string.yuebiScoreCount, totalBalance));
                } else {
                    tv_balance.setText(getText(R.string.scoreCount, totalBalance));
                }
            } else {
                tv_balance.setText(getText(R.string.yuebiCount, balanceCoin));
            }
            // Before any input every unbought chapter counts as left.
            tv_catalogLeft.setText(getText(R.string.catalogLeft, catalogs.size()));
            countInput.addTextChangedListener(new CountTextWatcher(this, tv_catalogLeft));
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Sized and placed like the popup, so the swap from popup to dialog keeps the same
            // footprint.
            attr.height = maxHeight;
            attr.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attr);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                this.dismiss();
            } else if (id == R.id.tv_confirm) {
                // option stays null until the first query result is bound, and then confirm only
                // closes the dialog.
                if (listener != null && option != null) {
                    listener.onOptionSelected(option.catalogIds, option.coinTotal);
                }
                this.dismiss();
            }
        }

        final int readCount() {
            int result = 0;
            try {
                String content = countInput.getText().toString().trim();
                // An empty field parses as an error, so it reads as 0.
                result = Integer.parseInt(content);
            } catch (Exception e) {
                // 无效输入按0处理
            }
            return result;
        }
    }
}
