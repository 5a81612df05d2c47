/*
 * Appends a page of ranking entries to the fragment's infos list and hands the whole accumulated
 * list to rank_manAdapter. Nothing is cleared here, so each success adds to what earlier callbacks
 * stored. A null or empty page changes nothing, and errors go only to the base class.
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

class RankInfoCallback extends GsonCallback<List<RankInfoBean>> {
    final MallRankNewFragment fragment;

    RankInfoCallback(MallRankNewFragment mallRankNewFragment, Type type) {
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
            // setData receives the full infos list, earlier pages included, not just the entries
            // that arrived now.
            this.fragment.infos.addAll(list);
            this.fragment.rank_manAdapter.setData(this.fragment.infos);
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
