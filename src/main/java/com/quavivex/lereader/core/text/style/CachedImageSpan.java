/*
 * Draws an inline image in laid-out text. measure fixes a box size from the requested width and
 * height, the view size and the text size. drawImage paints a bordered black frame, scales any
 * cached image to fit, and overlays a drawable or text picked by the loader's status. The loader
 * is held softly, so every call must cope with it being gone, and fetched drawables stay in fields
 * until release drops them.
 */
package com.quavivex.lereader.core.text.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

import app.image.BitmapUtils;

/**
 * 此span结合 ImageLoader 使用,通过ImageLoader获取图像及其加载状态
 */
public class CachedImageSpan extends BaseCustomSpan implements ImageSpanSource, SpanLifecycle {

	private String imageUrl;
	private int width;
	private int height;
	/**
	 * Edge of the centered status square; it is -1 until the first measure call, which also marks
	 * that width and height are not yet resolved.
	 */
	private int minSize;
	/**
	 * One device-independent pixel converted to pixels; the frame lines are twice this thick and
	 * sit just outside the image rectangle.
	 */
	private int borderWidth;

	private TextPaint textPaint;

	private SoftReference<ImageLoader> loaderRef;
	private Drawable normalDrawable;
	private Drawable loadingDrawable;
	private Drawable failedDrawable;

	public CachedImageSpan(Context context, ImageLoader loader,
			String imageUrl, int width, int height) {
		this.imageUrl = imageUrl;
		minSize = -1;
		this.width = width;
		this.height = height;
		textPaint = new TextPaint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		borderWidth = BitmapUtils.dipToPx(context, 1.0F);

		if (loader != null) {
			loaderRef = new SoftReference<ImageLoader>(loader);
			loader.register(this);
		}
	}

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
	public void measure(Paint paint, CharSequence text, int start, int end,
			int viewsWidth, int viewsHeight, Rect measuredSizeRect) {
		textPaint.setTextSize(paint.getTextSize());
		// Runs once: later calls reuse these sizes even if the text size or view size changes,
		// though textPaint still follows the paint.
		if (minSize == -1) {
			minSize = (int) paint.measureText("测") * 3;
			// A missing size becomes the full view width, with height equal to the width divided
			// by 1.77; for example, 1000 becomes 1000x564.
			if (width <= 0 || height <= 0) {
				width = viewsWidth;
				height = (int) (viewsWidth / 1.77f);
			}
			// Shrinks the box to fit the view while keeping its aspect ratio. The test compares
			// the height that the width limit would cut against the height limit. For example,
			// 1200x800 in a 1000x1500 view gives 800*200/1200=133, which is greater than -700, so
			// the box becomes 1000x666.
			if (width > viewsWidth || height > viewsHeight) {
				if (height * (width - viewsWidth) / width > height - viewsHeight) {
					height = height * viewsWidth / width;
					width = viewsWidth;
				} else {
					width = width * viewsHeight / height;
					height = viewsHeight;
				}
			}
		}
		measuredSizeRect.set(0, 0, width, height);
	}

	public void drawImage(Canvas canvas, int rectLeft, int rectTop,
			int rectRight, int rectBottom) {
		int rWidth = rectRight - rectLeft;
		int rHeight = rectBottom - rectTop;

		// The clip reaches two border widths past the rectangle, so drawColor paints that whole
		// area black, and restore lifts the clip before the image is drawn.
		canvas.save();
		canvas.clipRect(rectLeft - borderWidth * 2, rectTop - borderWidth * 2,
				rectRight + borderWidth * 2, rectBottom + borderWidth * 2);
		canvas.drawColor(0xff000000);

		textPaint.setStrokeWidth(borderWidth * 2);
		textPaint.setColor(0xffb3b3b3);
		canvas.drawLine(rectLeft, rectTop - borderWidth, rectRight, rectTop
				- borderWidth, textPaint);
		canvas.drawLine(rectRight + borderWidth, rectTop - borderWidth * 2,
				rectRight + borderWidth, rectBottom + borderWidth * 2,
				textPaint);
		canvas.drawLine(rectLeft, rectBottom + borderWidth, rectRight,
				rectBottom + borderWidth, textPaint);
		canvas.drawLine(rectLeft - borderWidth, rectTop - borderWidth * 2,
				rectLeft - borderWidth, rectBottom + borderWidth * 2, textPaint);

		canvas.restore();

		ImageLoader loader = (loaderRef != null && loaderRef.get() != null) ? loaderRef
				.get() : null;

		CachedImage cachedImage = loader != null ? loaderRef.get().getCachedImage(imageUrl)
				: null;
		if (cachedImage != null) {
			int iw = cachedImage.getWidth();
			int ih = cachedImage.getHeight();

			int dw, dh;
			// The same fit test as in measure, applied to the cached image's own size: the image
			// fills the rectangle's width or height and is centered on the other axis.
			if ((iw - rWidth) * ih / iw > ih - rHeight) {
				dw = rWidth;
				dh = dw * ih / iw;
			} else {
				dh = rHeight;
				dw = dh * iw / ih;
			}

			int ddx = (rWidth - dw) / 2 + rectLeft;
			int ddy = (rHeight - dh) / 2 + rectTop;

			cachedImage.getDrawable().setBounds(ddx, ddy, ddx + dw, ddy + dh);

			cachedImage.getDrawable().draw(canvas);
		}
		// Moves the edges toward a minSize square centered in the rectangle; for example, 300x200
		// with minSize 60 moves left and right by 120 and top and bottom by 70. When the shorter
		// side is not above minSize, only the longer axis moves, by (minSize minus that side)/2
		// per edge.
		if (rWidth > rHeight) {
			if (rHeight > minSize) {
				rectLeft += (rWidth - minSize) / 2;
				rectRight -= (rWidth - minSize) / 2;
				rectTop += (rHeight - minSize) / 2;
				rectBottom -= (rHeight - minSize) / 2;
			} else {
				rectLeft += (minSize - rWidth) / 2;
				rectRight -= (minSize - rWidth) / 2;
			}
		} else {
			if (rWidth > minSize) {
				rectLeft += (rWidth - minSize) / 2;
				rectRight -= (rWidth - minSize) / 2;
				rectTop += (rHeight - minSize) / 2;
				rectBottom -= (rHeight - minSize) / 2;
			} else {
				rectTop += (minSize - rHeight) / 2;
				rectBottom -= (minSize - rHeight) / 2;
			}
		}
		// 状态 0: 已加载, 5: 加载中, 其它: 失败; 无加载器时按失败处理
		int status = loader != null ? loader.getStatus(imageUrl) : 1;
		// With no loader, status 1 takes the failure branch, which then draws only a failed
		// drawable that was already cached earlier.
		if (status == 0) {
			if (normalDrawable == null) {
				normalDrawable = loader.getLoadedDrawable();
			}
			normalDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
			normalDrawable.draw(canvas);
		} else if (status != 5) {
			if (failedDrawable == null && loader != null) {
				failedDrawable = loader.getFailedDrawable();
			}

			if (failedDrawable != null) {
				failedDrawable.setBounds(rectLeft, rectTop, rectRight, rectBottom);
				failedDrawable.draw(canvas);
			}
		} else {
			// The y given to drawText is the baseline, so the text sits just above the vertical
			// center.
			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText("loading...", (rectRight - rectLeft) / 2 + rectLeft,
					(rectBottom - rectTop) / 2 + rectTop, textPaint);
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			int x, int dirtyY, int lineRight, int lineBottom, int lineY,
			int lineHeight, Paint measurePaint) {
		drawImage(canvas, x, dirtyY, lineRight, lineBottom);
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
		return loaderRef != null && loaderRef.get() != null ? loaderRef.get()
				.getFileSize(imageUrl) : 0;
	}

	@Override
	public long getSize(int pageWidth, int pageHeight) {
		return getFileSize();
	}
}
