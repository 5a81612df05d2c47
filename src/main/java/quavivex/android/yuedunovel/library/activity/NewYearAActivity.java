/*
 * Static New Year event page: it inflates activity_new_year_a as the body, loads no data, and
 * closes when the return icon in the action bar is tapped.
 */
package quavivex.android.yuedunovel.library.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseActivity;

/**
 * 新年活动页，由书城横幅和新年弹窗打开
 */
public class NewYearAActivity extends BaseActivity {

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("新年活动");
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        return view;
    }

    @Override
    protected View createBodyView(ViewGroup parent, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.activity_new_year_a, parent, false);
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on iv_return here, so every click that reaches onClick
        // finishes the activity without checking the view id.
        finish();
    }
}
