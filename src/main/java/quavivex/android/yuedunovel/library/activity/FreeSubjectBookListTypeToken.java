package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class FreeSubjectBookListTypeToken extends TypeToken<List<BookInfo>> {
    final FreeSubjectActivity activity;

    FreeSubjectBookListTypeToken(FreeSubjectActivity activity) {
        this.activity = activity;
    }
}
