/*
 * Shows one book comment as a list header above a paged list of its replies, and lets the user
 * reply, reply to a given reply, or like the comment. The comment arrives as a Serializable extra.
 * createHeaderView fills the header from it, and loadComments fetches reply pages by comment id
 * with startCount and PAGE_SIZE into CommentDetailLoadCallback. Tapping someone else's reply
 * stores it in parentReply, so the next sendReply carries parentReplyId. Header clicks go to
 * CommentDetailClearReplyListener. The activity also listens for an "UPLOAD_SCORE" broadcast to
 * show a score toast, and puts a global layout listener on the window's decor view.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.image.imageloader.ImageLoader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.CommentDetail;
import quavivex.android.yuedunovel.library.bean.CommentDetail.CommentReply;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import recycler.RecyclerAdapter.ItemClickListener;
import recycler.RecyclerAdapter.LoadMoreListener;
import http.HttpError;
import http.PostRequest;

public class CommentDetailActivity extends BaseRecycleViewActivity implements LoadMoreListener, ItemClickListener {

    /**
     * Read from the Intent in onInit; start only launches when it is non-null, and the header,
     * requests and likes all dereference it.
     */
    EbookCommentBaen comment;
    /**
     * Null means a reply goes to the comment itself; otherwise the reply is nested under this one.
     */
    CommentDetail.CommentReply parentReply;
    @FieldSetting
    EditText et_input;
    @FieldSetting
    View rl_root;
    @FieldSetting(enabled = true)
    ImageView iv_praise;
    TextView tv_praise;
    TextView tv_msg;
    boolean isPraising;
    int mLastHeight;

    /**
     * A null comment opens nothing and reports nothing.
     */
    public static void start(Context context , EbookCommentBaen comment) {
        if (null != comment){
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("EbookCommentBaen", comment);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        comment = (EbookCommentBaen) getIntent().getSerializableExtra("EbookCommentBaen");
        // Set in onInit, so loadComments always asks for 20 replies per page.
        PAGE_SIZE = 20;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionBar = mInflater.inflate(R.layout.base_actionbar_all, null);
        actionBar.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView)actionBar.findViewById(R.id.tv_title);
        tv_title.setText("评论详情");
        return actionBar;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected String[] getReceiverActions() {
        // The action listed here must match the string tested in onBroadcastReceived.
        return new String[]{"UPLOAD_SCORE"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        if ("UPLOAD_SCORE".equals(action)) {
            ScoreResult result = (ScoreResult) intent.getSerializableExtra("ScoreResult");
            showScoreToast(result);
        }
    }

    private void showScoreToast(ScoreResult result) {
        // Shows nothing unless recordStatus is 0; thisscore is formatted into the addScoreCount
        // string, for example 5 becomes "5".
        if (result != null && result.recordStatus == 0) {
            String text = getString(R.string.addScoreCount, String.valueOf(result.thisscore));
            Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    protected void injectViews(View view) {
        // super.injectViews runs first because createHeaderView reads iv_praise, and mAdapter must
        // already exist to take the header.
        super.injectViews(view);
        mAdapter.addHeaderView(createHeaderView());
        View v = getWindow().getDecorView();
        et_input.setOnEditorActionListener(new CommentDetailEditorListener(this));
        // The layout listener gets the decor view so it can measure the window on each layout
        // pass.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new CommentDetailLayoutListener(this, v));
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new CommentReplyAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        return mAdapter;
    }

    private View createHeaderView() {
        View v = mInflater.inflate(R.layout.activity_bookinfo_comments, null);
        ImageView iv_userHead = (ImageView) v.findViewById(R.id.iv_userHead);
        TextView tv_userName = (TextView) v.findViewById(R.id.tv_userName);
        RatingBar rb_book = (RatingBar) v.findViewById(R.id.rb_book);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
        tv_praise = (TextView) v.findViewById(R.id.tv_praise);
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);

        ImageLoader.getInstance().displayImage(mContext, comment.userIcon, iv_userHead);
        tv_userName.setText(comment.username);
        // starsNum is halved for the rating bar, so 7 shows as 3.5 stars.
        rb_book.setRating(comment.starsNum / 2.0f);
        tv_content.setText(comment.content);
        tv_time.setText(comment.createTime);
        tv_msg.setText(String.valueOf(comment.commentReplyNum));
        tv_praise.setText(String.valueOf(comment.supportNum));
        // Both like views share one selected state, taken from isSupport == 1.
        tv_praise.setSelected(comment.isSupport == 1);
        iv_praise.setSelected(comment.isSupport == 1);

        tv_praise.setOnClickListener(this);
        // A click anywhere on the header goes to the reply-clearing listener, separate from the
        // like click on tv_praise.
        v.setOnClickListener(new CommentDetailClearReplyListener(this));
        return v;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike the other list screens, the first load is sent without a network check.
        loadComments();
    }

    @Override
    public void onItemClick(View v, int position) {
        CommentReply reply = (CommentReply) mAdapter.getItem(position);
        // replyUserId is turned into a string to compare with the current user id. Tapping your
        // own reply does nothing; any other reply becomes the target, clears the input and names
        // that user in the hint.
        String userId = "" + reply.replyUserId;
        if (!userId.equals(getCurrentUserId())) {
            parentReply = reply;
            et_input.setText("");
            et_input.setHint(getString(R.string.commentReplyUser, parentReply.account));
        }
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    private void loadComments() {
        String url = "http://203.0.113.10:8081/gdcdreader/book/comment/detail/" + comment.id;
        CommentDetailLoadCallback callback = new CommentDetailLoadCallback(this, CommentDetail.class);
        HttpError request = (HttpError) HttpClient.get(url)
                .addParam("userId", getCurrentUserId())
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE));
        request.execute(callback);
    }

    final void sendReply() {
        String replyContent = et_input.getText().toString().trim();
        // Input that is empty after trimming sends nothing; the trimmed text is also handed to the
        // callback.
        if (TextUtils.isEmpty(replyContent)) {
            return;
        } else {
            CommentPostCallback callback = new CommentPostCallback(this, CommentResult.class, replyContent);
            PostRequest request = (PostRequest) HttpClient.post("http://203.0.113.10:8081/gdcdreader/book/comment/reply")
                    .addHeader("authorization", "default")
                    .addParam("commentId", String.valueOf(comment.id))
                    .addParam("replyUserId", getCurrentUserId())
                    .addParam("account", getAccount().getNickname())
                    .addParam("replySource", "0")
                    .addParam("replyContent", replyContent);
            // parentReplyId is added only after a reply was tapped.
            if (null != parentReply) {
                request.addParam("parentReplyId", String.valueOf(parentReply.replyId));
            }
            request.execute(callback);
        }
    }

    private void toggleSupport() {
        // An already-liked comment sends no request.
        if (comment.isSupport == 1) {
            return;
        }
        String url = "http://203.0.113.10:8081/gdcdreader/book/comment/[commentId]/user/[userId]/support";
        // The bracketed placeholders in the path template are replaced with the comment id and the
        // current user id.
        url = url.replace("[commentId]", String.valueOf(comment.id));
        url = url.replace("[userId]", getCurrentUserId());
        //点赞还是取消赞
        int support = comment.isSupport == 1 ? -1 : 1;
        CommentDetailPraiseCallback callback = new CommentDetailPraiseCallback(this, SupportResult.class);
        PostRequest request = (PostRequest) HttpClient.post(url)
                .addParam("commentId", String.valueOf(comment.id))
                .addParam("support", String.valueOf(support))
                .addParam("userId", getCurrentUserId())
                .addParam("bookId", String.valueOf(comment.bookId))
                .addParam("commentSource", "0");
        request.execute(callback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_praise || id == R.id.iv_praise) {
            toggleSupport();
        }
    }

    private class CommentReplyAdapter extends RecyclerAdapter<CommentReply> {
        public CommentReplyAdapter() {
            super(R.layout.itemlayout_comment_detail, null);
        }

        @Override
        protected void convert(BookMarkViewHolder viewHolder, CommentReply item) {
            ImageView iv_userHead = (ImageView) viewHolder.getView(R.id.iv_userHead);
            ImageLoader.getInstance().displayImage(context, item.userIcon, iv_userHead);
            viewHolder.setText(R.id.tv_userName, item.account);
            viewHolder.setText(R.id.tv_time, item.createTime);
            String content = item.replyContent;
            // The reply-to prefix is added only when parentReplyId is positive and parentUser is
            // present. A top-level reply shows its text alone.
            if (item.parentReplyId > 0 && null != item.parentUser) {
                content = CommentDetailActivity.this.getString(R.string.commentReplyUser, item.parentUser.userName) + item.replyContent;
            }
            viewHolder.setText(R.id.tv_comment, content);
        }
    }
}
