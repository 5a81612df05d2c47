/*
 * Lists a book's chapter catalogue page by page and decides, when a chapter is tapped, whether to
 * open the reader at once, offer offline reading or charge for the chapter or book first. The
 * BookInfo and the VIP flag arrive in the starting intent. Pages load through CatalogLoadTask for
 * external books with source type "6", or through a charged-catalogue GET otherwise, both driven
 * by the base class's startCount. The purchase helpers and openReaderAfterUnlock and
 * markBookOrdered are package-visible, so the callback and listener classes that are given this
 * activity can reach them. A "logined" broadcast clears the list and reloads from the first entry.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.http.okhttp.okhttpserver.download.DownloadInfo;
import android.http.okhttp.okhttpserver.download.DownloadService;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.bookstore.ui.BookCatalogAdapter;
import reader.dialog.ChapterBuyDialog;
import reader.dialog.EbookBuyDialog;
import reader.dialog.RewardDialog;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import recycler.RecyclerAdapter;
import http.GetRequest;
import http.PostRequest;
import app.user.UserManager;
import app.io.AppConfig;
import util.AutoBuyStore;
import app.io.CryptoUtil;
import app.io.PreferenceUtils;

public class BookCatalogActivity extends BaseRecycleViewActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {
    private android.http.okhttp.okhttpserver.download.DownloadManager downloadManager;
    BookInfo bookInfo;
    private int is_vipBook;
    /**
     * Nothing starts when bookInfo is null. onInit reads the extras back under these same keys.
     */
    public static void start(Context context, BookInfo bookInfo, int is_vipBook) {
        if (bookInfo != null) {
            Intent intent = new Intent(context, BookCatalogActivity.class);
            intent.putExtra("BookInfo", bookInfo);
            intent.putExtra("is_vipBook", is_vipBook);
            context.startActivity(intent);
        }
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_all, null);
        v.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.tv_title)).setText("");
        return v;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // PAGE_SIZE is assigned after super.onInit, so it is 20 whatever the base class set.
        // createAdapter and loadCatalog both read it.
        PAGE_SIZE = 20;
        bookInfo = (BookInfo) getIntent().getSerializableExtra("BookInfo");
        // When the extra is missing, the VIP flag is 0, so the VIP shortcut in onItemClick is
        // never taken.
        is_vipBook=getIntent().getIntExtra("is_vipBook",0);

        // The download manager is only used in onItemClick to find a finished download of the book
        // file.
        downloadManager= DownloadService.getDownloadManager(this);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        // This relies on onInit having already set bookInfo and PAGE_SIZE.
        mAdapter = new BookCatalogAdapter(bookInfo);
        mAdapter.setOnItemClickListener(this);
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        return mAdapter;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (checkNetwork())
            loadCatalog();
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            // The content state is restored before the reload, so the list is visible while the
            // reload runs.
            setLoadState(STATE_CONTENTS);
            loadCatalog();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The branches below are checked in order: external source-type-"6" books, then free or
        // already ordered books, then charged chapters, then free chapters of paid books.
        BookCatalog bookCatalog = (BookCatalog) mAdapter.getItem(position);
        // 是否通知阅读页继续
        boolean notifyReader = true;
        // External books with source type "6" open directly, whatever their fee or order status.
        if (!TextUtils.isEmpty(bookInfo.outBookId) && "6".equals(bookInfo.sourceType)) {
            // 外部资源
            ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, false, 0), position);
            finish();
        } else if (bookInfo.isFee == 0 || bookInfo.isOrder) {
            // 免费或已购买的书籍
            if (!TextUtils.isEmpty(bookInfo.outBookId)) {
                // 外部资源
                ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, false, 1), position);
                finish();
            } else {

                boolean downloaded = false;
                // Offline reading needs both a download task for filePath in the FINISH state and
                // the EPUB reported present by ReaderUtils. If either is missing, the book falls
                // back to online reading.
                android.http.okhttp.okhttpserver.download.DownloadInfo downloadTask=downloadManager.getTaskByUrl(bookInfo.filePath);
                if (downloadTask!=null&&downloadTask.getState()==DownloadInfo.FINISH) {
                    if(ReaderUtils.isEpubDownloaded(String.valueOf(bookInfo.bookId ))){
                        // 内部资源,直接离线阅读
                        ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", false, false, 0), position);
                        finish();
                        downloaded=true;
                    }
                }
                // On the online fallback the catalogue stays open and no "reader_continue"
                // broadcast is sent.
                if(!downloaded){
                    // 内部资源,直接在线阅读
                    ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, true, 0), position);
                    notifyReader = false;
                }

            }
        } else {

            // A calpoint of "1" marks a charged chapter. Any other value is treated as free.
            if (bookCatalog.calpoint.equals("1")) {


                // A VIP book opens without a purchase when some VIP info is stored in preferences.
                // Only non-emptiness is checked.
                if (is_vipBook == 1 && !TextUtils.isEmpty((String) PreferenceUtils.get(BookCatalogActivity.this,UserManager.vipInfoKey, ""))) {
                    ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, true, 1), position);
                    finish();
                    return;
                }


                // Nothing further happens unless the user is logged in; checkLoginOrRedirect
                // handles the case where they are not.
                if (checkLoginOrRedirect()) {
                    // Fee types 1 and 2 sell single chapters. Any other fee type offers the whole
                    // book.
                    if (bookInfo.feeType == 1 || bookInfo.feeType == 2) {
                        // When the preference has never been stored, the auto-next setting counts
                        // as on.
                        if (((boolean) PreferenceUtils.get(mContext, "AUTO_NEXT_CHAPTER_PATH", true))) {
                            // Auto-buy permission is looked up per book id and current user id.
                            boolean isOrder = AutoBuyStore.getInstance(mContext).canAutoBuy(String.valueOf(bookInfo.bookId), getCurrentUserId());
                            if (isOrder) {
                                // 已订购,无需弹窗,直接购买章节
                                int price = parseIntOrZero(bookCatalog.getPriceLeDou());
                                int limitPrice = parseIntOrZero(bookCatalog.promotionPriceCoin);
                                if (limitPrice <= 0) {
                                    limitPrice = price;
                                }
                                buyChapters(String.valueOf(bookCatalog.getSequence()), limitPrice, bookCatalog, position);
                            } else {
                                // Balance and score are passed separately, so the dialog can show
                                // both.
                                ChapterBuyDialog buyDialog = new ChapterBuyDialog(mContext,
                                        bookCatalog,
                                        getAccount().getIntBalance(),
                                        getAccount().getScore()
                                );
                                // When auto-buy is on but not yet allowed for this book, a
                                // different listener class is used than in the auto-next-off case
                                // below.
                                buyDialog.setListener(new CatalogDownloadListener(this, bookCatalog, position));
                                buyDialog.show();
                            }

                        } else {
                            // 用户可选择购买章节
                            ChapterBuyDialog buyDialog = new ChapterBuyDialog(mContext,
                                    bookCatalog,
                                    getAccount().getIntBalance(),
                                    getAccount().getScore()
                            );
                            buyDialog.setListener(new CatalogSelectListener(this, bookCatalog, position));
                            buyDialog.show();
                        }
                    } else {
                        // 检查是否支持限免
                        int priceCoin = bookInfo.priceCoin;
                        int realPrice = priceCoin;
                        if (bookInfo.limitPriceCoin > 0) {
                            realPrice = bookInfo.limitPriceCoin;
                        } else {
                            if (bookInfo.promotionPriceCoin > 0) {
                                realPrice = bookInfo.promotionPriceCoin;
                            }
                        }
                        // 全本购买
                        EbookBuyDialog buyDialog = new EbookBuyDialog(mContext,
                                priceCoin,
                                realPrice,
                                getAccount().getIntBalance(),
                                getAccount().getScore(), bookInfo.bookName);
                        // The dialog gets both the list price and the real price.
                        buyDialog.setListener(new CatalogDialogListener(this));
                        buyDialog.show();
                    }
                }

            } else {
                //非收费章节
                if (!TextUtils.isEmpty(bookInfo.outBookId)) {
                    // 外部资源(免费章节)
                    ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, true, 1), position);
                    finish();
                } else {
                    // 内部资源,直接在线阅读
                    ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, true, 0), position);
                    finish();
                }

            }
        }

        // Tells an already open reader to carry on after this screen has handled the tap.
        if (notifyReader) {
            sendBroadcast(new Intent("reader_continue"));
        }
    }

    @Override
    public void onLoadMore() {
        loadCatalog();
    }

    private void loadChapters(int pageIndex, int pageSize) {
        // A fixed placeholder id is sent when no user is logged in.
        String userId = TextUtils.isEmpty(getCurrentUserId()) ? "000000" : getCurrentUserId();
        CatalogLoadTask loadTask = new CatalogLoadTask(this, pageIndex, userId, pageSize);
        loadTask.execute();
    }

    private void loadCatalog() {
        if (!TextUtils.isEmpty(bookInfo.outBookId) && "6".equals(bookInfo.sourceType)) {
            // 外部资源,分页请求
            int remainder = startCount % PAGE_SIZE;
            int pageSize = PAGE_SIZE;
            int pageIndex;
            if (remainder == 0) {
                pageIndex = (startCount / pageSize) + 1;
            } else {
                pageIndex = (startCount / pageSize) + 2;
            }
            loadChapters(pageIndex, pageSize);
        } else {
            // 内部资源,按分页方式请求
            CatalogCallback callback = new CatalogCallback(this, new CatalogTypeToken(this).getType());
            // Internal books are paged by a start offset and a count instead of a page number. The
            // bookId is boxed only to fill the %s slot.
            GetRequest request = (GetRequest) HttpClient.get(String.format("http://203.0.113.10:8081/bookapi/book/%s/cataloguesCharged", Integer.valueOf(bookInfo.bookId)))
                    .addParam("start", String.valueOf(startCount))
                    .addParam("count", String.valueOf(PAGE_SIZE))
                    .addParam("userId", getCurrentUserId());
            request.execute(callback);
        }
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"logined"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        if ("logined".equals(action)) {
            // 用户登录成功,重置加载
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            startCount = 0;
            if (checkNetwork()) {
                loadCatalog();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    final void buyChapters(String sequences, int priceCoin, BookCatalog bookCatalog, int position) {
        // Balance and score are added together and compared with the price. Example: balance 30
        // plus score 20 is 50, which is less than a price of 60, so the recharge dialog opens and
        // no request is sent.
        if (getAccount().getIntBalance() + getAccount().getScore() < priceCoin) {
            // 余额不足
            RewardDialog dialog = new RewardDialog(mContext, RewardDialog.RewardType.RECHARGE_BUY);
            dialog.show();
        } else {

            BuyChapterCallback internalCallback = new BuyChapterCallback(this, YuebiBuyResult.class, bookCatalog, position);
            // calType "3" marks a chapter purchase here, where buyBook sends "1". The authorcator
            // string concatenates several of the values also sent as parameters, in a fixed order,
            // so a parameter and the signed string can disagree if only one of them is changed.
            PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.post("http://203.0.113.10:8081/bookapi/pay/leCoin/buyChapters").addHeader("authorization", "default")
                    .addParam("userId", getCurrentUserId())
                    .addParam("bookId", String.valueOf(bookInfo.bookId))
                    .addParam("volumnId", "1")
                    .addParam("sequences", sequences))
                    .addParam("calType", "3"))
                    .addParam("calObj", String.valueOf(bookInfo.bookId)))
                    .addParam("lecoins", String.valueOf(priceCoin)))
                    .addParam("purchaser", getCurrentUserId()))
                    .addParam("purchaseType", "1"))
                    .addParam("sourceType", "0"))
                    .addParam("orderType", "1"))
                    .addParam("version", AppConfig.VERSION_NAME))
                    .addParam("authorcator", CryptoUtil.encrypt(getAccount().getUserId() + bookInfo.bookId + "3" + bookInfo.bookId + getCurrentUserId() + priceCoin + "10" + AppConfig.VERSION_NAME + getCurrentUserId() + 1 + bookInfo.cpid + AppConfig.CHANNEL_ID + "YOUR_SECRET_KEY", "YOUR_SECRET_KEY"));
            // These parameters are added after the authorcator is built, and cpid and the channel
            // id appear in both.
            request.addParam("account", getCurrentUserId());
            request.addParam("cpid", String.valueOf(bookInfo.cpid));
            request.addParam("calObjName", bookInfo.bookName);
            request.addParam("releaseChannel", AppConfig.CHANNEL_ID);
            request.addParam("salesChannel", AppConfig.CHANNEL_ID);
            request.execute(internalCallback);
        }
    }

    final void openReaderAfterUnlock(BookCatalog bookCatalog, int position) {
        // The chapter is marked free locally, so the row redraws as unlocked and a second tap
        // takes the free-chapter branch.
        bookCatalog.calpoint = "0";
        mAdapter.notifyItemChanged(position);
        // 购买成功,睡眠1秒,再拉起阅读
        try {
            // This blocks the calling thread for one second. An interrupt is swallowed, and the
            // reader still opens.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        ReaderActivity.start(this, ReaderBookInfo.fromBookInfo(bookInfo, "", true, true, 1), position);
        finish();
    }

    final void buyBook(Dialog dialog, int priceCoin) {
        // The dialog is handed to the callback together with the parsed YuebiBuyResult. Unlike
        // buyChapters, no balance check happens here.
        BuyDialogCallback buyDialogCallback = new BuyDialogCallback(this, YuebiBuyResult.class, dialog);
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) HttpClient.post("http://203.0.113.10:8081/bookapi/pay/leCoin/buy").addHeader("authorization", "default")
                .addParam("userId", getCurrentUserId())
                .addParam("bookId", String.valueOf(bookInfo.bookId))
                .addParam("volumnId", "1")
                .addParam("calType", "1"))
                .addParam("calObj", String.valueOf(bookInfo.bookId)))
                .addParam("lecoins", String.valueOf(priceCoin)))
                .addParam("purchaser", getCurrentUserId()))
                .addParam("purchaseType", "1"))
                .addParam("sourceType", "0"))
                .addParam("orderType", "1"))
                .addParam("version", AppConfig.VERSION_NAME))
                .addParam("authorcator", CryptoUtil.encrypt(getAccount().getUserId() + bookInfo.bookId + "1" + bookInfo.bookId + getCurrentUserId() + priceCoin + "10" + AppConfig.VERSION_NAME + getCurrentUserId() + 1 + bookInfo.cpid + AppConfig.CHANNEL_ID + "YOUR_SECRET_KEY", "YOUR_SECRET_KEY"));
        request.addParam("account", getCurrentUserId());
        request.addParam("cpid", String.valueOf(bookInfo.cpid));
        request.addParam("calObjName", bookInfo.bookName);
        request.addParam("releaseChannel", AppConfig.CHANNEL_ID);
        request.addParam("salesChannel", AppConfig.CHANNEL_ID);
        request.execute(buyDialogCallback);
    }

    final void markBookOrdered() {
        // The bookId is broadcast as a string so other screens can update that book.
        Intent intent = new Intent("buy_book");
        intent.putExtra("bookId", String.valueOf(bookInfo.bookId));
        sendBroadcast(intent);
        // With isOrder set, later taps take the free-or-ordered branch in onItemClick.
        bookInfo.isOrder = true;
        mAdapter.notifyDataSetChanged();
    }

    private int parseIntOrZero(String number) {
        int result = 0;
        try {
            // Any failure, including a null or non-numeric string, gives 0. For example, " 12 "
            // becomes 12 and "abc" becomes 0.
            result = Integer.parseInt(number.trim());
        } catch (Exception e) {
        }
        return result;
    }
}
