package com.quavivex.lereader.core.text.style;

import android.text.style.StyleSpan;

/**
 * Bold or italic text, given as a Typeface style constant.
 */
public class FontStyleSpan extends StyleSpan {
	public FontStyleSpan(int style) {
		super(style);
	}
}
