/*
 * Activity that hosts a UnionPay payment. startUnionPay opens it and at the same time starts
 * UnionOrderTask, whose start task reads the static mContext set in onCreate. onActivityResult
 * reads "pay_result" from the SDK and broadcasts pay_complete with result 1 for success or 0 for
 * fail or cancel. It then shows msg as a toast and finishes.
 */
package quavivex.android.yuedunovel.library.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.R;

/**
 * 银联支付
 */
public class UnionThirdPay extends  Activity {
    /**
     * Mode string passed to the SDK unchanged.
     */
    static final String mMode = "01";
    static Context mContext;
    static String tn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_pay);
        mContext = this;
    }

    public static void startUnionPay(Context mContext, String billNumber, String money) {
        mContext.startActivity(new Intent(mContext, UnionThirdPay.class));
        // The order thread starts right after the activity is requested, not after it is created.
        new Thread(new UnionOrderTask(billNumber, money)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data finishes without a broadcast or toast.
        if (data == null) {
            finish();
            return;
        }
        String msg = "";
        String str = data.getExtras().getString("pay_result");
        // Matching ignores case. Any other value sends no broadcast, shows an empty toast and
        // finishes.
        if (str.equalsIgnoreCase("success")) {
            msg = "";
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result", 1);
            intent.putExtra("msg", msg);
            sendBroadcast(intent);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "";
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result", 0);
            intent.putExtra("msg", msg);
            sendBroadcast(intent);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result", 0);
            intent.putExtra("msg", msg);
            sendBroadcast(intent);
        }
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}
