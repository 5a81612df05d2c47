/*
 * Renders the bookshelf: each BookMark row shows its cover, name, author, a selection overlay and,
 * for some paid books, a download overlay. convert sets the first overlay state from the
 * DownloadManager task found by file path, while updateDownloadState lets a caller refresh the
 * same views as the task's state changes; whichever runs last decides what the row shows.
 */
package app.bookstore.ui;

import android.widget.ImageView;

import app.io.StringUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

/**
 * 书架适配器
 */
public class BookShelfAdapter extends RecyclerAdapter<BookMark> {

    public BookShelfAdapter() {
        super(R.layout.itemlayout_bookshelf, null);
    }

    @Override
    protected void convert(BookMarkViewHolder helper, BookMark item) {
        // The cover overlay and the tick both follow isSelected, so changing that flag and
        // rebinding is what shows or clears a selection.
        helper.setVisible(R.id.rl_select_cover, item.isSelected);
        helper.setVisible(R.id.iv_book_select, item.isSelected);
        helper.setItem(item);
        helper.setText(R.id.tv_book_name, item.getContentName());
        helper.setText(R.id.tv_book_author, item.getAuthor());
        android.image.imageloader.ImageLoader.getInstance().displayImage(context, item.getLogoUrl(), (ImageView) helper.getView(R.id.iv_bookcover));

        // This reset comes first because rows are recycled, and a book that fails the check below
        // must not keep another book's download overlay.
        helper.setVisible(R.id.rl_download_cover, false);

        // The check passes only for a book with an outBookId that is ordered, has isFee other than
        // "0" and has feeType "0"; appending "" lets isFee be compared as text whatever its type.
        if (!StringUtils.isEmpty(item.getOutBookId()) && item.getIsOrder() && !"0".equals(item.getIsFee() + "") && "0".equals(item.feeType)) {
            android.http.okhttp.okhttpserver.download.DownloadInfo downloadTask = android.http.okhttp.okhttpserver.download.DownloadManager
                    .getInstance(context).getTaskByUrl(item.getFilePath());
            // The overlay stays hidden only when a task exists, the epub for contentID is on disk
            // and the task state is 4; if any of these fails, the bought-book overlay is shown
            // instead.
            if (downloadTask != null && ReaderUtils.isEpubDownloaded(item.getContentID() + "") && downloadTask.getState() == 4) {
                helper.setVisible(R.id.rl_download_cover, false);
                helper.setVisible(R.id.ll_download_progress, false);
            } else {
                helper.setVisible(R.id.rl_download_cover, true);
                helper.setVisible(R.id.ll_download_progress, false);
                helper.setVisible(R.id.ll_have_buy_book, true);
            }
        }
    }

    public void updateDownloadState(BookMarkViewHolder helper, android.http.okhttp.okhttpserver.download.DownloadInfo task) {
        // States 0, 5 and 4 hide every download view.
        if (task.getState() == 0
                ||  task.getState() == 5
                || task.getState() == 4) {
            helper.setVisible(R.id.rl_download_cover, false);
            helper.setVisible(R.id.ll_download_progress, false);
            helper.setVisible(R.id.tv_load_progress, false);
            helper.setVisible(R.id.pb_load, false);
            helper.setVisible(R.id.ll_have_buy_book, false);
        } else if (task.getState() == 2) {
            helper.setVisible(R.id.rl_download_cover, true);
            helper.setVisible(R.id.ll_download_progress, true);
            helper.setVisible(R.id.tv_load_progress, true);
            helper.setVisible(R.id.pb_load, true);
            helper.setVisible(R.id.ll_have_buy_book, false);
            // getProgress is scaled to a percentage and rounded, so 0.456 becomes 45.6, then 46,
            // and is shown as "46%".
            int progress = Math.round(task.getProgress() * 100);
            helper.setProgress(R.id.pb_load, progress);
            helper.setText(R.id.tv_load_progress, String.valueOf(progress) + "%");
        } else if (task.getState() == 3) {
            helper.setVisible(R.id.rl_download_cover, true);
            helper.setVisible(R.id.ll_download_progress, true);
            helper.setVisible(R.id.tv_load_progress, true);
            helper.setVisible(R.id.pb_load, true);
            helper.setVisible(R.id.ll_have_buy_book, false);
        }
    }
}
