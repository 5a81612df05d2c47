/*
 * Singleton that keeps the local bookmark store (BookMarkDao, MarkGroupDao) in step with the
 * server. User bookmarks are uploaded, downloaded and deleted through asynchronous requests whose
 * callbacks write the results back to the DAO. syncBookMarks sends the whole local list in one
 * request and matches the replies back by list position. pullSystemBookMarks blocks on several
 * HTTP calls in a row, so the public entry points start it on a new thread. A local row gets a
 * server bookmark id once it is synced; an empty id means the server has never seen it.
 */
package app.bookmark;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.bookmark.store.BookMarkDao;
import app.bookmark.store.MarkGroupDao;
import app.io.JsonUtil;
import http.HttpClient;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookGroupMarkResponse;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.bean.GroupMessage;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkGroupResponseInfo;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkResponseInfo;
import http.GetRequest;

public class BookmarkSyncManager {
    /**
     * Created lazily by getInstance; making that method synchronized keeps two threads from each
     * creating an instance.
     */
    private static BookmarkSyncManager instance;
    /**
     * Log tag, also used by SyncLocalBookmarksTask.
     */
    final static String TAG = BookmarkSyncManager.class.getSimpleName();

    private BookmarkSyncManager() {

    }

    public synchronized static BookmarkSyncManager getInstance() {
        if (null == instance) {
            instance = new BookmarkSyncManager();
        }
        return instance;
    }

    /**
     * The answer rests only on whether queryBookMark returns a row for this content and user.
     */
    public boolean hasBookMark(String userId, String contentId) {
        BookMark bookMark = BookMarkDao.getInstance(App.getInstance()).queryBookMark(contentId, userId);
        return null != bookMark;
    }

    /**
     * Posts one bookmark, and AddBookmarkCallback stores the returned server id on paramBookmark.
     * A null bookmark sends nothing.
     */
    public void uploadBookMark(final BookMark paramBookmark) {
        if (null != paramBookmark) {
            AddBookmarkCallback callback = new AddBookmarkCallback(this, BookMarkResponse.class, paramBookmark);
            HttpClient.post("http://203.0.113.10:8081/gdcdreader/userBookTag")
                    .addParam("userId", paramBookmark.getUserID())
                    .addParam("bookId", paramBookmark.getContentID())
                    .addParam("tagName", paramBookmark.getBookmarkName())
                    .addParam("chapterId", String.valueOf(paramBookmark.getChapterID()))
                    .addParam("sourceType", "0")
                    .addParam("position", String.valueOf(paramBookmark.getPosition()))
                    .execute(callback);
        }
    }

    /**
     * Deletes a bookmark. A row with no server id is removed locally at once. A synced row is
     * deleted on the server first and removed locally only when DeleteBookmarkCallback sees a
     * success reply.
     */
    public void updateBookMark(final BookMark content) {
        if (null != content) {
            String strBookmarkId = "";
            BookMark bookMark = null;
            // With no id on the argument, the stored copy is looked up through findBookMark to
            // learn whether it was ever synced.
            if (TextUtils.isEmpty(content.getBookmarkID())) {
                bookMark = content;
                bookMark = BookMarkDao.getInstance(App.getInstance()).findBookMark(bookMark);
                strBookmarkId = bookMark.getBookmarkID();
            } else {
                strBookmarkId = content.getBookmarkID();
                bookMark = content;
            }

            //如果没同步过的，直接删除
            if (TextUtils.isEmpty(strBookmarkId)) {
                BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookMark);
            } else {
                String url = "http://203.0.113.10:8081/gdcdreader/userBookTag/" + strBookmarkId;
                DeleteBookmarkCallback callback = new DeleteBookmarkCallback(this, CommonResultInfo.class, bookMark);
                HttpClient.post(url)
                        .addParam("userBookTagId", strBookmarkId)
                        .execute(callback);
            }
        }
    }

    /**
     * Downloads user bookmarks. With a bookId only that book's tags are requested; otherwise all
     * of the user's tags are requested, with count Integer.MAX_VALUE so the range is not cut
     * short. An empty userId sends nothing.
     */
    public void pullBookMarks(String userId, String bookId) {
        if (!TextUtils.isEmpty(userId)) {
            GetRequest request;
            if (!TextUtils.isEmpty(bookId)) {
                String url = "http://203.0.113.10:8081/gdcdreader/userBookTag/bookTags";
                request = HttpClient.get(url)
                        .addParam("userId", userId)
                        .addParam("bookId", bookId);
            } else {
                String url = "http://203.0.113.10:8081/gdcdreader/userBookTag/userTags";
                request = HttpClient.get(url)
                        .addParam("userId", userId)
                        .addParam("start", "0")
                        .addParam("count", String.valueOf(Integer.MAX_VALUE));
            }
            // The TypeToken subclass supplies the List<BookMarkResponse> type, so the callback
            // parses a JSON array.
            PullBookmarksCallback callback = new PullBookmarksCallback(this, new BookmarkResponseListToken(this).getType(), userId);
            request.execute(callback);
        }
    }

    /**
     * Sends all local bookmarks of a user, or of one book, in one batch. SyncBookmarksCallback
     * applies the per-item results and then runs runnable.
     */
    public void syncBookMarks(String paramUserId, String strBookId, Runnable runnable) {

        if (TextUtils.isEmpty(paramUserId)) {
            return;
        }

        // Held through a SoftReference, so the garbage collector may clear it under memory
        // pressure before the reply arrives. The callback then skips it.
        final SoftReference<Runnable> refRunnable = new SoftReference<>(runnable);

        List<BookMark> listBookMark = null;

        if (!TextUtils.isEmpty(strBookId)) {
            listBookMark = BookMarkDao.getInstance(App.getInstance()).queryBookMarksByUserAndContent(paramUserId, strBookId);
        } else {
            listBookMark = BookMarkDao.getInstance(App.getInstance()).queryBookMarksByUser(paramUserId);
        }

        if (null != listBookMark) {
            List<BookMarkResponse> bmList = new ArrayList<BookMarkResponse>();
            for (int i = 0; i < listBookMark.size(); ++i) {
                BookMark bookmark = listBookMark.get(i);
                // A row that is soft-deleted but was never synced has nothing to delete on the
                // server, so it is removed locally and left out of the batch.
                if ((bookmark.getSoftDelete() == 1) && (TextUtils.isEmpty(bookmark.getBookmarkID()))) {
                    BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookmark);
                } else {
                    // bmList.size() before the add is this item's position in bmList, for example
                    // 0, 1, 2 even when earlier rows were skipped. SyncBookmarksCallback reads
                    // clientTagId from the reply as a position in this same list.
                    BookMarkResponse bookmarkInfo = new BookMarkResponse(bookmark, bmList.size(), bookmark.getUserID());
                    bmList.add(bookmarkInfo);
                }
            }

            // Nothing is sent when every row was removed or the query returned none, and in that
            // case the runnable never runs.
            if (bmList.size() > 0) {

                String url = "http://203.0.113.10:8081/gdcdreader/userBookTag/sync";
                SyncBookmarksCallback callback = new SyncBookmarksCallback(this, new SyncBookmarkListToken(this).getType(), bmList, paramUserId, refRunnable);
                // The whole batch travels as one JSON string in the "list" form field.
                String json = new Gson().toJson(bmList);
                HttpClient.post(url)
                        .addParam("list", json)
                        .execute(callback);
            }
        }
    }

    /**
     * Runs SyncLocalBookmarksTask on a new thread, which pushes local group and bookmark changes
     * and then pulls system bookmarks.
     */
    public void syncLocalBookMarks(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            new Thread(new SyncLocalBookmarksTask(this, userId)).start();
        }
    }

    /**
     * Runs on the calling thread and waits on each HTTP call. It first replaces the user's system
     * bookmarks with the server's list, then rebuilds the groups and assigns each book to its
     * group.
     */
    final void pullSystemBookMarks(final String userId) {
        if (!BookMarkDao.getInstance(App.getInstance()).hasAnyBookMarks(userId)) {
        }

        ArrayList<BookMark> toDeleteBookmarks;
        List<BookMark> dbBookMarks;
        {
            // Asks for source 0 marks from index 0 with count Integer.MAX_VALUE, so a single page
            // holds them all.
            String url = "http://203.0.113.10:8081/gdcdreader/systemMark/query?" + buildUserSourceRangeQuery(userId, "0");

            ArrayList<SystemBookMarkResponseInfo> list = null;
            try {
                // A network or parse failure leaves list null, which skips the whole bookmark step
                // below.
                String strResponse = HttpClient.get(url).execute().body().string();
                if (!TextUtils.isEmpty(strResponse)) {
                    list = (ArrayList<SystemBookMarkResponseInfo>) JsonUtil.parseList(strResponse, SystemBookMarkResponseInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            toDeleteBookmarks = new ArrayList<>();

            // The stored rows read here are used twice: for the delete set now, and for the
            // default-group pass at the end.
            dbBookMarks = BookMarkDao.getInstance(App.getInstance()).queryBookMarksForSource(userId, null);

            if (list != null) {
                if (null == dbBookMarks) {

                } else {
                    for (BookMark bookMark : dbBookMarks) {
                        // Rows are matched to server marks by bookmark id alone; see
                        // containsSystemMark.
                        if (containsSystemMark(list, bookMark)) {

                        } else {
                            // A local row missing from the server list is deleted unless it has
                            // status -1 or is soft-deleted; those rows are left alone.
                            if (bookMark.getStatus() != -1 && bookMark.getSoftDelete() != 1) {
                                toDeleteBookmarks.add(bookMark);
                            }
                        }
                    }
                }


                // Each server mark is passed to addBookMark with status 1 and type 0. A fee type
                // of "0" maps to book type "0"; any other fee type maps to "1".
                if (list.size() > 0) {
                    for (SystemBookMarkResponseInfo bookMarkResponseInfo : list) {
                        BookMark item = new BookMark();
                        item.setStatus(1);
                        item.setContentID(bookMarkResponseInfo.getBookId());
                        item.setBookmarkType(0);
                        item.setBookmarkID(bookMarkResponseInfo.getBookMarkId());
                        item.setContentName(bookMarkResponseInfo.getBookName());
                        item.setLogoUrl(bookMarkResponseInfo.getCoverPath());
                        item.setUserID(userId);
                        item.setDecodeKey(bookMarkResponseInfo.getBookKey());
                        item.setBuilder("quavivex");
                        if ("0".equals(bookMarkResponseInfo.getFeeType())) {
                            item.setBookType("0");
                        } else {
                            item.setBookType("1");
                        }
                        BookMarkDao.getInstance(App.getInstance()).addBookMark(item);
                    }
                }

                // Deletes run after the adds, and only when the server list was read.
                for (BookMark item : toDeleteBookmarks) {
                    BookMarkDao.getInstance(App.getInstance()).removeBookMark(item);
                }
            }
        }

        List<SystemBookMarkGroupResponseInfo> resultGroups = null;
        {
            // Uses source 0 again; buildUserSourceQuery leaves out the source part if it is empty.
            String strQuery = buildUserSourceQuery(userId, "0");
            String url = "http://203.0.113.10:8081/gdcdreader/systemMarkGroup/queryAll?" + strQuery;

            try {
                String strResponse = HttpClient.get(url).execute().body().string();
                if (!TextUtils.isEmpty(strResponse)) {
                    resultGroups = (ArrayList<SystemBookMarkGroupResponseInfo>) JsonUtil.parseList(strResponse, SystemBookMarkGroupResponseInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If the group fetch failed, local groups stay as they are. On success they are cleared
        // first, even when the server returned no groups.
        if (resultGroups == null) {

        } else {
            MarkGroupDao.getInstance().clearAll();
            if (resultGroups.size() > 0) {
                ArrayList<String> bookIds = new ArrayList<>();
                for (SystemBookMarkGroupResponseInfo dataInfo : resultGroups) {
                    // The group with isDefault 0 is not saved as a row. Its id becomes the current
                    // group, which later receives the books found in no other group.
                    if (0 == dataInfo.isDefault) {
                        MarkGroupDao.getInstance().setCurrentGroupId(dataInfo.groupId);
                        continue;
                    }

                    // Groups with bookTotal 0 are skipped entirely, so they are neither saved nor
                    // queried.
                    if (dataInfo.bookTotal > 0) {
                        GroupMessage groupInfo = new GroupMessage();
                        groupInfo.groupId = dataInfo.groupId;
                        groupInfo.groupName = dataInfo.groupName;
                        groupInfo.defaultType = dataInfo.isDefault;
                        groupInfo.createTime = dataInfo.createTime;
                        groupInfo.setUserID(userId);
                        //如果是未命名分组类型
                        if (!TextUtils.isEmpty(dataInfo.groupName) && dataInfo.groupName.contains("\u672a\u547d\u540d\u5206\u7ec4")) {
                            try {
                                // The text after the marker is parsed as an int, so a name ending
                                // in the marker followed by 3 gives unNameNumber 3. A non-numeric
                                // tail throws, the exception is ignored, and unNameNumber is left
                                // untouched.
                                groupInfo.unNameNumber = Integer.parseInt(dataInfo.groupName.substring(dataInfo.groupName.indexOf("\u672a\u547d\u540d\u5206\u7ec4") + "\u672a\u547d\u540d\u5206\u7ec4".length()));
                            } catch (Exception e) {
                            }
                        }
                        MarkGroupDao.getInstance().saveGroup(groupInfo);

                        BookGroupMarkResponse groupMarkResponse = null;

                        // Fetches the marks of this one group, with source 1 in the query.
                        String url = "http://203.0.113.10:8081/gdcdreader/systemMarkGroup/" + dataInfo.groupId + "?" + buildGroupQuery(userId, dataInfo.groupId, "1");
                        try {
                            String strResponse = HttpClient.get(url).execute().body().string();
                            if (!TextUtils.isEmpty(strResponse)) {
                                groupMarkResponse = JsonUtil.parseObject(strResponse, BookGroupMarkResponse.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (groupMarkResponse != null) {
                            List<SystemBookMarkResponseInfo> bmList = groupMarkResponse.systemMarks;
                            if (bmList != null && bmList.size() > 0) {
                                for (SystemBookMarkResponseInfo bookMarkResponseInfo : bmList) {
                                    // Each book listed in the group is pointed at this group id.
                                    // Its book id is recorded so the pass below can tell grouped
                                    // books apart.
                                    BookMarkDao.getInstance(App.getInstance()).assignBookMarkGroup(userId, bookMarkResponseInfo.getBookId(), dataInfo.getGroupId());
                                    bookIds.add(bookMarkResponseInfo.getBookId());
                                }
                            }
                        }

                    }
                }

                // Books that are in no fetched group are moved to the current group. Rows deleted
                // above are taken out first so they are not rewritten. The pass is skipped when no
                // group listed any book.
                if (bookIds.size() > 0) {
                    dbBookMarks.removeAll(toDeleteBookmarks);

                    for (BookMark bookMark : dbBookMarks) {
                        if (!bookIds.contains(bookMark.getContentID())) {
                            // The row's own status is passed along unchanged.
                            BookMarkDao.getInstance(App.getInstance()).updateBookMarkGroup(userId, bookMark.getContentID(), MarkGroupDao.getInstance().getCurrentGroupId(), bookMark.getStatus());
                        }
                    }
                }
            }

        }
    }

    /**
     * Starts pullSystemBookMarks on a new thread; an empty userId does nothing.
     */
    public void pullSystemBookMarksAsync(final String userId) {
        if (!TextUtils.isEmpty(userId)) {
            new Thread(new SystemBookmarkPullTask(this, userId)).start();
        }

    }


    /**
     * For example, "u1" and "0" give userId=u1&source=0. An empty source drops the &source part.
     */
    private String buildUserSourceQuery(String paramUserId, String paramSource) {
        StringBuilder builder = new StringBuilder();
        builder.append("userId=");
        builder.append(paramUserId);

        if (!TextUtils.isEmpty(paramSource)) {
            builder.append("&source=");
            builder.append(paramSource);
        }
        return builder.toString();
    }

    /**
     * Unlike buildUserSourceQuery, this always includes source, plus a range from start=0 with
     * count Integer.MAX_VALUE (2147483647).
     */
    private String buildUserSourceRangeQuery(String paramUserId, String paramSource) {
        return "userId=" + paramUserId + "&source=" + paramSource + "&start=0&count=" + Integer.MAX_VALUE;
    }

    /**
     * For example, "u1", 5 and "1" give userId=u1&groupId=5&source=1.
     */
    private String buildGroupQuery(String paramUserId, int groupId, String paramSource) {
        StringBuilder builder = new StringBuilder();
        builder.append("userId=");
        builder.append(paramUserId);
        builder.append("&groupId=");
        builder.append(groupId);

        if (!TextUtils.isEmpty(paramSource)) {
            builder.append("&source=");
            builder.append(paramSource);
        }
        return builder.toString();
    }

    /**
     * Joins the ids with commas: {"a","b"} and "u1" give systemIds=a,b&userId=u1. An empty array
     * gives systemIds=&userId=u1.
     */
    String buildSystemIdsQuery(String userId, String[] ids) {
        StringBuilder builder = new StringBuilder().append("systemIds=");
        StringBuffer buffer = new StringBuffer();

        if (ids.length > 0) {
            buffer.append(ids[0]);
        }

        for (int i = 1; i < ids.length; i++) {
            buffer.append("," + ids[i]);
        }

        String strIds = builder.append(buffer.toString()).append("&userId=").append(userId).toString();

        return strIds;
    }

    /**
     * True when some server mark has the same bookmark id as the row. A row with an empty user id
     * or bookmark id never matches, so unsynced rows always count as absent from the server.
     */
    private boolean containsSystemMark(List<SystemBookMarkResponseInfo> list, BookMark bookmark) {
        if (list != null && bookmark != null) {
            Iterator<SystemBookMarkResponseInfo> it = list.iterator();

            while (it.hasNext()) {
                SystemBookMarkResponseInfo info = it.next();

                if (!TextUtils.isEmpty(bookmark.getUserID()) && !TextUtils.isEmpty(bookmark.getBookmarkID()) && bookmark.getBookmarkID().equals(info.getBookMarkId())) {
                    return true;
                }
            }
        }

        return false;
    }


}
