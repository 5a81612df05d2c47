/*
 * Runnable that hides the window's video view by setting it to GONE, so it also takes no layout
 * space.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.view.View;

class HideViewRunnable implements Runnable 
{
	final VideoWindow window;
	
	HideViewRunnable(VideoWindow w)
	{
		window = w;
	}
	
	@Override
	public void run() 
	{
		window.videoView.setVisibility(View.GONE);
	}
}
