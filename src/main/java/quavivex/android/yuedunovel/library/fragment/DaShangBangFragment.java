/*
 * Shows a five-book reward ranking for one channel and one list type. newInstance stores both
 * values in the arguments, and onCreate reads them back. onViewCreated hides the single-book rank
 * row, routes the three top-book views to this fragment's onClick, then sends the list request.
 * The request's callback is handed this fragment. Clicks turn view ids into list positions through
 * launchBook, which does nothing until mBookList holds an entry at that position.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.base.BaseFragment;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * 打赏榜
 */
public class DaShangBangFragment extends BaseFragment {
    /**
     * Channel and list type, read from the arguments set by newInstance.
     */
    String mChannelId;
    String mPurchaseType;

    @FieldSetting
    ImageView iv_banner_book1;
    @FieldSetting
    TextView tv_banner_book1;
    @FieldSetting
    TextView tv_des_book2;
    @FieldSetting
    ImageView iv_banner_book2;
    @FieldSetting
    TextView tv_banner_book2;
    @FieldSetting
    TextView tv_des_book3;
    @FieldSetting
    ImageView iv_banner_book3;
    @FieldSetting
    TextView tv_banner_book3;
    @FieldSetting
    TextView tv_des_book4;
    // 排行榜  第一本书的信息
    @FieldSetting(enabled = true)
    LinearLayout ll_rank_book1;
    @FieldSetting
    ImageView iv_rank_book1;
    @FieldSetting
    TextView tv_rank_book1_name;
    @FieldSetting
    RatingBar rank_book1_rating;
    @FieldSetting
    TextView tv_rank_book1_des;
    @FieldSetting
    TextView tv_rank_book1_read_num;

    // 排行榜  其他书籍的信息
    @FieldSetting(enabled = true)
    RelativeLayout rl_rank_book2;
    @FieldSetting
    TextView tv_rank_book2;
    @FieldSetting
    TextView tv_des_book5;
    @FieldSetting(enabled = true)
    RelativeLayout rl_rank_book3;
    @FieldSetting
    TextView tv_rank_book3;
    @FieldSetting(enabled = true)
    RelativeLayout rl_rank_book4;
    @FieldSetting
    TextView tv_rank_book4;
    @FieldSetting(enabled = true)
    RelativeLayout rl_rank_book5;
    @FieldSetting
    TextView tv_rank_book5;

    // 榜单书籍
    @FieldSetting
    TextView tv_bangdan_book1;
    @FieldSetting
    ImageView iv_bangdan_book1;
    @FieldSetting
    TextView tv_bangdan_book2;
    @FieldSetting
    ImageView iv_bangdan_book2;
    @FieldSetting
    TextView tv_bangdan_book3;
    @FieldSetting
    ImageView iv_bangdan_book3;
    @FieldSetting
    TextView tv_bangdan_book4;
    @FieldSetting
    ImageView iv_bangdan_book4;
    @FieldSetting
    TextView tv_bangdan_book5;
    @FieldSetting
    ImageView iv_bangdan_book5;
    /**
     * Not assigned in this class; launchBook checks for null and for size, so a tap before the
     * list arrives does nothing.
     */
    List<BookInfo> mBookList;


    /**
     * The "channelId" and "purchaseType" keys must match the ones onCreate reads.
     */
    public static DaShangBangFragment newInstance(String channelId, String purchaseType) {
        DaShangBangFragment fragment = new DaShangBangFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("purchaseType", purchaseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment being built through newInstance; without arguments, getArguments
        // returns null and this line throws.
        mChannelId = getArguments().getString("channelId");
        mPurchaseType = getArguments().getString("purchaseType");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.itemlayout_dashang_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first rank row is hidden, so for the first book only the top-three view below opens
        // it.
        ll_rank_book1.setVisibility(View.GONE);
        // The listener is this fragment; all three views end up in onClick.
        view.findViewById(R.id.topThreeBook1).setOnClickListener(this);
        view.findViewById(R.id.topThreeBook2).setOnClickListener(this);
        view.findViewById(R.id.topThreeBook3).setOnClickListener(this);
        // Sent after the click wiring, so taps are handled from the start and are simply ignored
        // until data exists.
        loadRewardList();
    }

    @Override
    public void onClick(View v) {
        // Each id maps to a fixed position: rank rows 1–5 give 0–4 and top-three views 1–3 give
        // 0–2, so ll_rank_book1 and topThreeBook1 both open the first book. For example, tapping
        // rl_rank_book3 calls launchBook(2) and opens the third book.
        int i = v.getId();
        if (i == R.id.ll_rank_book1) {
            launchBook(0);

        } else if (i == R.id.rl_rank_book2) {
            launchBook(1);

        } else if (i == R.id.rl_rank_book3) {
            launchBook(2);

        } else if (i == R.id.rl_rank_book4) {
            launchBook(3);

        } else if (i == R.id.rl_rank_book5) {
            launchBook(4);

        } else if (i == R.id.topThreeBook1) {
            launchBook(0);

        } else if (i == R.id.topThreeBook2) {
            launchBook(1);

        } else if (i == R.id.topThreeBook3) {
            launchBook(2);

        }
    }

    private void launchBook(int index) {
        // Only indexes 0–4 are ever passed, so checking the upper bound is enough; with three
        // books loaded, launchBook(4) finds 4 < 3 false and returns.
        if (mBookList != null && index < mBookList.size()) {
            EbookInfoActivity.launch(mContext, mBookList.get(index).bookId);
        }
    }

    // 榜单列表  类型 1: 打赏 2: 月票 3: 鲜花
    private void loadRewardList() {

        // The path is a fixed segment, then the channel, then the list type. start=0 and count=5
        // ask for the first five entries, which match positions 0–4 in onClick.
        HttpClient.get("http://203.0.113.10:8081/gdcdreader/book/type/rewardList/1/" +
                mChannelId + "/" + mPurchaseType)
                .addParam("start", "0")
                .addParam("count", "5")
                .execute(new DaShangBangCallback(this, new DaShangBangTypeToken(this).getType()));
    }

    /**
     * 按榜单类型设置图标
     */
    void setPurchaseIcon(ImageView imageView) {
        // The literal is tested first, so a null type falls through. Any value other than "1", "2"
        // or "3" leaves the image unchanged.
        if ("1".equals(mPurchaseType)) {
            imageView.setImageResource(R.drawable.icon_dashang);
        } else if ("2".equals(mPurchaseType)) {
            imageView.setImageResource(R.drawable.icon_yuepiao);
        } else if ("3".equals(mPurchaseType)) {
            imageView.setImageResource(R.drawable.icon_xianhua);
        }
    }

}
