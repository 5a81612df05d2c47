package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import reader.util.Measurable;

/**
 * Both paint hooks are left empty, so this span changes neither metrics nor colours; subclasses
 * draw through draw and size through measure.
 */
public abstract class BaseCustomSpan extends MetricAffectingSpan implements Measurable {

	@Override
	public void updateMeasureState(TextPaint p) {
	}

	@Override
	public void updateDrawState(TextPaint tp) {
	}
	
	public abstract void draw(Canvas c, CharSequence text, int start, int end, 
			int contentLeft, int contentTop, int contentRight, int contentBottom, int width, int height, Paint paint);
	
	/**
	 * Implementations write their size into bounds instead of returning it.
	 */
	public abstract void measure(Paint paint, CharSequence text, int start, int end, int paraStart, int paraEnd, Rect bounds);

}
