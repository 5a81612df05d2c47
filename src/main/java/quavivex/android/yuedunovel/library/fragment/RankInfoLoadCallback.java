/*
 * Appends a page of ranking entries to the fragment's shared infos list, refreshes rank_manAdapter
 * with the full list, then asks the fragment to load module 3's books. That next load starts only
 * after a non-empty result. A null or empty response, or an error, ends the chain of loads at this
 * step.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RankInfoLoadCallback extends GsonCallback<List<RankInfoBean>> {
    final MallRankNewFragment fragment;

    RankInfoLoadCallback(MallRankNewFragment mallRankNewFragment, Type type) {
        super(type);
        fragment = mallRankNewFragment;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
    }

    @Override
    public void onSuccess(boolean fromCache, List<RankInfoBean> list, Request request, @Nullable Response response) {
        if ((list != null) && (list.size() > 0)) {
            this.fragment.infos.addAll(list);
            this.fragment.rank_manAdapter.setData(this.fragment.infos);
            // Called after setData, so the adapter already shows this page when the next request
            // begins.
            fragment.loadModule3Books();
        }
    }

    @Override
    public void onError(boolean fromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(fromCache, call, response, e);
    }

    @Override
    public void onAfter(boolean fromCache, @Nullable List<RankInfoBean> data, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(fromCache, data, call, response, e);
    }
}
