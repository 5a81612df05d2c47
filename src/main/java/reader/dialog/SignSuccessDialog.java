/*
 * Plain dialog that shows the sign-in success layout in the shared public dialog style, with no
 * listeners or data binding of its own.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import quavivex.android.yuedunovel.library.R;

/**
 * 签到成功提示
 */
public class SignSuccessDialog extends Dialog {

    public SignSuccessDialog(Context context){
        super(context, R.style.publicDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_sign_success);
    }

}
