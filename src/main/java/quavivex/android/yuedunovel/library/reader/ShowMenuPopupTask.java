package quavivex.android.yuedunovel.library.reader;

import android.graphics.Rect;
import android.view.ViewGroup;

class ShowMenuPopupTask implements Runnable {
    final ReaderActivity activity;

    ShowMenuPopupTask(ReaderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // place the menu at the top of the visible display frame; show slides its bars in
        activity.mReaderMenuPopWin.show(0, rect.top, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
