// Stand-in for the iAppPay account SDK reply to a old-password check (VerifyPasswordResponse): the header only.
package com.iapppay.interfaces.network.protocol.response;

public class VerifyPasswordResponse extends BaseResponse {
}
