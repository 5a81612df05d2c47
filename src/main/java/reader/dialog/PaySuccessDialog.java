/*
 * Shows a recharge-success notice with the yuebi amount credited. A separate row shows the coupon
 * count only when it is positive; otherwise the row is hidden. Both values are fixed at
 * construction and written once in onCreate.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

public class PaySuccessDialog extends Dialog {

    private Context context;
    private int amount;
    private int couponCount;//书券

    public PaySuccessDialog(Context context, int amount,int couponCount) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
        this.amount = amount;
        this.couponCount = couponCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_succ);
        initViews();
    }

    private void initViews() {
        TextView tvYuebi = (TextView)findViewById(R.id.tvYuebi);
        tvYuebi.setText("成功充值"+amount+"阅币!");

        LinearLayout isShowShuQuan = (LinearLayout)findViewById(R.id.isShowShuQuan);
        TextView tvShuQuan = (TextView)findViewById(R.id.tvShuQuan);
        // A zero or negative coupon count hides the whole row, not just its text.
        if (couponCount > 0) {
            isShowShuQuan.setVisibility(View.VISIBLE);
            tvShuQuan.setText(couponCount+"书券");
        } else {
            isShowShuQuan.setVisibility(View.GONE);
        }
    }
}
