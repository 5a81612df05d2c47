/*
 * Singleton entry point for Alipay payment. It keeps the calling activity in a static field, owns
 * the Handler that receives the result, and runs each order on a new AlipayOrderTask thread.
 */
package com.quavivex.android.yuedunovel.pay;

import android.app.Activity;
import android.os.Handler;

import quavivex.android.yuedunovel.library.callback.ResultCallback;

public class AlipayManager {

	private ResultCallback callback;
	Handler handler;
	static Activity activity;
	String orderId;
	
	private static AlipayManager instance;
    
    /**
     * The handler is created here, so it binds to the looper of whichever thread makes the first
     * getInstance call, and that thread must have a looper.
     */
    private AlipayManager(Activity activity1){
        this.handler = new PayResultHandler(this);
        activity = activity1;
    }
    /**
     * Only the first call builds the instance, so the activity from that first call stays in use
     * and activities passed later are ignored.
     */
    public static synchronized AlipayManager getInstance(Activity activity){
        if (instance==null){
            instance=new AlipayManager(activity);
        }
        return instance;
    }
    
    private static final int payFlag = 1;
	public void pay(String userId, String money){

        new Thread(new AlipayOrderTask(this,userId,money)).start();
    }
}
