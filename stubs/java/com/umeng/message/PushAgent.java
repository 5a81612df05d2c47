// Stand-in for the Umeng push agent (PushAgent): nothing is pushed here; the registered handler
// gets a message only when a test's own call to deliver hands it one.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application, as the SDK keeps one per process. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** Test hook: hands the handler a custom message with this body, as a push arrival does. */
    public void deliver(String custom) {
        UMessage message = new UMessage();
        message.custom = custom;
        messageHandler.dealWithCustomMessage(context, message);
    }
}
