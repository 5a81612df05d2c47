/*
 * Subclassing TypeToken keeps List<BookInfo> as the generic supertype, so Gson can read it to
 * parse a JSON array into a list of BookInfo.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * Holds the reward ranking fragment for a request callback; it adds no behaviour.
 */
class DaShangBangTypeToken extends TypeToken<List<BookInfo>> {
        final DaShangBangFragment daShangBangFragment;

        DaShangBangTypeToken(DaShangBangFragment daShangBangFragment) {
            this.daShangBangFragment = daShangBangFragment;
        }
    }
