/*
 * Fills BookListActivity's header pager from a decoded list of books. A non-empty list goes to
 * gvPager and the header view is added to the adapter. A null or empty list hides the
 * tv_everyone_look label and the pager instead, so the header is only added when it has books to
 * show.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class BookListCallback extends GsonCallback<List<BookInfo>> {

    final BookListActivity activity;

    BookListCallback(BookListActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, List<BookInfo> bean, Request request, @Nullable Response response) {
        if (bean != null && bean.size() > 0) {
            // Gson builds an ArrayList for a List target type, so the cast holds for lists it
            // decodes.
            activity.gvPager.setBooks((ArrayList<BookInfo>) bean, true);
            activity.mAdapter.addHeaderView(activity.headView);
        } else {
            activity.headView.findViewById(R.id.tv_everyone_look).setVisibility(View.GONE);
            activity.gvPager.setVisibility(View.GONE);
        }
    }
}
