// Stand-in for the iAppPay account SDK SMS code check result (VerifySchema): Result "OK", "FAIL"
// or "Expired", and a message for the user.
package com.iapppay.interfaces.network.protocol.schemas;

public class VerifySchema {
    public String Result;
    public String Msg;
}
