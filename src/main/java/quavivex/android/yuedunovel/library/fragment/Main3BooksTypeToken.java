/*
 * Gson TypeToken whose getType() gives the parameterized List<Main3BooksBean> type; it keeps a
 * reference to the header callback that creates it.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.Main3BooksBean;
import com.google.gson.reflect.TypeToken;

class Main3BooksTypeToken extends TypeToken<List<Main3BooksBean>> {
    final MallMainHeaderCallback parent;

    Main3BooksTypeToken(MallMainHeaderCallback listCallback1) {
        this.parent = listCallback1;
    }
}
