/*
 * Fills VipChannelActivity's list from a list of MainRecommendInfo, tagging each item with an item
 * type by position before passing the list to the adapter. onSuccess hides lv_base, onError sets
 * load state 2, and onAfter hides lv_base1. onError and onAfter always stop the swipe-refresh
 * spinner, and onSuccess stops it when data arrives.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import http.HttpError;

class VipChannelCallback extends GsonCallback<List<MainRecommendInfo>> {

    final VipChannelActivity activity;

    VipChannelCallback(VipChannelActivity activity, Type listType) {
        super(listType);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
    }

    @Override
    public void onSuccess(boolean s, List<MainRecommendInfo> mainRecommendInfos, Request request, @Nullable Response response) {
        // lv_base is hidden even when the list is null or empty.
        activity.lv_base.setVisibility(View.GONE);

        if (mainRecommendInfos != null && mainRecommendInfos.size() > 0) {
            for (int i = 0, length = mainRecommendInfos.size(); i < length; i++) {
                // The position picks the type: 0 gets 11, 1 and 3 get 12, 2 gets 14, and 4 onward
                // get 13, so a list of three items is tagged 11, 12, 14.
                if (i == 0) {
                    mainRecommendInfos.get(i).setItemType(11);
                } else if (i == 1 || i == 3) {
                    mainRecommendInfos.get(i).setItemType(12);
                } else if (i == 2) {
                    mainRecommendInfos.get(i).setItemType(14);
                } else if (i == 4 || i == 5) {
                    mainRecommendInfos.get(i).setItemType(13);
                } else {
                    mainRecommendInfos.get(i).setItemType(13);
                }
            }

            activity.mAdapter.setData(mainRecommendInfos);
            activity.mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onError(boolean s, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(s, call, response, e);
        // Load state 2 is set on any error, whatever the page or the kind of exception.
        activity.setLoadState(2);
        activity.mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onAfter(boolean success, @Nullable List<MainRecommendInfo> mainRecommendInfos, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(success, mainRecommendInfos, call, response, e);
        // The spinner stops in onAfter as well, so it ends on both success and failure.
        activity.lv_base1.setVisibility(View.GONE);
        activity.mSwipeLayout.setRefreshing(false);
    }
}
