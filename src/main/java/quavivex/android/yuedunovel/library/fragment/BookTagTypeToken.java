/*
 * Gson TypeToken for List<BookTag>. Its getType() yields the parameterized list type that Gson
 * needs, and it keeps a reference to a MallSortFragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookTag;
import com.google.gson.reflect.TypeToken;

class BookTagTypeToken extends TypeToken<List<BookTag>> {
    final MallSortFragment fragment;

    BookTagTypeToken(MallSortFragment mallSortFragment) {
        fragment = mallSortFragment;
    }
}
