/*
 * Click listener that finishes the SearchActivity it holds, so any view it is set on closes that
 * screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class SearchActivityCloseListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchActivityCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
