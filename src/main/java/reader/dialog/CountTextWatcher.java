/*
 * Watches the count field of CountInputDialog. It clamps the input to the number of unbought
 * chapters, schedules a debounced price query and updates the chapters left label.
 */
package reader.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

class CountTextWatcher implements TextWatcher {
    final CatalogBuyPopup.CountInputDialog dialog;
    final TextView label;

    CountTextWatcher(CatalogBuyPopup.CountInputDialog countInputDialog, TextView textView) {
        this.dialog = countInputDialog;
        this.label = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int inputCount = this.dialog.readCount();
        // Empty or invalid text reads as 0, which leaves every chapter counted as left.
        if (inputCount > this.dialog.popup.catalogs.size()) {
            // 超出可购买章节数时限制为最大值
            String content = String.valueOf(this.dialog.popup.catalogs.size());
            // setText triggers this watcher again with the clamped value, which then schedules the
            // query and updates the label. The return avoids doing that twice. For example, typing
            // 45 with 30 chapters becomes 30 with 0 left.
            this.dialog.countInput.setText(content);
            this.dialog.countInput.setSelection(content.length());
            return;
        }
        this.dialog.scheduleQuery(inputCount);
        int leftCount = this.dialog.popup.catalogs.size() - inputCount;
        this.label.setText(this.dialog.popup.getText(R.string.catalogLeft, leftCount));
    }
}
