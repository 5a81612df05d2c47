/*
 * Inline image span sized as a square one and a half glyph widths wide. It is drawn with one of
 * three loader drawables, chosen by the loader's current status for the url. Each drawable is
 * fetched once and kept until release. When the softly held loader has been collected, draw paints
 * nothing, and isLoaded and getFileSize report false and 0.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

/**
 * 此span结合 ImageLoader 使用,按ImageLoader提供的加载状态绘制对应图像
 */
public class ImageSpanWithSize extends BaseCustomSpan implements ImageSpanSource, SpanLifecycle {

	private String imageUrl;
	/**
	 * The value -1 makes the first measure call compute cachedSize; it is recomputed only when the
	 * paint's text size changes.
	 */
	private float lastTextSize;
	/**
	 * Square edge in pixels; for example, a 16 px glyph gives (int)(24.0) = 24.
	 */
	private int cachedSize;

	private SoftReference<ImageLoader> loaderRef;
	private Drawable normalDrawable;
	private Drawable loadingDrawable;
	private Drawable failedDrawable;

	public ImageSpanWithSize(String imageUrl, ImageLoader loader) {
		this.imageUrl = imageUrl;
		this.lastTextSize = -1;

		if (loader != null) {
			loaderRef = new SoftReference<ImageLoader>(loader);
			loader.register(this);
		}
	}

	/**
	 * A new url affects later status lookups, clickability and file size, but drawables already
	 * cached are kept.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public void onDrawBounds(RectF bounds) {
	}

	@Override
	public boolean isClickable() {
		return !TextUtils.isEmpty(imageUrl);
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
		if (loadingDrawable != null) {
			loadingDrawable.setCallback(null);
			loadingDrawable = null;
		}
	}

	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			int x, int dirtyY, int lineRight, int lineBottom, int lineY,
			int lineHeight, Paint paint) {
		int rectLeft = x;
		int rectTop = dirtyY;
		int rectRight = lineRight;
		int rectBottom = lineBottom;

		ImageLoader loader = loaderRef != null ? loaderRef.get() : null;

		// Status is queried on every draw, so the drawable shown follows the loader without any
		// callback; onStatusChanged does nothing here.
		if (loader != null) {
			// 状态 0: 已加载, 5: 加载中, 其它: 失败
			int status = loader.getStatus(imageUrl);
			if (status == 0) {
				if (normalDrawable == null) {
					normalDrawable = loader.getLoadedDrawable();
				}
				// Each drawable fills the whole line rectangle passed to draw.
				normalDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
				normalDrawable.draw(canvas);
			} else if (status != 5) {
				if (failedDrawable == null) {
					failedDrawable = loader.getFailedDrawable();
				}
				failedDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
				failedDrawable.draw(canvas);
			} else {
				if (loadingDrawable == null) {
					loadingDrawable = loader.getLoadingDrawable();
				}
				loadingDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
				loadingDrawable.draw(canvas);
			}
		}
	}

	@Override
	public boolean isLoaded() {
		return loaderRef != null && loaderRef.get() != null ? (loaderRef.get()
				.getStatus(imageUrl) == 0) : false;
	}

	@Override
	public boolean shouldRedraw(long deltaTime) {
		return true;
	}

	@Override
	public void onStatusChanged(int status, String url) {
	}

	@Override
	public void onDownloadProgress(long currProgress, long fileSize, String url) {
	}

	@Override
	public long getFileSize() {
		// Asks the loader for this url's size and returns 0 when no loader can be reached; getSize
		// returns this same value whatever the page size.
		return loaderRef != null && loaderRef.get() != null ? loaderRef.get()
				.getFileSize(imageUrl) : 0;
	}

	@Override
	public void measure(Paint paint, CharSequence text, int start, int end,
			int viewsWidth, int viewsHeight, Rect measuredSizeRect) {
		if (lastTextSize != paint.getTextSize()) {
			cachedSize = (int) (paint.measureText("测") * 1.5);
			lastTextSize = paint.getTextSize();
		}
		measuredSizeRect.set(0, 0, cachedSize, cachedSize);
	}

	@Override
	public long getSize(int viewsWidth, int viewsHeight) {
		return getFileSize();
	}
}
