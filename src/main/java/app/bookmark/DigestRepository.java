/*
 * Keeps a user's text digests, with source content, note text and background colour, in the local
 * book_digests SQLite table and mirrors changes to a remote note service by HTTP POST. Local
 * writes come first; when sync is requested, saveDigest, removeDigest and discardDigest hand the
 * digest to an upload method whose callback writes the server's verdict back through saveDigest or
 * removeDigest with sync off, so a reply never starts another upload. Rows are keyed by
 * content_id, chapters_id, position and userid. Action 0 hides a row from the list methods, and
 * status -1 marks rows that syncDigests resends in one batch. searchRemoteDigests pulls the
 * server's copy and merges it without uploading.
 */
package app.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.bookmark.store.BookmarkDbHelper;
import app.bookmark.store.DbDirContextWrapper;
import http.HttpClient;
import http.PostRequest;
import app.io.StringUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.AddBookDigestInfo;
import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.bean.DigestResponse;

public class DigestRepository {
    /**
     * Lazily created shared instance; getInstance is synchronized so two threads cannot both build
     * one.
     */
    private static  DigestRepository instance;
    private BookmarkDbHelper dbHelper;

    /**
     * Passes the application context on, so the long-lived instance does not hold the caller's
     * shorter-lived context.
     */
    public static synchronized DigestRepository getInstance(Context iContext) {
        if(instance == null) {
            instance = new DigestRepository(iContext.getApplicationContext());
        }
        return instance;
    }

    private DigestRepository(Context context) {
        DbDirContextWrapper iContext = new DbDirContextWrapper(context);
        dbHelper = new BookmarkDbHelper(iContext);
    }

    /**
     * Example: content id "b1", chapter 3, position 120 gives content_id = 'b1' AND chapters_id =
     * '3' AND position = '120'. Every caller appends a userid condition to this clause.
     */
    private String buildIdentityClause(BookDigests digest) {
        String selection = String.format(" content_id = '%1$s' AND chapters_id = '%2$s' AND " +
                "position = '%3$s' ", escapeSql(digest.getContentId()), digest.getChaptersId(), digest.getPosition());
        return selection;
    }

    // 转义单引号，防止拼接 SQL 时被注入
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds an AND-joined equality clause from alternating column and value arguments, quoting
     * and escaping each value but not the column names. Example: ("content_id", "b1", "userid",
     * "u'1") gives content_id = 'b1' AND userid = 'u''1'. A null array or an odd count returns
     * null; an empty array returns an empty string.
     */
    public static String buildCondition(Object... conditionData) {
        String clause = null;
        if (conditionData != null && conditionData.length % 2 == 0) {
            clause = "";
            for (int i = 0; i < conditionData.length / 2; i++) {
                if (i == 0) {
                    clause += conditionData[i * 2] + " = '" + escapeSql(conditionData[i * 2 + 1]) + "'";
                } else {
                    clause += " AND " + conditionData[i * 2] + " = '" + escapeSql(conditionData[i * 2 + 1]) + "'";
                }
            }
        }
        return clause;
    }

    /**
     * Returns null when the database is not open, so every caller checks for null; a null
     * selection matches every row. The caller owns the cursor and closes it.
     */
    private Cursor queryDigests(String selection, String sortOrder) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        Cursor cursor = ((db == null || !db.isOpen()) ? null
                : db.query("book_digests", null, selection, null,
                null, null, sortOrder));
        return cursor;
    }

    /**
     * Returns the new row id, or -1 when the values are null, the database is not open or the
     * insert throws; the exception is printed, not rethrown.
     */
    private final long insertDigest(ContentValues value) {
        if(value == null) {
            return -1;
        }

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if(db == null || !db.isOpen()) {
            return -1;
        }

        long result = -1;
        try {
            result = db.insert("book_digests", null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, or -1 when the database is not open; a null where clause
     * deletes every row, which clearDigests relies on.
     */
    private final int deleteDigests(String where) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int result = db == null || !db.isOpen() ? -1 : db.delete("book_digests", where, null);
        return result;
    }

    /**
     * Returns the rows changed, or -1 when the database is not open; saveDigest treats -1 like 0
     * because it only syncs on a positive count.
     */
    private final int updateDigests(ContentValues value, String where) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int result = db == null || !db.isOpen() ? -1 : db.update("book_digests", value, where, null);
        return result;
    }

    public int saveDigest(BookDigests digest) {
        return saveDigest(digest, true);
    }

    /**
     * Only updates an existing row for this digest and user and never inserts, so a digest not yet
     * stored returns 0 and is not uploaded. With needSync, a missing server id is taken from the
     * stored row; without an id the digest is posted as new, otherwise as an update. Returns the
     * updated row count.
     */
    public int saveDigest(BookDigests digest, boolean needSync) {
        int count = 0;
        if (digest != null) {
            // The row is written before setAction below, so the table keeps the incoming action
            // until the upload callback saves again.
            count = updateDigests(digest.toContentValues(), buildIdentityClause(digest)
                    + " AND " + buildCondition("userid", String.valueOf(digest.getUserID())));
            if (count > 0 && needSync) {
                digest.setAction(1);
                if (TextUtils.isEmpty(digest.getServerId())) {
                    BookDigests ds = findDigest(digest);
                    if (null != ds) {
                        digest.setServerId(ds.getServerId());
                    }
                }
                if (TextUtils.isEmpty(digest.getServerId())) {
                    // With no server id known, the digest goes out as an add and AddDigestCallback
                    // stores the id the server returns.
                    digest.setAction(-1);
                    uploadNewDigest(digest);
                } else {
                    uploadUpdate(digest);
                }
            }
        }
        return count;
    }

    /**
     * Returns the first stored row matching this digest's identity and user, or null when there is
     * none or the database is not open.
     */
    public BookDigests findDigest(BookDigests digest) {
        BookDigests newFromCursor = null;
        Cursor cursor = queryDigests(buildIdentityClause(digest)
                + " AND " + buildCondition("userid", String.valueOf(digest.getUserID())), null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                newFromCursor = new BookDigests();
                newFromCursor.fromCursor(cursor);
                newFromCursor.setBGColor(newFromCursor.mBGColor);
            }
            cursor.close();
        }
        return newFromCursor;
    }

    public int removeDigest(BookDigests digest) {
        return removeDigest(digest, true);
    }

    /**
     * Without sync the row is deleted outright. With sync it is a two-step delete: the row is kept
     * with action 0, which hides it from listDigests, and uploadDelete removes it once the server
     * confirms, or at once when no server id is known. Returns 0 when the digest or its user id is
     * empty.
     */
    public int removeDigest(BookDigests digest, boolean needSync) {
        int count = 0;
        if (digest != null && !TextUtils.isEmpty(digest.getUserID())) {
            if (!needSync) {
                count = deleteDigests(buildIdentityClause(digest)
                        + " AND " + buildCondition("userid", String.valueOf(digest.getUserID())));
            } else {
                if (TextUtils.isEmpty(digest.getServerId())) {
                    BookDigests ds = findDigest(digest);
                    if (null != ds) {
                        digest.setServerId(ds.getServerId());
                    }
                }
                digest.setAction(0);
                // Passing false stops saveDigest from starting an update upload; this returns 0
                // when no row matches, and then no delete request is sent.
                count = saveDigest(digest, false);

                if (count > 0 && needSync) {
                    uploadDelete(digest);
                }
            }
        }
        return count;
    }

    public void mergeDigest(BookDigests digest) {
        mergeDigest(digest, true);
    }

    /**
     * Updates the stored row when one exists, otherwise inserts through discardDigest; bUpdateDb
     * is passed on as the sync flag, so false keeps the change local.
     */
    public void mergeDigest(BookDigests digest, boolean bUpdateDb) {
        if (null != digest) {
            if (exists(digest)) {
                saveDigest(digest, bUpdateDb);
            } else {
                discardDigest(digest, bUpdateDb);
            }
        }
    }

    public ArrayList<BookDigests> listDigests(String userId, String bookId) {
        return listDigests(userId, bookId, -1);
    }

    /**
     * A negative chapterId lists the whole book, 0 or more limits it to that chapter, and rows
     * with action 0 are left out. Returns null, not an empty list, when userId or bookId is empty.
     */
    public ArrayList<BookDigests> listDigests(String userId, String bookId, int chapterId) {
        ArrayList<BookDigests> list = new ArrayList<>();

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(bookId)) {
            return null;
        }

        Cursor cursor = null;
        if (chapterId >= 0) {
            cursor = queryDigests(
                    buildCondition("content_id", bookId,
                            "chapters_id", chapterId,
                            "userid", String.valueOf(userId)),
                    null);
        } else {
            cursor = queryDigests(
                    buildCondition("content_id", bookId,
                            "userid", String.valueOf(userId)),
                    null);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    BookDigests newFromCursor = new BookDigests();
                    newFromCursor.fromCursor(cursor);
                    newFromCursor.setBGColor(newFromCursor.mBGColor);
                    if (newFromCursor.getAction() != 0) {
                        list.add(newFromCursor);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return list;
    }

    /**
     * Lists the user's digests across all books, skipping rows with action 0 or with no content
     * id.
     */
    public ArrayList<BookDigests> listDigests(String userId) {
        ArrayList<BookDigests> list = new ArrayList<>();
        Cursor cursor = queryDigests(
                buildCondition("userid", String.valueOf(userId)),
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    BookDigests newFromCursor = new BookDigests();
                    newFromCursor.fromCursor(cursor);
                    newFromCursor.setBGColor(newFromCursor.mBGColor);
                    if (newFromCursor.getAction() != 0
                            && !TextUtils.isEmpty(newFromCursor.getContentId())) {
                        list.add(newFromCursor);
                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 判断批注是否存在
     */
    public boolean exists(BookDigests digest) {
        // Becomes false when the database is not open or no row matches the digest's identity and
        // user.
        boolean result = true;
        Cursor cursor = queryDigests(buildIdentityClause(digest)
                + " AND " + buildCondition("userid", String.valueOf(digest.getUserID())), null);
        if (cursor != null) {
            if (!cursor.moveToFirst()) result = false;
            cursor.close();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 插入批注并上传到服务器
     */
    public boolean discardDigest(BookDigests digest) {
        return discardDigest(digest, true);
    }

    /**
     * 将批注插入数据库，needSync 为 true 时上传到服务器
     *
     * @return digest 不为 null 时返回 true
     */
    public boolean discardDigest(BookDigests digest, boolean needSync) {
        if (digest == null) {
            return false;
        } else {
            insertDigest(digest.toContentValues());
            if (needSync) {
                // Action -1 is set only on the in-memory object after the insert, so the stored
                // row keeps the action it was inserted with until AddDigestCallback saves.
                digest.setAction(-1);
                uploadNewDigest(digest);
            }
            return true;
        }
    }

    /**
     * 查找指定书籍里没有同步成功的批注列表
     */
    public ArrayList<BookDigests> findUnsyncedDigests(String userID, String bookId) {
        // Status -1 is what the upload callbacks save after a failed reply; no action filter
        // applies here, so rows with action 0 are included too.
        Cursor cursor = queryDigests(buildCondition("status", -1
                , "content_id", "" + bookId, "userid", "" + userID), null);
        ArrayList<BookDigests> digestses = new ArrayList<>();
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                do {
                    BookDigests d = new BookDigests();
                    d.fromCursor(cursor);
                    digestses.add(d);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return digestses;
    }

    /**
     * 查找该用户下没有同步成功的批注列表
     */
    public ArrayList<BookDigests> findUnsyncedDigests(String userID) {
        // Same selection as the per-book overload without the content_id condition.
        Cursor cursor = queryDigests(buildCondition("status", -1
                , "userid", "" + userID), null);
        ArrayList<BookDigests> digestses = new ArrayList<>();
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                do {
                    BookDigests d = new BookDigests();
                    d.fromCursor(cursor);
                    digestses.add(d);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return digestses;
    }

    /**
     * 删除所有指定的批注
     */
    public int removeDigests(ArrayList<BookDigests> digestList) {
        // Deletes each listed digest by identity and user without contacting the server; the
        // result is 0 whatever was deleted.
        if (null == digestList || digestList.size() == 0) {
            return 0;
        }
        for (BookDigests digest : digestList) {
            deleteDigests(buildIdentityClause(digest)
                    + " AND " + buildCondition("userid", String.valueOf(digest.getUserID())));
        }
        return 0;
    }

    /**
     * 清空表
     */
    public int clearDigests() {
        // A null where clause makes deleteDigests remove every row for every user.
        return this.deleteDigests(null);
    }

    /**
     * Skips digests without a user id. addDigestParams gets a null server id, so no noteId is
     * sent; AddDigestCallback stores the id the server returns.
     */
    private void uploadNewDigest(BookDigests digest) {
        if (null == digest || TextUtils.isEmpty(digest.getUserID())) {
            return;
        }

        PostRequest request = HttpClient.post("http://203.0.113.10:8081/gdcdreader/note/add");
        addDigestParams(request, digest, null);

        request.execute(new AddDigestCallback(this, AddBookDigestInfo.class, digest));
    }

    /**
     * Example: position 120 and count 15 send start 120 and end 135. clientNoteId is the object's
     * hashCode, and noteId is added only when serverId is non-empty, which separates an update
     * from an add.
     */
    private void addDigestParams(PostRequest request, BookDigests digest, String serverId) {
        request.addParam("userId", digest.getUserID())
                .addParam("bookId", digest.getContentId())
                .addParam("chapterId", String.valueOf(digest.getChaptersId()))
                .addParam("sequence", String.valueOf(1112))
                .addParam("start", String.valueOf(digest.getPosition()))
                .addParam("end", String.valueOf(digest.getPosition() + digest.getCount()))
                .addParam("sourceContent", digest.getContent())
                .addParam("noteContent", digest.getMsg())
                .addParam("clientNoteId", String.valueOf(digest.hashCode()))
                .addParam("updateDate", String.valueOf(digest.getDate()))
                .addParam("backColor", String.valueOf(digest.getBGColor()));
        if (!StringUtils.isEmpty(serverId)) {
            request.addParam("noteId", serverId);
        }
    }

    /**
     * Without a server id no server copy is known, so the local row is deleted directly and no
     * request is made. Otherwise DeleteDigestCallback deletes the row after a successful reply.
     */
    private void uploadDelete(BookDigests digest) {
        if (null == digest || TextUtils.isEmpty(digest.getUserID())) {
            return;
        }

        String serverId = digest.getServerId();
        if (TextUtils.isEmpty(serverId)) {
            removeDigest(digest, false);
            return;
        }

        String url = "http://203.0.113.10:8081/gdcdreader/note/delete/" + serverId;
        DeleteDigestCallback callback = new DeleteDigestCallback(this, CommonResultInfo.class, digest);
        PostRequest request = HttpClient.post(url);
        request.addParam("noteId", serverId);
        request.execute(callback);
    }

    /**
     * Sends the full digest with its server id as noteId; UpdateDigestCallback records the outcome
     * in status.
     */
    private void uploadUpdate(BookDigests digest) {
        if (null == digest || TextUtils.isEmpty(digest.getUserID())) {
            return;
        }

        PostRequest request = HttpClient.post("http://203.0.113.10:8081/gdcdreader/note/update");
        addDigestParams(request, digest, digest.getServerId());
        UpdateDigestCallback callback = new UpdateDigestCallback(this, CommonResultInfo.class, digest);
        request.execute(callback);
    }

    /**
     * SearchDigestCallback merges the reply into the table without uploading it again; the type
     * token gives Gson the List<DigestResponse> type to parse.
     */
    public void searchRemoteDigests(String userId, String bookId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(bookId)) {
            return;
        }

        PostRequest request = HttpClient.post("http://203.0.113.10:8081/gdcdreader/note/search");
        request.addParam("userId", userId);
        if (!StringUtils.isEmpty(bookId)) {
            request.addParam("bookId", bookId);
        }
        SearchDigestCallback callback = new SearchDigestCallback(this, new DigestListTypeToken(this).getType());
        request.execute(callback);
    }

    /**
     * Resends every status -1 digest of the user, limited to one book when bookId is set, as one
     * JSON array in the list parameter; nothing is sent when there are none.
     */
    public void syncDigests(String userId, String bookId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        List<BookDigests> unsyncedDigests;
        if (!TextUtils.isEmpty(bookId)) {
            unsyncedDigests = findUnsyncedDigests(userId, bookId);
        } else {
            unsyncedDigests = findUnsyncedDigests(userId);
        }

        if (unsyncedDigests == null || unsyncedDigests.size() <= 0) {
            return;
        }

        // Each DigestResponse gets its index i, and SyncDigestCallback parses each reply's serial
        // as an index into this same jsonList, so the list must keep its order after it is
        // serialized.
        ArrayList<DigestResponse> jsonList = new ArrayList<>();
        for (int i = 0; i < unsyncedDigests.size(); i++) {
            jsonList.add(new DigestResponse(unsyncedDigests.get(i), i, userId));
        }
        String json = new Gson().toJson(jsonList);

        SyncDigestCallback callback = new SyncDigestCallback(this, new SyncDigestTypeToken(this).getType(), jsonList);
        PostRequest request = HttpClient.post("http://203.0.113.10:8081/gdcdreader/note/sync").addParam("list", json);
        request.execute(callback);
    }
}
