/*
 * Plain holder of one public string field, value, with no behaviour.
 */
package com.quavivex.android.thirdparty.login;

/**
 * 游客登录：以设备号为账号
 */
public class Placeholder {
    public String value;
}
