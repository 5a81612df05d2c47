// Stand-in for the iAppPay account SDK busy dialog (IPayLoadingDialog): one progress dialog with a
// message, shown over the account dialog while a request runs.
package com.iapppay.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;

public class IPayLoadingDialog {
    private static ProgressDialog dialog;

    public static void showDialog(Activity activity, String message) {
        dismissDialog();
        dialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
