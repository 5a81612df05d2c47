/*
 * Polls the server while a counter stored in preferences is positive: each run sends one request,
 * decrements the counter and posts app.delayedTask again after 10000 ms, so a counter of 3 allows
 * at most three requests.
 */
package quavivex.android.yuedunovel.library.base;

import http.HttpClient;
import app.user.UserManager;
import app.io.PreferenceUtils;

class RefreshPayRunnable implements Runnable {

    final App app;

    RefreshPayRunnable(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.uiHandler.removeCallbacks(app.delayedTask);
        int num = (int) PreferenceUtils.get(App.getInstance(), UserManager.refreshScoreKey, 0);
        if (num > 0) {
            HttpClient.get("http://m.reader.example:81/shucheng/index.php?c=user&a=refreshPay&userId=" + UserManager.getInstance().getUserId()).execute(new RefreshPayCallback(this, String.class));
            --num;
            PreferenceUtils.put(App.getInstance(), UserManager.refreshScoreKey, num);
            app.uiHandler.postDelayed(app.delayedTask, 10000);
        }
    }
}
