/*
 * Opens one mall section, chosen by the int TYPE extra, with the TITLE extra shown as its title.
 * start packs both extras. On first creation only, onViewCreated turns the type into a fragment
 * through createPage and adds it to fl_pagination. Types 4 and 5 each have their own fragment, and
 * every other value goes to MallChannelFragment.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseActivity;
import quavivex.android.yuedunovel.library.fragment.MallChannelFragment;
import quavivex.android.yuedunovel.library.fragment.MallRankFragment;
import quavivex.android.yuedunovel.library.fragment.MallSortFragment;

/**
 * 书城栏目页：按类型显示男频、女频、出版、排行或分类
 */
public class PaginationActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String TYPE = "type";

    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, PaginationActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));
        view.findViewById(R.id.iv_return).setOnClickListener(new PaginationBackClickListener(this));
        return view;
    }

    @Override
    protected View createBodyView(ViewGroup parent, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.activity_pagination, parent, false);
    }

    @Override
    protected void onViewCreated(View v, Bundle savedInstanceState) {
        // A recreated activity gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_pagination, createPage(getIntent().getIntExtra(TYPE, 1)))
                    .commit();
        }
    }

    /**
     * 1 男频，2 女频，3 出版（频道模块 2、3、4），4 排行，5 分类
     */
    private Fragment createPage(int type) {
        switch (type) {
            case 4:
                return new MallRankFragment();
            case 5:
                return new MallSortFragment();
            default:
                // The module is type + 1, so 1, 2 and 3 become 2, 3 and 4; any other value, such
                // as 0 or 6, also lands here and gives module 1 or 7.
                return new MallChannelFragment(type + 1);
        }
    }
}
