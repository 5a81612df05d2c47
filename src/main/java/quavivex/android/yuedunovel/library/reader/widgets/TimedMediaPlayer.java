/*
 * Extends MediaPlayer with a position estimate kept by a Timer: while playing, a PositionTask adds
 * 100 ms to basePosition every 100 ms and posts this object to the main looper, where run calls
 * onTick. The player registers itself as its own error and completion listener, resets the timing
 * state and then forwards to the listeners stored by the overridden setters.
 * onPlaybackStateChanged receives 1 on stop, 2 on error, 3 on completion and 4 on pause.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class TimedMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable{

	private static final int TICK_INTERVAL = 100;
    
    /**
     * Set when ticking starts and cleared by each tick, so pause adds a partial interval only
     * before the first tick.
     */
    long startTimeMillis;
    
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    
    int basePosition;
    TimerTask tickTask;
    private Timer timer;
    /**
     * -1 means not paused; startTicking resumes from this value when it is zero or more.
     */
    private int pausedPosition;
    private int seekPosition;
    boolean ticking;
    Handler handler;
	
	public TimedMediaPlayer() {
		this.timer = new Timer();
        this.pausedPosition = -1;
        super.setOnErrorListener(this);
        super.setOnCompletionListener(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.basePosition = 0;
        this.seekPosition = 0;
        this.ticking = false;
        this.startTimeMillis = 0;
	}

	/**
	 * Prefers the real position when it lies within a second of the estimate. Example: with
	 * basePosition 5000, a real position of 5400 returns 5400, while a real position of 7000, or
	 * an exception, returns 5000.
	 */
	public int getCurrentPosition() {
		try {
			if (Math.abs(super.getCurrentPosition() - basePosition) < 1000)
				return super.getCurrentPosition();
		}
		catch (Exception e) {
		}
		return this.basePosition;
	}

	public int getDuration() {
		try {
			return super.getDuration();
		}
		catch (IllegalStateException e) {
		}
		return 0;
	}

	public boolean isPlaying() {
		try {
			return super.isPlaying();
		}
		catch (Exception e) {
		}
		return false;
	}

	public void start() throws IllegalStateException {
		super.start();
		this.startTicking();
	}

	public void stop() throws IllegalStateException {
		super.stop();
		this.resetState();
		this.onPlaybackStateChanged(1);
	}
	
    /**
     * Stores the listener rather than registering it: super keeps this object as the listener, so
     * the reset runs before the caller's listener.
     */
    @Override
    public void setOnErrorListener(android.media.MediaPlayer.OnErrorListener listener) {
    	this.errorListener = listener; 
    }

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		this.resetState();
		this.onPlaybackStateChanged(2);
		return this.errorListener != null ? this.errorListener.onError(mp, what, extra) : false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.resetState();
		this.onPlaybackStateChanged(3);
		if (this.completionListener != null)
			this.completionListener.onCompletion(mp);
	}

	/**
	 * The reset sets pausedPosition to -1, so a restarted tick resumes from seekPosition, which
	 * equals msec.
	 */
	@Override
	public void seekTo(int msec) throws IllegalStateException {
		super.seekTo(msec);
		boolean wasTicking = this.ticking;
		this.resetState();
		this.seekPosition = msec;
		this.basePosition = msec;
		if (wasTicking)
			this.startTicking();
	}

	/**
	 * After the Timer is cancelled it cannot schedule again, so a later start fails.
	 */
	@Override
	public void release() {
		super.release();
		this.stopTicking();
		this.timer.cancel();
	}

	@Override
	public void pause() throws IllegalStateException {
		super.pause();
		this.pausedPosition = this.basePosition;
		this.stopTicking();
		// Example: when paused 40 ms after start and before the first tick, pausedPosition becomes
		// basePosition + 40; once a tick has cleared startTimeMillis, nothing is added.
		if (this.startTimeMillis != 0) {
			// add the time since the last tick, at most one interval and never negative
			long ms = System.currentTimeMillis() - this.startTimeMillis;
			long elapsed = ms <= TICK_INTERVAL ? ms : TICK_INTERVAL;
			this.pausedPosition += elapsed >= 0 ? elapsed : 0;
		}
		this.onPlaybackStateChanged(4);
	}
	
	private void startTicking() {
		if (this.pausedPosition >= 0) {
			this.basePosition = this.pausedPosition;
		} else {
			this.basePosition = this.seekPosition;
		}
		this.pausedPosition = -1;
		// Only the newest task may advance the position; PositionTask also checks that it is still
		// tickTask.
		if (this.tickTask != null)
			this.tickTask.cancel();
		this.ticking = true;
		this.startTimeMillis = System.currentTimeMillis();
		this.tickTask = new PositionTask(this);
		this.timer.schedule(this.tickTask, TICK_INTERVAL, TICK_INTERVAL);
	}
	
	private void stopTicking() {
		this.ticking = false;
		if (this.tickTask != null) {
			this.tickTask.cancel();
			this.tickTask = null;
		}
	}
	
	private void resetState() {
		this.stopTicking();
		this.seekPosition = 0;
		this.pausedPosition = -1;
		this.startTimeMillis = 0;
	}
	
	protected void onPlaybackStateChanged(int state)  {
		
	}

	/**
	 * Posted by PositionTask; the ticking check drops posts that arrive after stopTicking.
	 */
	@Override
	public final void run() {
		if (this.ticking)
			this.onTick(this);
	}

	protected void onTick(TimedMediaPlayer player) {
	}
}
