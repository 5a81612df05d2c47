/*
 * Turns the category response into a flat sectioned list for the sort grid. Each MallSortInfo
 * contributes a header section with its name, then one section per bookTypeConfigs entry, then
 * empty SortBean cells. The finished list replaces the adapter data in one setData call. Every
 * outcome stops the swipe refresh and clears isRefresh, and network errors also set load state 2.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.MallSortInfo;
import quavivex.android.yuedunovel.library.bean.MallSortSection;
import quavivex.android.yuedunovel.library.bean.SortBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class MallSortCallback extends GsonCallback<List<MallSortInfo>> {
    final MallSortFragment fragment;

    MallSortCallback(MallSortFragment mallSortFragment, Type type) {
        super(type);
        fragment = mallSortFragment;
    }

    @Override
    public void onBefore(HttpError httpRequest) {
        super.onBefore(httpRequest);
    }

    @Override
    public void onSuccess(boolean fromCache, List<MallSortInfo> sortInfos, Request request, @Nullable Response response) {
        fragment.lv_base.setVisibility(View.GONE);
        if ((sortInfos != null) && (sortInfos.size() > 0)) {
            List list = new ArrayList<>();
            for (int i = 0; i < sortInfos.size(); i++)  {
                // A header is added even when the category has no configs, so an empty category
                // shows as a bare title with no cells and no padding.
                list.add(new MallSortSection(true, sortInfos.get(i).name));
                if(sortInfos.get(i).bookTypeConfigs != null && sortInfos.get(i).bookTypeConfigs.size() > 0) {
                    for(int j = 0;j < sortInfos.get(i).bookTypeConfigs.size(); j++) {
                        list.add(new MallSortSection(sortInfos.get(i).bookTypeConfigs.get(j)));
                    }
                    // pad the row to a multiple of three with empty cells
                    int m = 3 - (sortInfos.get(i).bookTypeConfigs.size()%3);
                    // Worked example: 7 configs give 7 % 3 = 1, so m = 2 and the group fills 9
                    // cells. 6 configs give m = 3, which resets to 0, so no empty row is added.
                    if(m == 3) {
                        m = 0;
                    }
                    for(int k = 0; k < m; k++)  {
                        SortBean subjectInfo = new SortBean();
                        subjectInfo.isempty = true;
                        list.add(new MallSortSection(subjectInfo));
                    }
                }
            }
            // A null or empty response skips this, so the previous data stays on screen and only
            // lv_base is hidden.
            fragment.mAdapter.setData(list);
            fragment.mSwipeLayout.setRefreshing(false);
            fragment.isRefresh = false;
        }
    }

    @Override
    public void onError(boolean fromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(fromCache, call, response, e);
        if (fragment.isNetworkException(e)) {
            fragment.setLoadState(2);
        }
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.isRefresh = false;
    }

    @Override
    public void onAfter(boolean fromCache, @Nullable List<MallSortInfo> data, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(fromCache, data, call, response, e);
        // Repeated here as well as in onSuccess and onError, so the refresh indicator stops
        // whichever path the request took.
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.isRefresh = false;
    }
}
