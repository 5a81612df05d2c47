/*
 * Marks a text range as a clickable link that holds a url string. The text is drawn in the paint's
 * linkColor and underlined, and the bounds callback does nothing.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class LinkSpan extends CharacterStyle implements Linkable {

	private final String url;

	public LinkSpan(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void onDrawBounds(RectF bounds) {
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(true);
	}
}
