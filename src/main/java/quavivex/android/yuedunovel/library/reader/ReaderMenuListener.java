/*
 * Maps ReaderMenu callbacks onto ReaderActivity. Page navigation and display queries go to
 * mReadView, voice actions go to mSpeechManage, and bookmarks go through the BookmarkManager
 * singleton using a bookmark built for the user id or guest. Many actions hide the menu first, so
 * the popup is closed before the reader or another screen reacts.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;
import android.widget.Toast;

import app.bookmark2.BookmarkManager;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.BookMark;

class ReaderMenuListener implements ReaderMenu.MenuListener {
    final ReaderActivity activity;

    ReaderMenuListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildShown(View child) {
        activity.hideMenu();
        // The cast gives the null argument a fixed parameter type, which selects which shareBook
        // method is called.
        activity.shareBook((BookDigests) null);
    }

    @Override
    public void onCatalogClicked() {
        if (activity.mCatalogView != null) {
            activity.mCatalogView.show(activity.mCatalogLay);
        }
    }

    @Override
    public void onReturnToPrePage() {
        activity.mReadView.returnToPrePage();
    }

    @Override
    public void jumpToPageIndex(int pageIndex) {
        activity.mReadView.jumpToPage(pageIndex, true);
    }

    @Override
    public void showBookInfo() {
        String bookSign = activity.mBook.getBookId();
        activity.openBookInfo(bookSign);
    }

    @Override
    public void showComments() {
        activity.hideMenu();
        // The comment screen is posted to the reading layout with a 30 ms delay, so it starts only
        // after hideMenu has returned.
        activity.mReadViewLay.postDelayed(new OpenCommentsTask(this), 30);
    }

    @Override
    public void onSettingsOpen() {

    }

    @Override
    public boolean isVoiceAvailable() {
        // The menu is always told that voice is unavailable.
        return false;
    }

    @Override
    public boolean onToggleOn() {
        activity.hideMenu();
        BookMark bookmark = activity.mReadView.createBookMark(activity.getUserIdOrGuest());
        // A toast appears only when the manager reports that a bookmark was added. The method
        // returns true either way.
        if (BookmarkManager.getInstance().addBookmark(bookmark)) {
            Toast.makeText(activity, R.string.book_label_add_success, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onToggleOff() {
        activity.hideMenu();
        BookMark bookmark = activity.mReadView.createBookMark(activity.getUserIdOrGuest());
        // A toast appears only when the manager reports that a bookmark was removed. The method
        // returns true either way.
        if (BookmarkManager.getInstance().removeBookmark(bookmark)) {
            Toast.makeText(activity, R.string.book_label_del_success, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean isBookmarked() {
        int charpterIndex = activity.mReadView.getCurChapterIndex();
        int startPIndex = activity.mReadView.getCurPageStartIndex();
        int endPIndex = activity.mReadView.getCurPageLastIndex();
        // If the last index falls below the start index, the range collapses to one point. For
        // example, start 120 and last 100 are checked as 120 to 120.
        if (endPIndex < startPIndex) {
            endPIndex = startPIndex;
        }
        return BookmarkManager.getInstance().isMarked(charpterIndex, startPIndex, endPIndex);
    }

    @Override
    public boolean isNightMode() {
        return activity.mReadView.isNightMode();
    }

    @Override
    public boolean isAutoPageTurn() {
        return activity.mReadView.isAutoPageTurn();
    }

    @Override
    public void onVoiceStop() {
        activity.mReadView.stopVoice();
    }

    @Override
    public void onSettingsClose() {
        activity.mReadView.showBookTitle();
    }

    @Override
    public int getTotalPages() {
        return activity.mReadView.getMaxReadProgress();
    }

    @Override
    public int getFontSize() {
        return activity.mReadView.getLayoutChapterProgress();
    }

    @Override
    public int getVoiceSpeed() {
        return activity.mReadView.getLayoutChapterMax();
    }

    @Override
    public int getCurrentPage() {
        return activity.mReadView.getCurReadProgress();
    }

    @Override
    public boolean isVoiceMode() {
        return activity.mSpeechManage.isActive();
    }

    @Override
    public void onVoiceStart() {
        activity.hideMenu();
        activity.speakCurrentPage();
    }

    @Override
    public void onVoiceClose() {
        activity.mSpeechManage.stop();
        activity.applySpeakSpan();
        activity.hideMenu();
    }

    @Override
    public void setVoiceName(String vName) {
        // Speech is stopped before the voice changes, and speakNext then resumes speaking with the
        // new voice.
        activity.mSpeechManage.stop();
        activity.mSpeechManage.setVoiceName(vName);
        activity.mSpeechManage.speakNext();
    }

    @Override
    public void setVoiceSpeed(int speed) {
        // Speech is stopped before the speed changes, and speakNext then resumes speaking at the
        // new speed.
        activity.mSpeechManage.stop();
        activity.mSpeechManage.setSpeed(speed);
        activity.mSpeechManage.speakNext();
    }
}
