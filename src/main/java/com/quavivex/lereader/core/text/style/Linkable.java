package com.quavivex.lereader.core.text.style;

import android.graphics.RectF;

/**
 * A style that can be tapped on a page; the page reports where it was drawn.
 */
public interface Linkable {
	/**
	 * Receives the screen bounds the style was last drawn in.
	 */
	void onDrawBounds(RectF bounds);

	boolean isClickable();
}
