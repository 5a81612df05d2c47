package quavivex.android.yuedunovel.library.reader.widgets;

class RefreshRunnable implements Runnable 
{
	final VideoWindow window;
	
	RefreshRunnable(VideoWindow w)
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
