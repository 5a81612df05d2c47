/*
 * Lists the rankings of one channel, given by the rankType extra, using a RankDetailAdapter.
 * onInit reads rankType, and both the first load and onRetry go through loadRankBooks, but only
 * when checkNetwork passes. The request goes to RankInfoBean.url with the module id, start 0 and
 * count 5, and RankBooksCallback receives the body parsed as List<RankInfoBean>.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bookstore.ui.RankDetailAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import recycler.RecyclerAdapter;

/**
 * 排行详情：一个频道（男生、女生、出版）下的全部排行榜
 */
public class RankDetialActivity extends BaseRecycleViewActivity {
    public static final String RANK_TYPE = "rankType";
    public static final String TITLE = "title";

    private String rankType;

    public static void start(Context context, String rankType, String title) {
        Intent intent = new Intent(context, RankDetialActivity.class);
        intent.putExtra(RANK_TYPE, rankType);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // If the extra is missing, rankType stays null and is still sent as the module id
        // parameter.
        rankType = getIntent().getStringExtra(RANK_TYPE);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));
        view.findViewById(R.id.iv_return).setOnClickListener(new RankDetailBackClickListener(this));
        return view;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        // The adapter gets no click or load-more listener here, so the list comes from a single
        // request.
        return new RankDetailAdapter();
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (checkNetwork()) {
            loadRankBooks();
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            setLoadState(STATE_CONTENTS);
            loadRankBooks();
        }
    }

    private void loadRankBooks() {
        HttpClient.get(RankInfoBean.url)
                .addParam(RankInfoBean.MODULEID, rankType)
                .addParam(RankInfoBean.START, "0")
                .addParam(RankInfoBean.COUNT, "5")
                .execute(new RankBooksCallback(this, new RankBooksTypeToken(this).getType()));
    }
}
