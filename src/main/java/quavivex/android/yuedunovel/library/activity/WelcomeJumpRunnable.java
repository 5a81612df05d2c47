/*
 * Chooses where the welcome screen goes next. With type 1 it opens the book details for bookId. If
 * bookId is 0 or less, it instead shows a toast and falls back to MainActivity. Any other type
 * goes straight to MainActivity and finishes WelcomeActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.base.MainActivity;

//跳转等待任务
class WelcomeJumpRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeJumpRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.type == 1) {
            if (activity.bookId <= 0) {
                Toast.makeText(activity, "书籍不存在", Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            } else {
                // Unlike the other branches, this one does not call finish on WelcomeActivity
                // here.
                EbookInfoActivity.launch(activity, activity.bookId);
            }
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }

    }
}
