/*
 * Shows a list of books as swipeable pages of three covers each, with a row of dot indicators
 * under them. setBooks is the entry point: it stores the list and works out pageCount, rebuilds
 * the dots, and then builds a BookPagerAdapter. That adapter's constructor reads pageCount to
 * slice the list into one GridView per page, each backed by a RecommendBookAdapter, so pageCount
 * must be set before the pager adapter is made. The embed-to-book-city flag is only stored here
 * and read back.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.image.imageloader.ImageLoader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;

/**
 * ViewPager + GridView 封装
 */

public class GVViewPager extends RelativeLayout
{
    GridView gridView;

    ViewPager viewPager;

    LinearLayout pointsContainer;

    Context context;

    /**
     * 布局填充数据
     */
    ArrayList<BookInfo> books = new ArrayList<BookInfo>();

    private BookPagerAdapter pagerAdapter;

    /**
     * Number of pages for the current books. setBooks sets it, and BookPagerAdapter.fillGrids
     * reads it when the adapter is built.
     */
    int pageCount = 0;

    int pageIndex;

    public GVViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflates gvvp_layout with this view as its parent, so the ViewPager and the dot
        // container are looked up inside this layout.
        View view = View.inflate(context, R.layout.gvvp_layout, this);
        viewPager = (ViewPager) view.findViewById(R.id.vp_container);
        pointsContainer = (LinearLayout) view.findViewById(R.id.ll_points);
        this.context = context;
    }

    private boolean isEmbedToBookCity = false;

    public void setIsEmbedToBookCity(boolean state)
    {
        isEmbedToBookCity = state;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Before any touch is passed on, the ViewPager is given focus if it lacks it. The event
        // itself still goes through the normal dispatch.
        if (viewPager != null && !viewPager.isFocused())
        {
            viewPager.requestFocus();
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否嵌入到书城中
     * 
     * @return
     */
    public boolean getIsEmbedToBookCity()
    {
        return isEmbedToBookCity;
    }

    /**
     * 添加页码指示器（导航点）
     */
    private void addPageIndicators()
    {
        // Old dots are removed first, so a repeated setBooks leaves exactly pageCount dots rather
        // than the old ones plus the new ones.
        if (pointsContainer.getChildCount() != 0)
        {
            pointsContainer.removeAllViews();
        }
        for (int i = 0; i < this.pageCount; i++)
        {
            ImageView pointImg = new ImageView(context);
            pointImg.setPadding(6, 0, 6, 0);

            // Only the first dot starts with the focused image; every other dot gets the plain
            // indicator.
            if (i == 0)
            {
                pointImg.setImageResource(R.drawable.icon_indicator_focused);
            }
            else
            {
                pointImg.setImageResource(R.drawable.icon_indicator);
            }
            pointsContainer.addView(pointImg);

        }
    }

    /**
     * 页面适配器
     */
    private void setPagerAdapter()
    {
        // Each call builds a new adapter, and so a new set of GridViews, from the books and
        // pageCount already stored.
        viewPager.setAdapter(new BookPagerAdapter(books));
    }

    /**
     * 设置数据布局（分页）
     * 
     * @param bookViews
     *            要分页显示的书籍
     * @param isShow
     *            当前控件是否显示
     */
    public void setBooks(ArrayList<BookInfo> bookViews, Boolean isShow)
    {
        // A null or empty list leaves the stored books, page count, dots and adapter unchanged and
        // only forces the view to GONE.
        if (bookViews != null && bookViews.size() > 0)
        {
            this.books = bookViews;
            // pageCount is the list size divided by three, rounded up. Seven books give 7 % 3 = 1,
            // so 7 / 3 + 1 = 3 pages, while six books give exactly 2.
            if (books.size() % BookPagerAdapter.COLUMNS_PER_PAGE == 0)
            {
                this.pageCount = bookViews.size() / BookPagerAdapter.COLUMNS_PER_PAGE;
            }
            else
            {
                this.pageCount = (bookViews.size() / BookPagerAdapter.COLUMNS_PER_PAGE) + 1;
            }
            // Dots are rebuilt before the adapter is made, so both use the new pageCount.
            addPageIndicators();
            setPagerAdapter();
            viewPager.setOnPageChangeListener(new PagerChangeListener(this));
        }
        else
        {
            // 如果数据为空，则将当前控件隐藏
            isShow = false;
        }

        // 判断是否显示当前控件
        if (isShow)
        {
            this.setVisibility(View.VISIBLE);
        }
        else
        {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 适配器 GridView
     */
    class RecommendBookAdapter extends BaseAdapter
    {
        ArrayList<BookInfo> books = new ArrayList<BookInfo>();

        public RecommendBookAdapter(ArrayList<BookInfo> books)
        {
            this.books = books;
        }

        @Override
        public int getCount()
        {
            return books.size();
        }

        @Override
        public Object getItem(int position)
        {
            return books.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // A recycled convertView is reused as it is, and its image and title are rebound
                // below. Every row is therefore refilled from books on each call.
                convertView = View.inflate(getContext(), R.layout.recommend_book_view, null);
            }

            ImageView ivBook = (ImageView) convertView.findViewById(R.id.iv_banner_book);
            TextView tvBook = (TextView) convertView.findViewById(R.id.tv_banner_book);
            // ImageLoader is handed the book's coverPath and the item's ImageView, and the title
            // is set from bookName.
            ImageLoader.getInstance().displayImage(getContext(), books.get(position).coverPath, ivBook);
            tvBook.setText(books.get(position).bookName);
            return convertView;
        }
    }

    /**
     * 页面适配器 ViewPager
     */
    class BookPagerAdapter extends PagerAdapter
    {
        /**
         * gridview 列数
         */
        public static final int COLUMNS_PER_PAGE = 3;

        final GVViewPager pager = GVViewPager.this;

        /*
         * 页码
         */
        int pageNumber = 1;

        /*
         * 真正显示数据的 GridView 集合
         */
        List<View> pageViews = new ArrayList<View>();

        /**
         * All page views are built once, up front, in the constructor, and the adapter never
         * rebuilds them.
         */
        public BookPagerAdapter(ArrayList<BookInfo> books)
        {
            fillGrids(books);
        }

        /**
         * 分页将数据添加进 GridView 中
         * 
         * @param books
         */
        private void fillGrids(ArrayList<BookInfo> books)
        {
            // Each pass takes the next three books. pageNumber starts at 1, so a page reads
            // positions (pageNumber - 1) * 3 through +2. With 7 books the third page reads
            // position 6, stops at 7, and holds one book.
            for (int k = 0; k < pageCount; k++)
            {
                GridView pageView = new GridView(getContext());
                pageView.setNumColumns(COLUMNS_PER_PAGE);

                ArrayList<BookInfo> sign = new ArrayList<BookInfo>();
                for (int i = 0; i < BookPagerAdapter.COLUMNS_PER_PAGE; i++)
                {
                    int pos = (pageNumber - 1) * BookPagerAdapter.COLUMNS_PER_PAGE + i;
                    // The break ends a short last page when the list runs out.
                    if (pos < 0 || pos >= books.size())
                    {
                        break;
                    }
                    sign.add(books.get(pos));
                }
                pageNumber++;
                // Each GridView gets its own slice list, and the same slice is handed to its item
                // click listener.
                pageView.setAdapter(new RecommendBookAdapter(sign));
                pageViews.add(pageView);
                pageView.setOnItemClickListener(new BookItemClickListener(this, sign));
            }
        }

        @Override
        public int getCount()
        {
            // The page count is the number of GridViews built, which equals pageCount as it was
            // when this adapter was constructed.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Pages are matched by identity, because instantiateItem returns the view itself as
            // the page key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The view is only detached. It stays in pageViews, so instantiateItem can attach the
            // same instance again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }
    }
}
