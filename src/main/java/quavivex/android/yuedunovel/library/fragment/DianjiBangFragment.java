/*
 * Shows one of two five-book rankings for a channel, chosen by the int type: 1 is the reading
 * ranking and any other value gives the recent-update ranking. The type picks the layout in
 * getLayoutResId, the views hidden in onViewCreated, and the request that is sent. Each ranking
 * has its own list field. In onClick, row ids index into the matching list, while the three
 * top-book views try the reading list first and fall back to the update list.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
 * 点击榜
 */
public class DianjiBangFragment extends BaseFragment {
	/**
	 * Read from the arguments set by newInstance. getLayoutResId reads it as well, so it must be
	 * set before the view is inflated.
	 */
	private int mType;  // 1: 阅读榜  2: 最近更新榜
	/**
	 * Appended as the last path segment of both list requests.
	 */
	private String mChannelId;
	@FieldSetting
	ImageView iv_banner_book1;
	@FieldSetting
	TextView tv_banner_book1;
	@FieldSetting
	ImageView iv_banner_book2;
	@FieldSetting
	TextView tv_banner_book2;
	@FieldSetting
	ImageView iv_banner_book3;
	@FieldSetting
	TextView tv_banner_book3;
	// 排行榜  第一本书的信息
	@FieldSetting (enabled=true)
	LinearLayout ll_rank_book1;
	@FieldSetting
	ImageView iv_rank_book1;
	@FieldSetting
	RatingBar rank_book1_rating;
	@FieldSetting
	TextView tv_rank_book1_name;
	@FieldSetting
	TextView tv_rank_book1_read_num;
	@FieldSetting
	TextView tv_rank_book1_des;
	@FieldSetting
	private TextView tv_rank_name;
	@FieldSetting
	private Button btn_readBook;
	@FieldSetting(enabled=true)
	private RelativeLayout rl_title;


	// 排行榜  其他书籍的信息
	@FieldSetting (enabled=true)
	RelativeLayout rl_rank_book2;
	@FieldSetting
	TextView tv_rank_book2;
	@FieldSetting
	TextView tv_des_book2;
	@FieldSetting
	TextView tv_des_book3;
	@FieldSetting (enabled=true)
	RelativeLayout rl_rank_book3;
	@FieldSetting
	TextView tv_rank_book3;
	@FieldSetting
	TextView tv_des_book4;
	@FieldSetting (enabled=true)
	RelativeLayout rl_rank_book4;
	@FieldSetting
	TextView tv_rank_book4;
	@FieldSetting
	TextView tv_des_book5;
	@FieldSetting (enabled=true)
	RelativeLayout rl_rank_book5;
	@FieldSetting
	TextView tv_rank_book5;

	/**
	 * Reading-ranking books; not assigned in this class and stays null when type is not 1.
	 */
	List<BookInfo> mDianJiBookList;
	// 最近更新榜
	@FieldSetting (enabled=true)
	LinearLayout ll_book5;
	@FieldSetting
	ImageView iv_book5;
	@FieldSetting
	TextView tv_book5_name;
	@FieldSetting
	RatingBar book5_rating;
	@FieldSetting
	TextView tv_book5_des;
	@FieldSetting
	TextView book5_read_num;
	@FieldSetting
	TextView book5_updatetime;
	@FieldSetting
	View line_book5;
	@FieldSetting (enabled=true)
	RelativeLayout ll_book6;
	@FieldSetting
	TextView tv_book6_name;
	@FieldSetting
	TextView tv_book6_type;
	@FieldSetting
	TextView book6_updatetime;
	@FieldSetting
	View line_book6;
	@FieldSetting (enabled=true)
	RelativeLayout ll_book7;
	@FieldSetting
	TextView tv_book7_name;
	@FieldSetting
	TextView tv_book7_type;
	@FieldSetting
	TextView book7_updatetime;
	@FieldSetting
	View line_book7;
	@FieldSetting (enabled=true)
	RelativeLayout ll_book8;
	@FieldSetting
	TextView tv_book8_name;
	@FieldSetting
	TextView tv_book8_type;
	@FieldSetting
	TextView book8_updatetime;
	@FieldSetting
	View line_book8;
	@FieldSetting (enabled=true)
	RelativeLayout ll_book9;
	@FieldSetting
	TextView tv_book9_name;
	@FieldSetting
	TextView tv_book9_type;
	@FieldSetting
	TextView book9_updatetime;
	@FieldSetting
	View line_book9;

	/**
	 * Recent-update books; not assigned in this class and stays null when type 1 loads the reading
	 * list instead.
	 */
	List<BookInfo> mZuiJinBookList;

	/**
	 * The type chosen here selects both the layout and which list is loaded.
	 */
	public static DianjiBangFragment newInstance(String channelId, int type) {
		DianjiBangFragment fragment = new DianjiBangFragment();
		Bundle args = new Bundle();
		args.putString("channelId", channelId);
		// Stored as an int, so onCreate reads it with getInt, which returns 0 when the key is
		// missing.
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChannelId = getArguments().getString("channelId");
		mType = getArguments().getInt("type");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title bar is hidden for both types.
		rl_title.setVisibility(View.GONE);
		// Type 1 hides the rank name, the first rank row and the read button before loading the
		// reading list; any other value, including 0, takes the update-list branch.
		if (mType == 1) {
			tv_rank_name.setVisibility(View.GONE);
			ll_rank_book1.setVisibility(View.GONE);
			btn_readBook.setVisibility(View.GONE);
			loadReaderList();
		} else  {
			loadUpdateList();
		}
		// Wired for both types, so both layouts must contain these three ids, or findViewById
		// returns null and this line throws.
		view.findViewById(R.id.topThreeBook1).setOnClickListener(this);
		view.findViewById(R.id.topThreeBook2).setOnClickListener(this);
		view.findViewById(R.id.topThreeBook3).setOnClickListener(this);
	}

	@Override
	protected int getLayoutResId() {
		// Type 1 gives the rank-detail layout, 2 gives the recent-update layout, and anything else
		// returns 0.
		return mType == 1 ? R.layout.itemlayout_rank_detail : mType == 2 ? R.layout.itemlayout_zuijin_fragment : 0;
	}

	@Override
	public void onClick(View v) {
		Log.e("abcdefg","11111");
		// Rows rl_rank_book2–5 and ll_book5–9 map to positions in their own list; for example,
		// ll_book7 opens mZuiJinBookList position 2.
		int i = v.getId();
		if (i == R.id.ll_rank_book1) {  // 阅读榜
			launchBook(mDianJiBookList, 0);

		} else if (i == R.id.rl_rank_book2) {
			launchBook(mDianJiBookList, 1);

		} else if (i == R.id.rl_rank_book3) {
			launchBook(mDianJiBookList, 2);

		} else if (i == R.id.rl_rank_book4) {
			launchBook(mDianJiBookList, 3);

		} else if (i == R.id.rl_rank_book5) {
			launchBook(mDianJiBookList, 4);

		} else if (i == R.id.ll_book5) {  // 最近更新榜
			launchBook(mZuiJinBookList, 0);

		} else if (i == R.id.ll_book6) {
			launchBook(mZuiJinBookList, 1);

		} else if (i == R.id.ll_book7) {
			launchBook(mZuiJinBookList, 2);

		} else if (i == R.id.ll_book8) {
			launchBook(mZuiJinBookList, 3);

		} else if (i == R.id.ll_book9) {
			launchBook(mZuiJinBookList, 4);

		} else if (i == R.id.topThreeBook1) {
			// Only one list is loaded per type, so the other is null. With type 2, the first test
			// fails on null and the second opens mZuiJinBookList.get(0). The size > n checks keep
			// the index in range.
			if (mDianJiBookList !=  null && mDianJiBookList.size() > 0) {
				EbookInfoActivity.launch(mContext, mDianJiBookList.get(0).bookId);

			} else if (mZuiJinBookList != null && mZuiJinBookList.size() > 0) {
				EbookInfoActivity.launch(mContext, mZuiJinBookList.get(0).bookId);

			}

		} else if (i == R.id.topThreeBook2) {
			if (mDianJiBookList !=  null && mDianJiBookList.size() > 1) {
				EbookInfoActivity.launch(mContext, mDianJiBookList.get(1).bookId);

			} else if (mZuiJinBookList != null && mZuiJinBookList.size() > 1) {
				EbookInfoActivity.launch(mContext, mZuiJinBookList.get(1).bookId);

			}

		} else if (i == R.id.topThreeBook3) {
			if (mDianJiBookList !=  null && mDianJiBookList.size() > 2) {
				EbookInfoActivity.launch(mContext, mDianJiBookList.get(2).bookId);

			} else if (mZuiJinBookList != null && mZuiJinBookList.size() > 2) {
				EbookInfoActivity.launch(mContext, mZuiJinBookList.get(2).bookId);
			}
		}
	}

	/**
	 * Guards against both a null list and a position past its end; for example, index 3 in a
	 * three-book list is skipped.
	 */
	private void launchBook(List<BookInfo> bookList, int index) {
		if (bookList != null && index < bookList.size()) {
			EbookInfoActivity.launch(mContext, bookList.get(index).bookId);
		}
	}

	//  阅读榜
	private void loadReaderList() {
		// Asks for the first five reading-ranking entries (start=0, count=5), one per row.
		HttpClient.get("http://203.0.113.10:8081/gdcdreader/book/type/readerList/1/" +
				mChannelId)
				.addParam("start", "0")
				.addParam("count", "5")
				.execute(new DianjiBangCallback(this, new DianjiBangTypeToken(this).getType()));
	}

	//  最近更新榜
	private void loadUpdateList() {

		// Same paging as the reading list, but uses BookRankCallback with the ZuiJinBangTypeToken
		// type.
		HttpClient.get("http://203.0.113.10:8081/gdcdreader/book/type/updateList/1/" +
				mChannelId)
				.addParam("start", "0")
				.addParam("count", "5")
				.execute(new BookRankCallback(this, new ZuiJinBangTypeToken(this).getType()));
	}

	/**
	 * Looks the view up through mContext rather than this fragment's own view. If it is found, it
	 * attaches an EbookInfoClickListener carrying the position; a missing view is skipped
	 * silently.
	 */
	private void bindClickListener(final int viewId, final int position) {
		View view = mContext.findViewById(viewId);
		if (view != null) {
			view.setOnClickListener(new EbookInfoClickListener(this, position));
		}
	}

}
