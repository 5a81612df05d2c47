package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marks a node laid out as a float beside the text: 0 left, 1 right.
 */
public class FloatSpan extends CharacterStyle {
	private final int floatType;

	public FloatSpan(int floatType) {
		this.floatType = floatType;
	}

	public int getFloatType() {
		return floatType;
	}

	@Override
	public void updateDrawState(TextPaint tp) {
	}
}
