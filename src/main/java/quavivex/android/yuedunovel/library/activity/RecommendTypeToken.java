package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import base.BaseCallback;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * Subclass used to carry the List<BookInfo> generic type.
 */
class RecommendTypeToken extends BaseCallback<List<BookInfo>> {

    final BookListActivity activity;

    RecommendTypeToken(BookListActivity activity) {
        this.activity = activity;
    }
}
