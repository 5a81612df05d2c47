/*
 * Shows a modal loading panel on a white background that a touch outside won't dismiss. It also
 * consumes the back key, so it stays up until code dismisses it.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import quavivex.android.yuedunovel.library.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context,R.style.publicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for BACK consumes the key before Dialog's default cancel handling; other
        // keys go to the superclass.
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
    }
}
