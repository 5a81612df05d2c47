/*
 * Minimal BaseFragment that only supplies the itemlayout_test layout; newInstance creates it with
 * no arguments or state.
 */
package quavivex.android.yuedunovel.library.fragment;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseFragment;

public class TestFragment extends BaseFragment {

    public static TestFragment newInstance() {
        TestFragment testFragment = new TestFragment();
        return testFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.itemlayout_test;
    }

}
