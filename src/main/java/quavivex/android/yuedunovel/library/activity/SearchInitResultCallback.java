/*
 * Applies one page of book search results to SearchInitActivity, using startCount as the running
 * count of loaded items. A non-empty page is appended and its size added to startCount. While that
 * count is at most PAGE_SIZE, the count header is created once and set to the total. A null or
 * empty result either adds an end marker after existing footers or shows the empty-search view.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.SearchResultBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import http.HttpError;

class SearchInitResultCallback extends GsonCallback<SearchResultBean> {

    final SearchInitActivity activity;

    SearchInitResultCallback(SearchInitActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        if (activity.startCount == 0) {
            activity.showProgress();
        }
    }

    @Override
    public void onSuccess(boolean s, SearchResultBean resultBean, Request request, @Nullable Response response) {
        // A non-null bean is expected to carry a non-null data list.
        if (resultBean != null && resultBean.data.size() > 0) {
            activity.mAdapter.appendData(resultBean.data,true);
            activity.startCount += resultBean.data.size();

            // With a PAGE_SIZE of 20, a first page of 8 makes startCount 8, so the header shows
            // the total and the end footer is added; a first page of 20 sets the header without a
            // footer; a second page of 20 makes 40 and skips this block.
            if (activity.startCount <= activity.PAGE_SIZE) {
                if (activity.totalView == null) {
                    activity.totalView = activity.getLayoutInflater().inflate(R.layout.itemlayout_search_count, (ViewGroup) (activity.mRecycleView.getParent()), false);
                    activity.mAdapter.addHeaderView(activity.totalView);
                }
                TextView totalCount = (TextView) activity.totalView.findViewById(R.id.tv_search_count);
                totalCount.setText(resultBean.total + "");
                if (activity.startCount < activity.PAGE_SIZE) {
                    View endView = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end, (ViewGroup) (activity.mRecycleView.getParent()), false);
                    activity.mAdapter.addFooterView(endView);
                }
            }
        } else {
            // Existing footers mean earlier pages loaded, so the footers are hidden and an end
            // marker is added instead of showing the empty view.
            if (activity.mAdapter.getFooters() != null && activity.mAdapter.getFooters().size() > 0) {
                activity.mAdapter.setFooterVisible(false);
                View endView = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end, (ViewGroup) (activity.mRecycleView.getParent()), false);
                activity.mAdapter.addFooterView(endView);
                return;
            }

            // With no footers present, the empty-search layout is set and the adapter is notified
            // so that it is drawn.
            View emptyView = activity.mInflater.inflate(R.layout.itemlayout_null_search, (ViewGroup) (activity.rv_base.getParent()), false);
            activity.mAdapter.setEmptyView(emptyView);
            activity.mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onAfter(boolean success, @Nullable SearchResultBean searchResultBean, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(success, searchResultBean, call, response, e);
        // hideProgress runs whichever branch onSuccess took.
        activity.hideProgress();
    }
}
