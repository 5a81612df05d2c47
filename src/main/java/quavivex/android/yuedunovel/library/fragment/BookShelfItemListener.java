/*
 * Drag listener for the bookshelf grid that links drag gestures to edit mode and to a book's
 * recent read time.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.v7.widget.RecyclerView;

import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import app.bookmark.store.BookmarkDao;
import recycler.BookMarkViewHolder;
import drag.DragListener;

class BookShelfItemListener implements DragListener {
        final BookShelfFragment bookShelfFragment;

        BookShelfItemListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onEditModeEnter(RecyclerView.ViewHolder source) {
            // The change only happens from the normal status, so a second long-press while already
            // editing does nothing.
            if (bookShelfFragment.editStatus == BookShelfFragment.NORMAL_STATUS) {
                bookShelfFragment.editStatus = BookShelfFragment.EDIT_STATUS;
                bookShelfFragment.setEditMode(true);
            }
        }

        @Override
        public void onItemMoved(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        }

        @Override
        public void onItemReleased(RecyclerView.ViewHolder currentViewHolder) {
            // A null holder is ignored. Otherwise the released bookmark gets the current time,
            // formatted with the reader's date-time pattern, as its recent read time and is saved
            // through the DAO.
            if (currentViewHolder != null) {
                // The cast requires rows built from BookMarkViewHolder whose item is a BookMark.
                BookMark object = (BookMark) ((BookMarkViewHolder) currentViewHolder).getItem();
                object.setRecentReadTime(ReaderUtils.formatTime(System.currentTimeMillis(), ReaderUtils.DATE_TIME_PATTERN));
                BookmarkDao.getInstance(App.getInstance()).updateBookmark(object);
            }
        }
    }
