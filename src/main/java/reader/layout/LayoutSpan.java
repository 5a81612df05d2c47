/*
 * Abstract base for a layout item that marks a range of a TextNode's Spannable and relays changes
 * on it to a PageListener. attach registers the object itself as a span over [start, end) and
 * stores the listener. While registered, it is a SpanWatcher, so add, remove and change callbacks
 * all call listener.onLoaded(this). Subclasses supply hit testing, bounds, drawing and touch
 * handling. Call setRange before attach, because attach reads the current start and end.
 */
package reader.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;

import reader.render.PageConfig;
import reader.render.PageListener;
import reader.render.TextNode;

import reader.util.Measurable;

/**
 * 排版节点，这里保存排版节点并且可以控制页面刷新
 *
 */
public abstract class LayoutSpan implements SpanWatcher, Measurable{
	/**
	 * 在Text中的起始位置
	 */
	protected int start;
	/**
	 * 在Text中的终止位置
	 */
	protected int end;
	
	protected PageListener listener;
	
	protected PageConfig config;
	
	protected TextNode model;
	
	/**
	 * Package-private, so only classes in reader.layout can create spans. config supplies the
	 * paint that getPaint returns.
	 */
	LayoutSpan(PageConfig config){
		this.config = config;
	}
	
	public void attach(PageListener pageListener, TextNode model){
		this.model = model;
		// The listener is assigned only after setSpan, so a notification raised inside setSpan is
		// forwarded only if a listener is left over from an earlier attach.
		model.getSpannable().setSpan(false, this, getStart(), getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.listener = pageListener;
	}
	
	public void detach(){
		// The listener is cleared before removeSpan, so the removal callback is not forwarded. A
		// second call, with model already null, only clears the listener again.
		listener = null;
		if(this.model != null){
			this.model.getSpannable().removeSpan(this);
			this.model = null;
		}
	}
	
	public boolean isAttached(){
		return listener != null && model != null;
	}
	
	public final int getStart(){
		return start;
	}
	
	public final int getEnd(){
		return end;
	}
	
	/**
	 * 设置该span的位置，终止位置小于起始位置时只更新起始位置
	 * @param start
	 * @param end
	 */
	public void setRange(int start, int end){
		// Example: setRange(5, 3) sets start to 5 and keeps the old end. An already attached
		// Spannable is not updated here.
		this.start = start;
		if(start <= end){
			this.end = end;
		}
	}
	
	/**
	 * All three watcher callbacks ignore the span and offsets they receive and only call onLoaded
	 * while a listener is set.
	 */
	@Override
	public final void onSpanAdded(Spannable spannable, Object span, int start,
			int end) {
		if(listener != null){
			listener.onLoaded(this);
		}
	}
	
	@Override
	public final void onSpanRemoved(Spannable spannable, Object span, int start,
			int end) {
		if(listener != null){
			listener.onLoaded(this);
		}
	}
	
	@Override
	public final void onSpanChanged(Spannable spannable, Object span, int oStart,
			int oEnd, int nStart, int nEnd) {
		if(listener != null){
			listener.onLoaded(this);
		}
	}
	
	protected TextPaint getPaint(){
		return config.getPaint();
	}
	
	public abstract int hitTest(int x, int y, boolean forPlace);
	
	public abstract Rect getBounds(int offset);
	
	public abstract void draw(Canvas canvas);
	
	public abstract boolean onTouch(View v, int x, int y);
	
	public abstract boolean isSelectable();
	
	public abstract boolean isClickable();

	public abstract Rect getTouchBounds();
}
