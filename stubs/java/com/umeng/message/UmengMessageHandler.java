// Stand-in for the Umeng push message handler (UmengMessageHandler): the app overrides its
// custom-message callback, which PushAgent calls for each message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
