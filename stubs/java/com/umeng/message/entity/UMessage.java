// Stand-in for the Umeng push message (UMessage): only the custom body the app reads.
package com.umeng.message.entity;

public class UMessage {

    public String custom;
}
