package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.SearchBean;

import quavivex.android.yuedunovel.library.callback.AbstractCallback;

/**
 * Subclasses AbstractCallback with the generic List<SearchBean>, and keeps a reference to the
 * activity.
 */
class SearchBeanTypeToken extends AbstractCallback<List<SearchBean>> {

    final SearchActivity activity;

    SearchBeanTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
