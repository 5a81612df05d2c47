/*
 * Bottom-anchored VIP prompt that inflates its layout and attaches a close handler plus a confirm
 * handler that leads to VIP recharge. It then stretches the window to full width at the bottom of
 * the screen.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import quavivex.android.yuedunovel.library.R;

/**
 * vip提示
 */
public class VipDialog extends Dialog {
    /**
     * 上下文
     */
    Context context;
    public VipDialog(Context context){
        super(context, R.style.bottomDialogStyle);
        // Kept in a package-visible field because VipConfirmClickListener opens the recharge
        // screen with it.
        this.context = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_vip);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.iv_close).setOnClickListener(new VipCloseClickListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new VipConfirmClickListener(this));
        // The handlers and window size are set in onCreate after setContentView, so the views
        // exist when they are looked up.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }
}
