/*
 * Immutable value for one chapter: label, path and index are fixed in the constructor; EpubBook
 * assigns index as the chapter's 0-based position in its list.
 */
package com.quavivex.lereader.core.bookformats;

/**
 * One chapter of a book in reading order.
 */
public class ChapterRef {
	private final String label;
	private final String url;
	private final int index;

	public ChapterRef(String label, String url, int index) {
		this.label = label;
		this.url = url;
		this.index = index;
	}

	/** The chapter's title from the table of contents, or "" when it has none. */
	public String getLabel() {
		return label;
	}

	/** Path of the chapter file inside the book. */
	public String getUrl() {
		return url;
	}

	public int getIndex() {
		return index;
	}
}
