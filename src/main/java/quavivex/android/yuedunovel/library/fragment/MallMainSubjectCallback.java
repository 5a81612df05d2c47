package quavivex.android.yuedunovel.library.fragment;

import core.BaseCallback;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;

/**
 * 商城首页 专题
 */
class MallMainSubjectCallback extends BaseCallback<List<BookSubjectInfo>> {
    final MallMainFragment fragment;

    MallMainSubjectCallback(final MallMainFragment fragment) {
        this.fragment = fragment;
    }
}
