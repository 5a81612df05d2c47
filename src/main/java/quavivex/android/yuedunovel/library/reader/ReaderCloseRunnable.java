/*
 * Delayed task that finishes the activity of the menu reached through the close listener that
 * posted it.
 */
package quavivex.android.yuedunovel.library.reader;

class ReaderCloseRunnable implements Runnable {
    final ReaderCloseClickListener listener;
    ReaderCloseRunnable(ReaderCloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.menu.activity.finish();
    }
}
