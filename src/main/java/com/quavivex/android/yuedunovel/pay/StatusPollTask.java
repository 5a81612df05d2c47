/*
 * Polls the order-status endpoint up to three times on its own thread, waiting longer before each
 * try, and parses each non-empty reply as a StatusCode.
 */
package com.quavivex.android.yuedunovel.pay;

import app.io.JsonUtil;
import app.io.StringUtils;

import http.HttpClient;

import java.io.IOException;

import quavivex.android.yuedunovel.library.bean.StatusCode;

final class StatusPollTask implements Runnable{
    final String orderId;
    StatusPollTask(String orderId) {
        this.orderId = orderId;
    }

    public void run() {
        // The wait is doubled before every sleep, so the waits are 2000, 4000 and 8000 ms, about
        // 14 seconds across the three tries.
        long time = 1000;
        for (int i = 0;i<3;i++) {
            time *= 2;
            try {
                Thread.sleep(time);
            } catch (InterruptedException e) {
            }
            String requestURL = queryOrderStatusURL+ orderId;
            try {
                String result = HttpClient.get(requestURL).execute().body().string();
                // An empty body or an IOException moves straight on to the next attempt.
                if (!StringUtils.isEmpty(result)){
                    StatusCode statusCode = JsonUtil.parseObject(result, StatusCode.class);
                    if (statusCode!=null){
                        if (statusCode.code.equals("1")){

                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    private static final String queryOrderStatusURL = "";
}
