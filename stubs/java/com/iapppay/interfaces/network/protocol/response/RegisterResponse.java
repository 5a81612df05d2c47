// Stand-in for the iAppPay account SDK reply to a register, password reset and password change (RegisterResponse): the header only.
package com.iapppay.interfaces.network.protocol.response;

public class RegisterResponse extends BaseResponse {
}
