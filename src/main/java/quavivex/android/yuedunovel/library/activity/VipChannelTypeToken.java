package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

import quavivex.android.yuedunovel.library.callback.AbstractCallback;

/**
 * Subclasses AbstractCallback with the generic List<MainRecommendInfo>, and keeps the activity
 * reference.
 */
class VipChannelTypeToken extends AbstractCallback<List<MainRecommendInfo>> {

    final VipChannelActivity activity;

    VipChannelTypeToken(VipChannelActivity activity) {
        this.activity = activity;
    }
}
