package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

class CommentListTypeToken2 extends cx.a_2<List<EbookCommentBaen>> {
    final EbookInfoActivity activity;

    CommentListTypeToken2(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
