/*
 * Handles the reply to a forgot-password SMS code request for a RetrievePasswordView. On success
 * it starts the countdown on the owner's handler and shows any server message. Other replies show
 * an error, and failures go to the auth callback or a toast.
 */
package ui.account;

import android.os.Message;
import android.text.TextUtils;

import com.iapppay.interfaces.network.protocol.response.SendSmsCodeRep;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.ToastUtil;

import core.AppSession;
import auth.AuthService;
import app.io.Logger;
import resource.ResourceUtil;

import org.json.JSONObject;

class RetrieveSmsCallback implements AuthService.AuthCallback {
	
	final RetrievePasswordView owner;
	
	RetrieveSmsCallback(RetrievePasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(RetrievePasswordView.TAG, "smsCode_json" + result.toString());
		SendSmsCodeRep authRep = (SendSmsCodeRep) SendSmsCodeRep.decodeJson(SendSmsCodeRep.class, result);
		// A null decode result or a non-zero RetCode takes the else branch below.
		if (null != authRep && authRep.getmHeader().RetCode == 0) {
			String msg = authRep.Result;
			// Both OK and Wait post the same message, so the countdown starts with the returned
			// Wait value either way.
			if ("OK".equals(msg) || "Wait".equals(msg)) {
				// Uses message what 1; SmsCodeCallback on the register page posts what 0 to the
				// same kind of handler.
				Message handlerMsg = owner.handler.obtainMessage(1);
				handlerMsg.arg1 = authRep.Wait;
				owner.handler.sendMessage(handlerMsg);
			}
			// Msg is shown independently of Result, so a non-empty message appears even when no
			// countdown starts.
			if (!TextUtils.isEmpty(authRep.Msg)){
				ToastUtil.showTip(owner.context, authRep.Msg);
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
		Logger.debug(RetrievePasswordView.TAG, "smsCode_json" + result.toString());
		// An existing auth callback takes over failure reporting and suppresses the toast.
		if (null != owner.authCallback) {
			owner.authCallback.onFail(result);
		} else {
			String errMsg = owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed"));
			ToastUtil.showMessage(owner.context, errMsg);
		}
	}

}
