/*
 * An inline span that stretches an optional Drawable over whatever rectangle it is given, and
 * measures itself as a square one character wide at the paint's text size. It is clickable only
 * while its text is non-empty.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class DrawableSpan extends BaseCustomSpan implements Linkable, SpanLifecycle {

	private String text;
	private Drawable drawable;
	private int measuredSize;
	private float textSize;
	
	public DrawableSpan(String text) {
		this.text = text;
		// -1 forces the first measure call to compute a size.
		this.textSize = -1;
	}
	
	@Override
	public void onDrawBounds(RectF rectF) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
	
	public void setDrawable(Drawable drawable) {
		if(this.drawable != null) {
			// Detaches the old drawable's callback before it is replaced, so the old drawable no
			// longer holds a reference back to its callback.
			this.drawable.setCallback(null);
		}
		this.drawable = drawable;
	}

	@Override
	public boolean isClickable() {
		return !TextUtils.isEmpty(text);
	}
	
	@Override
	public void onAttach() {
	}

	@Override
	public void release() {
		if(drawable != null) {
			drawable.setCallback(null);
			drawable = null;
		}
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, 
			int left, int top, int right, int bottom, int width, int height, Paint paint) {
		if(drawable != null) {
			// The drawable fills the given edges exactly, so any aspect ratio is lost unless those
			// edges already match it.
			drawable.setBounds(left, top, right, bottom);
			drawable.draw(canvas);
		}
	}

	@Override
	public void measure(Paint paint, CharSequence text, int start, int end, int paraStart, int paraEnd, Rect bounds) {
		// The width is cached and measured again only when the text size changes, such as after a
		// font size switch.
		if(textSize != paint.getTextSize()) {
			measuredSize = (int) paint.measureText("测");
			textSize = paint.getTextSize();
		}
		bounds.set(0, 0, measuredSize, measuredSize);
	}

}
