package quavivex.android.yuedunovel.library.reader;

import android.graphics.Rect;

class ShowMenuPopupTask implements Runnable {
    final ReaderActivity activity;

    ShowMenuPopupTask(ReaderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // place the menu at the top of the visible display frame
        activity.mReaderMenuPopWin.showAtLocation(268435456, 0, rect.top);
    }

}
