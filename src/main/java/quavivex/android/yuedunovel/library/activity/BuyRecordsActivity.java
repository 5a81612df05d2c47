/*
 * Lists the current user's purchase records under month headers, fetching further pages on demand.
 * loadOrders requests one page for the current user id, using startCount and PAGE_SIZE, and passes
 * the reply to BuyRecordsCallback. groupByMonth turns a page of OrderedBookBean into header and
 * item sections. It starts from the title of the last row already in the adapter, so a page that
 * continues the same month adds no second header. OrderRecordAdapter draws headers and items with
 * separate layouts.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.OrderedBookBean;
import quavivex.android.yuedunovel.library.bean.OrderedBookSection;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import recycler.RecyclerAdapter.LoadMoreListener;
import recycler.SectionAdapter;
import http.HttpError;
import app.io.DateUtils;

public class BuyRecordsActivity extends BaseRecycleViewActivity implements LoadMoreListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BuyRecordsActivity.class));
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionBar = mInflater.inflate(R.layout.base_actionbar_all, null);
        // The return button is routed to this activity's onClick, which finishes on iv_return.
        actionBar.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView textView = (TextView) actionBar.findViewById(R.id.tv_title);
        textView.setText("消费记录");
        return actionBar;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new OrderRecordAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(PAGE_SIZE, true);
        return mAdapter;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if(!checkNetwork()){
            return;
        }
        loadOrders();
    }

    @Override
    protected void onRetry() {
        if(!checkNetwork()){
            return;
        }
        setLoadState(STATE_CONTENTS);
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }

    }

    /**
     * 加载消费记录
     */
    private void loadOrders() {
        // The user id fills the %s path slot, and paging uses the same startCount and PAGE_SIZE
        // fields as the adapter's load-more.
        HttpError request = (HttpError) HttpClient
                .get(String.format("http://203.0.113.10:8081/gdcdreader/order/user/%s/newOrderedBooks", getCurrentUserId()))
                .addHeader("authorization", "default")
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE));

        BuyRecordsTypeToken typeToken = new BuyRecordsTypeToken(this);
        Type type = typeToken.getType();
        BuyRecordsCallback bookListTypeCallback = new BuyRecordsCallback(this, type);

        request.execute(bookListTypeCallback);
    }

    /**
     * A header is inserted whenever the month title changes. For example, if the adapter's last
     * row is in the current month and the page holds two orders from this month and one from
     * March, the result is item, item, "3月" header, item. Months stay in one block only if the
     * list arrives ordered by time.
     */
    List<OrderedBookSection> groupByMonth(List<OrderedBookBean> list) {
        List<OrderedBookSection> sections = new ArrayList<>();
        String sectionTitle = lastSectionTitle();
        for (OrderedBookBean bookBean : list) {
            String title = formatMonth(bookBean);
            if (!title.equals(sectionTitle)) {
                sectionTitle = title;
                // The header section is added before the item that starts its month.
                sections.add(new OrderedBookSection(true, title));
            }
            sections.add(new OrderedBookSection(bookBean));
        }
        return sections;
    }

    /**
     * Orders in the current month and year get a fixed label. Others get the 1-based month number
     * plus a suffix, without the year, so the same month in two different years yields the same
     * title.
     */
    private String formatMonth(OrderedBookBean bookBean) {
        String result;
        Calendar orderDate = DateUtils.parseCalendar(bookBean.orderTime);
        Calendar now = GregorianCalendar.getInstance();
        if (orderDate.get(Calendar.MONTH) == now.get(Calendar.MONTH) && orderDate.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            result = "本月";
        } else {
            // Calendar.MONTH is zero-based, so a MONTH value of 2 becomes "3月".
            result = (orderDate.get(Calendar.MONTH) + 1) + "月";
        }
        return result;
    }

    /**
     * Returns null for an empty adapter; since no title equals null, the first order always opens
     * a header.
     */
    private String lastSectionTitle() {
        String sectionTitle = null;
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            OrderedBookSection section = (OrderedBookSection) mAdapter.getItem(mAdapter.getData().size() - 1);
            // For an item row, the title is recomputed from its order, giving the same string its
            // header had.
            sectionTitle = section.isHeader ? section.header : formatMonth(section.t);
        }
        return sectionTitle;
    }

    private class OrderRecordAdapter extends SectionAdapter<OrderedBookSection> {
        private int textColor;

        public OrderRecordAdapter() {
            // Starts with no data; pages arrive through the callback.
            super(R.layout.itemlayout_recharge_record, R.layout.itemlayout_recharge_section, null);
            // The highlight color is resolved once here and reused for every item row.
            textColor = getResources().getColor(R.color.color_ff975d);
        }

        @Override
        protected void convertHeader(BookMarkViewHolder viewHolder, OrderedBookSection item) {
            viewHolder.setText(R.id.tv_section, item.header);
        }

        @Override
        protected void convertItem(BookMarkViewHolder viewHolder, OrderedBookSection item) {
            viewHolder.setTextColor(R.id.tv_count, textColor);
            viewHolder.setTextColor(R.id.tv_tag, textColor);
            viewHolder.setText(R.id.tv_tag, "阅币");
            viewHolder.setText(R.id.tv_payWay, item.t.bookName);
            viewHolder.setText(R.id.tv_time, item.t.orderTime);
            // The cast to int drops any fractional part, so a charge of 12.9 shows as "12".
            viewHolder.setText(R.id.tv_count, String.valueOf((int) item.t.charge));
        }
    }
}
