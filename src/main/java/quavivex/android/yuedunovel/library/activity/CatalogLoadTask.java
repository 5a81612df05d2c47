/*
 * Loads one page of a book's catalog through UnicomApiUtil off the UI thread and appends it to
 * BookCatalogActivity's list. doInBackground first gets an access token, with account passed as
 * all three credentials. It then asks for the page of the book's outBookId. Each of these two
 * steps must return code "0000", or the result stays an empty list. The grouped chapter infos are
 * flattened into BookCatalog entries. showCatalogs then updates the adapter and startCount on the
 * UI thread, as CatalogCallback does.
 */
package quavivex.android.yuedunovel.library.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.reader.unicom.AccessTokenUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.BookCatalogUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.ChapterInfoUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

/**
 * Loads the catalog pages in the background, with pageIndex and pageSize sent as query values.
 */
class CatalogLoadTask extends AsyncTask<Void, Void, List<BookCatalog>> {

    final BookCatalogActivity activity;
    final int pageIndex;
    final String account;
    final int pageSize;

    CatalogLoadTask(BookCatalogActivity activity, int pageIndex, String account, int pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.account = account;
        this.pageSize = pageSize;
    }

    @Override
    protected void onPreExecute() {
        // Only pageIndex 1 shows the progress.
        if (pageIndex==1){
            activity.showProgress();
        }
    }

    @Override
    protected List<BookCatalog> doInBackground(Void... params) {
        // Starts empty, so any failed step returns an empty list rather than null, and
        // showCatalogs treats it as the end of the catalog.
        List<BookCatalog> bookInfoList = new ArrayList<BookCatalog>();
        AccessTokenUnicom accessToken = UnicomApiUtil.getUnicomAccessToken(account, account, account);
        if (accessToken != null && "0000".equals(accessToken.getCode())) {
            BookCatalogUnicom bookCatalog = UnicomApiUtil.getUnicomBookCatalog(activity.bookInfo.outBookId, accessToken.getAccess_token(), String.valueOf(pageIndex), String.valueOf(pageSize), "0");
            if (bookCatalog != null && "0000".equals(bookCatalog.getCode())) {
                if (bookCatalog.getMessage() != null && bookCatalog.getMessage().size() > 0) {
                    for (int i = 0; i < bookCatalog.getMessage().size(); i++) {
                        // Each message group holds its own chapter list, and the chapters are
                        // added in order; for example, groups of 3 and 2 chapters give 5 entries.
                        for (int j = 0; j < bookCatalog.getMessage().get(i).getCharpterinfo().size(); j++) {
                            ChapterInfoUnicom cInfo = bookCatalog.getMessage().get(i).getCharpterinfo().get(j);
                            bookInfoList.add(cInfo.toBookCatalog());
                        }
                    }
                }
            }
        }
        return bookInfoList;
    }


    @Override
    protected void onPostExecute(List<BookCatalog> bookInfoList) {
        showCatalogs(bookInfoList);
    }

    protected void showCatalogs(List<BookCatalog> bookInfoList) {
        activity.hideProgress();
        if (bookInfoList != null && bookInfoList.size() > 0) {
            activity.mAdapter.appendData(bookInfoList, true);
            // Advances by the activity's PAGE_SIZE, not by this task's pageSize and not by the
            // number of entries received.
            activity.startCount += activity.PAGE_SIZE;
        } else {
            if (activity.startCount == 0) {
                activity.setLoadState(3);
            }
            activity.mAdapter.setLoadMoreEnabled(false);
        }
    }
}
