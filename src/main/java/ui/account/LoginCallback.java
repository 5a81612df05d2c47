/*
 * Handles the result of a login request for LoginPage, and dismisses the loading dialog first on
 * both paths. A decoded response is branched on its header RetCode: success goes to the page's
 * outer callback, shows a toast and closes the login dialog. Two codes forward the raw JSON as a
 * failure, and any other code shows an error toast. A transport failure goes to the outer
 * callback, or to a generic network toast when none is set.
 */
package ui.account;

import android.text.TextUtils;

import com.iapppay.interfaces.network.protocol.response.LoginResponse;
import com.iapppay.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;

import auth.AuthService;
import core.AppSession;
import app.io.Logger;
import resource.ResourceUtil;
import com.iapppay.utils.ToastUtil;

class LoginCallback implements AuthService.AuthCallback {

    final LoginPage owner;

    LoginCallback(LoginPage page) {
        owner = page;
    }

    @Override
    public void onSuccess(JSONObject responseDO) {
        IPayLoadingDialog.dismissDialog();
        Logger.debug(LoginPage.TAG, "onLoginSuccessListener--> ", responseDO.toString());
        // A null result means the JSON could not be decoded as a LoginResponse. That case falls to
        // the outer else branch, which shows the top-level "Msg" field instead.
        LoginResponse loginResponse = (LoginResponse) LoginResponse.decodeJson(LoginResponse.class, responseDO);
        if (loginResponse != null) {
            int retCode = loginResponse.getmHeader().RetCode;
            if (retCode == 0) {
                if (owner.authCallback != null) {
                    owner.authCallback.onSuccess(loginResponse);
                }
                ToastUtil.show(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_login_success")));
                owner.dismissDialog(owner.dialog);
            } else if (5515 == retCode
                    || 5521 == retCode) {
                if (owner.authCallback != null) {
                    owner.authCallback.onFail(responseDO);
                }
                owner.dismissDialog(owner.dialog);
            } else {
                String errMsg = loginResponse.getmHeader().ErrMsg;
                // An empty ErrMsg falls back to the network-unavailable string. Unlike the other
                // branches, the login dialog is left open here.
                errMsg = TextUtils.isEmpty(errMsg) ? ResourceUtil.getString(
                        AppSession.getInstance().getContext(), "ipay_network_unconnent") : errMsg;
                ToastUtil.showError(owner.context, errMsg);

            }
        } else {
            String msg = responseDO.optString("Msg");
            msg = TextUtils.isEmpty(msg) ? ResourceUtil.getString(AppSession.getInstance().getContext(),
                    "ipay_network_unconnent") : msg;
            ToastUtil.showError(owner.context, msg);
        }
    }

    @Override
    public void onFail(JSONObject error) {
        IPayLoadingDialog.dismissDialog();
        Logger.debug(LoginPage.TAG, "onLogin Error", error.toString());
        // The toast is shown only when no outer callback is set; otherwise reporting the error is
        // left to that callback.
        if (owner.authCallback != null) {
            owner.authCallback.onFail(error);
        } else {
            ToastUtil.showError(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed")));
        }
    }
}
