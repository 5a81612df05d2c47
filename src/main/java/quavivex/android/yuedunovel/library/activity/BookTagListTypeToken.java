package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookTag;

class BookTagListTypeToken extends cx.a_2<List<BookTag>> {
    final EbookInfoActivity activity;

    BookTagListTypeToken(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
