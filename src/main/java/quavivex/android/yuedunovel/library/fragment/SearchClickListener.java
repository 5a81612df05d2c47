/*
 * Opens the search screen through SearchActivity.start, using the BookMallFragment's activity,
 * when the attached view is clicked.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {
    final BookMallFragment fragment;

    SearchClickListener(BookMallFragment bookMallFragment) {
        fragment = bookMallFragment;
    }

    @Override
    public void onClick(View view) {
        SearchActivity.start(fragment.getActivity());
    }
}
