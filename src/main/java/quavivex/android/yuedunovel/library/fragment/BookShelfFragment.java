/*
 * Shows the user's saved bookmarks as a three-column grid shelf, filled from the local bookmark
 * store or synced through SystemBookmarkManager, and opens a tapped book in ReaderActivity,
 * downloading its EPUB first when needed. With setEditMode(true) the title bar becomes a selection
 * screen: taps toggle BookMark.isSelected, and the delete button removes the chosen entries
 * locally or through the server. Download progress comes back through DownloadCallback and redraws
 * only grid cells that are on screen. Broadcasts for login, shelf updates and account changes
 * reload the list or refresh the sign-in and VIP reminder icons.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.content.Intent;
import android.http.okhttp.okhttpserver.download.DownloadService;
import android.http.okhttp.okhttpserver.download.DownloadInfo;
import android.http.okhttp.okhttpserver.download.DownloadManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.bookstore.ui.BookShelfAdapter;
import app.bookmark.SystemBookmarkManager;
import app.bookmark.store.BookmarkDao;
import android.http.okhttp.okhttpserver.download.DownloadListener;
import drag.DragListener;
import anim.BookOpenAnimator;
import http.HttpClient;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import touch.ItemDraggableCallback;
import app.user.UserManager;
import app.io.DateUtils;
import app.io.Logger;
import app.io.NetworkUtil;
import app.io.PreferenceUtils;
import app.io.StringUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewFragment;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.VipUserInfo;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;

public class BookShelfFragment extends BaseRecycleViewFragment implements RecyclerAdapter.ItemClickListener, RecyclerAdapter.ItemLongClickListener {


    /**
     * Values for editStatus; onItemClick opens a book in NORMAL_STATUS and toggles selection in
     * EDIT_STATUS.
     */
    public static final int NORMAL_STATUS = 0;
    public static final int EDIT_STATUS = 1;
    int editStatus;
    int is_vipBook;
    /**
     * Its selected state is inverted everywhere in this class: it is set selected when no bookmark
     * is selected.
     */
    Button delete_btn;
    /**
     * Tracks whether every bookmark is selected; selectAll, onItemClick and updateSelectAllText
     * keep it current.
     */
    boolean isAllSelected = false;
    /**
     * One-shot guard for the server sync in loadBookmarks; it is cleared before the sync starts,
     * and nothing in this class sets it back to true.
     */
    boolean isLoad = true;

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        return fragment;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bookshelf;
    }

    private ItemDraggableCallback mItemDraggableCallback;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * ItemDraggableCallback drives the ItemTouchHelper. The helper is both handed to the adapter
     * and attached to mRecycleView, so drags can start from cells and move items. dragListener is
     * a field initializer, so it is already set when this runs.
     */
    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new BookShelfAdapter();

        mItemDraggableCallback = new ItemDraggableCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDraggableCallback);
        mAdapter.setItemTouchHelper(mItemTouchHelper);
        mAdapter.setDragListener(dragListener);
        mItemTouchHelper.attachToRecyclerView(mRecycleView);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        return mAdapter;
    }

    /**
     * Each return to the screen leaves edit mode and clears all selections. If BookOpenAnimator
     * reports a book as opened, BookCoverLoadTask is posted on the first cell's view with a 100 ms
     * delay. When that cell has no view holder, the animator is reset at once instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        setEditMode(false);
        if (BookOpenAnimator.getInstance().isOpened()) {
            final RecyclerView.ViewHolder holder = mRecycleView.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                holder.itemView.postDelayed(
                        new BookCoverLoadTask(BookShelfFragment.this, holder), 100L);
            } else {
                BookOpenAnimator.getInstance().reset();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setEditMode(false);
    }

    @Override
    protected void onContentViewReady(View view) {
        // loadBookmarks is also called from onViewCreated and onPrepareViews. The isLoad guard
        // stops repeat server syncs for a logged-in user, but a guest's local list is re-read on
        // each call.
        bindViews(view);

        loadBookmarks();

    }

    private RelativeLayout titleRelativeLayout;
    private TextView tv_left, title, tv_right;

    private void bindViews(View view) {
        titleRelativeLayout = (RelativeLayout) view.findViewById(R.id.titleRelativeLayout);
        tv_left = (TextView) view.findViewById(R.id.title_left);
        title = (TextView) view.findViewById(R.id.title);
        tv_right = (TextView) view.findViewById(R.id.title_right);
    }


    /**
     * Callers need delete_btn and the title views already bound, which holds from onResume onward.
     * In normal mode, selectAll(false) runs before tv_left is hidden, because
     * updateSelectAllText(false) makes tv_left visible. Swapping those two steps would leave the
     * label showing.
     */
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            editStatus = EDIT_STATUS;
            delete_btn.setVisibility(View.VISIBLE);
            delete_btn.setSelected(!(hasSelectedItems()));
            hideFootView();
            titleRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_57606a));
            title.setText("书架整理");
            tv_left.setText("全选");
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new SelectAllClickListener(this));
            tv_right.setText("完成");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new CancelEditClickListener(this));
        } else {
            editStatus = NORMAL_STATUS;
            delete_btn.setVisibility(View.GONE);
            showFootView();
            selectAll(false);
            titleRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_fc4801));
            title.setText("书架");
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);

        }

    }


    @Override
    public void onItemClick(View view, int position) {
        final BookMark bookMark = (BookMark) mAdapter.getItem(position);
        final ImageView ivCover = (ImageView) view.findViewById(R.id.iv_bookcover);
        if (editStatus == NORMAL_STATUS) {
            Logger.debug("------", ReaderBookInfo.fromBookMarkWithSource(bookMark, "2", true, false, 0).toString());
            // Bookmarks with an outside book id always need a network connection and open with
            // source "2". The last argument is 0 when getSourceType() is 6 and 1 for any other
            // type.
            if (!StringUtils.isEmpty(bookMark.getOutBookId())) {
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast("请连接网络!");
                } else {
                    if (6 == bookMark.getSourceType()) {
                        ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "2", true, false, 0), false, ivCover);
                    } else {
                        ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "2", true, false, 1), false, ivCover);
                    }

                }
            } else if (!("0".equals("" + bookMark.getIsFee())) && (!bookMark.getIsOrder() || !("0".equals(bookMark.feeType)))) {
                // Reached when there is no outside id, isFee is not "0", and the book is either
                // not ordered or its feeType is not "0". Example: isFee 1 with isOrder false opens
                // here, while isFee 1, isOrder true and feeType "0" falls through.
                ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", true, true, 0), false, ivCover);
            } else if (bookMark.limitType == 1) {
                // This is the only branch that passes true as the third argument of
                // startWithAnimation.
                ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", true, true, 0), true, ivCover);
            } else {
                // The downloaded EPUB opens directly only when three things all hold: a task
                // exists for the file path, the EPUB exists for the content id, and the task state
                // is FINISH. If any of these fails, the network check below decides what happens.
                DownloadInfo info = DownloadManager.getInstance(mContext).getTaskByUrl(bookMark.getFilePath());
                if ((info != null && ReaderUtils.isEpubDownloaded(String.valueOf(bookMark.getContentID())) && info.getState() == DownloadInfo.FINISH)) {
                    ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", false, false, 0), false, ivCover);
                } else if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    showToast("请连接网络!");
                } else {
                    // Each click creates a new listener. It redraws the book's visible cell on
                    // download start, update and error.
                    final DownloadCallback downloadListener = new DownloadCallback();

                    if (info == null) {
                        // The preference defaults to true when unset, so without Wi-Fi the book
                        // opens with flags true, true and nothing is downloaded. Otherwise any old
                        // EPUB for this content id is deleted before a new task is queued.
                        if ((Boolean) PreferenceUtils.get(mContext, "ONLY_WIFI_PATH", true) && !NetworkUtil.isWifiAvailable(mContext)) {
                            ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", true, true, 0), false, ivCover);
                        } else {
                            if (ReaderUtils.isEpubDownloaded(String.valueOf(bookMark.getContentID()))) {
                                ReaderUtils.deleteEpubFile(String.valueOf(bookMark.getContentID()));
                            }
                            if (StringUtils.isEmpty(bookMark.getFilePath())) {
                                ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", true, true, 0), false, ivCover);
                            } else {
                                // The task key is the content id, which refreshDownloadItem later
                                // matches. The id must parse as an int, or parseInt throws
                                // NumberFormatException before the task is added.
                                downloadManager.addTask(bookMark.getFilePath(), bookMark.getContentID(), downloadListener, ReaderUtils.buildEpubFileName(Integer.parseInt(bookMark.getContentID())));
                            }
                        }
                    } else {
                        // Records in state 0, 5 or 3 are passed to removeTask() before the download is
                        // queued again.
                        if (info.getState() == DownloadInfo.NONE || info.getState() == DownloadInfo.ERROR
                                || info.getState() == DownloadInfo.PAUSE) {
                            DownloadManager.getInstance(mContext).removeTask(info.getUrl());
                        }
                        // For a task in any other state, such as one still running or finished
                        // without its file, nothing is removed, and addTask is called again with
                        // the same URL.
                        if (StringUtils.isEmpty(bookMark.getFilePath())) {
                            ReaderActivity.startWithAnimation(getContext(), ReaderBookInfo.fromBookMarkWithSource(bookMark, "1", true, true, 0), false, ivCover);
                        } else {
                            downloadManager.addTask(bookMark.getFilePath(), bookMark.getContentID(), downloadListener, ReaderUtils.buildEpubFileName(Integer.parseInt(bookMark.getContentID())));
                        }

                    }
                }
            }


        } else {
            // Redraws only the tapped cell. It then recomputes the delete button state and the
            // all-selected flag, so the left label switches between select-all and cancel.
            bookMark.isSelected = !bookMark.isSelected;
            mAdapter.notifyItemChanged(position);
            delete_btn.setSelected(!(hasSelectedItems()));
            isAllSelected = isAllItemsSelected();
            updateSelectAllText(isAllSelected);
        }

    }

    private void loadVipBookInfo(String contentId) {
        showProgressDialog();
        String url = "http://m.bookapp.example:81/shucheng/index.php?c=vip&a=getVipBookInfo"
                + "&bookId=" + contentId;

        HttpClient.get(url).execute(new VipStatusCallback(this, String.class));
    }

    private DownloadManager downloadManager;
    private View footView;

    /**
     * The manager is stored in mLinerLayout because refreshDownloadItem reads its visible item
     * range.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        mLinerLayout = new GridLayoutManager(mContext, 3);

        return mLinerLayout;
    }


    private ImageView iv_user_sign;

    /**
     * downloadManager must be set here before any click reaches addTask. The footer is inflated
     * without a parent because the adapter attaches it later. The sign-in icon shows only for a
     * logged-in account whose getIsSigninToday() is not 1.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        downloadManager = DownloadService.getDownloadManager(getContext());
        footView = mInflater.inflate(R.layout.itemlayout_goto_bookcity, null);
        iv_user_sign = (ImageView) view.findViewById(R.id.iv_user_sign);
        if (getAccount() != null) {
            if (1 == getAccount().getIsSigninToday()) {
                iv_user_sign.setVisibility(View.GONE);
            } else {
                iv_user_sign.setVisibility(View.VISIBLE);
            }
        } else {
            iv_user_sign.setVisibility(View.GONE);
        }
        iv_user_sign.setOnClickListener(new BookShelfMenuClickListener(this));
        delete_btn = (Button) view.findViewById(R.id.delete_btn);
        delete_btn.setOnClickListener(new DeleteClickListener(this));
        if (checkNetwork()) {
            loadBookmarks();
        }


        iv_vip_sign = (ImageView) view.findViewById(R.id.iv_vip_sign);
        VipUserInfo info = UserManager.getInstance().getVipUserInfo();
        if (info == null) {
            iv_vip_sign.setVisibility(View.GONE);
        } else {
            // 会员到期前三天内显示提醒图标
            long vipTime = Long.parseLong(DateUtils.dateToTimestamp(info.getEndDate())) + 24 * 3600;
            long currentTime = System.currentTimeMillis() / 1000;
            if (vipTime - currentTime < 3 * 24 * 3600 && vipTime - currentTime > 0) {
                iv_vip_sign.setVisibility(View.VISIBLE);
            } else {
                iv_vip_sign.setVisibility(View.GONE);
            }
        }
        // The listener receives info even when it is null.
        iv_vip_sign.setOnClickListener(new VipSignClickListener(this, info));
    }

    @Override
    protected void onPrepareViews() {
        // The load state is reset to STATE_INIT before reloading, and both steps are skipped when
        // checkNetwork() fails.
        if (checkNetwork()) {
            setLoadState(STATE_INIT);
            loadBookmarks();
        }
    }

    /**
     * Selected bookmarks are first copied to a separate list, so items are never removed from
     * mAdapter.getData() while it is being iterated. An empty selection does nothing.
     */
    final void deleteSelected() {
        List<BookMark> list = new ArrayList<BookMark>();
        for (BookMark o : (List<BookMark>) mAdapter.getData()) {
            if (o.isSelected) {
                list.add(o);
            }
        }

        if (list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // 有书签ID的交给服务器删除，其余直接从本地删除
                if (!StringUtils.isEmpty(list.get(i).getBookmarkID())) {
                    // Ids are joined with a trailing comma. Example: ids 12 and 34 give "12,34,".
                    builder.append(list.get(i).getBookmarkID() + ",");
                } else {

                    BookmarkDao.getInstance(App.getInstance()).deleteBookmarkByContent(list.get(i));
                    mAdapter.getData().remove(list.get(i));
                }
            }
            // An empty builder means every selected item had no bookmark id and has already been
            // removed locally, so the UI is refreshed here. Otherwise the full selected list,
            // including rows already removed locally, goes to DeleteBookMarkCallback, and this
            // method does not redraw.
            if (StringUtils.isEmpty(builder.toString())) {
                showToast("删除成功");
                delete_btn.setSelected(!(hasSelectedItems()));
                mAdapter.notifyDataSetChanged();
            } else {
                final DeleteBookMarkCallback deleteBookMarkCallback = new DeleteBookMarkCallback(this, list);
                final SystemBookmarkManager manager = SystemBookmarkManager.getInstance();
                final String deleteBookMarks = builder.toString();
                manager.batchDeleteSystemBookMarks(deleteBookMarks, getUserId(), deleteBookMarkCallback);
            }

        }

    }

    /**
     * Returns at the first selected bookmark; an empty list gives false.
     */
    final boolean hasSelectedItems() {
        for (BookMark bookMark : (List<BookMark>) mAdapter.getData()) {
            if (bookMark.isSelected) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list gives true, because no item fails the check.
     */
    private boolean isAllItemsSelected() {
        for (BookMark bookMark : (List<BookMark>) mAdapter.getData()) {
            if (!bookMark.isSelected) {
                return false;
            }
        }
        return true;
    }

    private GridLayoutManager mLinerLayout;

    /**
     * Marks every bookmark, then updates the delete button, the label and the whole grid.
     */
    final void selectAll(boolean isSelected) {
        for (BookMark book : (List<BookMark>) mAdapter.getData()) {
            book.isSelected = isSelected;
        }
        isAllSelected = isSelected;
        delete_btn.setSelected(!(hasSelectedItems()));
        updateSelectAllText(isAllSelected);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the not-all-selected branch forces tv_left visible; the cancel branch leaves its
     * visibility as it was.
     */
    public void updateSelectAllText(boolean isAllSelected) {
        this.isAllSelected = isAllSelected;
        if (isAllSelected) {
            tv_left.setText("取消");
        } else {
            tv_left.setText("全选");
            tv_left.setVisibility(View.VISIBLE);
        }
    }


    private void loadBookmarks() {
        // A logged-in user gets one server sync, with results handled in BookMarkLoadListener. A
        // guest reads the rows stored under "000000".
        if (getAccount() != null) {
            if (isLoad) {
                isLoad = false;
                SystemBookmarkManager manager = SystemBookmarkManager.getInstance();
                final String userId = getUserId();
                manager.syncSystemBookMarks(userId, new BookMarkLoadListener(this));
            }
        } else {
            List<BookMark> list = BookmarkDao.getInstance(mContext).getBookmarks("000000");
            // The adapter data is replaced only when rows exist, so an empty store leaves the
            // current items in place.
            if (list != null && list.size() > 0) {
                mAdapter.clear();
                mAdapter.addAll(list);
            }
            showFootView();
        }
    }


    /**
     * Nothing happens until onViewCreated has inflated footView. The image visibility and click
     * listener are reset on every call, but the footer view is added to the adapter only once.
     */
    final void showFootView() {
        //去书城按钮
        if (footView != null) {
            footView.findViewById(R.id.iv_goto_bookcity).setVisibility(View.VISIBLE);
            footView.setOnClickListener(new BookShelfMallClickListener(this));
            if (mAdapter.getFooters().size() <= 0) {
                mAdapter.addFooterView(footView);
            }

        }
    }

    /**
     * The footer stays in the adapter; only its image is hidden.
     */
    private void hideFootView() {
        if (footView != null) {
            footView.findViewById(R.id.iv_goto_bookcity).setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the shelf for the current user, using "000000" when the id is empty. Download
     * listeners are re-attached before the adapter refills. The server refresh receives
     * getUserId() itself, not the fallback id.
     */
    private void refreshBookshelf() {
        String userId = getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "000000";
        }
        List<BookMark> list = BookmarkDao.getInstance(mContext).getBookmarks(userId);
        if (list != null && list.size() > 0) {
            resumeDownloadListeners();
            mAdapter.clear();
            mAdapter.addAll(list);
        } else {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
        SystemBookmarkManager.getInstance().refreshSystemBookMarks(getUserId());

        showFootView();
    }


    @Override
    protected String[] getReceiverActions() {
        // Each action listed here needs a matching branch in onBroadcastReceived, and the reverse
        // also holds.
        return new String[]{"logined", "update_bookshelf", "update_info", "update_Vipinfo"};
    }

    ImageView iv_vip_sign;

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        // loadBookmarks is still subject to the isLoad guard, so a second login broadcast does not
        // sync again.
        if ("logined".equals(action)) {
            Logger.info("dev", "bookshel_login");
            loadBookmarks();
        } else if ("update_bookshelf".equals(action)) {
            refreshBookshelf();
        } else if ("update_info".equals(action)) {
            Logger.info("dev", "bookshelf_up");
            if (getAccount() != null) {
                if (1 == getAccount().getIsSigninToday()) {
                    iv_user_sign.setVisibility(View.GONE);
                } else {
                    iv_user_sign.setVisibility(View.VISIBLE);
                }
            } else {
                iv_user_sign.setVisibility(View.GONE);
            }
        } else if ("update_Vipinfo".equals(action)) {
            // Repeats the VIP reminder check from onViewCreated so a broadcast can update the
            // icon.
            VipUserInfo info = UserManager.getInstance().getVipUserInfo();
            if (info == null) {
                iv_vip_sign.setVisibility(View.GONE);
            } else {
                long vipTime = Long.parseLong(DateUtils.dateToTimestamp(info.getEndDate())) + 24 * 3600;
                long currentTime = System.currentTimeMillis() / 1000;

                if (vipTime - currentTime < 3 * 24 * 3600 && vipTime - currentTime > 0) {
                    iv_vip_sign.setVisibility(View.VISIBLE);
                } else {
                    iv_vip_sign.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Moves guest rows to the current user. A guest row that containsBookMark finds among the
     * user's rows is just deleted; every other guest row is saved again under getUserId(). The
     * adapter is not updated here.
     */
    final void syncLocalBookmarks() {
        List<BookMark> localBookmarks = BookmarkDao.getInstance(App.getInstance()).getBookmarks("000000");
        List<BookMark> systemBookmarks = BookmarkDao.getInstance(mContext).getBookmarks(getUserId());
        if (localBookmarks != null && localBookmarks.size() > 0) {
            for (BookMark localBook : localBookmarks) {
                if (SystemBookmarkManager.getInstance().containsBookMark(systemBookmarks, localBook)) {
                    BookmarkDao.getInstance(App.getInstance()).deleteBookmarkById(localBook.getId() + "");
                } else {
                    // The guest row is matched by its own user id, so it moves by delete and add.
                    BookmarkDao.getInstance(App.getInstance()).deleteBookmarkById(localBook.getId() + "");
                    localBook.setUserID(getUserId());
                    BookmarkDao.getInstance(App.getInstance()).addBookmark(localBook);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * Replaces the listener on every known task with a new DownloadCallback bound to this
     * fragment, so progress reaches the current grid.
     */
    final void resumeDownloadListeners() {
        final List<DownloadInfo> downloadInfos = DownloadManager.getInstance(getContext()).getAllTask();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo info : downloadInfos) {
                info.setListener(new DownloadCallback());
            }
        }
    }

    private void refreshDownloadItem(DownloadInfo info) {
        Logger.info("dev" , "refush");
        // Scans only visible positions, clamped to the range from 0 to the last data index. That
        // clamp drops a -1 "no position" result and the footer row. Example: visible range 3 to 11
        // with 8 bookmarks checks positions 3 to 7.
        int firstIndex = mLinerLayout.findFirstVisibleItemPosition();
        int lastIndex = mLinerLayout.findLastVisibleItemPosition();
        for (int i = Math.max(firstIndex, 0); i <= Math.min(lastIndex, mAdapter.getData().size() - 1); i++) {

            // Matches the task key against the content id, which is the key passed to addTask.
            // Cells whose holder is null are skipped.
            if (((BookMark) mAdapter.getItem(i)).getContentID().equals(info.getTaskKey())) {
                BookMarkViewHolder holder = (BookMarkViewHolder) mRecycleView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    ((BookShelfAdapter) mAdapter).updateDownloadState(holder, info);
                }
            }
        }
    }

    /**
     * Set when the instance is constructed, so createAdapter can pass it to the adapter.
     */
    DragListener dragListener = new BookShelfItemListener(this);

    /**
     * An inner class, so each instance reaches this fragment's refreshDownloadItem. Start, update
     * and error each redraw the task's visible cell.
     */
    public class DownloadCallback extends DownloadListener {

        public DownloadCallback() {
        }

        @Override
        public void onDownloadStart(DownloadInfo downloadInfo) {
            refreshDownloadItem(downloadInfo);
        }

        @Override
        public void onDownloadUpdate(DownloadInfo downloadInfo) {
            refreshDownloadItem(downloadInfo);
        }

        @Override
        public void onDownloadError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            refreshDownloadItem(downloadInfo);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
