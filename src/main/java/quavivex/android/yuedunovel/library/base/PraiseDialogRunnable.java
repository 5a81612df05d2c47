/*
 * Posted task that shows a PraiseDialog on MainActivity when isShowActivity is true, and otherwise
 * posts showPraiseDialogRun again through the activity's handler.
 */
package quavivex.android.yuedunovel.library.base;

import reader.dialog.PraiseDialog;

class PraiseDialogRunnable implements Runnable {


    final MainActivity activity;

    PraiseDialogRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.handler != null) {
            // Removing pending posts first keeps at most one queued, and the retry delay is 2 × 60
            // × 1000 = 120000 ms, which is two minutes.
            activity.handler.removeCallbacks(activity.showPraiseDialogRun);
            if (!activity.isShowActivity) {
                activity.handler.postDelayed(activity.showPraiseDialogRun, 2 * 60 * 1000);
            } else {
                PraiseDialog praiseDialog = new PraiseDialog(activity);
                praiseDialog.show();
            }
        }
    }
}
