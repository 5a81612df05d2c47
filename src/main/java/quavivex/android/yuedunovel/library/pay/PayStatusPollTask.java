/*
 * Checks a payment status URL three times on its calling thread. Before each request it sleeps,
 * doubling from 1000 ms first, so the waits are 2 s, 4 s and 8 s, about 14 s in all before the
 * third request. Each non-empty reply is parsed into a StatusCode.
 */
package quavivex.android.yuedunovel.library.pay;

import app.io.JsonUtil;
import app.io.StringUtils;

import http.HttpClient;

import java.io.IOException;

import quavivex.android.yuedunovel.library.bean.StatusCode;

final class PayStatusPollTask implements Runnable {
    final String url;

    PayStatusPollTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        long sleepTime = 1000;
        // 轮询3次
        for (int i = 0; i < 3; i++) {
            // 轮询查询支付是否成功
            sleepTime *= 2;
            // 沉睡sleepTime然侯查询
            try {
                // An interrupt is swallowed and the request still goes out.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
            }
            // 请求参数
            final String filterURL = "" + url;
            try {
                String data = HttpClient.get(filterURL).execute().body().string();
                if (!StringUtils.isEmpty(data)) {
                    StatusCode status = JsonUtil.parseObject(data, StatusCode.class);
                    if (status != null) {
                        // 结果未被使用，轮询不会提前结束
                        status.code.equals("1");
                    }
                }
            } catch (IOException e) {
                // Only IOException is caught; a failed request is printed and the next round still
                // runs.
                e.printStackTrace();
            }
        }
    }
}
