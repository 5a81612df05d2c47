/*
 * Pages the reward record list of RewardRecordFragment, using the fragment's startCount as the
 * offset of the next page. A non-empty page is turned into sections and appended to the adapter,
 * and then startCount grows by 10. An empty page turns off load more. Only the first page, at
 * offset 0, changes the whole-screen views and load states.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.RewardBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RewardRecordCallback extends GsonCallback<List<RewardBean>> {
    final RewardRecordFragment rewardRecordFragment;

    RewardRecordCallback(RewardRecordFragment rewardRecordFragment, Type type) {
        super(type);
        this.rewardRecordFragment = rewardRecordFragment;
    }

    @Override
    public void onBefore(HttpError impl) {
        super.onBefore(impl);
        if (rewardRecordFragment.startCount == 0) {
        }
    }

    @Override
    public void onSuccess(boolean isFromCache, List<RewardBean> data, Request request, @Nullable Response response) {
        if (data != null && data.size() > 0) {
            // Only the first page hides the base view; later pages leave it as it is.
            if (rewardRecordFragment.startCount == 0) {
                rewardRecordFragment.lv_base.setVisibility(View.GONE);
            }
            rewardRecordFragment.mAdapter.appendData(rewardRecordFragment.buildSections(data), true);
            // The offset moves by a fixed 10 whatever the page size, so a first page of 7 records
            // still sets startCount to 10.
            rewardRecordFragment.startCount += 10;
        } else {
            // An empty reply at offset 0 sets load state 3; at a later offset it only ends paging.
            if (rewardRecordFragment.startCount == 0) {
                rewardRecordFragment.setLoadState(3);
            }
            rewardRecordFragment.mAdapter.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception exception) {
        super.onError(isFromCache, call, response, exception);
        // Errors on later pages keep the rows already loaded. Only a network error on the first
        // page sets load state 2, and other errors leave the state unchanged.
        if (rewardRecordFragment.startCount == 0) {
            if (rewardRecordFragment.isNetworkException(exception)) {
                rewardRecordFragment.setLoadState(2);
            }
        }
    }

    @Override
    public void onAfter(boolean isOnCache, @Nullable List<RewardBean> data, Call call, @Nullable Response response, @Nullable Exception exception) {
        super.onAfter(isOnCache, data, call, response, exception);
    }
}
