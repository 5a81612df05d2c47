/*
 * Shows a fixed menu of three ranking rows, and each tap opens the rank detail screen with that
 * row's ranking code and localized title. Nothing is fetched, so pull-to-refresh only ends the
 * spinner.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;
import android.widget.LinearLayout;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.RankDetialActivity;
import quavivex.android.yuedunovel.library.base.BaseRefreshFragment;
import quavivex.android.yuedunovel.library.base.FieldSetting;

/**
 * 排行榜
 */
public class MallRankFragment extends BaseRefreshFragment {
    @FieldSetting(enabled = true)
    private LinearLayout ll_rank_man;
    @FieldSetting(enabled = true)
    private LinearLayout ll_rank_girl;
    @FieldSetting(enabled = true)
    private LinearLayout ll_rank_publish;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void onContentViewReady(View view) {


    }

    @Override
    public void onRefresh() {
        // No data is loaded here, so the spinner is stopped at once; otherwise it would keep
        // spinning after a pull.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Each row passes its own code to RankDetialActivity: "1" for the man list, "2" for the
        // girl list and "3" for the publish list. Any other id gets only the base class click
        // handling from super.onClick.
        if (id == R.id.ll_rank_man){
            RankDetialActivity.start(mContext, "1",getString(R.string.rank_man));

        } else if (id == R.id.ll_rank_girl){
            RankDetialActivity.start(mContext, "2",getString(R.string.rank_girl));

        } else if (id == R.id.ll_rank_publish){
            RankDetialActivity.start(mContext, "3",getString(R.string.rank_publish));

        }
    }
}
