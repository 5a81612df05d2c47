/*
 * Waits for a login, or for a fixed delay, and then lets WelcomeJumpRunnable decide where to go.
 * The handler post and the "logined" receiver are both undone in onDestroy, so a jump cannot fire
 * after the activity is gone. mReceiver is only set on the not-logged-in path, which is why
 * onDestroy checks it for null.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.user.UserManager;

/**
 * 欢迎页：未登录时先以游客身份登录，登录有结果（"logined" 广播）后跳转；已登录时稍候跳转。
 * 跳转去向由 intent 的 type 与 bookId 决定，见 {@link WelcomeJumpRunnable}。
 */
public class WelcomeActivity extends Activity {

    /**
     * In milliseconds, as postDelayed expects.
     */
    private static final long JUMP_DELAY = 1000;

    /** 1 为打开书籍详情 */
    int type;
    /**
     * Stays 0 when the intent has no bookId extra.
     */
    int bookId;
    final Handler mHandler = new Handler();
    final Runnable mJumpRunnable = new WelcomeJumpRunnable(this);
    private WelcomeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        bookId = getIntent().getIntExtra("bookId", 0);
        // A null user id and an empty one both count as not logged in.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            mReceiver = new WelcomeReceiver(this);
            registerReceiver(mReceiver, new IntentFilter("logined"));
            LoginByThirdActivity.start(this, LoginByThirdActivity.PALTFORM_VISITOR);
        } else {
            mHandler.postDelayed(mJumpRunnable, JUMP_DELAY);
        }
    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mHandler.removeCallbacks(mJumpRunnable);
        super.onDestroy();
    }
}
