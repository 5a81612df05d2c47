/*
 * Dismissing the catalog popup swaps the layouts back, so the reading layout is visible again and
 * the catalog layout is removed from layout.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;
import android.widget.PopupWindow;

class CatalogDismissListener implements PopupWindow.OnDismissListener {
    final ReaderActivity activity;

    CatalogDismissListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mReadViewLay.setVisibility(View.VISIBLE);
        activity.mCatalogLay.setVisibility(View.GONE);
    }
}
