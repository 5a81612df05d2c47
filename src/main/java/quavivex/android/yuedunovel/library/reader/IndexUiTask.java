/*
 * Runs on the UI thread once the book has been read. It either closes the activity with a toast or
 * puts the reading view on screen and starts it.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Shows the book once BookLoadTask has read it; index is the chapter it opens at, or -1 when the
 * book could not be read.
 */
class IndexUiTask implements Runnable {
    final ReaderActivity activity;
    final int index;

    IndexUiTask(ReaderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // The activity may have been closed while the book was read in the background; nothing is
        // done then.
        if (activity.isFinishing()) {
            return;
        }
        if (index < 0) {
            Toast.makeText(activity, "书籍打开失败", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // The view is attached before open is called. open starts layout only when the view
        // already has a size, otherwise onSizeChanged starts it.
        activity.mReadViewLay.addView(activity.mReadView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setupViews();
        activity.createCatalogView();
        activity.syncBookMarks();
        // Set before open, so receivers such as ReaderBroadcastReceiver may use mReadView from now
        // on.
        activity.isInit = true;
        activity.mReadView.open();
    }
}
