package app.bookmark;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import typeinfo.BaseCallback;

/**
 * 书签响应列表的类型标记
 */
class SyncBookmarkListToken extends BaseCallback<List<BookMarkResponse>> {

    final BookmarkSyncManager owner;
    SyncBookmarkListToken(BookmarkSyncManager owner) {
        super();
        this.owner = owner;
    }
}
