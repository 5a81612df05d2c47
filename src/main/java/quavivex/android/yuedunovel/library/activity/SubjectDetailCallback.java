/*
 * Loads one page of a book subject's detail into SubjectDetailListActivity. A subject with a name
 * fills the title, picture, intro and head view. A non-empty book list is appended and startCount
 * advances by PAGE_SIZE. Empty first pages and first-page network errors set load states, and
 * onAfter hides progress.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import app.io.StringUtils;
import android.image.imageloader.ImageLoader;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import http.HttpError;

class SubjectDetailCallback extends GsonCallback<BookSubjectInfo> {

    final SubjectDetailListActivity activity;

    SubjectDetailCallback(SubjectDetailListActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        // This does not call super.onBefore, unlike the search callbacks.
        if (activity.startCount == 0) {
            activity.showProgress();
        }
    }

    @Override
    public void onSuccess(boolean s, BookSubjectInfo bookSubjectInfo, Request request, @Nullable Response response) {
        if (bookSubjectInfo != null) {
            // An empty subjectName skips the whole header fill, leaving the title, image and intro
            // unchanged.
            if (!StringUtils.isEmpty(bookSubjectInfo.subjectName)) {
                activity.title.setText(bookSubjectInfo.subjectName);
                ImageLoader.getInstance().displayImage(activity.mContext, bookSubjectInfo.subjectPic, activity.iv_subject);
                activity.tv_suject_des.setText(bookSubjectInfo.subjectIntro);
                activity.mAdapter.addHeaderView(activity.headView);
            }

            if (bookSubjectInfo.bookList != null && bookSubjectInfo.bookList.size() > 0) {
                activity.mAdapter.appendData(bookSubjectInfo.bookList, true);
                // The offset grows by PAGE_SIZE rather than by the list size, so a short page of 5
                // books still advances it by a full page.
                activity.startCount += activity.PAGE_SIZE;
            } else {
                // Load state 3 is set only when the very first page is empty; later empty pages
                // just hide the footer.
                if (activity.startCount == 0) {
                    activity.setLoadState(3);
                }
                activity.mAdapter.setFooterVisible(false);
            }
        }
    }

    @Override
    public void onError(boolean s, Call call, @Nullable Response response, @Nullable Exception e) {
        // Errors after the first page, and errors that are not network errors, leave the load
        // state unchanged.
        if (activity.startCount == 0) {
            if (activity.isNetworkException(e)) {
                activity.setLoadState(2);
            }
        }
    }

    @Override
    public void onAfter(boolean s, @Nullable BookSubjectInfo bookSubjectInfo, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(s, bookSubjectInfo, call, response, e);
        activity.hideProgress();
    }
}
