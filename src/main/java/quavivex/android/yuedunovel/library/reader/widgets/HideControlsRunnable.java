/*
 * Wraps a VideoWindow so that hiding its controls can be scheduled or posted as a Runnable.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

class HideControlsRunnable implements Runnable 
{
	final VideoWindow window;
	
	HideControlsRunnable(VideoWindow w)
	{
		window = w;
	}
	
	@Override
	public void run() 
	{
		// Posted to hide the window's controls.
		window.hideControls();
	}
}
