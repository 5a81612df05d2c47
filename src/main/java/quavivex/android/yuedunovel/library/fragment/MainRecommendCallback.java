/*
 * Builds the mall main page's body from a recommendation response. The items are copied into the
 * fragment's bodyList, tagged with row types, and interleaved with marker rows that the adapter
 * renders by type. It works on the fragment's state directly: it sets isBodyLoaded, hides lv_base,
 * and calls checkLoadComplete so the fragment can finish once the banner half, flagged by
 * isHeadLoaded, is also in. A network failure puts the fragment into load state 2.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class MainRecommendCallback extends GsonCallback<List<MainRecommendInfo>> {
    final MallMainFragment fragment;

    MainRecommendCallback(MallMainFragment mallMainFragment, Type type) {
        super(type);
        fragment = mallMainFragment;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
    }

    @Override
    public void onSuccess(boolean fromCache, List<MainRecommendInfo> list, Request request, @Nullable Response response) {
        // isBodyLoaded is set before the empty check, so a null or empty response still counts as
        // loaded, but checkLoadComplete is only reached from the non-empty branch.
        fragment.isBodyLoaded = true;
        fragment.lv_base.setVisibility(View.GONE);
        if ((list != null) && (list.size() > 0)) {
            fragment.bodyList.clear();
            fragment.bodyList.addAll(list);
            // Tagging after addAll still reaches the rows in bodyList, because both lists hold the
            // same objects. The first two items get type 1 and every later item gets type 2.
            for (int i = 0; i < list.size(); i++) {
                if ((i == 0) || (i == 1)) {
                    list.get(i).setItemType(1);
                } else {
                    list.get(i).setItemType(2);
                }
            }
            // Example with three recommendations: after the type 6 row goes in at index 1 the list
            // is item0, 6, item1, item2, and the type 7 row then makes it item0, 6, item1, 7,
            // item2.
            MainRecommendInfo recommendInfo = new MainRecommendInfo();
            recommendInfo.setItemType(6);
            fragment.bodyList.add(1, recommendInfo);

            recommendInfo = new MainRecommendInfo();
            recommendInfo.setItemType(7);
            // With the type 6 row already in place, index 3 puts the type 7 row right after the
            // second recommendation, or at the end when there is only one.
            fragment.bodyList.add(Math.min(3, fragment.bodyList.size()), recommendInfo);

            //添加三大列表
            recommendInfo = new MainRecommendInfo();
            // The three fixed list rows, with types 3, 4 and 5 and their display names, are
            // appended after every recommendation and marker, so they always end the body.
            recommendInfo.setItemType(3);
            recommendInfo.name = "贡献榜";
            MainRecommendInfo recommendInfo2 = new MainRecommendInfo();
            recommendInfo2.setItemType(4);
            recommendInfo2.name = "点击榜";
            MainRecommendInfo recommendInfo3 = new MainRecommendInfo();
            recommendInfo3.setItemType(5);
            recommendInfo3.name = "最近更新";
            fragment.bodyList.add(recommendInfo);
            fragment.bodyList.add(recommendInfo2);
            fragment.bodyList.add(recommendInfo3);
            // Called only after all rows are in place, so the fragment sees the finished list.
            fragment.checkLoadComplete();
            View footerV = fragment.mInflater.inflate(R.layout.itemlayout_main_footer, null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the footer spans the full width at its
            // natural height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-2);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            footerV.setLayoutParams(params);
            // Clearing first keeps a repeated success from stacking several footers under the
            // list.
            fragment.mAdapter.clearFooters();
            fragment.mAdapter.addFooterView(footerV);
        }
    }

    @Override
    public void onAfter(boolean fromCache, @Nullable List<MainRecommendInfo> data, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(fromCache, data, call, response, e);
    }

    @Override
    public void onError(boolean fromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(fromCache, call, response, e);
        // Only network exceptions change the load state; other failures leave the screen as it was
        // after super.onError.
        if (fragment.isNetworkException(e)) {
            fragment.setLoadState(2);
        }
    }
}
