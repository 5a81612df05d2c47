// Stand-in for the WeChat SDK client handle (IWXAPI): no WeChat client is installed here, so no
// request is sent and nothing is paid.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * A class here, but an interface in the WeChat SDK.
 */
public class IWXAPI {

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return false;
    }

    /** Returns whether the request reached the WeChat client: never here. */
    public boolean sendReq(PayReq req) {
        return false;
    }
}
