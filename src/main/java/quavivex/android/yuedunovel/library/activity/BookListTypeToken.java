package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken extends cx.a_2<List<BookInfo>> {
    final EbookInfoActivity activity;

    BookListTypeToken(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
