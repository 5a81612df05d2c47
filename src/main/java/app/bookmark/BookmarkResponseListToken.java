package app.bookmark;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import typeinfo.BaseCallback;

/**
 * 书签响应列表的类型标记
 */
class BookmarkResponseListToken extends BaseCallback<List<BookMarkResponse>> {

    final BookmarkSyncManager owner;
    BookmarkResponseListToken(BookmarkSyncManager owner) {
        super();
        this.owner = owner;
    }
}
