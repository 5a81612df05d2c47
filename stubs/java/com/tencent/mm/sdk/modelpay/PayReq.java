// Stand-in for the WeChat SDK payment request (PayReq): the prepaid order handed to the WeChat
// client.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String openId;
}
