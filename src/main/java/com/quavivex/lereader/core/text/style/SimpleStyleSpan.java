package com.quavivex.lereader.core.text.style;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * Marker style: a block carrying it gets no first-line indent.
 */
public class SimpleStyleSpan extends CharacterStyle {
	@Override
	public void updateDrawState(TextPaint tp) {
	}
}
