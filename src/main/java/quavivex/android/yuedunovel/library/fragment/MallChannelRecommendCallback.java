/*
 * Turns a recommend-list response into the rows of a mall channel fragment's adapter. onSuccess
 * gives each server item an item type by position, appends four fixed section rows, hands the list
 * to the adapter and ends the refresh. onError sets load state 2 and ends the refresh. onAfter
 * ends the refresh again, so the swipe spinner and the fragment's isRefresh flag are reset on
 * every path.
 */
package quavivex.android.yuedunovel.library.fragment;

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

/**
 * 商城子栏目 推荐
 */
class MallChannelRecommendCallback extends GsonCallback<List<MainRecommendInfo>> {
    final MallChannelFragment fragment;

    MallChannelRecommendCallback(final MallChannelFragment fragment, Type clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onBefore(HttpError httpError) {
        super.onBefore(httpError);
    }

    @Override
    public void onSuccess(boolean isFromCache, List<MainRecommendInfo> object, Request request, @Nullable Response response) {
        // lv_base is hidden on every success, even when the list is null or empty and the adapter
        // is left untouched.
        fragment.lv_base.setVisibility(View.GONE);
        if (object != null && object.size() > 0) {
            for (int i = 0; i < object.size(); i++) {
                // Index to type: 0 gives 11, 1 and 3 give 12, 2 gives 14, and every index from 4
                // on gives 13. A 7-item list becomes 11, 12, 14, 12, 13, 13, 13.
                if (i == 0) {
                    object.get(i).setItemType(11);
                } else if (i == 1 || i == 3) {
                    object.get(i).setItemType(12);
                } else if (i == 2) {
                    object.get(i).setItemType(14);
                } else if (i == 4 || i == 5) {
                    object.get(i).setItemType(13);
                } else {
                    object.get(i).setItemType(13);
                }
            }

            // Four section rows are added after the server items in a fixed order, with types 18,
            // 15, 16 and 17. object.add changes the list passed in, so that list must accept
            // additions.
            MainRecommendInfo latestRow = new MainRecommendInfo();
            latestRow.name = "最近更新";
            latestRow.setItemType(18);
            object.add(latestRow);

            MainRecommendInfo rankRow = new MainRecommendInfo();
            rankRow.name = "";
            rankRow.setItemType(15);
            object.add(rankRow);

            MainRecommendInfo monthRankRow = new MainRecommendInfo();
            monthRankRow.name = "点击榜";
            monthRankRow.setItemType(16);
            object.add(monthRankRow);

            MainRecommendInfo rewardRankRow = new MainRecommendInfo();
            rewardRankRow.name = "贡献榜";
            rewardRankRow.setItemType(17);
            object.add(rewardRankRow);

            // The adapter gets the same list instance, already extended in place.
            fragment.mAdapter.setData(object);
            fragment.mSwipeLayout.setRefreshing(false);
            fragment.isRefresh = false;
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        // Load state 2 is set before the refresh flags are cleared, so the error state is shown
        // even though onAfter clears them again.
        fragment.setLoadState(2);
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.isRefresh = false;
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable List<MainRecommendInfo> object, Call call, @Nullable Response response, @Nullable Exception e) {
        // Clearing here also covers a null or empty result, where onSuccess skips its own reset.
        super.onAfter(isFromCache, object, call, response, e);
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.isRefresh = false;
    }
}
