package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import quavivex.android.yuedunovel.library.bean.SearchBean;

/**
 * Starts a search for the hot word that was tapped.
 */
class SearchInitHotWordClickListener implements View.OnClickListener {

    final SearchInitHotWordsCallback hotWordsCallback;
    final SearchBean bean;

    SearchInitHotWordClickListener(SearchInitHotWordsCallback hotWordsCallback, SearchBean bean) {
        this.hotWordsCallback = hotWordsCallback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        hotWordsCallback.activity.et_search_word.setText(bean.searchContent);
        hotWordsCallback.activity.keyword = bean.searchContent;
        // Resetting startCount and clearing the data and footers begins from the first page. The
        // count header stays and is updated by the new result.
        hotWordsCallback.activity.startCount = 0;
        hotWordsCallback.activity.mAdapter.clearFooters();
        hotWordsCallback.activity.mAdapter.clear();
        hotWordsCallback.activity.searchBooks();
    }
}
