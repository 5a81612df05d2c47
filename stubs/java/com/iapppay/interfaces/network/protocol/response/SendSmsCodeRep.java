// Stand-in for the iAppPay account SDK reply to an SMS code request (SendSmsCodeRep): Result "OK"
// or "Wait", the seconds to wait before the next request, and a message for the user.
package com.iapppay.interfaces.network.protocol.response;

public class SendSmsCodeRep extends BaseResponse {
    public String Result;
    public int Wait;
    public String Msg;
}
