/*
 * Shows the recommend groups of one module, VIP_MODULE_ID, in a list the user can pull to refresh.
 * The first load, retry and refresh all go through loadChannelBooks. That method fetches the
 * module's URL from MainRecommendInfo and hands the reply to VipChannelCallback with the type from
 * VipChannelTypeToken. Refresh and retry both check the network first and reset the load state to
 * contents before requesting.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bookstore.ui.MallChannelAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import quavivex.android.yuedunovel.library.widget.LoadingView;
import recycler.RecyclerAdapter;

/**
 * VIP频道：按推荐组显示VIP书籍，可下拉刷新
 */
public class VipChannelActivity extends BaseRecycleViewActivity {
    /**
     * VIP频道推荐组所在的模块
     */
    private static final int VIP_MODULE_ID = 5;

    LoadingView lv_base1;

    public static void open(Context context) {
        context.startActivity(new Intent(context, VipChannelActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_channel;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("VIP");
        view.findViewById(R.id.iv_return).setOnClickListener(new VipChannelCloseListener(this));
        return view;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        // The adapter gets the same module id that the request uses, so the layout and the data
        // refer to one module.
        return new MallChannelAdapter(VIP_MODULE_ID);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        lv_base1 = (LoadingView) view.findViewById(R.id.lv_base1);
        // The loading view is shown before the network check, so it is up even when no request
        // follows.
        lv_base1.showLoading();
        setRefreshEnabled(true);
        if (checkNetwork()) {
            loadChannelBooks();
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            setLoadState(STATE_CONTENTS);
            loadChannelBooks();
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetwork()) {
            setLoadState(STATE_CONTENTS);
            loadChannelBooks();
        } else {
            // With no network no request is made, so the refresh spinner is stopped here directly.
            mSwipeLayout.setRefreshing(false);
        }
    }

    private void loadChannelBooks() {
        HttpClient.get(MainRecommendInfo.getUrl(VIP_MODULE_ID))
                .execute(new VipChannelCallback(this, new VipChannelTypeToken(this).getType()));
    }
}
