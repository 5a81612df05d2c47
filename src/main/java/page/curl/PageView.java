package page.curl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one page of a PageSource and turns pages with a page curl, by touch or by call.
 */
public class PageView extends View {

	/** The pages a PageView shows. */
	public interface PageSource {
		int getPageBackgroundColor();

		/** Draws a page over the whole view. */
		void drawPageContent(Canvas canvas, int page);

		boolean hasPage(int page);

		/** A turn ended on page. */
		void onPageChanged(int page);
	}

	private final PageAnimation animation;
	private PageSource source;
	private int currentPage;

	public PageView(Context context) {
		this(context, null);
	}

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		animation = new PageCurlAnimation(context);
		animation.view = this;
	}

	public void setPageSource(PageSource source) {
		this.source = source;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	/** Turns to the next or the previous page; false when there is none or a turn runs. */
	public boolean turnPage(boolean next) {
		boolean started = source != null && animation.turn(next, source);
		invalidate();
		return started;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (source == null) {
			return false;
		}
		animation.onTouchEvent(event, source);
		invalidate();
		return true;
	}

	@Override
	public void computeScroll() {
		int page = animation.computeScroll();
		if (page >= 0) {
			currentPage = page;
			source.onPageChanged(page);
		}
		if (animation.isActive() || page >= 0) {
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (source == null) {
			return;
		}
		canvas.drawColor(source.getPageBackgroundColor());
		if (animation.isActive()) {
			animation.draw(canvas, source);
		} else {
			source.drawPageContent(canvas, currentPage);
		}
	}
}
