/*
 * Starts a new search when the keyboard's search action fires: it reads the trimmed keyword,
 * rejects an empty one with a toast, resets the adapter and paging offset, calls searchBooks and
 * hides the soft keyboard.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.image.DialogUtil;
import app.io.StringUtils;

class SearchInitEditorListener implements TextView.OnEditorActionListener {

    final SearchInitActivity activity;

    SearchInitEditorListener(SearchInitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.et_search_word.getText().toString().trim();

            if (StringUtils.isEmpty(activity.keyword)) {
                activity.showToast("请输入搜索关键字");
                return false;
            }

            activity.mAdapter.clearHeaders();
            // totalView is nulled together with clearHeaders, so the field no longer points at a
            // header that was removed.
            activity.totalView = null;
            activity.mAdapter.clearFooters();
            activity.mAdapter.clear();

            activity.startCount = 0;

            activity.searchBooks();

            DialogUtil.hideSoftInput(activity.mContext);
        }

        // Returns false in every case, including a search that ran, so the event is never reported
        // as consumed.
        return false;
    }

}
