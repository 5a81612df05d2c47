/*
 * Closes the reader splash overlay when it is clicked and saves that action in preferences.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import app.io.PreferenceUtils;

class SplashClickListener implements View.OnClickListener {

    final ReaderActivity activity;
    final View splashView;

    SplashClickListener(ReaderActivity activity, View splashView) {
        this.activity = activity;
        this.splashView = splashView;
    }

    @Override
    public void onClick(View v) {
        // The READER_SPLASH preference is set to true before the overlay is hidden, so the click
        // is recorded even though the view only becomes GONE.
        PreferenceUtils.put(activity, "READER_SPLASH", true);
        splashView.setVisibility(View.GONE);
    }
}
