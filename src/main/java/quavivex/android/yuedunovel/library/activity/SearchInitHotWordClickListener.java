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
        // Resetting startCount and clearing the data begins from the first page. Headers and
        // footers are not cleared here.
        hotWordsCallback.activity.startCount = 0;
        hotWordsCallback.activity.mAdapter.clear();
        hotWordsCallback.activity.searchBooks();
    }
}
