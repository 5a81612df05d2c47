/*
 * Pulls a user's bookmarks from the server on whatever thread runs it and makes the local bookmark
 * table match that list. run() sends one blocking GET and parses the body into
 * SystemBookMarkResponseInfo entries. It first deletes every active local bookmark that
 * SystemBookmarkManager.matchesSystemMark cannot find in the server list, then inserts or updates
 * one local BookMark per server entry. The manager supplies the query string and the matching
 * rule, and BookmarkDao holds the state. The optional callback learns the outcome once, through
 * onFinish or onError.
 */
package app.bookmark;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.store.BookmarkDao;
import app.io.JsonUtil;
import app.io.Logger;
import http.HttpClient;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkResponseInfo;
import quavivex.android.yuedunovel.library.callback.RequestCallback;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import okhttp3.Response;

class SyncBookmarkFromServer implements Runnable
{
    /**
     * Supplies the query string and the rule that decides whether a local bookmark still exists on
     * the server.
     */
    final SystemBookmarkManager manager;

    /**
     * All three values stay fixed for the life of the task; callback may be null, and then the
     * outcome is reported to no one.
     */
    SyncBookmarkFromServer(final SystemBookmarkManager manager, final String userId, RequestCallback callback)
    {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    final String userId;
    final RequestCallback callback;

    @Override
    public void run()
    {
        // The query is built for this user with "0" as the manager's second argument; the exact
        // parameters come from SystemBookmarkManager.
        String url = "http://203.0.113.1:8081/gdcdreader/systemMark/query?" + manager.buildUserSourceRangeQuery(userId, "0");
        Log.e("abcdefg", url);
        try
        {
            // execute() blocks until the response arrives, so run() must not run on the UI thread;
            // any network failure jumps to the catch block and is reported through onError.
            Response response = HttpClient.get(url).execute();
            String result = response.body().string();
            // An empty body skips both the deletion pass and the upsert pass, leaving local
            // bookmarks untouched, yet it still ends in onFinish.
            if (!TextUtils.isEmpty(result))
            {
                ArrayList<SystemBookMarkResponseInfo> systemBookmarks = (ArrayList<SystemBookMarkResponseInfo>) JsonUtil.parseList(result, SystemBookMarkResponseInfo.class);

                // 判断本地所有书签在服务端是否存在，如果不存在则删除本地书签
                List<BookMark> userBookMarks = BookmarkDao.getInstance(App.getInstance()).getActiveBookmarks(userId);
                // Deletion runs before the upsert pass and walks only the bookmarks that were
                // active before this sync, so entries written below are never tested for removal.
                for (BookMark localBookMark : userBookMarks)
                {
                    if (!manager.matchesSystemMark(systemBookmarks, localBookMark))
                    {
                        BookmarkDao.getInstance(App.getInstance()).removeBookmark(localBookMark);
                    }
                }

                // 新增或更新书签
                for (SystemBookMarkResponseInfo bookMarkResponseInfo : systemBookmarks)
                {
                    // Each server entry becomes a fresh BookMark with status 1 and bookmark type
                    // 0; the content name and the bookmark name both take the book name.
                    BookMark bookMark = new BookMark();
                    bookMark.setStatus(1);
                    bookMark.setContentID(bookMarkResponseInfo.getBookId());
                    bookMark.setBookmarkType(0);
                    bookMark.setBookmarkID(bookMarkResponseInfo.getBookMarkId());
                    bookMark.setContentName(bookMarkResponseInfo.getBookName());
                    bookMark.setLogoUrl(bookMarkResponseInfo.getCoverPath());
                    bookMark.setUserID(userId);
                    bookMark.setDecodeKey(bookMarkResponseInfo.getBookKey());
                    bookMark.setBookmarkName(bookMarkResponseInfo.getBookName());
                    bookMark.setBuilder("quavivex");
                    // Fee type "0" yields book type "0" with isOrder set to the inverse of the
                    // probation flag, so a probation entry is unordered; any other fee type,
                    // including null, yields book type "1" and isOrder false.
                    if ("0".equals(bookMarkResponseInfo.getFeeType()))
                    {
                        bookMark.setBookType("0");
                        bookMark.setIsOrder(!bookMarkResponseInfo.getProbationFlg());
                    } else
                    {
                        bookMark.setBookType("1");
                        bookMark.setIsOrder(false);
                    }
                    bookMark.setProbationFlg(bookMarkResponseInfo.getProbationFlg() ? 1 : 0);
                    bookMark.setAuthor(bookMarkResponseInfo.getAuthor());
                    bookMark.setChapterID(bookMarkResponseInfo.getChapterId());
                    bookMark.setSequence(bookMarkResponseInfo.getSequence());
                    bookMark.setPosition(bookMarkResponseInfo.getPosition());
                    bookMark.setFeeType(bookMarkResponseInfo.getFeeType());
                    bookMark.setSourceType(bookMarkResponseInfo.getSourceType());
                    bookMark.setUpdateStatus(bookMarkResponseInfo.getUpdateStatus());
                    bookMark.setUpdateTime(bookMarkResponseInfo.getUpdateTime());
                    bookMark.setFeeStart(bookMarkResponseInfo.getFeeStart());
                    bookMark.setIsFee(bookMarkResponseInfo.getIsFee());
                    bookMark.setOutBookId(bookMarkResponseInfo.getOutBookId());
                    bookMark.setFilePath(bookMarkResponseInfo.getFilePath());
                    bookMark.setLimitType(bookMarkResponseInfo.getLimitType());
                    // hasBookmark decides, by the DAO's own matching rule, whether to update or
                    // insert, so an entry already stored is updated rather than added again.
                    if (BookmarkDao.getInstance(App.getInstance()).hasBookmark(bookMark))
                    {
                        Logger.debug("dev", "updateBookmark_login");
                        BookmarkDao.getInstance(App.getInstance()).updateBookmark(bookMark);
                    } else
                    {
                        Logger.debug("dev", "addBookmark_login");
                        // Only newly added bookmarks get a creation time and a recent-read time,
                        // both set to now in yyyy-MM-dd HH:mm:ss; on the update path these two
                        // fields stay unset on the object passed in.
                        bookMark.setCreateTime(ReaderUtils.formatTime(System.currentTimeMillis(),
                                "yyyy-MM-dd HH:mm:ss"));
                        bookMark.setRecentReadTime(ReaderUtils.formatTime(System.currentTimeMillis(),
                                "yyyy-MM-dd HH:mm:ss"));
                        BookmarkDao.getInstance(App.getInstance()).addBookmark(bookMark);
                    }
                }
            }
            // Reached after both passes or after an empty body; it is skipped if any step above
            // threw.
            if (callback != null)
            {
                callback.onFinish();
            }
        } catch (Exception e)
        {
            // Any exception from the request, the parsing or the DAO stops the sync part-way, so
            // deletions already done stay done while later server entries are not written.
            if (callback != null)
            {
                callback.onError(e);
            }
            e.printStackTrace();
        }
    }
}
