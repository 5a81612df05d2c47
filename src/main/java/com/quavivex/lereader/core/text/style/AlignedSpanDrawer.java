/*
 * Places a SpanContent inside a span's rectangle according to one alignment code per axis.
 * parseAlignment turns a keyword into a code, the constructor keeps the codes, and draw moves the
 * edges it passes to the content. A non-negative code is a pixel offset from the left or top edge,
 * and negative codes select right, bottom or centre. setContent must be called before draw,
 * because draw reads the content's bounds.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class AlignedSpanDrawer {
	/** 靠左边对齐 */
	public static final int ALIGN_LEFT = -1;
	/** 靠右边对齐 */
	public static final int ALIGN_RIGHT = -2;
	/** 靠顶端对齐 */
	public static final int ALIGN_TOP = -1;
	/** 靠底端对齐 */
	public static final int ALIGN_BOTTOM = -2;
	/** 居中对齐 */
	public static final int ALIGN_CENTER = -3;

	/**
	 * Left and top share -1, and right and bottom share -2, so the result only has meaning for the
	 * axis it is used on; null and unknown words give Integer.MIN_VALUE, which no branch in draw
	 * matches, so the area stays unchanged.
	 */
	public static Integer parseAlignment(String alignment){
		if("left".equals(alignment)){
			//以左对齐
			return ALIGN_LEFT;
		}
		if("right".equals(alignment)){
			//以右对齐
			return ALIGN_RIGHT;
		}
		if("top".equals(alignment)){
			//以顶端对齐
			return ALIGN_TOP;
		}
		if("bottom".equals(alignment)){
			//以底端对齐
			return ALIGN_BOTTOM;
		}
		if("center".equals(alignment)){
			//以居中对齐
			return ALIGN_CENTER;
		}
		//没有对齐信息
		return Integer.MIN_VALUE;
	}

	private int horizontalAlign;
	private int verticalAlign;
	private String text;
	private SpanContent content;
	
	public AlignedSpanDrawer(int horizontalAlign, int verticalAlign, String text) {
		this.horizontalAlign = horizontalAlign;
		this.verticalAlign = verticalAlign;
		this.text = text;
	}
	
	public String getText() {
		return text;
	}

	public void setContent(SpanContent content) {
		this.content = content;
	}
	
	/**
	 * The clip is set before the baseline translate, so it uses the untranslated coordinates while
	 * the content draws shifted down by baseline; save and restore keep both changes out of later
	 * drawing.
	 */
	public final void draw(Canvas canvas, CharSequence text, int start, int end, int left, int top, int right, int bottom, int baseline, Paint paint) {
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int areaWidth = right - left;
		int areaHeight = bottom - top;
		Rect bounds = content.getBounds();
		int width = bounds.width();
		int height = bounds.height();
		
		/** 居左 */
		if(horizontalAlign >= 0){
			// Only left moves, so the drawn width shrinks by the offset.
			left+=horizontalAlign;
		}
		/** 居右 */
		else if(horizontalAlign == ALIGN_RIGHT){
			// Only left moves; right keeps the area edge, so the span passed to draw is exactly
			// the content width.
			left=right-width;
		}
		/** 水平居中 */
		else if(horizontalAlign == ALIGN_CENTER){
			// For area 101 and content 60 the gap is 41, and integer halving gives 20 per side, so
			// the span becomes 61 wide; for area 40 and content 60, each side grows outward by 10
			// and the clip cuts off the overflow.
			if(areaWidth>width){
				left=left+(areaWidth-width)/2;
				right=right-(areaWidth-width)/2;
			}else{
				left=left-(width-areaWidth)/2;
				right=right+(width-areaWidth)/2;
			}
		}
		
		/** 靠顶端 */
		if(verticalAlign >= 0){
			// Only top moves, so the height shrinks by the offset while bottom stays at the area
			// edge.
			top+=verticalAlign;
		} 
		/** 靠底端 */
		else if(verticalAlign == ALIGN_BOTTOM){
			top=bottom-height;
		} 
		/** 垂直居中 */
		else if(verticalAlign == ALIGN_CENTER){
			if(areaHeight>height){
				top=top+(areaHeight-height)/2;
				bottom=bottom-(areaHeight-height)/2;
			}else{
				top=top-(height-areaHeight)/2;
				bottom=bottom+(height-areaHeight)/2;
			}
		}
		
		canvas.translate(0, baseline);
		content.draw(canvas, text, start, end, left, top, right, bottom, areaWidth, areaHeight, paint);
		canvas.restore();
	}

}
