package com.quavivex.lereader.core.text.style;

import android.graphics.drawable.Drawable;

/**
 * An image held by an ImageLoader, with its natural size.
 */
public interface CachedImage {
	int getWidth();

	int getHeight();

	Drawable getDrawable();
}
