/*
 * Posted task that, while MainActivity still has a handler, removes pending posts of the
 * activity's showNewYearADialogRun and shows a NewYearDialog on that activity.
 */
package quavivex.android.yuedunovel.library.base;

import reader.dialog.NewYearDialog;

class NewYearDialogRunnable implements Runnable {

    final MainActivity activity;

    NewYearDialogRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        if (activity.handler != null) {
            //显示新年弹窗
            activity.handler.removeCallbacks(activity.showNewYearADialogRun);
            NewYearDialog dialog = new NewYearDialog(activity);
            dialog.show();
        }
    }

}
