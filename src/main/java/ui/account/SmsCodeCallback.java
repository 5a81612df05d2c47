/*
 * Handles the reply to a register-page SMS code request. On success it posts a countdown message
 * to the RegisterPage handler and shows any server message. Errors show the server or network
 * text, and failures go to the auth callback or a toast.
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

class SmsCodeCallback implements AuthService.AuthCallback {

	final RegisterPage owner;

	SmsCodeCallback(RegisterPage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(RegisterPage.TAG, "smsCode_json" + result.toString());
		SendSmsCodeRep authRep = (SendSmsCodeRep) SendSmsCodeRep.decodeJson(SendSmsCodeRep.class, result);
		// A null decode result or a non-zero RetCode is treated as an error below.
		if (authRep != null && authRep.getmHeader().RetCode == 0) {
			String msg = authRep.Result;
			// OK and Wait both start the countdown, passing the server's Wait value in arg1.
			if ("OK".equals(msg) || "Wait".equals(msg)) {
				// Uses message what 0, while RetrieveSmsCallback uses what 1 for the retrieve
				// page.
				Message handlerMsg = owner.handler.obtainMessage(0);
				handlerMsg.arg1 = authRep.Wait;
				owner.handler.sendMessage(handlerMsg);
			}
			// Any non-empty Msg is shown whether or not a countdown started.
			if (!TextUtils.isEmpty(authRep.Msg)) {
				ToastUtil.showTip(owner.context, authRep.Msg);
			}
		} else {
			String errMsg;
			if (authRep != null) {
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
		Logger.debug(RegisterPage.TAG, "smsCode_json" + result.toString());
		// With an auth callback present, only it reports the failure.
		if (owner.authCallback != null) {
			owner.authCallback.onFail(result);
		} else {
			String errMsg = owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed"));
			ToastUtil.showMessage(owner.context, errMsg);
		}
	}

}
