/*
 * Receives the result of the registration sent by SetPasswordPage. The loading dialog is dismissed
 * first on every path. A failure goes to the page's auth callback or, without one, to a
 * network-failure toast.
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

class RegisterCallback implements AuthService.AuthCallback {

	final SetPasswordPage page;

	RegisterCallback(SetPasswordPage page){
		this.page = page;
	}

	@Override
	public void onFail(JSONObject failInfo) {
		IPayLoadingDialog.dismissDialog();
		Logger.info(SetPasswordPage.TAG, failInfo.toString());
		if (page.authCallback != null) {
			page.authCallback.onFail(failInfo);
		} else {
			ToastUtil.showLong(page.context, page.context.getString(ResourceUtil
						.getStringId(page.context, "ipay_ui_net_failed")));
		}
	}

	@Override
	public void onSuccess(JSONObject obj) {
		IPayLoadingDialog.dismissDialog();
		Logger.info(SetPasswordPage.TAG, obj.toString());
		RegisterResponse rsp = (RegisterResponse) RegisterResponse
				.decodeJson(RegisterResponse.class, obj);

		// A null decode or a nonzero RetCode shows ErrMsg, or a no-connection text when nothing
		// decoded, and also closes the shared dialog, which ends the flow.
		if ((rsp == null) || (rsp.getmHeader().RetCode != 0)) {
			String errMsg = rsp != null ? rsp.getmHeader().ErrMsg
					: ResourceUtil.getString(
							AppSession.getInstance().getContext(),
							"ipay_network_unconnent");
			ToastUtil.showLong(page.context, errMsg);
			page.dismissDialog(page.dialog);
			return;
		}
		// The caller receives the decoded response before the dialog closes and the success toast
		// appears.
		if (page.authCallback != null) {
			page.authCallback.onSuccess(rsp);
		}
		page.dismissDialog(page.dialog);
		ToastUtil.showLong(page.context, page.context.getString(
				ResourceUtil.getStringId(page.context, "ipay_ui_regist_success")));
	}

}
