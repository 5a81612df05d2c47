/*
 * Tests the comment screens against the stub server after an SMS login. openList and waitForRows
 * wait for network answers, and row forces a layout so that rows can be read and clicked. The
 * tests cover listing, liking and adding a book's comments. They also cover a comment's replies,
 * liking it and replying to a reply, and checking that this survives reopening, as well as the
 * user's own comment list leading to its detail.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentsTest extends AppTestCase {

    /**
     * The list counts as ready once tv_right, the add-comment entry, becomes visible.
     */
    private static CommentListActivity openList(int bookId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("bookId", bookId);
        final CommentListActivity a = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.tv_right.getVisibility() == View.VISIBLE;
            }
        });
        return a;
    }

    /**
     * Waits for exactly the given number of data rows. A list that ends up with more rows never
     * matches and waits until waitUntil gives up.
     */
    static void waitForRows(final BaseRecycleViewActivity a, final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.mAdapter.getData().size() == rows;
            }
        });
    }

    /**
     * Without a window the RecyclerView never lays out, so it is measured and laid out at 480 by
     * 2000 px here, which makes the view holders bound. A position outside that area has no
     * holder, and the call then throws a NullPointerException.
     */
    private static View row(BaseRecycleViewActivity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_base);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A user lists a book's comments, likes one and adds one through the comment dialog. */
    @Test
    public void listLikeAndAdd() throws Exception {
        AccountSteps.smsLogin(server, "13900000011");
        final CommentListActivity a = openList(10001);
        // Book 10001 starts with two comments in the stub data.
        waitForRows(a, 2);
        assertTrue(screenText(row(a, 1)).contains("古剑的设定很有意思！"));

        final TextView praise = (TextView) row(a, 1).findViewById(R.id.tv_praise);
        int likes = Integer.parseInt(praise.getText().toString());
        praise.performClick();
        // The row is looked up again on every poll, because a rebind can replace the view that was
        // clicked.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(a, 1).findViewById(R.id.tv_praise).isSelected();
            }
        });
        // A like adds exactly one to the shown count.
        assertEquals(String.valueOf(likes + 1), ((TextView) row(a, 1).findViewById(R.id.tv_praise)).getText().toString());

        a.tv_right.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("好书一本");
        dialog.findViewById(R.id.tv_comment).performClick();
        // A sent comment becomes a third row and closes the dialog. Reopening the list shows it at
        // position 0, which proves the server stored it.
        waitForRows(a, 3);
        assertTrue(!dialog.isShowing());
        CommentListActivity again = openList(10001);
        waitForRows(again, 3);
        assertTrue(screenText(row(again, 0)).contains("好书一本"));
    }

    /** From a comment row: its replies, a like, and a reply to another user's reply. */
    @Test
    public void detailRepliesLikeAndReply() throws Exception {
        AccountSteps.smsLogin(server, "13900000012");
        CommentListActivity list = openList(10001);
        int at = 0;
        // Scans the adapter for the known comment with no upper bound, so the test fails with an
        // exception if the comment is absent.
        while (!"古剑的设定很有意思！".equals(((EbookCommentBaen) list.mAdapter.getItem(at)).content)) {
            at++;
        }
        row(list, at).performClick();
        final CommentDetailActivity d = (CommentDetailActivity) follow(list);
        // The detail holds one reply in its data, yet the reply is read at adapter position 1, so
        // position 0 holds a view other than the replies.
        waitForRows(d, 1);
        assertTrue(screenText(row(d, 1)).contains("第四章太燃了"));

        d.tv_praise.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.iv_praise.isSelected();
            }
        });

        // Clicking a reply targets its author: the input hint names them, and the send action
        // posts the reply.
        row(d, 1).performClick();
        assertTrue(d.et_input.getHint().toString().contains("书友小明"));
        d.et_input.setText("同感");
        d.et_input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitForRows(d, 2);
        assertTrue(screenText(row(d, 1)).contains("同感"));

        // A new detail screen built from the same intent must show the like and the reply, so both
        // were saved on the server.
        CommentDetailActivity reopened = (CommentDetailActivity) Robolectric.buildActivity(CommentDetailActivity.class,
                d.getIntent()).setup().get();
        waitForRows(reopened, 2);
        assertTrue(reopened.iv_praise.isSelected());
        assertEquals(d.tv_praise.getText().toString(), reopened.tv_praise.getText().toString());
    }

    /** My comments lists the user's own comment with its book; the row opens its detail. */
    @Test
    public void myComments() throws Exception {
        AccountSteps.smsLogin(server, "13900000013");
        CommentListActivity list = openList(10002);
        // The comment is added by calling the list screen directly, with a dialog that is never
        // shown, which skips the UI steps.
        list.addComment("我的第一条评论", 8, new Dialog(list));
        final MyCommentsActivity mine = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        waitForRows(mine, 1);
        assertTrue(screenText(row(mine, 0)).contains("我的第一条评论"));
        row(mine, 0).performClick();
        CommentDetailActivity d = (CommentDetailActivity) follow(mine);
        assertEquals("我的第一条评论", d.comment.content);
    }
}
