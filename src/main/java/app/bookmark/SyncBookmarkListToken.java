/*
 * Gson TypeToken for List<BookMarkResponse>, handed to SyncBookmarksCallback so the batch sync
 * reply parses as a list.
 */
package app.bookmark;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import com.google.gson.reflect.TypeToken;

/**
 * 书签响应列表的类型标记
 */
class SyncBookmarkListToken extends TypeToken<List<BookMarkResponse>> {

    final BookmarkSyncManager owner;
    SyncBookmarkListToken(BookmarkSyncManager owner) {
        super();
        this.owner = owner;
    }
}
