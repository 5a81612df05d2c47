/*
 * Worker that pushes a user's local changes to the server in a fixed order and then pulls system
 * bookmarks back. Local groups the server does not yet know (id 0 or below) are created first, and
 * their new ids are written into both the groups and the bookmarks, so later uploads can carry a
 * server group id. Unsynced bookmarks are then split into deletes and uploads, each sent as its
 * own blocking request on this thread. pullSystemBookMarks runs last, whether or not anything was
 * pushed.
 */
package app.bookmark;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.store.BookMarkDao;
import app.bookmark.store.MarkGroupDao;
import app.io.Logger;
import http.HttpClient;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.bean.GroupMessage;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkAddResponseInfo;
import http.PostRequest;
import app.io.JsonUtil;

/**
 * 同步本地书签任务
 */

class SyncLocalBookmarksTask implements Runnable {
    final BookmarkSyncManager owner;
    final String userId;

    SyncLocalBookmarksTask(BookmarkSyncManager owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void run() {
        List<GroupMessage> groupInfos = MarkGroupDao.getInstance().queryGroupsByUser(userId);

        if (groupInfos != null) {
            for (GroupMessage groupInfo : groupInfos) {
                // A group id of 0 or below marks a group created locally and not yet on the
                // server.
                if (groupInfo.groupId <= 0) {
                    try {
                        String url = "http://203.0.113.10:8081/gdcdreader/systemMarkGroup";
                        String strResponse = HttpClient.post(url)
                                .addParam("userId", userId)
                                .addParam("groupName", groupInfo.groupName)
                                .addParam("source", "1")
                                .execute().body().string();

                        if (!TextUtils.isEmpty(strResponse)) {
                            SystemBookMarkAddResponseInfo response = JsonUtil.parseObject(strResponse, SystemBookMarkAddResponseInfo.class);
                            if (response != null) {
                                if (response.groupId > 0) {
                                    // Both updates use the old local id as the key, so the group
                                    // row and its bookmarks move to the server id together. A
                                    // reply with groupId 0 or less leaves them local.
                                    MarkGroupDao.getInstance().updateGroupId(userId, response.groupId, groupInfo.groupId);
                                    BookMarkDao.getInstance(App.getInstance()).updateBookMarkGroupId(userId, groupInfo.groupId, response.groupId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one group is printed, and the loop goes on to the next.
                        e.printStackTrace();
                    }
                }
            }
        }


        List<BookMark> listMark = BookMarkDao.getInstance(App.getInstance()).queryUnsyncedBookMarks(userId);
        // With nothing unsynced, the task goes straight to the pull.
        if (listMark == null || listMark.size() == 0) {
            owner.pullSystemBookMarks(userId);
            return;
        }

        List<BookMark> listUpload = new ArrayList<>();
        List<BookMark> listDelete = new ArrayList<>();

        for (int i = 0; i < listMark.size(); ++i) {
            BookMark bookMark = listMark.get(i);

            // Soft-deleted rows without a server id are removed locally at once; rows with an id
            // need a server delete. Rows with an empty content id are sent in neither case.
            if (bookMark.getSoftDelete() == 1) {
                if (TextUtils.isEmpty(bookMark.getBookmarkID())) {
                    BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookMark);
                } else if (!TextUtils.isEmpty(bookMark.getContentID())) {
                    listDelete.add(bookMark);
                }
            } else if (!TextUtils.isEmpty(bookMark.getContentID())) {
                listUpload.add(bookMark);
            }
        }

        if (listDelete.size() > 0) {
            for (BookMark bookMark : listDelete) {
                // Each delete is sent on its own as a one-element id list, for example
                // systemIds=a1&userId=u1.
                String[] ids = new String[]{bookMark.getBookmarkID()};
                String strIds = owner.buildSystemIdsQuery(userId, ids);
                String url = "http://203.0.113.10:8081/gdcdreader/systemMark/batchDelete?" + strIds;

                try {
                    String strResult = HttpClient.get(url).execute().body().string();
                    if (!TextUtils.isEmpty(strResult)) {
                        CommonResultInfo response = JsonUtil.parseObject(strResult, CommonResultInfo.class);
                        boolean isOk = false;

                        if (null != response && response.isSuccess()) {
                            isOk = true;
                        }
                        // The local row is removed only on a parsed success reply; otherwise it
                        // stays soft-deleted in the store.
                        if (isOk) {
                            BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookMark);
                        }
                    }

                } catch (Exception e) {
                    // Errors are logged per bookmark and do not stop the remaining deletes.
                    Logger.error(BookmarkSyncManager.TAG, "SyncSysBookMarkListModel exception occur>> " + e.toString());
                }
            }
        }

        if (listUpload.size() > 0) {
            for (BookMark bookMark : listUpload) {
                // Bookmarks whose builder is "other" are never uploaded here.
                if ("other".equals(bookMark.getBuilder())) {
                    continue;
                }

                String url = "http://203.0.113.10:8081/gdcdreader/systemMark/addOrUpdate";
                PostRequest request = (PostRequest) HttpClient.post(url)
                        .addParam("userId", bookMark.getUserID())
                        .addParam("bookId", bookMark.getContentID())
                        .addParam("sequence",String.valueOf(bookMark.getChapterID()))
                        .addParam("chapterId", String.valueOf(bookMark.getChapterID()))
                        .addParam("source", "0")
                        .addParam("position", String.valueOf(bookMark.getPosition()))
                        .addParam("markSequence", "1");
                // groupId is sent only when it is positive, which by the rule above means a
                // server-issued group id.
                if (bookMark.groupId > 0) {
                    request.addParam("groupId", String.valueOf(bookMark.groupId));
                }

                try {
                    String strResponse = request.execute().body().string();
                    if (!TextUtils.isEmpty(strResponse)) {
                        SystemBookMarkAddResponseInfo response = JsonUtil.parseObject(strResponse, SystemBookMarkAddResponseInfo.class);
                        if (response != null) {
                            // A code of 0 accepts the mark: its server id is stored, and it is
                            // marked status 1 and not deleted. Any other code leaves the row
                            // unsynced.
                            if (response.getCode() == 0) {
                                bookMark.setBookmarkID(response.getBookMarkId());
                                bookMark.setStatus(1);
                                bookMark.setSoftDelete(0);
                                BookMarkDao.getInstance(App.getInstance()).updateBookMark(bookMark);
                            } else {
                                int code = response.getCode();

                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(BookmarkSyncManager.TAG, "SyncSysBookMarkListModel exception occur>> " + e.toString());
                }
            }
        }
        // Runs even when every request above failed, so local data is still refreshed from the
        // server.
        owner.pullSystemBookMarks(userId);
    }

}
