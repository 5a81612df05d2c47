/*
 * Dispatches four broadcast actions to the reader activity by comparing the intent's action
 * string. Any other action is ignored.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.bookmark2.BookmarkManager;
import quavivex.android.yuedunovel.library.bean.ScoreResult;

/**
 * Purchases made outside the reader, a login, and scores earned while reading.
 */
class ReaderBroadcastReceiver extends BroadcastReceiver {
    final ReaderActivity activity;

    ReaderBroadcastReceiver(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.quavivex.android.action.BUY_SUCCEED".equals(action)) {
            // Before isInit the reading view is not ready, so a purchase success that arrives
            // while the book loads is dropped. After isInit, the chapter shown at that moment is
            // marked bought.
            if (activity.isInit) {
                activity.markBookBought(activity.mReadView.getCurChapterIndex());
            }
        } else if ("com.quavivex.android.action.BUY_FAIL".equals(action)) {
            Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
        } else if ("logined".equals(action)) {
            // the bookmarks shown now are the ones of the user who logged in
            BookmarkManager.getInstance().loadBookmarks(activity.getUserIdOrGuest(), activity.mBook.getBookId());
        } else if ("UPLOAD_SCORE".equals(action)) {
            // The extra is cast to ScoreResult directly; a missing extra passes null to
            // showScoreToast.
            activity.showScoreToast((ScoreResult) intent.getSerializableExtra("ScoreResult"));
        }
    }
}
