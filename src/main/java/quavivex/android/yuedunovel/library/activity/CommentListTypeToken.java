package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import common.BaseCallback;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

/**
 * Typed subclass whose generic superclass carries List<EbookCommentBaen> for Gson parsing.
 */
class CommentListTypeToken extends BaseCallback<List<EbookCommentBaen>> {

    final CommentListActivity activity;

    CommentListTypeToken(CommentListActivity activity) {
        this.activity = activity;
    }
}
