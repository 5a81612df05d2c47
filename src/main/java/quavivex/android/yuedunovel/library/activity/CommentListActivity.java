/*
 * Shows all comments for one book as a paged list and keeps the rows in step with changes made
 * elsewhere. Pages are fetched by loadComments, which sends the base-class startCount as the
 * offset and PAGE_SIZE as the count; the adapter's load-more hook calls it again for each further
 * page. Praise taps inside a row go through CommentListPraiseClickListener to support(position),
 * and the comment dialog's listener calls addComment. Each request hands this activity to a
 * callback object along with whatever that callback needs to update the list afterwards.
 * Broadcasts patch single rows in place after a praise or reply, and show a toast when points are
 * awarded.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import http.HttpClient;
import android.image.imageloader.ImageLoader;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import reader.dialog.CommentDialog;

/**
 * 全部评论页
 */
public class CommentListActivity extends BaseRecycleViewActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {
    /**
     * Stays 0 unless the launching intent carries a "bookId" extra; start() launches nothing for
     * ids of 0 or below.
     */
    int bookId;
    TextView tv_right;

    public static void start(Context context, int bookId) {
        if (bookId > 0) {
            Intent intent = new Intent(context, CommentListActivity.class);
            intent.putExtra("bookId", bookId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        // The current field value (0 at this point) is the default, so a missing extra leaves
        // bookId at 0.
        bookId = getIntent().getIntExtra("bookId", bookId);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanalceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("全部评论");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("评论");
        // The compose button starts hidden, so the tv_right branch of onClick can only fire after
        // something makes this view visible.
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        // The first page is requested only when the network check passes; onRetry repeats the same
        // check.
        if (checkNetwork()) {
            loadComments();
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            // The load state goes back to contents before the reload, so the list is on screen
            // when the response arrives.
            setLoadState(STATE_CONTENTS);
            loadComments();
        }
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new CommentListAdapter();
        mAdapter.setOnItemClickListener(this);
        // Load-more uses the same PAGE_SIZE that loadComments sends as "count", so each load-more
        // step asks for exactly one page.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemChildClickListener(new CommentListPraiseClickListener(this));
        return mAdapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        EbookCommentBaen mEbookCommentBaen = (EbookCommentBaen) mAdapter.getItem(position);
        CommentDetailActivity.start(mContext, mEbookCommentBaen);
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    @Override
    protected String[] getReceiverActions() {
        // These strings must match the actions used by whoever sends the broadcasts;
        // onBroadcastReceived compares against the same literals.
        return new String[]{"ebookInfo_praise", "UPLOAD_SCORE"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        if ("ebookInfo_praise".equals(action)) {
            EbookCommentBaen ebookCommentBaen = (EbookCommentBaen) intent.getSerializableExtra("EbookCommentBaen");
            if (ebookCommentBaen != null) {
                // Linear search by comment id. Only the reply count, support flag and support
                // count are copied over, and the loop stops at the first match. notifyItemChanged
                // rebinds just that row through convert. A broadcast without the extra, or for a
                // comment not yet loaded, changes nothing.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    EbookCommentBaen eb = (EbookCommentBaen) mAdapter.getItem(i);
                    if (eb.id == ebookCommentBaen.id) {
                        eb.commentReplyNum = ebookCommentBaen.commentReplyNum;
                        eb.isSupport = ebookCommentBaen.isSupport;
                        eb.supportNum = ebookCommentBaen.supportNum;
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if ("UPLOAD_SCORE".equals(action)) {
            ScoreResult result = (ScoreResult) intent.getSerializableExtra("ScoreResult");
            showScoreToast(result);
        }
    }

    private void showScoreToast(ScoreResult result) {
        if (result != null) {
            // The toast appears only when recordStatus is 0; a null result or any other status is
            // ignored with no feedback.
            if (result.recordStatus == 0) {
                String message = getString(R.string.addScoreCount, String.valueOf(result.thisscore));
                Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    boolean isPraising;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_right) {
            // The comment dialog opens only for a logged-in user; checkLoginOrRedirect handles the
            // other case.
            if (checkLoginOrRedirect()) {
                final CommentDialog dialog = new CommentDialog(mContext);
                dialog.setListener(new CommentListActionListener(this, dialog));
                dialog.show();
            }
        }
    }

    final void support(int position) {
        final EbookCommentBaen item = (EbookCommentBaen) mAdapter.getItem(position);
        // Already-supported comments send no request. Inside this branch isSupport is never 1, so
        // the support value computed below is always 1.
        if (item.isSupport != 1) {
            // The comment id and user id are placed in the path by replacing the bracketed
            // placeholders, and are sent again below as query parameters.
            String url = "http://203.0.113.10:8081/api/book/comment/[commentId]/user/[userId]/support"
                    .replace("[commentId]", String.valueOf(item.id))
                    .replace("[userId]", getCurrentUserId());
            final int support = item.isSupport == 1 ? -1 : 1;
            // The callback receives the item and its adapter position so the matching row can be
            // updated once the response arrives.
            CommentListPraiseCallback callback = new CommentListPraiseCallback(this, SupportResult.class, item, position);
            HttpClient.get(url)
                    .addParam("commentId", String.valueOf(item.id))
                    .addParam("support", String.valueOf(support))
                    .addParam("userId", getCurrentUserId())
                    .addParam("bookId", String.valueOf(bookId))
                    .addParam("commentSource", "0")
                    .execute(callback);
        }
    }

    final void addComment(String comment, int score, Dialog dialog) {
        // An empty or null comment sends nothing and gives no message; score is sent unchanged as
        // starsNum.
        if (!TextUtils.isEmpty(comment)) {
            CommentListPostCallback callback = new CommentListPostCallback(this, CommentResult.class, dialog, comment, score);
            HttpClient.get("http://203.0.113.10:8081/api/book/comment/add")
                    .addHeader("authorization", "default")
                    .addParam("bookId", String.valueOf(bookId))
                    .addParam("content", comment)
                    .addParam("userId", getCurrentUserId())
                    .addParam("username", getAccount().getNickname())
                    .addParam("starsNum", String.valueOf(score))
                    .addParam("commentSource", "0")
                    .execute(callback);
        }
    }

    private void loadComments() {
        // The type token supplies the generic list type that the callback uses to parse the
        // response.
        CommentListCallback callback = new CommentListCallback(this, new CommentListTypeToken(this).getType());
        HttpClient.post("http://m.bookstore.example:81/shucheng/index.php?c=user&a=getBookInfoComments")
                .addParam("bookId", String.valueOf(bookId))
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE))
                .addParam("userId", getCurrentUserId())
                .execute(callback);
    }

    private class CommentListAdapter extends RecyclerAdapter<EbookCommentBaen> {

        public CommentListAdapter() {
            // The adapter starts with no data; rows appear only after the first page loads.
            super(R.layout.activity_bookinfo_comments, null);
        }

        @Override
        protected void convert(BookMarkViewHolder holder, EbookCommentBaen model) {
            View iv_userHead = holder.getView(R.id.iv_userHead);
            ImageLoader.getInstance().displayImage(mContext, model.userIcon, (ImageView) iv_userHead, R.drawable.icon_user_default_head);
            holder.setText(R.id.tv_userName, model.username);
            holder.setText(R.id.tv_content, model.content);
            // The rating bar shows half of starsNum; for example, starsNum 7 gives a rating of
            // 3.5.
            holder.setRating(R.id.rb_book, model.starsNum / 2f);
            holder.setText(R.id.tv_time, model.createTime);
            holder.setText(R.id.tv_msg, String.valueOf(model.commentReplyNum));
            holder.setText(R.id.tv_praise, String.valueOf(model.supportNum));
            // Each bind attaches a fresh ChildClickListener to the praise view, which routes the
            // tap to the item-child click listener set in createAdapter.
            holder.setOnClickListener(R.id.tv_praise, new ChildClickListener());
            View view = holder.getView(R.id.tv_praise);
            // The praise view is selected exactly when isSupport is 1, so a broadcast or callback
            // that updates isSupport changes this state on the next rebind.
            view.setSelected(model.isSupport == 1);
            holder.setItem(model);
        }
    }
}
