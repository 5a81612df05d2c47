/*
 * Runnable that removes the window video view's background by passing null to
 * setBackgroundDrawable.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

class ClearBackgroundRunnable implements Runnable 
{
	final VideoWindow window;
	
	ClearBackgroundRunnable(VideoWindow w)
	{
		window = w;
	}
	
	@Override
	public void run() 
	{
		window.videoView.setBackgroundDrawable(null);
	}
}
