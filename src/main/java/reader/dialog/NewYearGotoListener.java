/*
 * Click handler that starts NewYearAActivity from the owning dialog's stored context and then
 * dismisses that dialog, in that order.
 */
package reader.dialog;

import android.content.Intent;
import android.view.View;

import quavivex.android.yuedunovel.library.activity.NewYearAActivity;

class NewYearGotoListener implements View.OnClickListener {
    final NewYearDialog owner;

    NewYearGotoListener(NewYearDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, NewYearAActivity.class);
        owner.context.startActivity(intent);
        owner.dismiss();
    }
}
