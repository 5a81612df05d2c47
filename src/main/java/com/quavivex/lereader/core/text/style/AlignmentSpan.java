package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Horizontal alignment of the lines of a block: 0 left, 1 right, 2 center.
 */
public class AlignmentSpan extends CharacterStyle {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int CENTER = 2;

	private final int alignment;

	public AlignmentSpan(int alignment) {
		this.alignment = alignment;
	}

	public int getAlignment() {
		return alignment;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
	}
}
