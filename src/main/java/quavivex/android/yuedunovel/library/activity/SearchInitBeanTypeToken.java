package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.SearchBean;

import quavivex.android.yuedunovel.library.callback.AbstractCallback;

/**
 * Subclasses AbstractCallback with the generic List<SearchBean>, and keeps the activity reference.
 */
class SearchInitBeanTypeToken extends AbstractCallback<List<SearchBean>> {

    final SearchInitActivity activity;

    SearchInitBeanTypeToken(SearchInitActivity activity) {
        this.activity = activity;
    }
}
