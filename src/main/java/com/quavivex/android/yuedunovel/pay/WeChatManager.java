/*
 * Singleton entry point for WeChat Pay. It keeps the first caller's activity in a static field and
 * runs each payment request on a new WeChatOrderTask thread.
 */
package com.quavivex.android.yuedunovel.pay;

import android.app.Activity;

public class WeChatManager {

    private static WeChatManager instance;
    static Activity activity;

    private WeChatManager(Activity activity){
        WeChatManager.activity = activity;
    }
    public static synchronized WeChatManager getInstance(Activity activity){
        if (instance==null){
            instance=new WeChatManager(activity);
        }
        return instance;
    }

    public void pay(String userId, String money){
        new Thread(new WeChatOrderTask(this,userId,money)).start();
    }
}
