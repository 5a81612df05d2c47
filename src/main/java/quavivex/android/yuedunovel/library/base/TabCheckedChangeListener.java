/*
 * Passes the view id of the newly checked radio button straight to MainActivity.selectTab as its
 * argument.
 */
package quavivex.android.yuedunovel.library.base;

import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    TabCheckedChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.selectTab(checkedId);
    }
}
