/*
 * Hooks that paint in front of and behind canvas content, given the night-mode flag.
 */
package reader.render;

import android.graphics.Canvas;

public interface CanvasDrawer {
	
	/**
	 * 在Canvas前绘图
	 * 
	 * */
	public void drawFront(Canvas canvas, boolean bNightMode);

	/**
	 * 在Canvas后绘图
	 * 
	 * */
	public void drawBack(Canvas canvas, boolean bNightMode);
	
}
