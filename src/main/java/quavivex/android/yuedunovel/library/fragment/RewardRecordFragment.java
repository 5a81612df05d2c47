/*
 * Shows a paged, month-sectioned record list for one purchase type chosen by the "type" argument:
 * reward, monthly ticket or flower. loadData sends a GET with the type, startCount and PAGE_SIZE
 * and hands the reply to RewardRecordCallback. The first load runs from onViewCreated, later pages
 * come from the adapter's load-more hook, and onPrepareViews reloads after resetting the state.
 * buildSections turns fetched RewardBean items into headers and rows. It carries on from the month
 * of the rows already in the adapter, so a page that continues the same month adds no second
 * header.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewFragment;
import quavivex.android.yuedunovel.library.bean.RewardBean;
import quavivex.android.yuedunovel.library.bean.RewardSection;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;
import recycler.SectionAdapter;
import http.GetRequest;
import app.io.DateUtils;

public class RewardRecordFragment extends BaseRecycleViewFragment implements RecyclerAdapter.LoadMoreListener {
    public static final int TYPE_REWARD = 1;//打赏
    public static final int TYPE_MONTHLY = 2;//月票
    public static final int TYPE_FLOWER = 3;//鲜花
    private int type = TYPE_REWARD;

    /**
     * The type travels in the arguments bundle so onCreate can read it back, also when the system
     * recreates the fragment.
     */
    public static RewardRecordFragment newInstance(int type) {
        RewardRecordFragment fragment = new RewardRecordFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is read without a null check, so the fragment has to be built through
        // newInstance.
        type = getArguments().getInt("type");
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new RewardRecordAdapter();
        mAdapter.setOnLoadMoreListener(this);
        // The page size must match the count sent in loadData so load-more can tell when a
        // page came back short.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        return mAdapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (checkNetwork()) {
            loadData();
        }
    }

    @Override
    protected void onPrepareViews() {
        if (checkNetwork()) {
            // The state is reset to STATE_INIT before reloading, so the screen leaves any earlier
            // error or empty state.
            setLoadState(STATE_INIT);
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private void loadData() {
        // The TypeToken supplies the parameterized list type the callback parses the reply into.
        RewardRecordCallback rewardAmountCallback = new RewardRecordCallback(this, new RewardRecordTypeToken(this).getType());
        GetRequest getRequest = HttpClient.get("http://203.0.113.10:8081/gdcdreader/pay/leCoin/query/" + getUserId())
                .addParam("purchaseType", String.valueOf(type))
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE));
        getRequest.execute(rewardAmountCallback);
    }

    private class RewardRecordAdapter extends SectionAdapter<RewardSection> {
        /**
         * Resolved once in the constructor and reused for every row, rather than looked up per
         * bind.
         */
        private int countColor;

        public RewardRecordAdapter() {
            super(R.layout.itemlayout_recharge_record, R.layout.itemlayout_recharge_section, null);
            countColor = getResources().getColor(R.color.color_ff975d);
        }

        @Override
        protected void convertHeader(BookMarkViewHolder holder, RewardSection item) {
            holder.setText(R.id.tv_section, item.header);
        }

        @Override
        protected void convertItem(BookMarkViewHolder holder, RewardSection item) {
            holder.setTextColor(R.id.tv_count, countColor);
            holder.setTextColor(R.id.tv_tag, countColor);
            // Time and payment object come straight from the record; only the count and its unit
            // depend on the type.
            holder.setText(R.id.tv_time, item.t.createTime);
            holder.setText(R.id.tv_payWay, item.t.calObjName);
            // Monthly and flower records show quantity with their own unit label. Reward, and any
            // unrecognised type, shows charge with the coin label.
            switch (type) {
                case TYPE_MONTHLY: {
                    holder.setText(R.id.tv_count, String.valueOf(item.t.quantity));
                    holder.setText(R.id.tv_tag, "张");
                    break;
                }
                case TYPE_FLOWER: {
                    holder.setText(R.id.tv_count, String.valueOf(item.t.quantity));
                    holder.setText(R.id.tv_tag, "朵");
                    break;
                }
                case TYPE_REWARD:
                default: {
                    holder.setText(R.id.tv_count, String.valueOf(item.t.charge));
                    holder.setText(R.id.tv_tag, "阅币");
                    break;
                }
            }

        }
    }

    /**
     * Headers are added only when the label changes. Example: the adapter ends with a
     * current-month row, and the new items are two current-month records then one March record.
     * Output: two rows, a "3月" header, one row. Records of one month get a single header only if
     * they arrive together.
     */
    List<RewardSection> buildSections(List<RewardBean> items) {
        List<RewardSection> sections = new ArrayList<>();
        // On the first page the adapter is empty and the starting label is null, so the first item
        // always gets a header.
        String currentSection = lastSectionLabel(), section;
        for (RewardBean item : items) {
            section = monthLabel(item);
            if (!section.equals(currentSection)) {
                currentSection = section;
                sections.add(new RewardSection(true, section));
            }
            sections.add(new RewardSection(item));
        }
        return sections;
    }

    /**
     * The current month of the current year is "本月"; other months become "N月", e.g. a MONTH of 0
     * gives "1月".
     */
    private String monthLabel(RewardBean item) {
        String section;
        Calendar calendar = DateUtils.parseCalendar(item.createTime);
        Calendar nowCalendar = GregorianCalendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        if (month == nowCalendar.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            section = "本月";
        } else {
            section = (month + 1) + "月";
        }
        return section;
    }

    private String lastSectionLabel() {
        String section = null;
        // Returns null for an empty adapter, which makes buildSections open with a header.
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            RewardSection item = (RewardSection) mAdapter.getItem(mAdapter.getData().size() - 1);
            // The last entry may be a header or a record; a record's label is recomputed from its
            // createTime with the same rule as new items.
            section = item.isHeader ? item.header : monthLabel(item.t);
        }
        return section;
    }
}
