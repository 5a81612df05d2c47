/*
 * Inline image span that hands all measuring and drawing to a SpanDelegate when one is given.
 * Otherwise it takes a square box three glyph widths wide and fills it with the loader's loaded or
 * failed drawable, according to the cached flag. The loader is held softly, so drawables are
 * fetched only while it can still be reached.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * 此span结合 ImageLoader 使用,设置了代理时测量和绘制都交给代理处理
 */
public class DelegatingImageSpan extends BaseCustomSpan implements ImageSpanSource, SpanLifecycle {

	private String imageUrl;
	/**
	 * Set from the loader's isCached in the constructor and changed afterwards only by
	 * onStatusChanged; it stays false if no loader was given.
	 */
	private boolean cached;
	/**
	 * The value -1 makes the first measure call compute minSize; later calls recompute it only
	 * when the text size changes.
	 */
	private float lastTextSize;
	private int minSize;

	private SoftReference<ImageLoader> loaderRef;
	private Drawable normalDrawable;
	private Drawable failedDrawable;

	private SpanDelegate delegate;

	public DelegatingImageSpan(String imageUrl, ImageLoader loader) {
		this(imageUrl, null, loader);
	}

	public DelegatingImageSpan(String imageUrl, SpanDelegate delegate,
			ImageLoader loader) {
		this.imageUrl = imageUrl;
		this.lastTextSize = -1;

		if (loader != null) {
			loaderRef = new SoftReference<ImageLoader>(loader);
			loader.register(this);
			this.cached = loader.isCached(imageUrl);
		}
		this.delegate = delegate;
	}

	@Override
	public void onDrawBounds(RectF bounds) {
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void release() {
		if (normalDrawable != null) {
			normalDrawable.setCallback(null);
			normalDrawable = null;
		}
		if (failedDrawable != null) {
			failedDrawable.setCallback(null);
			failedDrawable = null;
		}
		// The delegate is released along with the span's own drawables.
		if (delegate != null) {
			delegate.release();
		}
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public void measure(Paint paint, CharSequence text, int start, int end,
			int viewsWidth, int viewsHeight, Rect measuredSizeRect) {
		if (delegate != null) {
			delegate.measure(paint, text, start, end, viewsWidth, viewsHeight,
					measuredSizeRect);
		} else {
			if (lastTextSize != paint.getTextSize()) {
				minSize = ((int) paint.measureText("测")) * 3;
				lastTextSize = paint.getTextSize();
			}
			// For example, a glyph 16 px wide gives a 48x48 box.
			measuredSizeRect.set(0, 0, minSize, minSize);
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			int x, int dirtyY, int lineRight, int lineBottom, int lineY,
			int lineHeight, Paint measurePaint) {
		if (delegate != null) {
			delegate.draw(canvas, text, start, end, x, dirtyY, lineRight,
					lineBottom, lineY, lineHeight, measurePaint);
		} else {
			ImageLoader loader = loaderRef != null ? loaderRef.get() : null;
			// Chooses by the cached flag, not a fresh status query, so the drawable shown changes
			// only after onStatusChanged updates the flag.
			if (cached) {
				// 有可能出现没有声明défaut图片的情况，这个判断是为了避免这一点
				if (normalDrawable == null && loader != null) {
					normalDrawable = loader.getLoadedDrawable();
				}
				if (normalDrawable != null) {
					// The drawable is stretched over the whole area from x to lineRight and from
					// dirtyY to lineBottom.
					normalDrawable.setBounds(x, dirtyY, lineRight, lineBottom);
					normalDrawable.draw(canvas);
				}
			} else {
				// 有可能出现没有声明défaut图片的情况，这个判断是为了避免这一点
				if (failedDrawable == null && loader != null) {
					failedDrawable = loader.getFailedDrawable();
				}
				if (failedDrawable != null) {
					failedDrawable.setBounds(x, dirtyY, lineRight, lineBottom);
					failedDrawable.draw(canvas);
				}
			}
		}
	}

	@Override
	public boolean isLoaded() {
		return cached;
	}

	@Override
	public boolean shouldRedraw(long deltaTime) {
		return true;
	}

	/**
	 * Only a status event for this span's own url changes the cached flag.
	 */
	@Override
	public void onStatusChanged(int status, String url) {
		if (imageUrl.equals(url)) {
			// 状态 0 表示已加载
			cached = status == 0;
		}
	}

	@Override
	public void onDownloadProgress(long currProgress, long fileSize, String url) {
	}

	@Override
	public long getFileSize() {
		// Always reports zero, unlike the other image spans, which ask the loader.
		return 0;
	}

	@Override
	public long getSize(int viewsWidth, int viewsHeight) {
		return 0;
	}
}
