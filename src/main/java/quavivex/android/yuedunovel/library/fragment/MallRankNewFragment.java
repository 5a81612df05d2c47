/*
 * Shows a ranked book list in a vertical RecyclerView. When the view is ready, and again on each
 * pull-to-refresh, it fetches the first five entries of module 1 from a ranking endpoint. The
 * three loaders differ only in their moduleId and in the callback and type-token pair that parses
 * the reply. Only the module 1 loader is called in this class. Click handling for the three rank
 * rows matches the menu fragment and opens the detail screen with codes 1 to 3.
 */
package quavivex.android.yuedunovel.library.fragment;

import http.HttpClient;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.bookstore.ui.RankDetailAdapter;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.RankDetialActivity;
import quavivex.android.yuedunovel.library.base.BaseRefreshFragment;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.RankInfoBean;

public class MallRankNewFragment extends BaseRefreshFragment {
    @FieldSetting(enabled = true)
    private RecyclerView rank_man_rv;
    RankDetailAdapter rank_manAdapter;
    /**
     * Emptied at the start of each refresh, before module 1 is requested again.
     */
    List<RankInfoBean> infos=new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_rank_new;
    }

    @Override
    protected void onContentViewReady(View view) {
        setRefreshEnabled(true);
        // The adapter and layout manager are attached before loadModule1Books sends its request,
        // so the list is set up before any reply can arrive.
        rank_manAdapter=new RankDetailAdapter();
        rank_man_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rank_man_rv.setAdapter(rank_manAdapter);
        rank_man_rv.setBackgroundResource(R.color.color_ii);
        loadModule1Books();
    }

    final void loadModule3Books() {
        // start=0 with count=5 asks for items 0 through 4 of module 3. The callback and the token
        // both take this fragment so the reply can be handed back to it.
        HttpClient.get("http://203.0.113.10:8081/reader/bookRank/listBooks/platform/1/")
        .addParam("moduleId", "3")
        .addParam("start","0")
        .addParam("count","5").execute(new RankInfoCallback(this, new RankInfoTypeToken(this).getType()));
    }
    final void loadModule2Books() {
        HttpClient.get("http://203.0.113.10:8081/reader/bookRank/listBooks/platform/1/")
                .addParam("moduleId", "2")
                .addParam("start","0")
                .addParam("count","5").execute(new RankInfoLoadCallback(this, new RankInfoPageTypeToken(this).getType()));
    }
    private void loadModule1Books() {
        HttpClient.get("http://203.0.113.10:8081/reader/bookRank/listBooks/platform/1/")
                .addParam("moduleId", "1")
                .addParam("start","0")
                .addParam("count","5").execute(new RankInfoMoreCallback(this, new RankInfoMoreTypeToken(this).getType()));
    }
    @Override
    public void onRefresh() {
        infos.clear();
        loadModule1Books();
        // The spinner is stopped right after the request is sent, not when the reply arrives, so
        // it does not track the load itself.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_rank_man){
            RankDetialActivity.start(mContext, "1",getString(R.string.rank_man));

        } else if (id == R.id.ll_rank_girl){
            RankDetialActivity.start(mContext, "2",getString(R.string.rank_girl));

        } else if (id == R.id.ll_rank_publish){
            RankDetialActivity.start(mContext, "3",getString(R.string.rank_publish));

        }
    }
}
