package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class FreeSubjectBookListTypeToken extends cx.a_2<List<BookInfo>> {
    final FreeSubjectActivity activity;

    FreeSubjectBookListTypeToken(FreeSubjectActivity activity) {
        this.activity = activity;
    }
}
