/*
 * Keeps the auto-buy checkbox in step with storage. Each check or uncheck is written under the
 * preference key AUTO_NEXT_CHAPTER_PATH, the same key ChapterBuyDialog reads to set the box.
 */
package reader.dialog;

import android.widget.CompoundButton;

import app.io.PreferenceUtils;

class AutoBuyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChapterBuyDialog owner;

    AutoBuyCheckListener(ChapterBuyDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtils.put(owner.getContext(), "AUTO_NEXT_CHAPTER_PATH", isChecked);
    }
}
