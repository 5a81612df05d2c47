/*
 * Shows the user's recharge history as a paged list under month headers. A head view holds the
 * name, the balance and a button that opens RechargeActivity. loadRecords fetches one page
 * starting at startCount, and RechargeRecordsCallback handles the reply. groupBySection turns
 * records into header and item rows that continue the month of the last row already in the
 * adapter. An update_info broadcast refreshes the balance, empties the list and reloads from the
 * first page.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import recycler.SectionAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.RechargeBean;
import quavivex.android.yuedunovel.library.bean.RechargeSection;
import http.GetRequest;
import app.io.DateUtils;

public class RechargeRecordsActivity extends BaseRecycleViewActivity implements RecyclerAdapter.LoadMoreListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeRecordsActivity.class));
    }

    View headView;
    private TextView tv_balance;

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_all, null);
        v.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.tv_title)).setText("充值记录");
        return v;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new RechargeRecordAdapter();
        mAdapter.setOnLoadMoreListener(this);
        // PAGE_SIZE is passed here and is also the count that loadRecords sends with each request.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        headView = mInflater.inflate(R.layout.itemlayout_recharge_head, null);
        headView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        TextView tv_userName = (TextView) headView.findViewById(R.id.tv_userName);
        tv_balance = (TextView) headView.findViewById(R.id.tv_balance);
        tv_userName.setText(getAccount().getNickname());
        tv_balance.setText(getString(R.string.yuebiBalance, getAccount().getBalance()));
        return mAdapter;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        if (checkNetwork()) {
            loadRecords();
        }
    }

    @Override
    protected void onRetry() {
        // Loads only when checkNetwork passes, and restores the content state before reloading.
        if (checkNetwork()) {
            setLoadState(STATE_CONTENTS);
            loadRecords();
        }
    }

    @Override
    public void onLoadMore() {
        loadRecords();
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        if ("update_info".equals(action)) {
            tv_balance.setText(getString(R.string.yuebiBalance, getAccount().getBalance()));
            // Clearing the adapter and resetting startCount to 0 makes the next request start from
            // the first page. lastSectionTitle then returns null, so the first record gets a fresh
            // header.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            startCount = 0;
            loadRecords();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_recharge) {
            RechargeActivity.start(mContext);
        }
    }

    private void loadRecords() {
        // The type token supplies the type the callback uses to parse the response.
        RechargeRecordsTypeToken recordCache = new RechargeRecordsTypeToken(RechargeRecordsActivity.this);
        RechargeRecordsCallback rechargeCallback = new RechargeRecordsCallback(this, recordCache.getType());
        GetRequest request = HttpClient.get("http://m.books.example:81/shucheng/index.php?c=recharge&a=rechargeRecords")
                .addParam("start", String.valueOf(startCount))
                .addParam("userId", getCurrentUserId())
                .addParam("type", "app")
                .addParam("count", String.valueOf(PAGE_SIZE));
        request.execute(rechargeCallback);
    }

    /**
     * Adds a header row whenever a record's month title differs from the one before it. Example:
     * the adapter ends in a 本月 row and the page holds records from this month, this month and
     * February. The result is item, item, header 2月, item.
     */
    List<RechargeSection> groupBySection(List<RechargeBean> records) {
        List<RechargeSection> data = new ArrayList<>();
        String lastHeader = lastSectionTitle();
        for (RechargeBean r : records) {
            String header = monthTitle(r);
            if (!header.equals(lastHeader)) {
                // 通过 isHeader 和 header 设置是大标题还是小标题
                data.add(new RechargeSection(true, header));
                lastHeader = header;
            }
            data.add(new RechargeSection(r));
        }
        return data;
    }

    /**
     * Returns null for an empty adapter, which no title equals, so the first record always opens a
     * section. For a trailing item row, the title is rebuilt from its record.
     */
    private String lastSectionTitle() {
        String lastHeader = null;
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            RechargeSection lastSection = (RechargeSection) mAdapter.getItem(mAdapter.getData().size() - 1);
            if (lastSection.isHeader) {
                lastHeader = lastSection.header;
            } else {
                lastHeader = monthTitle(lastSection.t);
            }
        }
        return lastHeader;
    }

    /**
     * Calendar.MONTH is zero-based, hence the + 1: a March record gives 2 and the title 3月. Only
     * records from the current month of the current year get 本月. A month in any other year shows
     * its number alone, so March of two different years shares the title 3月.
     */
    private String monthTitle(RechargeBean r) {
        Calendar c = DateUtils.parseCalendar(r.createTime);
        String header;
        Calendar currentC = GregorianCalendar.getInstance();
        int month = c.get(Calendar.MONTH);
        if (month == currentC.get(Calendar.MONTH) && c.get(Calendar.YEAR) == currentC.get(Calendar.YEAR)) {
            header = "本月";
        } else {
            header = (month + 1) + "月";
        }
        return header;
    }

    private class RechargeRecordAdapter extends SectionAdapter<RechargeSection> {

        public RechargeRecordAdapter() {
            // Item and section layouts are passed in that order, and the data list starts as null.
            super(R.layout.itemlayout_recharge_record, R.layout.itemlayout_recharge_section, null);
        }

        @Override
        protected void convertHeader(BookMarkViewHolder holder, RechargeSection item) {
            holder.setText(R.id.tv_section, item.header);
        }

        @Override
        protected void convertItem(BookMarkViewHolder holder, RechargeSection item) {
            holder.setText(R.id.tv_payWay, item.t.type);
            holder.setText(R.id.tv_time, item.t.createTime);
            holder.setText(R.id.tv_count, String.valueOf(item.t.money));
        }
    }
}
