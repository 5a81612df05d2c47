/*
 * MediaPlayer subclass that keeps its own playback position and reports state changes and timer
 * ticks through onStateChanged and onTick. It installs itself as the base error and completion
 * listener and forwards to the listeners callers set. start schedules a task every 300 ms, while
 * pause, stop, seeking, errors and completion stop it; tracking resumes from the paused position
 * if one is pending, otherwise from the last seek target.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable
{
	public static final byte STATE_IDLE = 0;
	public static final byte STATE_STOPPED = 1;
	public static final byte STATE_ERROR = 2;
	public static final byte STATE_COMPLETED = 3;
	public static final byte STATE_PAUSED = 4;
	private static final int TIMER_PERIOD = 300;
	
	private Timer timer;
	TimerTask timerTask;
	/**
	 * Returned by getCurrentPosition instead of the base player's value.
	 */
	int position;
	/**
	 * -1 means no paused position is pending; pause stores one and startTimer consumes it.
	 */
	private int savedPosition;
	private int seekPosition;
	private OnCompletionListener completionListener;
	private OnErrorListener errorListener;
	boolean tracking = false;
	long startTime = 0;
	Handler handler;
	
	public ProgressMediaPlayer()
	{
		super();
		timer = new Timer();
		position = 0;
		seekPosition = 0;
		savedPosition = -1;
		super.setOnErrorListener(this);
		super.setOnCompletionListener(this);
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public int getCurrentPosition() 
	{	
		return position;
	}
	
	@Override
	public void start() throws IllegalStateException 
	{
		super.start();
		startTimer();
	}
	
	@Override
	public void stop() throws IllegalStateException 
	{
		super.stop();
		resetPlayback();
		onStateChanged(STATE_STOPPED);
	}
	
	@Override
	public void setOnErrorListener(OnErrorListener listener)
	{
		errorListener = listener;
	}
	
	@Override
	public void setOnCompletionListener(OnCompletionListener listener)
	{
		completionListener = listener;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{
		resetPlayback();
		onStateChanged(STATE_ERROR);
		if(null!=errorListener)
			return errorListener.onError(mp, what, extra);
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) 
	{
		resetPlayback();
		if(null!=completionListener)
			completionListener.onCompletion(mp);
		onStateChanged(STATE_COMPLETED);
	}
	
	@Override
	public void seekTo(int msec) throws IllegalStateException
	{
		// resetPlayback clears tracking, so the state before the seek is captured first to decide
		// whether to restart the timer.
		boolean wasTracking = tracking;
		super.seekTo(msec);
		resetPlayback();
		seekPosition = msec;
		if(wasTracking)
			startTimer();
	}
	
	@Override
	public void release()
	{
		super.release();
		stopTimer();
		// After the Timer is cancelled this player cannot track progress again.
		timer.cancel();
	}
	
	@Override
	public void pause() throws IllegalStateException
	{
		super.pause();
		savedPosition = position;
		stopTimer();
		// add the time played since the last tick, clamped to one timer period
		if(0!=startTime)
		{
			// With savedPosition 1200 and 450 ms since startTime, d is clamped to 300 and 1500 is
			// stored; a clock that moved backward adds 0.
			long d = System.currentTimeMillis()-startTime;
			if(d>TIMER_PERIOD)
				d = TIMER_PERIOD;
			if(d<0)
				d = 0;
			savedPosition = (int) (savedPosition + d);
		}
		onStateChanged(STATE_PAUSED);
	}
	
	private void startTimer()
	{
		// A pending pause position wins over the seek target, and setting -1 afterwards makes it a
		// one-time value.
		if(savedPosition>=0)
			position = savedPosition;
		else
			position = seekPosition;
		savedPosition = -1;
		if(null!=timerTask)
			timerTask.cancel();
		tracking = true;
		startTime = System.currentTimeMillis();
		timerTask = new ProgressTask(this);
		// Any earlier task was cancelled above, so only one task ticks, first after one period and
		// then every period.
		timer.schedule(timerTask, TIMER_PERIOD, TIMER_PERIOD);
	}
	
	private void stopTimer()
	{
		tracking = false;
		if(null!=timerTask)
		{
			timerTask.cancel();
			timerTask = null;
		}
	}
	
	private void resetPlayback()
	{
		stopTimer();
		seekPosition = 0;
		savedPosition = -1;
		startTime = 0;
	}
	
	protected void onStateChanged(int state)
	{}
	
	@Override
	public final void run() 
	{
		// A tick that arrives after tracking was turned off is ignored.
		if(tracking)
			onTick(this);
	}
	
	protected void onTick(ProgressMediaPlayer mp)
	{}
}
