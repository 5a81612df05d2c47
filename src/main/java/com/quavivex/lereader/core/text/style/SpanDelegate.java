package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Measures and draws in place of a span; the arguments are those of BaseCustomSpan.
 */
public interface SpanDelegate {
	void measure(Paint paint, CharSequence text, int start, int end, int viewsWidth, int viewsHeight, Rect bounds);

	void draw(Canvas canvas, CharSequence text, int start, int end,
			int left, int top, int right, int bottom, int width, int height, Paint paint);

	void release();
}
