/*
 * Handles the reply to SMS code verification on the forgot-password screen. A successful reply
 * with Result OK opens the set-new-password step. FAIL and Expired show the server tip, and errors
 * and failures are reported as in the other callbacks.
 */
package ui.account;

import com.iapppay.interfaces.network.protocol.response.VerifyPhoneSmsCodeRep;
import com.iapppay.interfaces.network.protocol.schemas.VerifySchema;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.ToastUtil;

import operator.AccountOperator;
import auth.AuthService;
import app.io.Logger;
import resource.ResourceUtil;
import core.AppSession;

import org.json.JSONObject;

class VerifyCodeCallback implements AuthService.AuthCallback {
	
	final RetrievePasswordView owner;
	
	VerifyCodeCallback(RetrievePasswordView owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(RetrievePasswordView.TAG, result.toString());
		VerifyPhoneSmsCodeRep authRep = (VerifyPhoneSmsCodeRep) VerifyPhoneSmsCodeRep.decodeJson(VerifyPhoneSmsCodeRep.class, result);
		// RetCode 0 alone is not enough; the verify schema's Result decides the next step.
		if (null != authRep && authRep.getmHeader().RetCode == 0) {
			VerifySchema verifySchema = authRep.getVerifySchema();
			if (null != verifySchema) {
				String re = verifySchema.Result;
				// Opens the next step with the owner's bean, already holding phone and code, and
				// the callback LoginPage holds at that moment.
				if ("OK".equals(re)) {
					AccountOperator.showSetNewPassword(owner.context, owner.registerBean, LoginPage.getInstance().getCallback());
				} else if ("FAIL".equals(re)) {
					ToastUtil.showTip(owner.context, verifySchema.Msg);
				} else if ("Expired".equals(re)) {
					ToastUtil.showTip(owner.context, verifySchema.Msg);
				}
			} else {
				// Without a verify schema, the header's ErrMsg is shown even though RetCode was 0.
				ToastUtil.showMessage(owner.context, authRep.getmHeader().ErrMsg);
			}
		} else {
			String errMsg;
			if (null != authRep) {
				errMsg = authRep.getmHeader().ErrMsg;
			} else {
				errMsg = ResourceUtil.getString(AppSession.getInstance().getContext(), "ipay_network_unconnent");
			}
			ToastUtil.showMessage(owner.context, errMsg);
		}
	}
	
	@Override
	public void onFail(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(RetrievePasswordView.TAG, result.toString());
		// An existing auth callback receives the failure and no toast is shown.
		if (null != owner.authCallback) {
			owner.authCallback.onFail(result);
		} else {
			String errMsg = owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed"));
			ToastUtil.showMessage(owner.context, errMsg);
		}
	}
	
}
