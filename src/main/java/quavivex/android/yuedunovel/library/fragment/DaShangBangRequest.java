package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import common.BaseCallback;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * Holds the reward ranking fragment for a request callback; it adds no behaviour.
 */
class DaShangBangRequest extends BaseCallback<List<BookInfo>> {
        final DaShangBangFragment daShangBangFragment;

        DaShangBangRequest(DaShangBangFragment daShangBangFragment) {
            this.daShangBangFragment = daShangBangFragment;
        }
    }
