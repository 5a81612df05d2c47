/*
 * Captures the generic type List of EbookCommentBaen through a TypeToken subclass. Callbacks that
 * take a Type, such as CommentListCallback, can then keep the element type.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

class CommentListTypeToken extends TypeToken<List<EbookCommentBaen>> {

    final CommentListActivity activity;

    CommentListTypeToken(CommentListActivity activity) {
        this.activity = activity;
    }
}
