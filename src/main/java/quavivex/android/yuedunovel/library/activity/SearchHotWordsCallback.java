/*
 * Builds the hot-search word chips for SearchActivity from a list of SearchBean results. onBefore
 * shows progress only on the first page, onSuccess adds one styled TextView per bean to
 * fl_hot_search and then calls optimizeLayout, and onAfter hides progress. Each chip gets a
 * SearchHotWordClickListener that reaches the activity through this callback's activity field to
 * run a search for that word.
 */
package quavivex.android.yuedunovel.library.activity;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.List;

import app.image.BitmapUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.SearchBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import http.HttpError;

class SearchHotWordsCallback extends GsonCallback<List<SearchBean>> {

    final SearchActivity activity;

    SearchHotWordsCallback(SearchActivity activity, Type bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        // Progress is shown only while startCount is 0, so loads of later pages run without it.
        if (activity.startCount == 0) {
            activity.showProgress();
        }
    }

    @Override
    public void onSuccess(boolean s, List<SearchBean> searchBeen, Request request, @Nullable Response response) {
        // A null or empty list adds no chips and skips optimizeLayout.
        if (searchBeen != null && searchBeen.size() > 0) {
            for (int i = 0, length = searchBeen.size(); i < length; i++) {
                SearchBean bean = searchBeen.get(i);
                // Each chip is 30dp tall with a 10dp right margin and 15dp side padding, all
                // converted to pixels for this context.
                int height = BitmapUtils.dipToPx(activity.mContext, 30);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, height);
                params.setMargins(0, 0, BitmapUtils.dipToPx(activity.mContext, 10), 0);
                TextView tv_hot_item = new TextView(activity.mContext);
                tv_hot_item.setPadding(BitmapUtils.dipToPx(activity.mContext, 15), 0, BitmapUtils.dipToPx(activity.mContext, 15), 0);

                tv_hot_item.setTextColor(Color.parseColor("#57606a"));
                tv_hot_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv_hot_item.setText(bean.searchContent);
                tv_hot_item.setGravity(Gravity.CENTER_VERTICAL);
                tv_hot_item.setLines(1);
                tv_hot_item.setBackgroundResource(R.drawable.search_hot_bg);
                tv_hot_item.setOnClickListener(new SearchHotWordClickListener(this, bean));
                activity.fl_hot_search.addView(tv_hot_item, params);
            }

            // optimizeLayout runs once, after every chip has been added, not once per chip.
            activity.fl_hot_search.optimizeLayout();
        }
    }


    @Override
    public void onAfter(boolean success, @Nullable List<SearchBean> searchBeen, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(success, searchBeen, call, response, e);
        // hideProgress is called even on later pages, where onBefore showed nothing.
        activity.hideProgress();
    }
}
