package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Subclasses TypeToken with the generic List<MainRecommendInfo>, and keeps the activity
 * reference.
 */
class VipChannelTypeToken extends TypeToken<List<MainRecommendInfo>> {

    final VipChannelActivity activity;

    VipChannelTypeToken(VipChannelActivity activity) {
        this.activity = activity;
    }
}
