package com.quavivex.lereader.core.text.style;

import android.graphics.drawable.Drawable;

/**
 * Loads the images of image spans and tells registered spans about status changes.
 */
public interface ImageLoader {
	void register(ImageSpanSource span);

	boolean isCached(String url);

	/**
	 * @return 0 loaded, 5 loading, any other value failed
	 */
	int getStatus(String url);

	Drawable getLoadedDrawable();

	Drawable getFailedDrawable();

	Drawable getLoadingDrawable();

	/**
	 * Returns the loaded image for url, or null when it is not loaded.
	 */
	CachedImage getCachedImage(String url);

	long getFileSize(String url);
}
