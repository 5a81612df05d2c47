package com.quavivex.lereader.core.text.style;

/**
 * Receives events raised by spans, either as an event code or as a start and end range.
 */
public interface SpanCallback {
	/**
	 * @param event 给SpanCallback的事件
	 * @param message 消息对象
	 */
	public abstract void onSpanEvent(int event, String message);

	/**
	 * @param start 范围，左边界
	 * @param end 范围，右边界
	 * @param message 消息对象
	 */
	public abstract void onSpanEvent(long start, long end, String message);
}
