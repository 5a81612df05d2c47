package com.quavivex.lereader.core.text.style;

import android.text.SpannableStringBuilder;

/**
 * The shared text of a chapter's node tree. Span watchers set on it (the laid-out lines) hear of
 * every span added, moved or removed.
 */
public class ChapterText extends SpannableStringBuilder {

	/**
	 * Sets a span. SpannableStringBuilder tells the watchers in either case; send says whether
	 * the caller wants them told.
	 */
	public void setSpan(boolean send, Object what, int start, int end, int flags) {
		super.setSpan(what, start, end, flags);
	}
}
