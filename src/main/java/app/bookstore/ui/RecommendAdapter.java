/*
 * Multi-type RecyclerView adapter that turns a list of MainRecommendInfo sections into the
 * recommendation page. The constructor maps item types 1 to 7 to layouts. convert then binds each
 * section according to its holder's view type: a grid pager of books, fixed rows of books,
 * tab-switched fragment frames, or menu buttons. Clicks are handled by small listener classes.
 * Each keeps a reference to this adapter and reads its activity or context to start other screens.
 */
package app.bookstore.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import android.image.imageloader.ImageLoader;
import app.io.Logger;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.FragmentFrameLayout;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import quavivex.android.yuedunovel.library.widget.gridviewpager.MyGridViewPager;

public class RecommendAdapter extends recycler.BaseMultiItemAdapter<MainRecommendInfo> {

	/**
	 * Host activity that MallButtonClickListener starts screens from. The item bindings instead
	 * cast the context field to AppCompatActivity to get a fragment manager.
	 */
	FragmentActivity activity;

	public RecommendAdapter(FragmentActivity activity) {
		// The type ids registered here are the values convert switches on through getItemViewType,
		// so a new type needs both a layout here and a case there.
		super(null);
		this.activity = activity;
		addItemType(1, R.layout.itemlayout_mall_recommend);
		addItemType(2, R.layout.itemlayout_mall_recommend_two);
		addItemType(3, R.layout.itemlayout_mall_fragment);
		addItemType(4, R.layout.itemlayout_dianjibang);
		addItemType(5, R.layout.itemlayout_zuijinbang);
		addItemType(6, R.layout.item2_main);
		addItemType(7, R.layout.item4_main);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		Logger.debug("", "onDetachedFromRecyclerView :");
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		Logger.debug("", "onViewDetachedFromWindow :" + holder.getAdapterPosition());
	}

	@Override
	protected void convert(recycler.BookMarkViewHolder holder, final MainRecommendInfo info) {
		// The title is set before the switch for every type, so every registered layout is
		// expected to hold a tv_recommend_title TextView.
		holder.setText(R.id.tv_recommend_title, info.name);
		((TextView) holder.getView(R.id.tv_recommend_title)).getPaint().setFakeBoldText(true);
		final FragmentFrameLayout pager;
		// The view type selects the binding, and a type with no case gets only its title.
		switch (holder.getItemViewType()) {
			case 1:
				// The grid pager and its "more" link are bound only when the section has at least
				// one book. A null or empty list leaves both as they were.
				if (info.bookList != null && info.bookList.size() > 0) {
					setupBannerPager(holder, info.bookList);
					holder.setOnClickListener(R.id.tv_recommend_more, new MoreBooksClickListener(this, info));
				}
				break;
			case 2:
				holder.setTextColor(R.id.tv_enter_recommend, context.getResources().getColor(R.color.color_fc4801));
				holder.setText(R.id.tv_enter_recommend, "" + info.name);
				if (info.bookList != null && info.bookList.size() > 0) {
					bindBookList(holder, info.bookList);
					holder.setOnClickListener(R.id.tv_enter_recommend, new RecommendTitleClickListener(this, info));
				}
				break;
			case 3:
				holder.setText(R.id.tv_recommend_title, info.name);
				 // The frame gets a new pager adapter on every bind, built on the host's support
				 // fragment manager with the argument "0".
				 pager = (FragmentFrameLayout) holder.getView(R.id.ffl_main);
				pager.setFrameAdapter(
						new DaShangBangPagerAdapter(
								((AppCompatActivity) context).getSupportFragmentManager(),
								"0"));

				// A current position of -1 is treated as no tab chosen yet, so tab 0 is selected
				// and styled. Otherwise the stored position is reapplied and the tab styling is
				// left as it is.
				if (pager.getCurrentPosition() == -1) {
					pager.setCurrentItem(0);
					holder.setVisible(R.id.view_dashang, true);
					holder.setVisible(R.id.view_yuepiao, false);
					holder.setVisible(R.id.view_xianhua, false);

					holder.setTextColor(R.id.tv_dashang, context.getResources().getColor(R.color.color_fc4801));
					holder.setTextColor(R.id.tv_yuepiao, context.getResources().getColor(R.color.color_57606a));
					holder.setTextColor(R.id.tv_xianhua, context.getResources().getColor(R.color.color_57606a));
				} else {
					pager.setCurrentItem(pager.getCurrentPosition());
				}
				// Each tab view gets its own listener holding this frame and holder, so a later
				// tap switches the frame and restyles the tabs of this same item.
				bindTabClick(holder, R.id.fl_dashang, pager);
				bindTabClick(holder, R.id.fl_yuepiao, pager);
				bindTabClick(holder, R.id.fl_xianhua, pager);
				break;
			// Types 4 and 5 follow the same two-tab pattern and differ only in the frame view and
			// the int passed to DianjiBangPagerAdapter, 1 here and 2 for type 5.
			case 4:
				holder.setText(R.id.tv_recommend_title, info.name);
				 pager = (FragmentFrameLayout) holder.getView(R.id.ffl_dianji);
				pager.setFrameAdapter(
						new DianjiBangPagerAdapter(
								((AppCompatActivity) context).getSupportFragmentManager(),
								1));

				if (pager.getCurrentPosition() == -1) {
					pager.setCurrentItem(0);
					holder.setVisible(R.id.view_nanping, true);
					holder.setVisible(R.id.view_nvping, false);

					holder.setTextColor(R.id.tv_nanping, context.getResources().getColor(R.color.color_fc4801));
					holder.setTextColor(R.id.tv_nvping, context.getResources().getColor(R.color.color_57606a));
				} else {
					pager.setCurrentItem(pager.getCurrentPosition());
				}
				bindTabClick(holder, R.id.fl_boy, pager);
				bindTabClick(holder, R.id.fl_girl, pager);
				break;

			case 5:
				holder.setText(R.id.tv_recommend_title, info.name);
				 pager = (FragmentFrameLayout) holder.getView(R.id.ffl_zuijin);

				// Same two-tab setup as type 4, using the ffl_zuijin frame and argument 2.
				pager.setFrameAdapter(
						new DianjiBangPagerAdapter(
								((AppCompatActivity) context).getSupportFragmentManager(),
								2));

				if (pager.getCurrentPosition() == -1) {
					pager.setCurrentItem(0);
					holder.setVisible(R.id.view_nanping, true);
					holder.setVisible(R.id.view_nvping, false);
					holder.setTextColor(R.id.tv_nanping, context.getResources().getColor(R.color.color_fc4801));
					holder.setTextColor(R.id.tv_nvping, context.getResources().getColor(R.color.color_57606a));
				} else {
					pager.setCurrentItem(pager.getCurrentPosition());
				}
				bindTabClick(holder, R.id.fl_boy, pager);
				bindTabClick(holder, R.id.fl_girl, pager);
				break;

			case 6:
				// All buttons of types 6 and 7 share MallButtonClickListener, which decides the
				// action from the clicked view's id.
				bindClick(holder, R.id.item2_main_imbtn1);
				bindClick(holder, R.id.item2_main_imbtn2);
				break;

			case 7:
				((TextView) holder.getView(R.id.one)).getPaint().setFakeBoldText(true);
				((TextView) holder.getView(R.id.two)).getPaint().setFakeBoldText(true);
				((TextView) holder.getView(R.id.three)).getPaint().setFakeBoldText(true);
				((TextView) holder.getView(R.id.four)).getPaint().setFakeBoldText(true);
				bindClick(holder, R.id.item4_main_imbtn1);
				bindClick(holder, R.id.item4_main_imbtn2);
				bindClick(holder, R.id.item4_main_imbtn3);
				bindClick(holder, R.id.item4_main_imbtn4);
				break;
		}
	}


	/**
	 * A new listener is made per call. It holds only this adapter, so the button id alone selects
	 * what happens on click.
	 */
	private void bindClick(recycler.BookMarkViewHolder holder, int id) {
		holder.setOnClickListener(id, new MallButtonClickListener(this));
	}


	/**
	 * Binds a tab view to a listener that holds this adapter, the frame and the holder, so one tap
	 * can switch the frame and restyle that item's tabs.
	 */
	private void bindTabClick(recycler.BookMarkViewHolder holder, int id, FragmentFrameLayout pager) {
		holder.setOnClickListener(id, new RewardTabClickListener(this, pager, holder));
	}


	/**
	 * Sets up the grid pager of a type 1 item with one row of three columns. The same list is
	 * passed as both list arguments, and two drawables serve as the page indicator.
	 */
	private void setupBannerPager(recycler.BookMarkViewHolder holder, List<BookInfo> bookList) {
		// currentPage is a static field of MyGridViewPager, so it is shared across every pager and
		// is reset to 0 before the new data adapter is attached.
		MyGridViewPager.currentPage = 0;
		MyGridViewPager pager = (MyGridViewPager) holder.getView(R.id.gvvp);
		pager.setDataAdapter(new BookGridPager(this, bookList, 1, 3, bookList))
				.setIndicatorResIds(new int[]{
						R.drawable.icon_indicator,
						R.drawable.icon_indicator_focused});
	}

	/**
	 * Fills the fixed slots of a type 2 item by index. Indices 0 to 3 go to four title text views,
	 * 4 to 6 go to rows with cover, description, rating and reader count, and 7 to 10 go to rows
	 * with type and name. Books after index 10 are not shown.
	 */
	private void bindBookList(recycler.BookMarkViewHolder holder, final List<BookInfo> bookList) {
		// Every optional row starts hidden and only rows that receive a book are shown again
		// below. For example, a list of 6 books shows ll_book5_2 and ll_book5_3, and the other
		// five rows stay hidden.
		holder.setVisible(R.id.ll_book5_2, false);
		holder.setVisible(R.id.line_book5_2, false);
		holder.setVisible(R.id.ll_book5_3, false);
		holder.setVisible(R.id.line_book5_3, false);
		holder.setVisible(R.id.ll_book5, false);
		holder.setVisible(R.id.line_book5, false);
		holder.setVisible(R.id.ll_book6, false);
		holder.setVisible(R.id.line_book6, false);
		holder.setVisible(R.id.ll_book7, false);
		holder.setVisible(R.id.line_book7, false);
		holder.setVisible(R.id.ll_book8, false);
		holder.setVisible(R.id.line_book8, false);
		holder.setVisible(R.id.ll_book9, false);
		holder.setVisible(R.id.line_book9, false);
		for (int i = 0; i < bookList.size(); i++) {
			if (i == 0) {
				bindBookItem(holder, R.id.tv_book1, bookList.get(i));
			} else if (i == 1) {
				bindBookItem(holder, R.id.tv_book2, bookList.get(i));
			} else if (i == 2) {
				bindBookItem(holder, R.id.tv_book3, bookList.get(i));
			} else if (i == 3) {
				bindBookItem(holder, R.id.tv_book4, bookList.get(i));
			} else if (i == 4) {
				holder.getView(R.id.ll_book5_2).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book5_2).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book5_name_2, bookList.get(i).bookName);
				holder.setText(R.id.tv_book5_des_2, bookList.get(i).introduce);
				ImageLoader.getInstance().displayImage(context, bookList.get(i).coverPath, (ImageView) holder.getView(R.id.iv_book5_2));
				// starLevel is halved for the rating bar, so a starLevel of 7 sets a rating of
				// 3.5.
				holder.setRating(R.id.book5_rating_2, (float) (bookList.get(i).starLevel / 2.0));
				holder.setText(R.id.book5_read_num_2, String.valueOf(bookList.get(i).readerCount) + "");
				// Rows from index 4 on open the book by its id through bindPositionClick. The
				// first four titles use bindBookItem with the whole BookInfo instead.
				bindPositionClick(holder, R.id.ll_book5_2, bookList.get(i).bookId);
			} else if (i == 5) {
				holder.getView(R.id.ll_book5_3).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book5_3).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book5_name_3, bookList.get(i).bookName);
				holder.setText(R.id.tv_book5_des_3, bookList.get(i).introduce);
				ImageLoader.getInstance().displayImage(context, bookList.get(i).coverPath, (ImageView) holder.getView(R.id.iv_book5_3));
				holder.setRating(R.id.book5_rating_3, (float) (bookList.get(i).starLevel / 2.0));
				holder.setText(R.id.book5_read_num_3, String.valueOf(bookList.get(i).readerCount) + "");
				bindPositionClick(holder, R.id.ll_book5_3, bookList.get(i).bookId);
			} else if (i == 6) {
				holder.getView(R.id.ll_book5).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book5).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book5_name, bookList.get(i).bookName);
				holder.setText(R.id.tv_book5_des, bookList.get(i).introduce);
				ImageLoader.getInstance().displayImage(context, bookList.get(i).coverPath, (ImageView) holder.getView(R.id.iv_book5));
				holder.setRating(R.id.book5_rating, (float) (bookList.get(i).starLevel / 2.0));
				holder.setText(R.id.book5_read_num, String.valueOf(bookList.get(i).readerCount) + "");
				bindPositionClick(holder, R.id.ll_book5, bookList.get(i).bookId);
			} else if (i == 7) {
				holder.getView(R.id.ll_book6).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book6).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book6_type, bookList.get(i).bookType);
				holder.setText(R.id.tv_book6_name, bookList.get(i).bookName);
				bindPositionClick(holder, R.id.ll_book6, bookList.get(i).bookId);

			} else if (i == 8) {
				holder.getView(R.id.ll_book7).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book7).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book7_type, bookList.get(i).bookType);
				holder.setText(R.id.tv_book7_name, bookList.get(i).bookName);
				bindPositionClick(holder, R.id.ll_book7, bookList.get(i).bookId);
			} else if (i == 9) {
				holder.getView(R.id.ll_book8).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book8).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book8_type, bookList.get(i).bookType);
				holder.setText(R.id.tv_book8_name, bookList.get(i).bookName);
				bindPositionClick(holder, R.id.ll_book8, bookList.get(i).bookId);
			} else if (i == 10) {
				holder.getView(R.id.ll_book9).setVisibility(View.VISIBLE);
				holder.getView(R.id.line_book9).setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_book9_type, bookList.get(i).bookType);
				holder.setText(R.id.tv_book9_name, bookList.get(i).bookName);
				bindPositionClick(holder, R.id.ll_book9, bookList.get(i).bookId);
			}
		}

	}


	/**
	 * The listener carries only the book id, not the BookInfo.
	 */
	private void bindPositionClick(recycler.BookMarkViewHolder holder, int id, int bookId) {
		holder.setOnClickListener(id, new BookOpenClickListener(this, bookId));
	}

	/**
	 * The keyword is shown whenever it is non-null, even if empty, and bookName is used only when
	 * it is null. The click listener receives the whole BookInfo.
	 */
	private void bindBookItem(recycler.BookMarkViewHolder holder, int id, BookInfo book) {
		if (book.keyword != null) {
			holder.setText(id, book.keyword);
		} else {
			holder.setText(id, book.bookName);
		}

		holder.setOnClickListener(id, new BookInfoClickListener(this, book));
	}
}
