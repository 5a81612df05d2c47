/*
 * Binds the rows of a book-mall channel screen, choosing a layout and a binding routine from each
 * MainRecommendInfo row's view type (11 to 18) in convert. Types 11 to 14 draw the books carried
 * in the row itself. Types 15, 16 and 18 draw adapter-wide lists that are fetched over HTTP on
 * first bind; RecommendCallback caches the latest list in latestBooks so later binds skip the
 * request. Type 17 hosts a tabbed fragment pager whose layout, view id and channel code all follow
 * channelType. Click handling goes to small listener classes that receive this adapter, which lets
 * them reach its context, as RecommendClickListener does.
 */
package app.bookstore.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import android.image.imageloader.ImageLoader;
import app.io.DateUtils;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.FragmentFrameLayout;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import quavivex.android.yuedunovel.library.widget.gridviewpager.MyGridViewPager;
import http.GetRequest;
import recycler.BaseMultiItemAdapter;
import recycler.BookMarkViewHolder;

/**
 * Each row's MainRecommendInfo supplies the title and, for types 11 to 14, the books; the three
 * list fields below are shared by every row of their type, so two rows of type 15 would show the
 * same data.
 */
public class MallChannelAdapter extends BaseMultiItemAdapter<MainRecommendInfo> {
    /**
     * 排行类数据
     */
    List<BookInfo> rankBooks;
    /**
     * 月最佳排行类数据
     */
    List<BookInfo> monthRankBooks;
    /**
     * 最近更新书籍类数据
     */
    List<BookInfo> latestBooks;
    /**
     * Set once in the constructor; only 2, 3 and 4 select a type-17 layout, a tab view id, a
     * channel code and request endpoints, and the type-17 layout is registered from it, so it must
     * not change afterwards.
     */
    int channelType;


    /**
     * 传入channelType，用来区分是哪个频道（男生，女生，出版）
     *
     * @param channelType 频道类型
     */
    public MallChannelAdapter(int channelType) {
        // Passes null as the initial row list.
        super(null);
        // Each view type from 11 to 18 is tied to one layout here, and convert switches on the
        // same numbers, so a new type needs both a registration here and a case there.
        addItemType(11, R.layout.itemlayout_mallchannel_one);
        addItemType(12, R.layout.itemlayout_mallchannel_two);
        addItemType(13, R.layout.itemlayout_mallchannel_three);
        addItemType(14, R.layout.itemlayout_mall_recommend);
        // Types 15 and 16 share one layout because both are filled by bindRankList; only the data
        // source differs, rankBooks versus monthRankBooks.
        addItemType(15, R.layout.itemlayout_rank_detail);
        addItemType(16, R.layout.itemlayout_rank_detail);
        // Type 17 is registered only for channel 2, 3 or 4; for any other channelType no layout
        // exists for it, so rows of that type must not occur.
        if (channelType == 2) {
            addItemType(17, R.layout.itemlayout_boy_fragment);
        } else if (channelType == 3) {
            addItemType(17, R.layout.itemlayout_girl_fragment);
        } else if (channelType == 4) {
            addItemType(17, R.layout.itemlayout_publish_fragment);
        }
        addItemType(18, R.layout.itemlayout_zuijin_fragment);
        this.channelType = channelType;

    }

    @Override
    protected void convert(BookMarkViewHolder holder, MainRecommendInfo item) {
        // The row's view type, not its content, selects the branch; a type with no case here binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 11:
                //第一种书绑定
                holder.setText(R.id.tv_recommend_title, item.name);
                // A null or empty bookList leaves only the title set and the book views as the
                // layout defines them.
                if (item.bookList!=null && item.bookList.size()>0) {
                    bindOneBooks(holder, item.bookList);
                }
                break;
            case 12:
                //第二种书绑定
                holder.setText(R.id.tv_recommend_title, item.name);
                if (item.bookList!=null && item.bookList.size()>0) {
                    bindTwoBooks(holder, item.bookList);
                    if("".equals(item.name)||"".equals(item.name)){
                        holder.setVisible(R.id.tv_two_recommend_more,true);
                    }
                    // The more link opens the row's full list by its id and name through
                    // RecommendClickListener.
                    holder.setOnClickListener(R.id.tv_two_recommend_more,new RecommendClickListener(this,item));
                }
                break;
            case 13:
                //第三中书绑定
                holder.setText(R.id.tv_recommend_title, item.name);
                if (item.bookList!=null && item.bookList.size()>0) {
                    bindCompactBooks(holder, item.bookList);
                }
                break;
            case 14:
                holder.setText(R.id.tv_recommend_title, item.name);
                holder.setVisible(R.id.tv_recommend_more,false);
                if (item.bookList!=null && item.bookList.size()>0) {
                    bindBannerPager(holder, item.bookList);
                    //绑定书单更多监听
                    holder.setOnClickListener(R.id.tv_recommend_more, new RecommendBookListClickListener(this,item));
                }
                break;
            case 15:
                // Types 15, 16 and 18 ignore item.bookList; their data comes from adapter-wide
                // fields filled from the network.
                holder.setText(R.id.tv_rank_name, item.name);
                // While rankBooks is null, every bind of this row starts a new request, and the
                // holder is handed to the response callback.
                if (rankBooks != null) {
                    bindRankList(holder, rankBooks);
                } else {
                    loadRankBooks(holder);
                }
                break;
            case 16:
                holder.setText(R.id.tv_rank_name, item.name);
                // Same rule as type 15, using monthRankBooks and its own request.
                if (monthRankBooks != null) {
                    bindRankList(holder, monthRankBooks);
                } else {
                    loadMonthRankBooks(holder);
                }
                break;
            case 18:
                holder.setVisible(R.id.tv_rank_name, true);
                holder.setText(R.id.tv_rank_name, item.name);
                // On first bind latestBooks is null, so loadLatestBooks runs; RecommendCallback
                // then stores a non-empty result and binds it, and later binds take this branch
                // directly. A null or empty result leaves the field null, so the request repeats
                // on the next bind.
                if (latestBooks != null) {
                    bindLatestList(holder, latestBooks);
                } else {
                    loadLatestBooks(holder);
                }
                break;
            case 17:
                // fflBoy and mUrl are set only for channels 2, 3 and 4, matching the constructor,
                // which registers type 17 only for those channels.
                FragmentFrameLayout fflBoy = null;
                String mUrl = "";
                if (channelType == 2) {
                    //打赏相关控件
                    fflBoy = holder.getView(R.id.ffl_boy);
                    // This channel code string goes to DaShangBangPagerAdapter; the same code
                    // appears in this channel's request paths in the load methods.
                    mUrl = "120000";
                } else if (channelType == 3) {
                    fflBoy = holder.getView(R.id.ffl_girl);
                    mUrl = "130000";
                } else if (channelType == 4) {
                    fflBoy = holder.getView(R.id.ffl_publish);
                    mUrl = "140000";
                }

                holder.setText(R.id.tv_recommend_title, item.name);
                //设置更多打赏，悦票，鲜花等相关信息
                fflBoy.setFrameAdapter(new DaShangBangPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(), mUrl));
                // A position of -1 is taken as no tab chosen yet: the first tab is selected, its
                // indicator is shown and highlighted while the other two are hidden and dimmed.
                // Otherwise the stored position is applied again, so a rebound row keeps the tab
                // the user picked.
                if (fflBoy.getCurrentPosition() == -1) {
                    fflBoy.setCurrentItem(0);
                    holder.setVisible(R.id.view_dashang, true);
                    holder.setVisible(R.id.view_yuepiao, false);
                    holder.setVisible(R.id.view_xianhua, false);
                    holder.setTextColor(R.id.tv_dashang, context.getResources().getColor(R.color.color_fc4801));
                    holder.setTextColor(R.id.tv_yuepiao, context.getResources().getColor(R.color.color_57606a));
                    holder.setTextColor(R.id.tv_xianhua, context.getResources().getColor(R.color.color_57606a));
                } else {
                    fflBoy.setCurrentItem(fflBoy.getCurrentPosition());
                }
                // All three tab containers get the same pager and holder, so each listener works
                // on the same pager and views of this row.
                bindTabClick(holder, R.id.fl_dashang, fflBoy);
                bindTabClick(holder, R.id.fl_yuepiao, fflBoy);
                bindTabClick(holder, R.id.fl_xianhua, fflBoy);
                break;
        }

    }


    /**
     * 只有一本书的布局的绑定
     */
    private void bindOneBooks(BookMarkViewHolder holder, List<BookInfo> bookList) {
        // Positions 0 to 2 fill full cards (cover, text, rating, read count, read button);
        // positions 3 to 6 fill one text slot each, numbered one below the position, so position 3
        // goes to tv_one_book2; entries past position 6 are ignored.
        for (int j = 0; j < bookList.size(); j++) {
            BookInfo bookInfo = bookList.get(j);
            if (j == 0) {
                holder.setText(R.id.tv_one_book1_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book1_des, bookInfo.introduce);
                // Concatenating with an empty string turns the count into text for setText.
                holder.setText(R.id.tv_one_book1_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book1));
                // starLevel is halved for the rating bar, e.g. 7 becomes 3.5.
                holder.setRating(R.id.one_book1_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book1, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook,bookInfo);
            } else if (j == 1) {
                holder.setText(R.id.tv_one_book2_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book2_des, bookInfo.introduce);
                holder.setText(R.id.tv_one_book2_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book2));
                holder.setRating(R.id.one_book2_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book2, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook2,bookInfo);
                // Cards 2 and 3 are made visible only when their entry exists; card 1 is left as
                // the layout defines it.
                holder.getView(R.id.ll_one_book2).setVisibility(View.VISIBLE);
            } else if (j == 2) {
                holder.setText(R.id.tv_one_book3_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book3_des, bookInfo.introduce);
                holder.setText(R.id.tv_one_book3_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book3));
                holder.setRating(R.id.one_book3_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book3, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook3,bookInfo);
                holder.getView(R.id.ll_one_book3).setVisibility(View.VISIBLE);
            } else if (j == 3) {
                bindBookKeyword(holder, R.id.tv_one_book2, bookInfo);
                bindBookClick(holder, R.id.tv_one_book2, bookInfo.bookId);
            } else if (j == 4) {
                bindBookKeyword(holder, R.id.tv_one_book3, bookInfo);
                bindBookClick(holder, R.id.tv_one_book3, bookInfo.bookId);
            } else if (j == 5) {
                bindBookKeyword(holder, R.id.tv_one_book4, bookInfo);
                bindBookClick(holder, R.id.tv_one_book4, bookInfo.bookId);
            } else if (j == 6) {
                bindBookKeyword(holder, R.id.tv_one_book5, bookInfo);
                bindBookClick(holder, R.id.tv_one_book5, bookInfo.bookId);
            }
        }
    }

    /**
     * 绑定关键字
     *
     * @param resId    view的资源Id
     * @param bookInfo 数据
     */
    private void bindBookKeyword(BookMarkViewHolder itemHolder, int resId, BookInfo bookInfo) {
        // A null keyword falls back to the book name; an empty keyword is shown as it is.
        if (bookInfo.keyword != null) {
            itemHolder.setText(resId, bookInfo.keyword);
        } else {
            itemHolder.setText(resId, bookInfo.bookName);
        }
    }

    /**
     * 绑定有两本书的布局
     */
    private void bindTwoBooks(BookMarkViewHolder holder, List<BookInfo> bookList) {
        for (int i = 0; i < bookList.size(); i++) {
            BookInfo bookInfo = bookList.get(i);
            // bookType must be non-null here. It is cut to its first two characters in place on
            // the shared BookInfo, e.g. ABCD becomes AB, so the change stays in the row's data;
            // repeating it on a rebind changes nothing because the value is then at most two
            // characters long.
            bookInfo.bookType = bookInfo.bookType.length() > 2 ? bookInfo.bookType.substring(0, 2) : bookInfo.bookType;

            // Positions 0 to 4 fill rows 6 to 10; entries past position 4 are ignored.
            if (i == 0) {
                holder.getView(R.id.ll_two_book6).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book6).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book6_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book6_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book6, bookInfo.bookId);
            } else if (i == 1) {
                holder.getView(R.id.ll_two_book7).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book7).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book7_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book7_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book7, bookInfo.bookId);
            } else if (i == 2) {
                holder.getView(R.id.ll_two_book8).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book8).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book8_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book8_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book8, bookInfo.bookId);
            } else if (i == 3) {
                holder.getView(R.id.ll_two_book9).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book9).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book9_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book9_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book9, bookInfo.bookId);
            } else if (i == 4) {
                // Row 10 gets no divider made visible, unlike rows 6 to 9.
                holder.getView(R.id.ll_two_book10).setVisibility(View.VISIBLE);

                holder.setText(R.id.tv_two_book10_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book10_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book10, bookInfo.bookId);
            }
        }
    }

    /**
     * 绑定第三种布局的书籍数据
     */
    private void bindCompactBooks(BookMarkViewHolder holder, List<BookInfo> bookList) {
        // Reuses the one-book cards for the first three entries but hides the rl_two_title and
        // ll_one_bottom_books views, then puts positions 3 and 4 into rows 8 and 9 of the list
        // style.
        holder.setVisible(R.id.rl_two_title, false);
        holder.setVisible(R.id.ll_one_bottom_books, false);
        for (int j = 0; j < bookList.size(); j++) {
            BookInfo bookInfo = bookList.get(j);
            // Same in-place two-character cut of bookType as in bindTwoBooks; bookType must be
            // non-null.
            bookInfo.bookType = bookInfo.bookType.length() > 2 ? bookInfo.bookType.substring(0, 2) : bookInfo.bookType;
            if (j == 0) {
                holder.setText(R.id.tv_one_book1_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book1_des, bookInfo.introduce);
                holder.setText(R.id.tv_one_book1_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book1));
                holder.setRating(R.id.one_book1_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book1, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook,bookInfo);
            } else if (j == 1) {
                holder.setText(R.id.tv_one_book2_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book2_des, bookInfo.introduce);
                holder.setText(R.id.tv_one_book2_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book2));
                holder.setRating(R.id.one_book2_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book2, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook2,bookInfo);
                holder.getView(R.id.ll_one_book2).setVisibility(View.VISIBLE);
            } else if (j == 2) {
                holder.setText(R.id.tv_one_book3_name, bookInfo.bookName);
                holder.setText(R.id.tv_one_book3_des, bookInfo.introduce);
                holder.setText(R.id.tv_one_book3_read_num, bookInfo.readerCount + "");
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_one_book3));
                holder.setRating(R.id.one_book3_rating, (float) (bookInfo.starLevel / 2.0));
                bindBookClick(holder, R.id.ll_one_book3, bookInfo.bookId);
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook3,bookInfo);
                holder.getView(R.id.ll_one_book3).setVisibility(View.VISIBLE);
            } else if (j == 3) {
                //绑定数据
                holder.getView(R.id.ll_two_book8).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book8).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book8_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book8_name, bookInfo.bookName);
                bindBookClick(holder, R.id.ll_two_book8, bookInfo.bookId);
            } else if (j == 4) {
                //绑定数据
                holder.getView(R.id.ll_two_book9).setVisibility(View.VISIBLE);
                holder.getView(R.id.line_two_book9).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_two_book9_type, "[" + bookInfo.bookType + "]");
                holder.setText(R.id.tv_two_book9_name, bookInfo.bookName);
                // The divider made visible a few lines above is hidden again, so row 9, the last
                // row here, ends without one.
                holder.setVisible(R.id.line_two_book9, false);
                bindBookClick(holder, R.id.ll_two_book9, bookInfo.bookId);
            }
        }
    }


    /**
     * 绑定Pager数据
     */
    private void bindBannerPager(BookMarkViewHolder holder, List<BookInfo> bookInfoList) {
        // Gives the pager its data adapter and then two indicator drawables, normal first and
        // focused second; the second call is chained on what setDataAdapter returns.
        MyGridViewPager gridPager = holder.getView(R.id.gvvp);
        gridPager.setDataAdapter(new BookGridPagerListener(this, bookInfoList, 1, 3, bookInfoList)).setIndicatorResIds(new int[]{R.drawable.icon_indicator, R
                .drawable.icon_indicator_focused});
    }

    /**
     * 绑定书籍点击事件
     */
    private void bindBookClick(BookMarkViewHolder holder, int resId, int bookId) {
        // Only the book id is captured, so the listener does not depend on the BookInfo object.
        holder.setOnClickListener(resId, new BookDetailClickListener(this, bookId));
    }

    /**
     * 绑定阅读点击事件
     */
    private void bindReadButton(BookMarkViewHolder holder, int resId, BookInfo bookInfo) {
        // Unlike bindBookClick, the whole BookInfo is handed to the listener.
        holder.setOnClickListener(resId, new ReadBookClickListener(this,bookInfo));
    }

    /**
     * 加载排行数据
     */
    private void loadRankBooks(final BookMarkViewHolder holder) {
        // Only channels 2, 3 and 4 have an endpoint; otherwise the URL stays empty. start=0 and
        // count=5 ask for the first five entries, the number of rows bindRankList can fill.
        String url = "";
        if (channelType == 2) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/rewardList/1/120000/1";
        } else if (channelType == 3) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/rewardList/1/130000/1";
        } else if (channelType == 4) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/rewardList/1/140000/1";
        }
        ((GetRequest) HttpClient.get(url).addParam("start", "0")
                .addParam("count", "5"))
                .execute(new BookListLoadCallback(this, new BookListTypeToken2(this).getType(),holder));
    }


    /**
     * 加载每月最佳排行数据
     */
    private void loadMonthRankBooks(final BookMarkViewHolder holder) {
        // Same channel rule and paging as loadRankBooks, but the response goes to
        // BookListRefreshCallback with its own type token.
        String url = "";
        if (channelType == 2) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/readerList/1/120000";
        } else if (channelType == 3) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/readerList/1/130000";
        } else if (channelType == 4) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/readerList/1/140000";
        }
        ((GetRequest) HttpClient.get(url).addParam("start", "0")
                .addParam("count", "5"))
                .execute(new BookListRefreshCallback(this, new RecommendListTypeToken(this).getType(),holder));

    }

    /**
     * 加载最新更新的书籍
     */
    private void loadLatestBooks(final BookMarkViewHolder holder) {
        // BookListTypeToken lets Gson parse the body as List<BookInfo>; RecommendCallback then
        // caches and binds it.
        String url = "";
        if (channelType == 2) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/updateList/1/120000";
        } else if (channelType == 3) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/updateList/1/130000";
        } else if (channelType == 4) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/updateList/1/140000";
        }
        ((GetRequest) HttpClient.get(url).addParam("start", "0")
                .addParam("count", "5"))
                .execute(new RecommendCallback(this, new BookListTypeToken(this).getType(), holder));

    }


    /**
     * 绑定每月最佳阅读榜和每月阅读榜数据
     */
    void bindRankList(BookMarkViewHolder holder, List<BookInfo> bookList) {
        // Rows 4 and 5 are hidden first and shown again only for positions 3 and 4, so a list of
        // three entries leaves them hidden even on a recycled holder.
        holder.setVisible(R.id.rl_rank_book4, false);
        holder.setVisible(R.id.rl_rank_book5, false);
        // Positions 0 to 2 fill both the full list and the top-three banner; positions 3 and 4
        // fill only list rows; later entries are ignored.
        for (int k = 0; k < bookList.size(); k++) {
            BookInfo bookInfo = bookList.get(k);
            if (k == 0) {
                //绑定全部榜首书籍
                holder.setVisible(R.id.ll_rank_book1, false);
                holder.setText(R.id.tv_rank_book1_name, bookInfo.bookName);
                holder.setText(R.id.tv_rank_book1_des, bookInfo.introduce);
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_rank_book1));
                // The cast applies to starLevel before the division, so the division is in float:
                // 7 gives 3.5, not 3.
                holder.setRating(R.id.rank_book1_rating, (float) bookInfo.starLevel / 2);
                bindBookClick(holder, R.id.ll_rank_book1, bookInfo.bookId);
                holder.setText(R.id.tv_rank_book1_read_num, bookInfo.readerCount + "");
                //绑定阅读
                bindReadButton(holder,R.id.btn_readBook,bookInfo);
                //绑定榜单排行1数据
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book1));
                holder.setText(R.id.tv_banner_book1, bookInfo.bookName);
                bindBookClick(holder, R.id.topThreeBook1, bookInfo.bookId);
            } else if (k == 1) {
                //绑定全部榜单排行2
                holder.setVisible(R.id.rl_rank_book2, false);
                holder.setText(R.id.tv_rank_book2, bookInfo.bookName);
                holder.setText(R.id.tv_des_book2, bookInfo.introduce);
                bindBookClick(holder, R.id.rl_rank_book2, bookInfo.bookId);
                //绑定榜单排行2数据
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book2));
                holder.setText(R.id.tv_banner_book2, bookInfo.bookName);
                bindBookClick(holder, R.id.topThreeBook2, bookInfo.bookId);
            } else if (k == 2) {
                //绑定总榜排行3合
                holder.setVisible(R.id.rl_rank_book3, false);
                holder.setText(R.id.tv_rank_book3, bookInfo.bookName);
                holder.setText(R.id.tv_des_book3, bookInfo.introduce);
                bindBookClick(holder, R.id.rl_rank_book3, bookInfo.bookId);
                //绑定榜单排行3数据
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book3));
                holder.setText(R.id.tv_banner_book3, bookInfo.bookName);
                bindBookClick(holder, R.id.topThreeBook3, bookInfo.bookId);
            } else if (k == 3) {
                holder.setVisible(R.id.rl_rank_book4, true);
                holder.setText(R.id.tv_rank_book4, bookInfo.bookName);
                holder.setText(R.id.tv_des_book4, bookInfo.introduce);
                bindBookClick(holder, R.id.rl_rank_book4, bookInfo.bookId);
            } else if (k == 4) {
                holder.setVisible(R.id.rl_rank_book5, true);
                holder.setText(R.id.tv_rank_book5, bookInfo.bookName);
                holder.setText(R.id.tv_des_book5, bookInfo.introduce);
                bindBookClick(holder, R.id.rl_rank_book5, bookInfo.bookId);
            }

        }
    }

    /**
     * 绑定最近更新数据
     * @param holder
     * @param bookList
     */
    void bindLatestList(BookMarkViewHolder holder, List<BookInfo> bookList) {

        // Position 0 gets the detailed row with description, rating and read count; positions 1 to
        // 4 show type and update time; positions 0 to 2 also fill the three banner slots.
        for (int j = 0; j < bookList.size(); j++) {
            //绑定最新更新的书籍
            BookInfo bookInfo = bookList.get(j);
            if (j == 0) {
                holder.setVisible(R.id.ll_book5, false);
                holder.setVisible(R.id.line_book5, false);

                holder.setText(R.id.tv_book5_name, bookInfo.bookName);
                holder.setText(R.id.tv_book5_des, bookInfo.introduce);
                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_book5));
                holder.setRating(R.id.book5_rating, (float) (bookInfo.starLevel / 2.0));
                holder.setText(R.id.book5_read_num, bookInfo.readerCount + "");
                // The update time is formatted by DateUtils with a year-month-day hour:minute
                // pattern.
                holder.setText(R.id.book5_updatetime, DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                bindBookClick(holder, R.id.ll_book5, bookInfo.bookId);

                //绑定排行数据

                ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book1));
                holder.setText(R.id.tv_banner_book1, bookInfo.bookName);
                bindBookClick(holder, R.id.topThreeBook1, bookInfo.bookId);
            } else if (j == 1) {
                //绑定全部
                {
                    holder.setVisible(R.id.ll_book6, false);
                    holder.setVisible(R.id.line_book6, false);

                    holder.setText(R.id.tv_book6_name, bookInfo.bookName);
                    holder.setText(R.id.tv_book6_type, bookInfo.bookType);
                    holder.setText(R.id.book6_updatetime, DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                    bindBookClick(holder, R.id.ll_book6, bookInfo.bookId);
                }
                {
                    //绑定推荐书类数据
                    ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book2));
                    holder.setText(R.id.tv_banner_book2, bookInfo.bookName);
                    bindBookClick(holder, R.id.topThreeBook2, bookInfo.bookId);
                }
            } else if (j == 2) {
                //绑定全部
                {
                    holder.setVisible(R.id.ll_book7, false);
                    holder.setVisible(R.id.line_book7, false);

                    holder.setText(R.id.tv_book7_name, bookInfo.bookName);
                    holder.setText(R.id.tv_book7_type, bookInfo.bookType);
                    holder.setText(R.id.book7_updatetime, DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                    bindBookClick(holder, R.id.ll_book7, bookInfo.bookId);
                }
                {
                    //绑定推荐
                    ImageLoader.getInstance().displayImage(context, bookInfo.coverPath, (ImageView) holder.getView(R.id.iv_banner_book3));
                    holder.setText(R.id.tv_banner_book3, bookInfo.bookName);
                    bindBookClick(holder, R.id.topThreeBook3, bookInfo.bookId);
                }
            } else if (j == 3) {
                // Rows 8 and 9 are made visible only when positions 3 and 4 exist.
                holder.setVisible(R.id.ll_book8, true);
                holder.setVisible(R.id.line_book8, true);

                holder.setText(R.id.tv_book8_name, bookInfo.bookName);
                holder.setText(R.id.tv_book8_type, bookInfo.bookType);
                holder.setText(R.id.book8_updatetime, DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                bindBookClick(holder, R.id.ll_book8, bookInfo.bookId);
            } else if (j == 4) {
                holder.setVisible(R.id.ll_book9, true);
                holder.setVisible(R.id.line_book9, true);

                holder.setText(R.id.tv_book9_name, bookInfo.bookName);
                holder.setText(R.id.tv_book9_type, bookInfo.bookType);
                holder.setText(R.id.book9_updatetime, DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                bindBookClick(holder, R.id.ll_book9, bookInfo.bookId);
            }
        }
    }

    /**
     * 选项卡点击的绑定
     *
     * @param resId    资源ID
     */
    private void bindTabClick(BookMarkViewHolder holder, int resId, FragmentFrameLayout fflBoy) {
        // Each tab gets its own TabSwitchClickListener, all sharing the pager and holder passed
        // in.
        holder.setOnClickListener(resId, new TabSwitchClickListener(this, fflBoy, holder));
    }
}
