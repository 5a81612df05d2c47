/*
 * Gson TypeToken whose getType() returns the parameterized List<MainRecommendInfo> type; it keeps
 * a reference to the MallMainFragment that made it.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import com.google.gson.reflect.TypeToken;

class MainRecommendTypeToken extends TypeToken<List<MainRecommendInfo>> {
    final MallMainFragment fragment;

    MainRecommendTypeToken(MallMainFragment mallMainFragment) {
        super();
        fragment = mallMainFragment;
    }
}
