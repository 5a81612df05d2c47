/*
 * Hooks for when a span is attached and when it frees resources.
 */
package com.quavivex.lereader.core.text.style;

public interface SpanLifecycle {
	public abstract void onAttach();
	public abstract void release();
}
