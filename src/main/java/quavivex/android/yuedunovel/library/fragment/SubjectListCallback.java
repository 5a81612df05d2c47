/*
 * Installs the subject banner on the mall main page. A non-empty list becomes banner pages built
 * by MallMainAdapterProvider, with two indicator drawables and a SubjectItemClickListener over the
 * same list. isHeadLoaded is set and checkLoadComplete is called on every success, even an empty
 * one, so the body half can finish the page.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class SubjectListCallback extends GsonCallback<List<BookSubjectInfo>> {
    final MallMainFragment fragment;

    SubjectListCallback(MallMainFragment mallMainFragment, Type type) {
        super(type);
        fragment = mallMainFragment;
    }

    @Override
    public void onSuccess(boolean fromCache, List<BookSubjectInfo> list, Request request, @Nullable Response response) {
        fragment.isHeadLoaded = true;
        if ((list != null) && (list.size() > 0)) {
            // The indicator array lists the normal drawable first and the focused one second.
            fragment.convenientBanner.setPages(new MallMainAdapterProvider(this), list).setPageIndicator(new int[]{R.drawable.icon_indicator, R.drawable.icon_indicator_focused}).setOnItemClickListener(new SubjectItemClickListener(this, list));
        }
        fragment.checkLoadComplete();
    }
}
