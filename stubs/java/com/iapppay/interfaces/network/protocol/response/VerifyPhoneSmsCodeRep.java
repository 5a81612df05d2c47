// Stand-in for the iAppPay account SDK reply to an SMS code check (VerifyPhoneSmsCodeRep).
package com.iapppay.interfaces.network.protocol.response;

import com.google.gson.annotations.SerializedName;
import com.iapppay.interfaces.network.protocol.schemas.VerifySchema;

public class VerifyPhoneSmsCodeRep extends BaseResponse {
    @SerializedName("VerifySchema")
    private VerifySchema verifySchema;

    public VerifySchema getVerifySchema() {
        return verifySchema;
    }
}
