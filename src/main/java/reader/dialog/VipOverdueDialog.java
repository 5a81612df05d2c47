/*
 * Tells the user their VIP membership has lapsed, showing the end date from VipUserInfo and a
 * button leading to VIP recharge. setupViews runs after setContentView so its lookups resolve
 * against that layout.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.VipUserInfo;

/**
 * VIP过期提示对话框
 */
public class VipOverdueDialog extends Dialog {
    /**
     * Package-visible so VipOverdueClickListener can open the recharge screen with it.
     */
    Context context;
    private VipUserInfo vipInfo;

    public VipOverdueDialog(Context context, VipUserInfo vipInfo) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
        this.vipInfo = vipInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vipoverdue);
        setupViews();
    }

    /**
     * 设置界面
     */
    private void setupViews() {
        TextView textTime = (TextView) findViewById(R.id.time);
        View textViewScore = findViewById(R.id.btn_my_score);
        // The end date is inserted exactly as getEndDate returns it, without formatting.
        textTime.setText("您的vip截止" + vipInfo.getEndDate() + "到期");
        textViewScore.setOnClickListener(new VipOverdueClickListener(this));
    }
}
