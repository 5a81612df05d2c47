/*
 * Subclassing TypeToken keeps the full generic type List<EbookCommentBaen> at runtime, so Gson can
 * parse a JSON array into comment objects.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

class CommentListTypeToken2 extends TypeToken<List<EbookCommentBaen>> {
    final EbookInfoActivity activity;

    CommentListTypeToken2(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
