/*
 * Click handler bound to one book tag label. It opens BookListActivity with sort mode 3, the tag
 * id as a string and the tag name. It uses the context of the fragment reached through the
 * MallSortTagCallback that created it.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.bean.BookTag;

class TagClickListener implements View.OnClickListener {
        final BookTag tag;
        final MallSortTagCallback parentCallback;

        TagClickListener(MallSortTagCallback parentCallback, BookTag tag) {
            this.parentCallback = parentCallback;
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            BookListActivity.openWithSort(parentCallback.mallSortFragment.mContext, 3, tag.tagId + "", tag.tagName);
        }
    }
