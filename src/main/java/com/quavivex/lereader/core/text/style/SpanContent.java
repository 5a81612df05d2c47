package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Content drawn by an AlignedSpanDrawer; its bounds give the size to align.
 */
public interface SpanContent {
	Rect getBounds();

	void draw(Canvas canvas, CharSequence text, int start, int end,
			int left, int top, int right, int bottom, int width, int height, Paint paint);
}
