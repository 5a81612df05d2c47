package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.SearchBean;

import com.google.gson.reflect.TypeToken;

/**
 * Subclasses TypeToken with the generic List<SearchBean>, and keeps the activity reference.
 */
class SearchInitBeanTypeToken extends TypeToken<List<SearchBean>> {

    final SearchInitActivity activity;

    SearchInitBeanTypeToken(SearchInitActivity activity) {
        this.activity = activity;
    }
}
