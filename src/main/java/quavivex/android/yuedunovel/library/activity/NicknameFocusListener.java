/*
 * Enables the tv_right action of EditUserInfoActivity once the nickname field gains focus. Losing
 * focus never disables it again.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class NicknameFocusListener implements View.OnFocusChangeListener{
    final EditUserInfoActivity activity;

    NicknameFocusListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.tv_right.setEnabled(true);
        }
    }

}
