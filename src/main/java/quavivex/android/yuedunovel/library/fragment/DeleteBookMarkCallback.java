/*
 * Handles the server reply to a delete request for the given bookmarks. Only the exact body "true"
 * counts as success. On success each bookmark is removed from the local store and from the
 * adapter's data, and the list is redrawn once at the end. Any other body, including null, shows a
 * failure toast and changes nothing.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;

import java.util.List;

import httpcallback.StringCallback;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import app.bookmark.store.BookmarkDao;

import okhttp3.Request;
import okhttp3.Response;

class DeleteBookMarkCallback extends StringCallback {
            final BookShelfFragment bookShelfFragment;
            final List bookMarks;

            DeleteBookMarkCallback(BookShelfFragment bookShelfFragment, List bookMarks) {
                this.bookShelfFragment = bookShelfFragment;
                this.bookMarks = bookMarks;
            }

            @Override
            public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
                if ("true".equals(data)) {
                    bookShelfFragment.showToast("删除成功");
                    // The raw list is cast element by element to BookMark, so callers must pass
                    // only bookmarks.
                    for (BookMark bookMark : (List<BookMark>) bookMarks) {
                        BookmarkDao.getInstance(App.getInstance())
                                .deleteBookmarkByContent(bookMark);
                        bookShelfFragment.mAdapter.getData().remove(bookMark);
                    }
                    // The delete button is marked selected when no items remain selected, and
                    // DeleteClickListener ignores clicks in that state.
                    bookShelfFragment.delete_btn.setSelected(!bookShelfFragment.hasSelectedItems());
                    bookShelfFragment.mAdapter.notifyDataSetChanged();
                } else {
                    bookShelfFragment.showToast("删除失败");
                }

            }
        }
