/*
 * Fills the book-tag row of EbookInfoActivity from a parsed list of BookTag objects by inflating
 * one label view per tag into ll_bookLabel. The row container ll_label is shown only when at least
 * one tag arrives. It is hidden on an empty, null or failed response. The list Type used for
 * parsing is passed through the constructor.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookTag;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class BookTagsCallback extends GsonCallback<List<BookTag>> {
    final EbookInfoActivity activity;

    BookTagsCallback(EbookInfoActivity activity, Type tType) {
        super(tType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, List<BookTag> tags, Request request, @Nullable Response ret) {
        // No view is touched once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }

        if (tags != null && !tags.isEmpty()) {
            activity.ll_label.setVisibility(View.VISIBLE);
            for (BookTag bookTag : tags) {
                // The view is inflated with attachToRoot false, so it gets ll_bookLabel's layout
                // params and is then added explicitly. Nothing is removed first, so a second
                // successful reply would append the same labels again.
                TextView tv = (TextView) activity.mInflater.inflate(R.layout.itemlayout_bookinfo_label, activity.ll_bookLabel, false);
                tv.setText(bookTag.tagName);
                activity.ll_bookLabel.addView(tv);
            }
        } else {
            activity.ll_label.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.ll_label.setVisibility(View.GONE);
    }
}
