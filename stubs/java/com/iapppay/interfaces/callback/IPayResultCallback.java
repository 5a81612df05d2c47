// Stand-in for the iAppPay billing SDK result callback (IPayResultCallback): the outcome of a
// payment, 0 for paid and any other code for not paid, with the SDK's message.
package com.iapppay.interfaces.callback;

public interface IPayResultCallback {

    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
