/*
 * Gives Gson the full type List<MainRecommendInfo> through the type argument TypeToken captures,
 * and keeps the MallChannelFragment it was made with in fragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

/**
 * 商城子栏目
 */
class MallChannelTypeToken extends TypeToken<List<MainRecommendInfo>> {
    final MallChannelFragment fragment;

    MallChannelTypeToken(final MallChannelFragment fragment) {
        this.fragment = fragment;
    }
}
