/*
 * Takes the answer to the original-password check that VerifyPasswordPage started. It closes the
 * loading dialog, decodes the JSON and then either moves on through AccountOperator, passes a 6004
 * response to the caller and closes the login dialog, or shows the server's message.
 */
package ui.account;

import android.text.TextUtils;

import com.iapppay.interfaces.network.protocol.response.VerifyPasswordResponse;
import com.iapppay.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;

import auth.AuthService;
import operator.AccountOperator;
import app.io.Logger;
import resource.ResourceUtil;
import com.iapppay.utils.ToastUtil;
import core.AppSession;

/**
 * Handles the result of verifying the original login password.
 */
class VerifyPasswordCallback implements AuthService.AuthCallback {

    /**
     * The page is read again when the result arrives, to send its current password text onward.
     */
    final VerifyPasswordPage owner;

    VerifyPasswordCallback(VerifyPasswordPage page) {
        owner = page;
    }

    @Override
    public void onSuccess(JSONObject responseDO) {
        IPayLoadingDialog.dismissDialog();
        Logger.debug(VerifyPasswordPage.TAG, "success--->" + responseDO.toString());
        VerifyPasswordResponse mlResponse = (VerifyPasswordResponse) VerifyPasswordResponse.decodeJson(VerifyPasswordResponse.class, responseDO);

        if (mlResponse != null) {
            // ErrMsg and RetCode are read from the header only after the decode has given a
            // response.
            String errMsg = mlResponse.getmHeader().ErrMsg;
            int retCode = mlResponse.getmHeader().RetCode;
            // On 0 the password is read from the field at response time, not the value that was
            // sent.
            if (retCode == 0) {
                AccountOperator.onPasswordVerified(owner.context, owner.passwordInput.getText().toString(), owner.authCallback);
            } else if (6004 == retCode) {
                if (owner.authCallback != null) {
                    owner.authCallback.onSuccess(mlResponse);
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showError(owner.context, errMsg);
                }
                owner.dismissDialog(owner.dialog);
            } else {
                // Any other code shows ErrMsg if there is one and leaves the dialog open.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showError(owner.context, errMsg);
                }
            }
        } else {
            // With no decoded response, a top-level Msg field is shown, or the network message
            // when Msg is empty or absent.
            String msg = responseDO.optString("Msg");
            msg = TextUtils.isEmpty(msg) ? ResourceUtil.getString(AppSession.getInstance().getContext(), "ipay_network_unconnent") : msg;
            ToastUtil.showError(owner.context, msg);
        }
    }

    @Override
    public void onFail(JSONObject error) {
        IPayLoadingDialog.dismissDialog();
        Logger.debug(VerifyPasswordPage.TAG, "fail--->" + error.toString());
        // A caller callback takes over the failure; the toast appears only when there is none.
        if (owner.authCallback != null) {
            owner.authCallback.onFail(error);
        } else {
            ToastUtil.showError(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed")));
        }
    }

}
