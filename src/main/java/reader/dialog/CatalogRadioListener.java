/*
 * Radio group callback for the chapter-purchase popup that maps each button to a price tier and
 * reprices the label. Buttons two and three step down to a smaller tier when there are not enough
 * chapters, so no button builds a tier beyond what exists. The fourth button swaps the popup for
 * the typed-count dialog.
 */
package reader.dialog;

import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.RadioGroup;

class CatalogRadioListener implements RadioGroup.CheckedChangeCallback {
    final CatalogBuyPopup owner;
    final TextView label;

    CatalogRadioListener(CatalogBuyPopup catalogBuyPopup, TextView textView) {
        this.owner = catalogBuyPopup;
        this.label = textView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = 50;
        if (checkedId == R.id.rb_catalog1) {
            this.owner.selectedOption = this.owner.getOption(10);
            this.owner.bindPriceText(this.label, this.owner.selectedOption);
        } else if (checkedId == R.id.rb_catalog2) {
            // With 10 or fewer chapters the second button reuses the 10 tier, which already covers
            // all of them.
            if (this.owner.catalogs.size() > 10) {
                i = 50;
            } else {
                i = 10;
            }
            this.owner.selectedOption = this.owner.getOption(i);
            this.owner.bindPriceText(this.label, this.owner.selectedOption);
        } else if (checkedId == R.id.rb_catalog3) {
            // Over 50 chapters uses the 100 tier, 11 to 50 keeps 50, and 10 or fewer uses 10. For
            // example, 30 chapters picks 50, the same cached option as the second button.
            if (this.owner.catalogs.size() > 50) {
                i = 100;
            } else if (this.owner.catalogs.size() <= 10) {
                i = 10;
            }
            this.owner.selectedOption = this.owner.getOption(i);
            this.owner.bindPriceText(this.label, this.owner.selectedOption);
        } else if (checkedId == R.id.rb_catalog4) {
            this.owner.dismiss();
            // The new dialog belongs to the same popup, so it reports through the popup's listener
            // and reads the same catalogs.
            this.owner.new CountInputDialog(this.owner.activity).show();
        }
    }
}
