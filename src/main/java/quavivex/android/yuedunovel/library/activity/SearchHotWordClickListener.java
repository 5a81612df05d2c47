package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import quavivex.android.yuedunovel.library.bean.SearchBean;

/**
 * Runs a search for one hot word as if the user had typed it.
 */
class SearchHotWordClickListener implements View.OnClickListener {

    final SearchHotWordsCallback hotWordsCallback;
    final SearchBean bean;

    SearchHotWordClickListener(SearchHotWordsCallback hotWordsCallback, SearchBean bean) {
        this.hotWordsCallback = hotWordsCallback;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        hotWordsCallback.activity.et_search_word.setText(bean.searchContent);
        hotWordsCallback.activity.keyword = bean.searchContent;
        // Setting startCount to zero and clearing the data and footers makes this a fresh first
        // page. Unlike the editor action, this does not clear the count header.
        hotWordsCallback.activity.startCount = 0;
        hotWordsCallback.activity.mAdapter.clearFooters();
        hotWordsCallback.activity.mAdapter.clear();
        hotWordsCallback.activity.searchBooks();
    }
}
