/*
 * Pushes the user's bookmarks returned by BookmarkDao.getDeletedBookmarks to the server one at a
 * time and records the server's answer locally. For each bookmark, run() sends a blocking POST to
 * addOrUpdate. When the reply's code is 0, it stores the server-assigned bookmark id and group id,
 * sets status 1 and updates the row. A failure on one bookmark is logged and the loop moves on to
 * the next, and nothing reports overall completion.
 */
package app.bookmark;

import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import app.bookmark.store.BookmarkDao;
import app.io.JsonUtil;
import app.io.Logger;
import app.io.StringUtils;
import http.HttpClient;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkAddResponseInfo;
import okhttp3.Response;
import http.PostRequest;

class UploadBookmarksTask implements Runnable
{
    final SystemBookmarkManager manager;
    final String userId;

    /**
     * Takes only the manager and the user id; no callback is taken, so callers cannot learn when
     * the uploads end.
     */
    UploadBookmarksTask(SystemBookmarkManager manager, String userId)
    {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void run()
    {
        List<BookMark> bookmarks = BookmarkDao.getInstance(App.getInstance()).getDeletedBookmarks(userId);
        for (BookMark bookMark : bookmarks)
        {
            // A new request is built for every bookmark, and the source parameter is always "0".
            PostRequest request = HttpClient.post("http://203.0.113.1:8081/gdcdreader/systemMark/addOrUpdate")
                    .addParam("userId", userId)
                    .addParam("bookId", bookMark.getContentID())
                    .addParam("sequence", String.valueOf(bookMark.getChapterID()))
                    .addParam("chapterId", String.valueOf(bookMark.getChapterID()))
                    .addParam("source", "0")
                    .addParam("position", String.valueOf(bookMark.getPosition()))
                    .addParam("markSequence", "1");  //书签排序字段
            // The try sits inside the loop, so one failed request or unparsable reply does not
            // stop later bookmarks from uploading.
            try
            {
                Response response = request.execute();
                String result = response.body().string();
                if (!TextUtils.isEmpty(result))
                {
                    SystemBookMarkAddResponseInfo bookmarkInfo = JsonUtil.parseObject(result, SystemBookMarkAddResponseInfo.class);
                    Logger.debug("dev", "groupId:" + bookmarkInfo.getGroupId());
                    if (bookmarkInfo != null)
                    {
                        // Code 0 sets status 1, which replaces the -1 that
                        // BookmarkManager.addBookmark stores with a new row.
                        if (bookmarkInfo.getCode() == 0)
                        {
                            bookMark.setBookmarkID(bookmarkInfo.getBookMarkId());
                            bookMark.setStatus(1);
                            bookMark.setGroupId(bookmarkInfo.getGroupId());
                            BookmarkDao.getInstance(App.getInstance()).updateBookmark(bookMark);
                        } else
                        {
                            if (!StringUtils.isEmpty(bookmarkInfo.getDesc()))
                            {
                                Toast.makeText(App.getInstance(), bookmarkInfo.getDesc(), 0);
                            }
                        }
                    }
                }
            } catch (Exception e)
            {
                Logger.error("dev", "SyncSysBookMarkListModel exception occur>> " + e.toString());
            }
        }
    }
}
