/*
 * Handles the reply to AuthService.resetPassword for a SetNewPasswordView. A reply decoding with
 * RetCode 0 goes to the owner's auth callback, closes the dialog and shows a success toast. Other
 * replies show the server or network message, and failures go to the auth callback or a toast.
 */
package ui.account;

import com.iapppay.interfaces.network.protocol.response.RegisterResponse;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.ToastUtil;

import core.AppSession;
import auth.AuthService;
import app.io.Logger;
import resource.ResourceUtil;

import org.json.JSONObject;

class ResetPasswordCallback implements AuthService.AuthCallback {
	
	final SetNewPasswordView owner;
	
	ResetPasswordCallback(SetNewPasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(SetNewPasswordView.TAG, result.toString());
		RegisterResponse authRep = (RegisterResponse) RegisterResponse.decodeJson(RegisterResponse.class, result);
		// A null decode result falls into the else branch, where the network text is used because
		// there is no header to read.
		if (null != authRep && authRep.getmHeader().RetCode == 0) {
			if (owner.authCallback != null) {
				owner.authCallback.onSuccess(authRep);
			}
			owner.dismissDialog(owner.dialog);
			String errMsg = owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_modify_success"));
			ToastUtil.showMessage(owner.context, errMsg);
		} else {
			String errMsg;
			if (null != authRep) {
				errMsg = authRep.getmHeader().ErrMsg;
			} else {
				errMsg = ResourceUtil.getString(AppSession.getInstance().getContext(), "ipay_network_unconnent");
			}
			ToastUtil.showMessage(owner.context, errMsg);
			// The dialog is closed on server errors as well, so the page is left whether or not
			// the reset succeeded.
			owner.dismissDialog(owner.dialog);
		}
	}
	
	@Override
	public void onFail(JSONObject result) {
		IPayLoadingDialog.dismissDialog();
		Logger.debug(SetNewPasswordView.TAG, result.toString());
		// When an auth callback exists, it alone reports the failure and no toast is shown.
		if (null != owner.authCallback) {
			owner.authCallback.onFail(result);
		} else {
			String errMsg = owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_net_failed"));
			ToastUtil.showMessage(owner.context, errMsg);
		}
	}

}
