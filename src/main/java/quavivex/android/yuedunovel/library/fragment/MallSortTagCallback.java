/*
 * Builds the clickable tag labels of MallSortFragment from a parsed tag list. Each tag becomes a
 * TextView inflated from the label layout. It gets the label background, its tag name and a
 * TagClickListener, and is appended to the label container. The fragment's footer is then attached
 * to its adapter.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookTag;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class MallSortTagCallback extends GsonCallback<List<BookTag>> {
        final MallSortFragment mallSortFragment;

        MallSortTagCallback(final MallSortFragment mallSortFragment, Type type) {
            super(type);
            this.mallSortFragment = mallSortFragment;
        }

        @Override
        public void onSuccess(boolean isFromCache, List<BookTag> data, Request request, @Nullable Response response) {
            // A reply that arrives after the fragment is detached is dropped before any view is
            // touched.
            if (mallSortFragment.isDetached())
                return;
            // A null or empty list returns before the clear, so the labels already on screen stay.
            if (data == null || data.isEmpty()) {
                return;
            }

            // Old labels are cleared first so that a refresh replaces them instead of adding to
            // them.
            mallSortFragment.ll_bookLabel.clearLabels();

            for (Iterator<BookTag> localIterator = data.iterator(); localIterator.hasNext(); ) {
                BookTag localTag = localIterator.next();
                // Inflating with the container as parent but attachToRoot false gives the view the
                // container's layout params without adding it; addView below adds it.
                TextView localTextView = (TextView) mallSortFragment.mInflater.inflate(R.layout.itemlayout_bookinfo_label, mallSortFragment.ll_bookLabel, false);
                localTextView.setBackgroundDrawable(mallSortFragment.getResources().getDrawable(R.drawable.bg_bookinfo_label2));
                localTextView.setText(localTag.tagName);
                localTextView.setOnClickListener(new TagClickListener(this, localTag));
                mallSortFragment.ll_bookLabel.addView(localTextView);
            }

            // The footer is added only after a non-empty tag list arrives; early returns skip it.
            // A refresh finds it already added and leaves it in place.
            if (mallSortFragment.footer.getParent() == null) {
                mallSortFragment.mAdapter.addFooterView(mallSortFragment.footer);
            }
        }

        /**
         * Errors get only the base GsonCallback handling.
         */
        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception exception) {
            super.onError(isFromCache, call, response, exception);
        }
    }
