// Stand-in for the iAppPay account SDK result callback (IAuthCallback): the outcome of a login,
// register or password change, handed to whoever opened the account dialog.
package com.iapppay.interfaces.callback;

import com.iapppay.interfaces.network.protocol.response.BaseResponse;

import org.json.JSONObject;

public interface IAuthCallback {

    void onSuccess(BaseResponse response);

    void onFail(JSONObject error);
}
