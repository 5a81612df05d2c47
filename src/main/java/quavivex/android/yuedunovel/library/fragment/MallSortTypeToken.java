/*
 * Gson TypeToken whose getType() gives the parameterized List<MallSortInfo> type; it keeps a
 * reference to a MallSortFragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.MallSortInfo;
import com.google.gson.reflect.TypeToken;

class MallSortTypeToken extends TypeToken<List<MallSortInfo>> {
    final MallSortFragment fragment;

    MallSortTypeToken(MallSortFragment mallSortFragment) {
        fragment = mallSortFragment;
    }
}
