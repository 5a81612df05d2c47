/*
 * Gives Gson the full type List<BookSubjectInfo> through the type argument TypeToken captures, and
 * keeps the MallMainFragment it was made with in fragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;

/**
 * 商城首页 专题
 */
class MallMainSubjectTypeToken extends TypeToken<List<BookSubjectInfo>> {
    final MallMainFragment fragment;

    MallMainSubjectTypeToken(final MallMainFragment fragment) {
        this.fragment = fragment;
    }
}
