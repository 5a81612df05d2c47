/*
 * Shows one ebook's detail screen. It loads the book by bookId, fills in the cover, counters,
 * price, tags, comments and related books, and chooses between a buy/try-read row and a
 * read/download progress control. Nearly every method reads the shared bookInfo, so those methods
 * need it set before they run. Taps on the cover or progress control go through openBook, which
 * either starts the reader or queues an epub download; DownloadCallback then drives pb_load and
 * calls openBook again when the download finishes. Broadcasts from other screens reload data,
 * patch one comment row or show a score toast, and purchases post signed requests to the pay
 * endpoints.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpClient;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.http.okhttp.okhttpserver.download.DownloadInfo;
import android.http.okhttp.okhttpserver.download.DownloadManager;
import android.http.okhttp.okhttpserver.download.DownloadService;
import android.image.imageloader.ImageLoader;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivex.android.thirdparty.ThirdShareActivity;

import anim.BookOpenAnimator;

import app.bookmark.store.BookmarkDao;

import reader.dialog.CommentDialog;
import reader.dialog.EbookBuyDialog;
import reader.dialog.RewardDialog;

import android.http.okhttp.okhttpserver.download.DownloadListener;

import java.text.DecimalFormat;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.ShareContentListener;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import quavivex.android.yuedunovel.library.widget.ExpandableTextView;
import quavivex.android.yuedunovel.library.widget.GVViewPager;
import quavivex.android.yuedunovel.library.widget.LabelLayout;
import quavivex.android.yuedunovel.library.widget.ProgressBar;

import http.GetRequest;
import http.PostRequest;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.Logger;
import app.io.NetworkUtil;
import app.io.PreferenceUtils;
import app.io.StringUtils;

/**
 * 电子书详情
 */
public class EbookInfoActivity extends BaseRefreshActivity {
    /**
     * Read from the "bookId" intent extra in onInit; if the extra is missing, the field's own
     * starting value of 0 is kept.
     */
    int bookId;
    BookInfo bookInfo;
    /**
     * When this equals 1, the buy button shows a toast instead of adding the book to the shelf,
     * and the value is also passed on to the catalog screen.
     */
    int is_vipBook = 0;
    /**
     * Request codes given to the reward, monthly and flower screens; onActivityResult uses them to
     * choose which counter to increase.
     */
    private static final int REQUEST_REWARD = 1;
    private static final int REQUEST_MONTH = 2;
    private static final int REQUEST_FLOWER = 3;
    @FieldSetting()
    private TextView tv_bookName, tv_author, tv_bookType, tv_provide, tv_monthCount, tv_flowerCount, tv_rewardCount, tv_bookSource;
    /**
     * Every view marked enabled = true here has a matching branch in onClick.
     */
    @FieldSetting(enabled = true)
    private LinearLayout ll_month, ll_flower, ll_reward;
    @FieldSetting
    private RatingBar rb_book;
    @FieldSetting(enabled = true)
    private ImageView iv_bookCover;
    @FieldSetting
    private TextView tv_bookPrice;
    @FieldSetting
    private ImageView iv_bookState, iv_buyState;
    @FieldSetting(enabled = true)
    private TextView tv_buy, tv_readTry, tv_catalog, tv_comment, tv_feedback;
    @FieldSetting
    private ExpandableTextView tv_book_descript;
    @FieldSetting
    LabelLayout ll_bookLabel;
    @FieldSetting
    LinearLayout ll_label, ll_commentDatas,ll_recomms ;
    @FieldSetting(enabled = true)
    TextView tv_commentMore;
    /**
     * Bound in createActionBarView rather than by annotation; loadBookInfo hides it, so the action
     * bar must already be built before the first load.
     */
    private ImageView iv_menu;
    @FieldSetting
    LinearLayout ll_commentEmpty, ll_root;
    @FieldSetting
    GVViewPager gvp_recomm;
    boolean isPraising;
    @FieldSetting
    private LinearLayout ll_comments, ll_buyOrRead;
    @FieldSetting(enabled = true)
    private ProgressBar pb_load;

    /**
     * Ids of zero or less are ignored, so no screen is started for them.
     */
    public static void launch(Context ctx, int id) {
        if (id > 0) {
            Intent i = new Intent(ctx, EbookInfoActivity.class);
            i.putExtra("bookId", id);
            ctx.startActivity(i);
        }
    }

    /**
     * Taken from DownloadService in onInit; openBook and refreshDownloadState look up epub tasks
     * in it by the book's filePath.
     */
    private DownloadManager downloadManager;
    private DownloadCallback downloadListener;
    /**
     * Guards continueReading so its label change runs only once; refreshReadButtons and
     * refreshLoadState also reset it from the bookmark store.
     */
    private boolean isContinued;

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        // Inflated without a parent; the return and menu buttons both route to this activity's
        // onClick.
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView titleTv = ((TextView) view.findViewById(R.id.tv_title));
        titleTv.setText("书籍详情");
        iv_menu = ((ImageView) view.findViewById(R.id.iv_menu));
        iv_menu.setImageResource(R.drawable.fx_b);
        iv_menu.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // If the extra is absent, the current field value is used as the default, which leaves 0.
        bookId = getIntent().getIntExtra("bookId", bookId);
        Log.e("abcdefg", "bookId:" + bookId);
        // The manager and listener are created here so they exist before onViewCreated starts the
        // first load and any later download.
        downloadManager = DownloadService.getDownloadManager(this);
        downloadListener = new DownloadCallback();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ebookinfo;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The book is only requested when the network check passes; onRetry repeats the same
        // check.
        if (checkNetwork()) {
            loadBookInfo();
        }
    }

    /**
     * Set in openBook once it reaches the download branch, which includes the Wi-Fi-only fallback
     * that opens the reader without downloading; finish then tells the bookshelf to refresh.
     */
    private boolean isHaveLoaded;

    @Override
    public void finish() {
        super.finish();
        // The broadcast is sent after super.finish, so the shelf is refreshed only when this
        // screen queued or restarted a download.
        if (isHaveLoaded) {
            Logger.debug("ebook", "bookinfo_updatebookshelf");
            Intent intent = new Intent();
            intent.setAction("update_bookshelf");
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            // Switches back to the content state before reloading, so a new request starts from
            // the normal layout.
            setLoadState(STATE_CONTENTS);
            loadBookInfo();
        }
    }

    private void loadBookInfo() {
        // The share button stays hidden while the request is in progress.
        iv_menu.setVisibility(View.GONE);
        EbookInfoCallback callback = new EbookInfoCallback(this, BookInfo.class);
        // The current user id is sent with the request, and EbookInfoCallback receives the
        // response parsed as a BookInfo.
        GetRequest r = HttpClient.get("http://203.0.113.10:8081/gdcdreader/book/" + bookId).addParam("userId", getCurrentUserId());
        r.execute(callback);
    }

    /**
     * Shows the progress indicator, then fetches the VIP information as a raw String for
     * VipStatusCallback to handle.
     */
    final void loadVipBookInfo() {
        showProgress();
        VipStatusCallback callback = new VipStatusCallback(this, String.class);
        HttpClient.get(String.format("http://m.bookstore.example:81/shucheng/index.php?c=vip&a=getVipBookInfo&bookId=%s", bookId)).execute(callback);
    }

    /**
     * Dereferences bookInfo right away, so it may only run after a load has filled bookInfo.
     */
    final void showBookInfo() {
        iv_menu.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(mContext, bookInfo.coverPath, iv_bookCover);
        tv_bookName.setText(bookInfo.bookName);
        // starLevel is halved for the rating bar, so a starLevel of 7 shows 3.5 stars.
        rb_book.setRating((float) (bookInfo.starLevel / 2.0));
        tv_author.setText(getString(R.string.ebookBookAuthor, bookInfo.author));
        tv_bookType.setText(getString(R.string.ebookBookType, bookInfo.bookType));
        tv_monthCount.setText(getString(R.string.monthlyCount, String.valueOf(bookInfo.monthTotal)));
        tv_flowerCount.setText(getString(R.string.flowerCount, String.valueOf(bookInfo.flowerTotal)));
        tv_rewardCount.setText(getString(R.string.yuebiCount, String.valueOf(bookInfo.rewardValue)));
        tv_book_descript.setText(bookInfo.introduce);
        tv_bookSource.setText(getString(R.string.ebookSourceType, bookInfo.sourceTypeStr));

        // The provider line appears only when a publisher is present; an empty or null publisher
        // hides it.
        if (TextUtils.isEmpty(bookInfo.publisher)) {
            tv_provide.setVisibility(View.GONE);
        } else {
            tv_provide.setVisibility(View.VISIBLE);
            tv_provide.setText(getString(R.string.ebookProvider, bookInfo.publisher));
        }
        // The buy state is set first, from data already loaded; tags, comments and related books
        // then load through three separate requests that do not depend on one another.
        updateBuyState();
        loadTags();
        loadComments();
        loadRelatedBooks();
    }

    /**
     * Runs only once while isContinued is false. It puts the screen into its continue-reading
     * form: for a paid book that has not been bought and is not limited-time free, pb_load is
     * hidden, so the try-read button text changes instead.
     */
    private void continueReading() {
        if (!isContinued && bookInfo != null) {
            isContinued = true;
            if (isOutsideBook()) {
                // 三方书籍
                pb_load.setContinueReading();
            } else {
                // 需要付费的
                if (bookInfo.isFee != 0 && !bookInfo.isOrder && bookInfo.limitType != 1) {
                    tv_readTry.setText("继续阅读");
                } else {
                    pb_load.setContinueReading();
                }
            }
        }
    }

    /**
     * Chooses which controls are visible from the flags in bookInfo, then sets the button labels
     * from bookmark or download state.
     */
    final void updateBuyState() {
        // Third-party books get no price, status or buy row; only the progress control stays, and
        // it shows start or continue based on the bookmark.
        if (isOutsideBook()) {
            tv_bookPrice.setVisibility(View.GONE);
            iv_buyState.setVisibility(View.GONE);
            ll_buyOrRead.setVisibility(View.GONE);
            pb_load.setVisibility(View.VISIBLE);
            tv_bookPrice.setVisibility(View.GONE);
            iv_bookState.setVisibility(View.GONE);
            refreshLoadState();
        } else {
            // The serial-status icon appears only for unpublished books whose serialProp is "1",
            // and it is marked selected when isComplete is "0"; both strings must be non-null on
            // this path.
            if (bookInfo.isPublish == 0) {
                if (bookInfo.serialProp.equals("1")) {
                    iv_bookState.setVisibility(View.VISIBLE);
                    iv_bookState.setSelected(bookInfo.isComplete.equals("0"));
                } else {
                    iv_bookState.setVisibility(View.GONE);
                }
            } else {
                iv_bookState.setVisibility(View.GONE);
            }
            tv_bookPrice.setVisibility(View.VISIBLE);
            iv_buyState.setVisibility(bookInfo.isOrder ? View.VISIBLE : View.GONE);

            // 需要付费的
            if (bookInfo.isFee != 0 && !bookInfo.isOrder && bookInfo.limitType != 1) {
                refreshReadButtons();
                ll_buyOrRead.setVisibility(View.VISIBLE);
                pb_load.setVisibility(View.GONE);
                showPrice();
            } else {
                ll_buyOrRead.setVisibility(View.GONE);
                pb_load.setVisibility(View.VISIBLE);
                // Only the free and limited-time-free cases set a text here; for a book that has
                // already been bought, the price view keeps whatever text it had before.
                if (bookInfo.isFee == 0) {
                    tv_bookPrice.setText("价格：免费");
                } else if (bookInfo.limitType == 1) {
                    tv_bookPrice.setText("价格：限时免费");
                }
                // Ties the progress control to any existing download task for this book's file.
                refreshDownloadState();
            }
        }
    }

    /**
     * Uses the limit price if it is above 0, then the promotion price, then the normal price. For
     * example limit 0, promotion 30 and price 50 give 30; since isFee is 2 and 50 > 30, the text
     * shows 50 struck through, then 30 in the accent colour.
     */
    private void showPrice() {
        int price = 0;
        if (bookInfo.limitPriceCoin > 0) {
            price = bookInfo.limitPriceCoin;
        } else if (bookInfo.promotionPriceCoin > 0) {
            price = bookInfo.promotionPriceCoin;
        } else {
            price = bookInfo.priceCoin;
        }
        String s1 = getString(R.string.ebookBookPrice2);
        SpannableStringBuilder text = new SpannableStringBuilder(
                s1);
        // 有优惠才显示原价
        if (bookInfo.isFee == 2 && bookInfo.priceCoin > price) {
            String bookPrice = getString(R.string.yuebiCount, String.valueOf(bookInfo.priceCoin));
            text.append(bookPrice);
            StrikethroughSpan strikethrough = new StrikethroughSpan();
            // The strike span starts at the end of the label prefix and covers only the original
            // price that was just appended.
            text.setSpan(strikethrough, s1.length(), s1.length() + bookPrice.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            text.append(" ");
        }
        // The length is taken after the optional original price and its trailing space, so the
        // colour span covers only the effective price.
        int priceStart = text.length();
        String priceStr = getString(R.string.yuebiCount, String.valueOf(price));
        text.append(priceStr);
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e88c15)),
                priceStart, priceStart + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // feeType 1 adds a per-chapter suffix, and feeType 2 adds a per-thousand-words suffix
        // followed by the word count when it is non-zero; any other feeType adds no suffix.
        if (bookInfo.feeType == 1) {
            text.append("/章");
        } else if (bookInfo.feeType == 2) {
            text.append("/千字  ");
            if (bookInfo.wordNum != 0) {
                text.append(formatWordNum(bookInfo.wordNum));
            }
        }
        tv_bookPrice.setText(text);
    }

    // 是否是三方书籍
    private boolean isOutsideBook() {
        return bookInfo != null && !TextUtils.isEmpty(bookInfo.outBookId)
                ? bookInfo.sourceType.equals("6") : false;
    }

    /**
     * Counts below 10000 keep the float's own string form, so 8500 gives "8500.0". Larger counts
     * are divided by 10000 and formatted with two decimals plus the 万 suffix, so 123456 gives
     * "12.35万" and 10000 gives "1.00万".
     */
    private String formatWordNum(float wordNum) {
        String s = null;
        s = String.valueOf(wordNum);
        if (wordNum >= 10000) {
            s = new DecimalFormat(".00").format(wordNum / 10000f) + "万";
        }
        return getString(R.string.ebookWordNum, s);
    }

    /**
     * Old labels are cleared before the request, so a failed or slow load never leaves the tags
     * from an earlier load on screen.
     */
    private void loadTags() {
        ll_bookLabel.clearLabels();
        if (bookInfo != null && bookInfo != null) {
            // 书籍标签
            BookTagsCallback callback = new BookTagsCallback(this,
                    new BookTagListTypeToken(this).getType());
            GetRequest r = HttpClient
                    .get(String.format("http://203.0.113.10:8081/gdcdreader/bookTag/%s/tags", bookInfo.bookId));
            r.execute(callback);
        }
    }

    /**
     * Fetches only the first three comments (start 0, count 3); the full list opens through
     * tv_commentMore.
     */
    final void loadComments() {
        if (bookInfo != null) {
            // 获取书籍评论
            CommentsCallback callback = new CommentsCallback(this,
                    new CommentListTypeToken2(this).getType());
            GetRequest r = HttpClient
                    .get("http://m.bookstore.example:81/shucheng/index.php?c=user&a=getBookInfoComments")
                    .addParam("bookId", String.valueOf(bookInfo.bookId)).addParam("start", "0")
                    .addParam("count", "3").addParam("userId", getCurrentUserId());
            r.execute(callback);
        }
    }

    /**
     * Rebuilds the comment rows from scratch; an empty list leaves the container empty. Each row
     * is tagged with its bean so that onBroadcastReceived can find it later by comment id.
     */
    void showComments(List<EbookCommentBaen> commentDatas) {
        ll_comments.removeAllViews();
        for (int i = 0; i < commentDatas.size(); i++) {
            EbookCommentBaen baen = commentDatas.get(i);
            View view = mInflater.inflate(R.layout.activity_bookinfo_comments, ll_comments, false);
            ImageView iv_userHead = (ImageView) view.findViewById(R.id.iv_userHead);
            TextView tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            RatingBar rb_book = (RatingBar) view.findViewById(R.id.rb_book);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_praise = (TextView) view.findViewById(R.id.tv_praise);
            TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            // The divider is hidden on the last row only, so there is no line under the final
            // comment.
            if (i == commentDatas.size() - 1) {
                view.findViewById(R.id.view_divider).setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(mContext, baen.userIcon, iv_userHead,
                    R.drawable.icon_user_default_head);
            // The name shown is the masked numeric user id, not a nickname.
            tv_userName.setText(maskUserId(baen.userId + ""));
            // starsNum is halved the same way as the book rating, so 8 shows 4 stars.
            rb_book.setRating(baen.starsNum / 2.0f);
            tv_content.setText(baen.content);
            tv_time.setText(baen.createTime);
            tv_msg.setText(String.valueOf(baen.commentReplyNum));
            tv_praise.setText(String.valueOf(baen.supportNum));
            tv_praise.setSelected(baen.isSupport == 1);
            view.setTag(baen);
            // One listener serves both the praise button and the whole row, and it holds the bean
            // and the praise view so it can update them in place.
            CommentClickListener clickListener = new CommentClickListener(this, baen, tv_praise);
            tv_praise.setOnClickListener(clickListener);
            view.setOnClickListener(clickListener);
            ll_comments.addView(view);
        }

    }

    /**
     * Keeps the second half of the id after six asterisks: "123456" gives "******456" and "12345"
     * gives "******345". Ids of one character or fewer are kept whole, and an empty id gives only
     * the asterisks.
     */
    private String maskUserId(String userId) {
        if (userId.length() <= 1) {
            return "******" + userId;
        }
        return "******" + userId.substring(userId.length() / 2);
    }

    /**
     * Works as a toggle: if the comment is already supported it sends -1, otherwise 1.
     * PraiseCallback gets the bean and text view so it can update the count and selected state.
     */
    void supportComment(EbookCommentBaen tag, TextView tv_praise) {
        String url = "http://203.0.113.10:8081/gdcdreader/book/comment/[commentId]/user/[userId]/support"
                .replace("[commentId]", String.valueOf(tag.id))
                .replace("[userId]", getCurrentUserId());
        // isSupport of 1 means the user has already praised the comment, so this request withdraws
        // the praise.
        int support = tag.isSupport == 1 ? -1 : 1;
        PraiseCallback callback = new PraiseCallback(this, SupportResult.class, tag, tv_praise);

        PostRequest r = HttpClient.post(url)
                .addParam("commentId", String.valueOf(tag.id))
                .addParam("support", String.valueOf(support))
                .addParam("userId", getCurrentUserId())
                .addParam("bookId", String.valueOf(bookInfo.bookId))
                .addParam("commentSource", "0");
        r.execute(callback);
    }

    /**
     * Asks for up to 12 related books starting at 0, for the recommendation pager.
     */
    private void loadRelatedBooks() {
        if (bookInfo != null) {
            // 相关套装，其他书籍推荐
            EbookInfoRecommendCallback callback = new EbookInfoRecommendCallback(this,
                    new BookListTypeToken(this).getType());
            GetRequest r = HttpClient
                    .get("http://203.0.113.10:8081/gdcdreader/bookTag/relactionBooks")
                    .addParam("bookId", String.valueOf(bookInfo.bookId))
                    .addParam("start", "0").addParam("count", "12");
            r.execute(callback);
        }
    }

    @Override
    protected String[] getReceiverActions() {
        // Only these actions reach onBroadcastReceived, and each one has a branch there.
        return new String[]{"logined", "ebookInfo_Comment", "ebookInfo_praise", "buy_book", "reader_continue", "UPLOAD_SCORE"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        if (action.equals("logined")) {
            // Reloads everything after login, since the info request carries the user id.
            loadBookInfo();
        } else if (action.equals("ebookInfo_Comment")) {
            loadComments();
        } else if (action.equals("reader_continue")) {
            continueReading();
        } else if (action.equals("ebookInfo_praise")) {
            // Copies reply count, support state and support count into the first row whose tagged
            // bean has the same id, then returns. Null data or no matching row changes nothing.
            EbookCommentBaen data = (EbookCommentBaen) intent
                    .getSerializableExtra("EbookCommentBaen");
            if (data != null) {
                for (int i = 0; i < ll_comments.getChildCount(); i++) {
                    View v = ll_comments.getChildAt(i);
                    Object o = v.getTag();
                    if (o instanceof EbookCommentBaen) {
                        EbookCommentBaen baen = (EbookCommentBaen) o;
                        if (baen.id == data.id) {
                            baen.commentReplyNum = data.commentReplyNum;
                            baen.isSupport = data.isSupport;
                            baen.supportNum = data.supportNum;
                            TextView tv_praise = (TextView) v.findViewById(R.id.tv_praise);
                            TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
                            tv_msg.setText(String.valueOf(data.commentReplyNum));
                            tv_praise.setText(String.valueOf(data.supportNum));
                            tv_praise.setSelected(data.isSupport == 1);
                            return;
                        }
                    }

                }
            }
        } else if (action.equals("buy_book")) {
            // The extra is compared as a string with bookInfo.bookId, so a purchase of a different
            // book does not trigger a reload; bookInfo must already be loaded.
            String bookId = intent.getStringExtra("bookId");
            if (String.valueOf(bookInfo.bookId).equals(bookId)) {
                //刷新购买的状态
                loadBookInfo();
            }
        } else if (action.equals("UPLOAD_SCORE")) {
            ScoreResult info = (ScoreResult) intent.getSerializableExtra("ScoreResult");
            showScoreToast(info);
        }
    }

    private void showScoreToast(ScoreResult info) {
        // The toast appears only for a non-null result whose recordStatus is 0, showing thisscore
        // in the centre of the screen.
        if (info != null && info.recordStatus == 0) {
            String s = getString(R.string.addScoreCount, String.valueOf(info.thisscore));
            Toast toast = Toast.makeText(mContext, s, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.iv_menu) {
            shareBook();
        } else if (id == R.id.iv_bookCover) {
            // This checks tv_readTry's own visibility flag first. Otherwise, if pb_load is visible
            // and not showing a percentage, the book is opened, so taps during a download do
            // nothing.
            if (tv_readTry.getVisibility() == View.VISIBLE) {
                continueReading();
                // Books without an outBookId open with source "1" and last argument 0; the others
                // open with "2" and 1. The tv_readTry branch below uses the same mapping.
                if (TextUtils.isEmpty(bookInfo.outBookId)) {
                    // 本地书籍资源
                    ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
                } else {
                    // 第三方书籍资源
                    ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "2", true, true, 1), true, iv_bookCover);
                }
            } else if (pb_load.getVisibility() == View.VISIBLE) {
                if (!pb_load.isShowPercent()) {
                    openBook();
                }
            }
        } else if (id == R.id.tv_buy) {
            // For VIP books the shelf action is replaced by a toast.
            if (is_vipBook == 1) {
                Toast.makeText(this, "该书是Vip书籍,不需要购买", Toast.LENGTH_SHORT).show();
            } else {
                //加入书架
                if (checkLoginOrRedirect()) {

                    // The label changes right away, without waiting for the bookmark write to be
                    // confirmed.
                    addToBookshelf();
                    tv_buy.setText("已添加到书架");
                }
            }
        } else if (id == R.id.tv_readTry) {
            continueReading();
            if (TextUtils.isEmpty(bookInfo.outBookId)) {
                // 本地书籍资源
                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
            } else {
                // 第三方书籍资源
                Logger.info("------", "111111111");
                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "2", true, true, 1), true, iv_bookCover);
            }

        } else if (id == R.id.tv_catalog) {
            BookCatalogActivity.start(mContext, bookInfo, is_vipBook);

        } else if (id == R.id.tv_commentMore) {
            if (checkLoginOrRedirect()) {
                CommentListActivity.start(mContext, bookInfo.bookId);
            }
        } else if (id == R.id.tv_comment) {
            if (checkLoginOrRedirect()) {
                final CommentDialog dialog = new CommentDialog(mContext);
                dialog.setListener(new EbookInfoActionListener(this, dialog));
                dialog.show();
            }

        } else if (id == R.id.pb_load) {
            // While a percentage is showing, a download is running, so the tap is ignored and no
            // second task is queued.
            if (!pb_load.isShowPercent()) {

                openBook();
            }
        } else if (id == R.id.ll_month) {
            if (checkLoginOrRedirect()) {
                // Each screen is started with its own request code, so the count it returns
                // increases the right counter in onActivityResult.
                MonthlyActivity.start(mContext, bookInfo, REQUEST_MONTH);
            }
        } else if (id == R.id.ll_flower) {
            if (checkLoginOrRedirect()) {
                FlowerActivity.start(mContext, bookInfo, REQUEST_FLOWER);
            }
        } else if (id == R.id.ll_reward) {
            if (checkLoginOrRedirect()) {
                RewardActivity
                        .startReward(mContext, bookInfo, REQUEST_REWARD);
            }

        } else if (id == R.id.tv_feedback) {
            FeedbackActivity.start(mContext);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reverses the cover-opening animation when returning from the reader.
        if (BookOpenAnimator.getInstance().isOpened()) {
            BookOpenAnimator.getInstance().closeBook(iv_bookCover);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data counts, and a missing addCount adds 0. For example monthTotal
        // 10 and addCount 2 give 12. bookInfo must be non-null here.
        if (resultCode == RESULT_OK && data != null) {
            int count = data.getIntExtra("addCount", 0);
            switch (requestCode) {
                case REQUEST_REWARD:
                    bookInfo.rewardValue += count;
                    tv_rewardCount.setText(getString(R.string.yuebiCount, String
                            .valueOf(bookInfo.rewardValue)));
                    break;
                case REQUEST_MONTH:
                    bookInfo.monthTotal += count;
                    tv_monthCount.setText(getString(R.string.monthlyCount,
                            String.valueOf(bookInfo.monthTotal)));
                    break;
                case REQUEST_FLOWER:
                    bookInfo.flowerTotal += count;
                    tv_flowerCount.setText(getString(R.string.flowerCount,
                            String.valueOf(bookInfo.flowerTotal)));
                    break;
            }
        }
    }

    /**
     * Decision tree for reading. Books with an outBookId open online; limited-time-free books open
     * directly; a finished download with the epub on disk opens offline. Otherwise a download is
     * queued or restarted, except where the Wi-Fi-only setting makes it open online instead.
     */
    private void openBook() {
        // Books with an outBookId are read online, so they need a network connection first.
        if (!TextUtils.isEmpty(bookInfo.outBookId)) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                showToast("请连接网络!");
                return;
            }
            // A sourceType of "6" opens with last argument 0 and any other sourceType with 1; both
            // pass "2", true, false.
            if (bookInfo.sourceType.equals("6")) {
                // 三方图书
                continueReading();
                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo
                        .fromBookInfo(bookInfo, "2", true, false, 0), true, iv_bookCover);
            } else {
                continueReading();
                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo
                        .fromBookInfo(bookInfo, "2", true, false, 1), true, iv_bookCover);
            }

        } else {
            // limitType 1 skips the download and opens the reader with the online arguments.
            if (bookInfo.limitType == 1) {
                // 限时免费，直接进入阅读
                continueReading();
                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
            } else {
                // Tasks are keyed by the book's filePath, and the result is stored in the field
                // that refreshDownloadState also uses.
                downloadInfo = downloadManager.getTaskByUrl(bookInfo.filePath);
                // Reading offline needs both a FINISH task and the epub file on disk; if either is
                // missing, control falls to the download branch.
                if (downloadInfo != null
                        && downloadInfo.getState() == DownloadInfo.FINISH
                        && ReaderUtils.isEpubDownloaded(String.valueOf(bookInfo.bookId))) {
                    // 是否已经下载了epub
                    continueReading();
                    ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", false, false, 0), true, iv_bookCover);
                } else {
                    if (!NetworkUtil.isNetworkAvailable(mContext)) {
                        showToast("请连接网络!");
                        return;
                    }
                    // An existing task is reused. If it is in ERROR or PAUSE it is removed first,
                    // then added again with its own URL and task key.
                    if (downloadInfo != null) {
                        // 如果已在下载队列,从开始再下载一遍
                        pb_load.showPercentage();
                        if (downloadInfo.getState() == DownloadInfo.ERROR
                                || downloadInfo.getState() == DownloadInfo.PAUSE) {
                            DownloadManager.getInstance(mContext).removeTask(downloadInfo.getUrl());
                        }
                        // A task with an empty URL cannot be downloaded, so the reader opens
                        // online and the shelf code after this is skipped.
                        if (StringUtils.isEmpty(downloadInfo.getUrl())) {
                            ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
                            return;
                        } else {
                            downloadManager.addTask(downloadInfo.getUrl(),
                                    downloadInfo.getTaskKey(), downloadListener,
                                    ReaderUtils.buildEpubFileName(bookInfo.bookId));
                        }
                    } else {
                        // The Wi-Fi-only preference defaults to true. Without Wi-Fi the reader
                        // opens online, but execution still goes on to mark the screen loaded and
                        // add the book to the shelf.
                        if ((Boolean) PreferenceUtils.get(mContext, "ONLY_WIFI_PATH", true) && !NetworkUtil.isWifiAvailable(mContext)) {
                            // 非wifi仅读书籍信息
                            continueReading();
                            ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
                        } else {
                            pb_load.showPercentage();
                            // A leftover epub file for this book is deleted before a fresh task is
                            // added.
                            if (ReaderUtils.isEpubDownloaded(String.valueOf(bookInfo.bookId))) {
                                // 已存在则先删除
                                ReaderUtils.deleteEpubFile(String.valueOf(bookInfo.bookId));
                            }
                            // An empty filePath opens the reader online and returns before any
                            // shelf change.
                            if (StringUtils.isEmpty(bookInfo.filePath)) {
                                ReaderActivity.startWithAnimation(EbookInfoActivity.this, ReaderBookInfo.fromBookInfo(bookInfo, "1", true, true, 0), true, iv_bookCover);
                                return;
                            } else {
                                // A new task uses the bookId as its key and the epub file name
                                // built from the same id, and it reports to downloadListener.
                                downloadManager.addTask(bookInfo.filePath, bookInfo.bookId + "", downloadListener, ReaderUtils.buildEpubFileName(bookInfo.bookId));
                            }
                        }
                    }
                    // Reached after a task is queued or the Wi-Fi fallback opens the reader, so
                    // finish will broadcast a shelf refresh.
                    isHaveLoaded = true;
                    addToBookshelf();
                }
            }
        }
    }


    /**
     * Uses "000000" as the user id when there is none. A new book gets a fresh entry; an existing
     * entry is set to status -1 and has its create and recent-read times set to now.
     */
    private void addToBookshelf() {
        Log.d("TAGMARK", "addSystemBookMark");
        String userId;
        if (this.getCurrentUserId() == null) {
            userId = "000000";
        } else {
            userId = this.getCurrentUserId();
        }
        BookMark entry = BookmarkDao.getInstance(App.getInstance()).findBookmark(bookInfo.bookId + "", userId);
        if (entry == null) {
            entry = BookMark.getStruct(bookInfo, "1", userId);
            BookmarkDao.getInstance(App.getInstance()).addBookmark(entry);
        } else {
            entry.setStatus(-1);
            entry.setCreateTime(ReaderUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            entry.setRecentReadTime(ReaderUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            BookmarkDao.getInstance(App.getInstance()).updateBookmark(entry);
        }
        // Broadcast right away, so the shelf updates even before this screen closes.
        Intent intent = new Intent();
        intent.setAction("update_bookshelf");
        sendBroadcast(intent);

    }

    /**
     * Does nothing for an empty comment or a null bookInfo. The dialog is handed to the callback,
     * which can close it after the request.
     */
    final void postComment(String comment, int stars, Dialog dialog) {
        if (!TextUtils.isEmpty(comment) && bookInfo != null) {
            // 发表书评
            EbookInfoCommentPostCallback callback = new EbookInfoCommentPostCallback(this, CommentResult.class, dialog);

            PostRequest r = HttpClient.post("http://203.0.113.10:8081/gdcdreader/book/comment/add").addHeader("authorization", "default")
                    .addParam("bookId", String.valueOf(bookInfo.bookId))
                    .addParam("content", comment)
                    .addParam("userId", getCurrentUserId())
                    .addParam("username", getAccount().getNickname())
                    .addParam("starsNum", String.valueOf(stars))
                    .addParam("commentSource", "0");
            r.execute(callback);
        }
    }

    /**
     * The last task found for this book's file. The download callback clears it on finish so that
     * openBook looks the task up again.
     */
    private DownloadInfo downloadInfo;

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress(DownloadInfo downloadInfo) {
        // Multiplying by 100 before dividing keeps an integer percentage: 3,000,000 of 12,000,000
        // bytes gives 300,000,000 / 12,000,000 = 25. An unknown total of 0 leaves the bar at 0.
        long downloaded = 100 * downloadInfo.getDownloadLength();
        long total = downloadInfo.getTotalLength();
        int progress = 0;
        if (total > 0) {
            progress = (int) (downloaded / total);
        }
        pb_load.setProgress(progress);
    }

    /**
     * The read label checks the bookmark by bookId alone, while the shelf label looks the bookmark
     * up by bookId and the current user id, so the two can differ.
     */
    private void refreshReadButtons() {
        isContinued = BookmarkDao.getInstance(mContext).isBookmarked(bookInfo.bookId + "");
        if (isContinued) {
            tv_readTry.setText("继续阅读");
        } else {
            tv_readTry.setText("免费试读");
        }
        BookMark findBookmark = BookmarkDao.getInstance(App.getInstance()).findBookmark(bookInfo.bookId + "", getCurrentUserId());
        if (findBookmark != null) {
            tv_buy.setText("已添加到书架");
        } else {
            tv_buy.setText("加入书架");
        }
    }

    /**
     * Fits pb_load to any existing task for filePath. Without a task it shows the start or
     * continue state.
     */
    private void refreshDownloadState() {
        downloadInfo = downloadManager.getTaskByUrl(bookInfo.filePath);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case DownloadInfo.NONE:
                    refreshLoadState();
                    break;
                case DownloadInfo.WAITING:
                    pb_load.showPercentage();
                    // The listener is attached again to a waiting or running task, so its progress
                    // reaches this screen.
                    downloadInfo.setListener(downloadListener);
                    break;
                case DownloadInfo.DOWNLOADING:
                    pb_load.showPercentage();
                    downloadInfo.setListener(downloadListener);
                    break;
                case DownloadInfo.PAUSE:
                case DownloadInfo.ERROR:
                    refreshLoadState();
                    // Paused or failed tasks are removed, so the next tap takes openBook's
                    // new-task path and the download starts again.
                    DownloadManager.getInstance(mContext).removeTask(downloadInfo.getUrl());
                    break;
                // FINISH refreshes the label and then reaches default, which only breaks.
                case DownloadInfo.FINISH:
                    refreshLoadState();
                default:
                    break;
            }
        } else {
            refreshLoadState();
        }
    }

    /**
     * Shows continue or start on pb_load according to whether the book has a bookmark, and stores
     * that state in isContinued.
     */
    private void refreshLoadState() {
        isContinued = BookmarkDao.getInstance(mContext).isBookmarked(bookInfo.bookId + "");
        if (isContinued) {
            pb_load.setContinueReading();
        } else {
            pb_load.setStartReading();
        }

    }

    /**
     * Passes download events to the screen: progress updates the bar, an error shows a toast and
     * resets the label, and a finish reopens the book.
     */
    private class DownloadCallback extends DownloadListener {
        @Override
        public void onDownloadUpdate(DownloadInfo downloadInfo) {
            Logger.debug("ebook", "ebookInfo_refresh");
            updateDownloadProgress(downloadInfo);
        }

        @Override
        public void onDownloadError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            showToast("下载失败,请重新下载");
            refreshLoadState();
        }

        @Override
        public void onDownloadFinish(DownloadInfo downloadInfo) {
            refreshLoadState();
            // Cleared before openBook, which then finds the finished task together with the epub
            // on disk and opens it offline.
            EbookInfoActivity.this.downloadInfo = null;
            openBook();
        }
    }

    /**
     * Builds the share content from the book's name, cover and id, then hands it to the share
     * screen.
     */
    private void shareBook() {
        ThirdShareActivity.createShareContent()
                .setShareContent(String.format(getString(R.string.share_content_ebook), bookInfo.bookName))
                .setShareImageUrl(bookInfo.coverPath)
                .setShareTitle(bookInfo.bookName)
                .setShareTargetUrl("http://m.bookstore.example/share/" + bookInfo.bookId)
                .setShareId(String.valueOf(bookInfo.bookId))
                .setShareListener(new ShareContentListener())
                .share(mContext);
    }

    /**
     * Chooses the price in the same order as showPrice. Chapter or per-thousand-words books load
     * the list of chapters not yet bought; any other feeType opens the whole-book dialog with the
     * original price, the effective price, the balance and the score.
     */
    private void showBuyDialog() {
        int price = 0;
        if (bookInfo.limitPriceCoin > 0) {
            price = bookInfo.limitPriceCoin;
        } else if (bookInfo.promotionPriceCoin > 0) {
            price = bookInfo.promotionPriceCoin;
        } else {
            price = bookInfo.priceCoin;
        }
        if (bookInfo.feeType == 1) { // 按章计费
            loadBuyCatalog();
        } else if (bookInfo.feeType == 2) {// 按千字计费
            loadBuyCatalog();
        } else {
            // 按本计费
            EbookBuyDialog dialog = new EbookBuyDialog(mContext, bookInfo.priceCoin, price, getAccount().getIntBalance(), getAccount().getScore(), bookInfo.bookName);
            dialog.setListener(new EbookInfoDialogClickListener(this, price));
            dialog.show();
        }
    }

    /**
     * A count of 10000 fetches the unbought chapter list in one page.
     */
    private void loadBuyCatalog() {
        EbookInfoUnBuyCallback callback = new EbookInfoUnBuyCallback(this,
                new EbookInfoUnBuyTypeToken(this).getType());
        GetRequest r = HttpClient
                .get(String.format("http://203.0.113.10:8081/gdcdreader/book/%s/catalogueListBuy", bookInfo.bookId))
                .addParam("userId", getCurrentUserId())
                .addParam("start", "0")
                .addParam("count", "10000");
        r.execute(callback);
    }

    // 按章购买
    void buyChapters(String str, int allCost) {
        // Balance and score are added together. For example a balance of 30 and a score of 10
        // against a cost of 50 opens the recharge dialog, and nothing is posted.
        if (getAccount().getIntBalance() + getAccount().getScore() < allCost) {// 月币不够
            new RewardDialog(mContext, RewardDialog.RewardType.RECHARGE_BUY).show();
        } else {
            EbookInfoBuyCallback callback = new EbookInfoBuyCallback(this, YuebiBuyResult.class);

            // str is sent as the chapter sequences. The authorcator value joins the user id, book
            // id, the calType "3", the book id, the user id, the cost, "10", the app version, the
            // user id, "1", the cpid and the channel in that fixed order, then passes the result
            // through CryptoUtil.encrypt.
            PostRequest r = HttpClient
                    .post("http://203.0.113.10:8081/gdcdreader/pay/leCoin/buyChapters").addHeader("authorization", "default")
                    .addParam("userId", getCurrentUserId())
                    .addParam("bookId", String.valueOf(bookInfo.bookId))
                    .addParam("volumnId", "1").addParam("sequences", str).addParam("calType", "3")
                    .addParam("calObj", String.valueOf(bookInfo.bookId))
                    .addParam("lecoins", String.valueOf(allCost))
                    .addParam("purchaser", getCurrentUserId())
                    .addParam("purchaseType", "1").addParam("sourceType", "0")
                    .addParam("orderType", "1").addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator",
                            CryptoUtil.encrypt(getAccount().getUserId()
                                    + bookInfo.bookId + "3" + bookInfo.bookId
                                    + getCurrentUserId() + allCost + "10"
                                    + AppConfig.VERSION_NAME + getCurrentUserId() + "1" + bookInfo.cpid
                                    + AppConfig.CHANNEL_ID
                                    + "YOUR_SECRET_KEY",
                                    "YOUR_SECRET_KEY"))
                    .addParam("account", getCurrentUserId()).addParam("cpid", String.valueOf(bookInfo.cpid))
                    .addParam("calObjName", bookInfo.bookName)
                    .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                    .addParam("salesChannel", AppConfig.CHANNEL_ID);
            r.execute(callback);
        }
    }

    // 按本购买
    void buyBook(Dialog dialog, int allCost) {
        BuyEbookCallback callback = new BuyEbookCallback(this,
                YuebiBuyResult.class, dialog);
        PostRequest r = HttpClient
                .post("http://203.0.113.10:8081/gdcdreader/pay/leCoin/buy")
                .addHeader("authorization", "default")
                .addParam("userId", getCurrentUserId())
                .addParam("bookId", String.valueOf(bookInfo.bookId))
                .addParam("volumnId", "1")
                .addParam("calType", "1")
                .addParam("calObj", String.valueOf(bookInfo.bookId))
                .addParam("lecoins", String.valueOf(allCost))
                .addParam("purchaser", getCurrentUserId())
                .addParam("purchaseType", "1").addParam("sourceType", "0")
                .addParam("orderType", "1").addParam("version", AppConfig.VERSION_NAME)
                .addParam("authorcator",
                        CryptoUtil.encrypt(getAccount().getUserId()
                                + bookInfo.bookId + "1" + bookInfo.bookId
                                + getCurrentUserId() + allCost + "10"
                                + AppConfig.VERSION_NAME + getCurrentUserId() + "1" + bookInfo.cpid
                                + AppConfig.CHANNEL_ID
                                + "YOUR_SECRET_KEY",
                                "YOUR_SECRET_KEY"))
                .addParam("account", getCurrentUserId()).addParam("cpid", String.valueOf(bookInfo.cpid))
                .addParam("calObjName", bookInfo.bookName)
                .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                .addParam("salesChannel", AppConfig.CHANNEL_ID);
        r.execute(callback);
    }

}
