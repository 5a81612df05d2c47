/*
 * Receives the result of a password change sent from ModifyPasswordPage, and dismisses the loading
 * dialog first on both paths. A failure goes to the page's auth callback if there is one;
 * otherwise a network-failure toast is shown. A success body is decoded as a RegisterResponse, and
 * only a RetCode of 0 counts as success.
 */
package ui.account;

import com.iapppay.interfaces.network.protocol.response.RegisterResponse;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.ToastUtil;

import org.json.JSONObject;

import core.AppSession;
import auth.AuthService;
import app.io.Logger;
import resource.ResourceUtil;

class ModifyPasswordCallback implements AuthService.AuthCallback {

	final ModifyPasswordPage page;

	ModifyPasswordCallback(ModifyPasswordPage page) {
		this.page = page;
	}

	@Override
	public void onFail(JSONObject failInfo) {
		IPayLoadingDialog.dismissDialog();
		Logger.info(ModifyPasswordPage.TAG, failInfo.toString());
		if (page.authCallback != null) {
			page.authCallback.onFail(failInfo);
		} else {
			ToastUtil.showLong(
					page.context,
					page.context.getString(ResourceUtil.getStringId(page.context,
							"ipay_ui_net_failed")));
		}
	}

	@Override
	public void onSuccess(JSONObject info) {
		IPayLoadingDialog.dismissDialog();
		RegisterResponse rsp = (RegisterResponse) RegisterResponse
				.decodeJson(RegisterResponse.class, info);
		Logger.debug(ModifyPasswordPage.TAG, info.toString());
		// A null decode or a nonzero RetCode shows the server's ErrMsg, or a no-connection text
		// when nothing decoded. It then returns with the dialog still open so the user can retry.
		if ((rsp == null) || (rsp.getmHeader().RetCode != 0)) {
			String errMsg = rsp != null ? rsp.getmHeader().ErrMsg : ResourceUtil
					.getString(AppSession.getInstance().getContext(),
							"ipay_network_unconnent");
			ToastUtil.showLong(page.context, errMsg);
			return;
		}
		if (page.authCallback != null) {
			page.authCallback.onSuccess(rsp);
		}
		ToastUtil.show(
				page.context,
				page.context.getString(ResourceUtil.getStringId(page.context,
						"ipay_ui_modify_success")));
		// The shared dialog closes only after the caller has received the response.
		page.dismissDialog(page.dialog);
	}

}
