package event;

import android.view.MotionEvent;

/**
 * 阅读过程中的事件
 */
public class ReaderEvents {

	/** What the reading view reports to the screen that hosts it. */
	public interface ReaderEventListener {
		/** A touch the host should dispatch as its own. */
		void onTouch(MotionEvent event);

		/** A page of chapterIndex is shown. */
		void onPageChange(int chapterIndex, int pageIndex);

		/** The first layout pass has done chapters of total. */
		void updateMenuProgress(int done, int total);

		/** A page of the book is shown: its index among all pages, and their count. */
		void onPageTimeChanged(int page, int pageCount);

		void onPageTextUpdate(String content);

		/** A backward turn on the first page. */
		void showFirstPageTip();

		/** A forward turn on the last page. */
		void onReachLastPage();

		/**
		 * A chapter that is not readable yet was chosen; returns whether the host takes care of
		 * it.
		 */
		boolean onChapterSelected(int position, boolean needSaveProgress);

		/** Whether the page from start to end of the chapter must not be shown. */
		boolean shouldBlockPage(int chapterIndex, int start, int end);

		void showLoading(int progress);

		void hideLoading();
	}
}
