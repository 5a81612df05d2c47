/*
 * Takes the response to the SMS code check during registration: it closes the loading dialog, logs
 * the JSON, decodes it and either hands the registration on to AccountOperator or shows a toast. A
 * failure goes to the page's own callback when one is set, or else to a generic network toast.
 */
package ui.account;

import com.iapppay.interfaces.network.protocol.response.VerifyPhoneSmsCodeRep;
import com.iapppay.interfaces.network.protocol.schemas.VerifySchema;
import com.iapppay.ui.widget.IPayLoadingDialog;

import org.json.JSONObject;

import auth.AuthService;
import operator.AccountOperator;
import core.AppSession;
import app.io.Logger;
import resource.ResourceUtil;
import com.iapppay.utils.ToastUtil;

/**
 * Handles the SMS code check result that decides whether registration can continue.
 */
class RegisterSmsCodeCallback implements AuthService.AuthCallback {

    /**
     * Page whose context, registerBean and authCallback are read when the answer arrives.
     */
    final RegisterPage owner;

    RegisterSmsCodeCallback(RegisterPage page) {
        owner = page;
    }

    @Override
    public void onSuccess(JSONObject responseDO) {
        // The dialog is dismissed first, so it closes on every path, including a decode that gives
        // null.
        IPayLoadingDialog.dismissDialog();
        Logger.debug(RegisterPage.TAG, responseDO.toString());
        // decodeJson can give null, which is handled by the last else branch.
        VerifyPhoneSmsCodeRep verifyPhoneSmsCodeRep = (VerifyPhoneSmsCodeRep) VerifyPhoneSmsCodeRep.decodeJson(VerifyPhoneSmsCodeRep.class, responseDO);

        // Only RetCode 0 with a schema reads the result; other headers show their ErrMsg.
        if (verifyPhoneSmsCodeRep != null && verifyPhoneSmsCodeRep.getmHeader().RetCode == 0) {
            VerifySchema verifySchemas = verifyPhoneSmsCodeRep.getVerifySchema();
            if (verifySchemas != null) {
                // Result is compared as a plain string; any value other than OK, FAIL or Expired
                // shows nothing once the dialog has closed.
                String RetCode = verifySchemas.Result;
                // "OK" hands the bean and the login page callback on; "FAIL" and "Expired" only
                // toast the server message.
                if ("OK".equals(RetCode)) {
                    AccountOperator.onSmsCodeVerified(owner.context, owner.registerBean,
                            LoginPage.getInstance().getCallback());
                } else if ("FAIL".equals(RetCode)) {
                    ToastUtil.show(owner.context,
                            verifySchemas.Msg);
                } else if ("Expired".equals(RetCode)) {
                    ToastUtil.show(owner.context,
                            verifySchemas.Msg);
                }
            } else {
                // RetCode 0 without a schema shows the header's ErrMsg.
                ToastUtil
                        .showError(owner.context, verifyPhoneSmsCodeRep
                                .getmHeader().ErrMsg);
            }
        } else {
            // A null decode shows the network message since there is no header to read.
            String msg = verifyPhoneSmsCodeRep != null ? verifyPhoneSmsCodeRep.getmHeader().ErrMsg : ResourceUtil.getString(
                    AppSession.getInstance().getContext(), "ipay_network_unconnent");
            ToastUtil.showError(owner.context, msg);
        }
    }

    @Override
    public void onFail(JSONObject error) {
        IPayLoadingDialog.dismissDialog();
        Logger.debug(RegisterPage.TAG, error.toString());
        // A caller callback takes over the failure; the generic network toast appears only when
        // none is set.
        if (owner.authCallback != null) {
            owner.authCallback.onFail(error);
        } else {
            ToastUtil.showError(owner.context, owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed")));
        }
    }
}
