package quavivex.android.yuedunovel.library.fragment;

import core.BaseCallback;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

/**
 * 商城子栏目
 */
class MallChannelCallback extends BaseCallback<List<MainRecommendInfo>> {
    final MallChannelFragment fragment;

    MallChannelCallback(final MallChannelFragment fragment) {
        this.fragment = fragment;
    }
}
