/*
 * Click handler that only dismisses the NewYearDialog it was constructed with.
 */
package reader.dialog;

import android.view.View;

class NewYearDismissListener implements View.OnClickListener {
    final NewYearDialog owner;

    NewYearDismissListener(NewYearDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
