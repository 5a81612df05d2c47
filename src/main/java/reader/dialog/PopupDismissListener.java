/*
 * Restores full opacity to the activity window when the chapter-purchase popup closes. This undoes
 * the 0.5 alpha set by CatalogBuyPopup.show, whichever way the popup was closed.
 */
package reader.dialog;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CatalogBuyPopup owner;

    PopupDismissListener(CatalogBuyPopup catalogBuyPopup) {
        this.owner = catalogBuyPopup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attr = this.owner.activity.getWindow().getAttributes();
        attr.alpha = 1.0f;// 透明度
        this.owner.activity.getWindow().setAttributes(attr);
    }
}
