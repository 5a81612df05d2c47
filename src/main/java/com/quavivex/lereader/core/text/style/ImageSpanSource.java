package com.quavivex.lereader.core.text.style;

/**
 * An image or media span whose content comes from an ImageLoader; the loader reports status
 * and download progress to every registered span.
 */
public interface ImageSpanSource extends Linkable {
	String getImageUrl();

	boolean isLoaded();

	boolean shouldRedraw(long deltaTime);

	/**
	 * @param status 0 loaded, 5 loading, any other value failed
	 */
	void onStatusChanged(int status, String url);

	void onDownloadProgress(long currProgress, long fileSize, String url);

	long getFileSize();

	long getSize(int pageWidth, int pageHeight);
}
