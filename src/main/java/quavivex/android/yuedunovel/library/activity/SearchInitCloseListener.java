/*
 * Click listener that finishes the SearchInitActivity it holds, so any view it is set on closes
 * that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class SearchInitCloseListener implements View.OnClickListener {
    final SearchInitActivity activity;

    SearchInitCloseListener(SearchInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
