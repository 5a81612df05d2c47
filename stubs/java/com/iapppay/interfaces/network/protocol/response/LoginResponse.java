// Stand-in for the iAppPay account SDK reply to a password login (LoginResponse): the header only.
package com.iapppay.interfaces.network.protocol.response;

public class LoginResponse extends BaseResponse {
}
