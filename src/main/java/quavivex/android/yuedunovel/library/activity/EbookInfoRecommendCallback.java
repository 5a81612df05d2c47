/*
 * Fills the recommendation section of the book info screen. A non-empty list is handed to
 * gvp_recomm and ll_recomms is shown. A null or empty list, or any error, hides the section.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class EbookInfoRecommendCallback extends GsonCallback<List<BookInfo>> {

    final EbookInfoActivity activity;

    EbookInfoRecommendCallback(EbookInfoActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }


    @Override
    public void onSuccess(boolean b, List<BookInfo> bookInfos, Request request, @Nullable Response response) {
        if (bookInfos == null || bookInfos.isEmpty()) {
            activity.ll_recomms.setVisibility(View.GONE);
        } else {
            activity.ll_recomms.setVisibility(View.VISIBLE);
            // The cast needs the deserialized list to be an ArrayList. Gson creates an ArrayList
            // when the target type is List.
            activity.gvp_recomm.setBooks((ArrayList<BookInfo>) bookInfos, true);
        }
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.ll_recomms.setVisibility(View.GONE);
    }
}
