package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.SearchBean;

import com.google.gson.reflect.TypeToken;

/**
 * Subclasses TypeToken with the generic List<SearchBean>, and keeps a reference to the
 * activity.
 */
class SearchBeanTypeToken extends TypeToken<List<SearchBean>> {

    final SearchActivity activity;

    SearchBeanTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
