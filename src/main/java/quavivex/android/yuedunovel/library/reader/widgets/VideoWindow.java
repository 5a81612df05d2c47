/*
 * Plays a video over a CachedImageSpan's rectangle inside an activity, using the shared
 * VideoPlayer. showVideoAt records the span and rectangle and lays the video out there. A click
 * enters landscape full screen, where clicks and the menu key toggle auto-hiding controls and back
 * returns to the rectangle. startPlayback hands the span to the player, which calls
 * prepareDataSource and needs a surface; surfaceCreated retries once one exists. Player events
 * return through onSpanEvent, filtered by the span's url, and stopPlayback undoes the listeners,
 * orientation and layout. The host forwards touches and keys through dispatchTouch and
 * dispatchKey.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import com.quavivex.lereader.core.text.style.CachedImageSpan;
import com.quavivex.lereader.core.text.style.ImageSpanSource;
import com.quavivex.lereader.core.text.style.SpanCallback;

public class VideoWindow implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
	SurfaceHolder.Callback, View.OnClickListener, SpanCallback, VideoPlayer.DataSourceCallback {
	
	private Activity activity;
	private Window window;
	private RelativeLayout container;
	private VideoViewLayout videoLayout;
	private WindowManager.LayoutParams windowParams;
	private SurfaceHolder surfaceHolder;
	private TextView progressText;
	private TextView maxProgressText;
	private SeekBar seekBar;
	private ImageButton stateButton;
	View voiceControl;
	/**
	 * Mirrors the last state event for the current span and picks the play or pause icon.
	 */
	boolean paused;
	/**
	 * The span's rectangle, used as margins for the inline layout and for hit-testing touches when
	 * not in full screen.
	 */
	private Rect videoRect;
	/**
	 * Native video size read by VideoView.onMeasure; zero means unknown, which leaves the view at
	 * its default size.
	 */
	private int videoWidth;
	private int videoHeight;
    private Handler handler;
    VideoView videoView;
    private boolean fullScreen;
	
	private Runnable hideViewRunnable = new HideViewRunnable(this);
	private Runnable clearBackgroundRunnable = new ClearBackgroundRunnable(this);
	private Runnable hideRunnable = new HideControlsRunnable(this);
			
	private CachedImageSpan span;
	
	/**
	 * The container starts GONE, so isVisible is false until startPlayback; -1 and -2 are
	 * MATCH_PARENT and WRAP_CONTENT.
	 */
	public VideoWindow(Activity activity) {
		this.activity = activity;
		this.window = activity.getWindow();
		this.container = new RelativeLayout(this.activity);
		this.container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.container.setOnClickListener(this);
		this.container.setVisibility(View.GONE);

		this.videoLayout = new VideoViewLayout(this.activity);
		this.videoLayout.setBackgroundColor(Color.BLACK);
		this.container.addView(videoLayout);
		
		this.videoView = new VideoView(this.activity);
		RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(-2, -2);
		pp.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.videoLayout.addView(videoView, pp);		
	
		// Surface callbacks tell this window when a display exists for the player.
		videoView.getHolder().addCallback(this);
		// Registers for the player's span events, which both onSpanEvent methods filter by url.
		VideoPlayer.getInstance().addCallback(this);
		this.initVoiceControl();

		this.windowParams = new WindowManager.LayoutParams();
		this.windowParams.width = -1;
		this.windowParams.height = -1;
		this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		this.windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
		this.windowParams.format = PixelFormat.TRANSPARENT;
		this.window.addContentView(this.container, this.windowParams);
		this.videoRect = new Rect();
		this.handler = new Handler(Looper.getMainLooper());
	}
	
	private void initVoiceControl() {
		LayoutInflater inflater = this.activity.getLayoutInflater();
		this.voiceControl = inflater.inflate(R.layout.reader_voice_control, null);
		this.voiceControl.setVisibility(View.INVISIBLE);
		// The tag holds the controls' shown flag as a Boolean; isControlVisible unboxes it, so it
		// must never be null.
		this.voiceControl.setTag(false);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.container.addView(this.voiceControl, lp);

		stateButton = (ImageButton) this.voiceControl.findViewById(R.id.menu_reader_voice_state_but);
		progressText = (TextView) this.voiceControl.findViewById(R.id.menu_reader_voice_progress_tv);
		maxProgressText = (TextView) this.voiceControl.findViewById(R.id.menu_reader_voice_max_progress_tv);
		seekBar = (SeekBar) this.voiceControl.findViewById(R.id.menu_reader_voice_seek);
		
		VideoPlayer player = VideoPlayer.getInstance();
		// A null url never matches the current item, so this call returns early and leaves the
		// bar untouched.
		this.onSpanEvent(player.getCurrentPosition(), player.getDuration(), null);

		// paused is still false at this point, so the pause icon is shown first.
		if(paused)
			stateButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
		else
			stateButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
			
		stateButton.setOnClickListener(new ToggleClickListener(this, player));
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this, player));
	}
	
	private boolean isControlVisible() {
		// The flag flips when a show or hide animation starts, not when it ends.
		return (Boolean)voiceControl.getTag();
	}
	
	private void showControls() {
		if (!isControlVisible()) {
			this.voiceControl.setVisibility(View.VISIBLE);
			Animation show = AnimationUtils.loadAnimation(activity, R.anim.popup_show);  
			this.voiceControl.startAnimation(show);   
			this.voiceControl.setTag(true);
			this.scheduleHide();
		}
	}
	
	/**
	 * Removing the pending run first restarts the 3000 ms delay instead of queuing a second run.
	 */
	final void scheduleHide() {
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 3000);
	}
	
	final void hideControls() {
		handler.removeCallbacks(hideRunnable);
		if (isControlVisible()) {
			Animation show = AnimationUtils.loadAnimation(activity, R.anim.popup_hide);
			show.setAnimationListener(new HideAnimationListener(this));
			this.voiceControl.startAnimation(show);
			this.voiceControl.setTag(false);
		}
	}

	@Override
	public void onSpanEvent(int state, String url) {
		if (this.span == null || !this.span.getImageUrl().equals(url))
			return;
		this.paused = state == VideoPlayer.STATE_PAUSED;
		if(this.paused)
			stateButton.setImageResource(R.drawable.ic_menu_reader_voice_play);
		else
			stateButton.setImageResource(R.drawable.ic_menu_reader_voice_pause);
        this.seekBar.setEnabled(VideoPlayer.getInstance().isSeekable());
        
        // A stopped or failed player closes the window.
        if (state == VideoPlayer.STATE_STOPPED || state == VideoPlayer.STATE_ERROR) {
        	this.stopPlayback();
        }
	}

	@Override
	public void onSpanEvent(long position, long duration, String url) {
		if (this.span == null || !this.span.getImageUrl().equals(url))
			return;
		// Position and duration are in milliseconds; the bar takes them as they are, while the
		// labels get whole seconds, so 65432 ms is passed as 65.
		this.seekBar.setMax((int) duration);
		this.seekBar.setProgress((int) position);
		this.progressText.setText(ReaderUtils.formatDuration((int)(position / 1000)));
		this.maxProgressText.setText(ReaderUtils.formatDuration((int)(duration / 1000)));
	}

	/**
	 * Shows a position on the time labels only, e.g. while the seek bar is dragged.
	 */
	final void updateProgress(int position, int duration, String url) {
		// The url is ignored and the seek bar is left unchanged.
		this.progressText.setText(ReaderUtils.formatDuration(position / 1000));
		this.maxProgressText.setText(ReaderUtils.formatDuration(duration / 1000));
	}
	
	private void enterFullScreen() {
		if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Width and height are swapped against the current metrics: on a 1080 by 1920 portrait
		// screen the video layout becomes 1920 wide and 1080 tall, centred because both
		// coordinates are -1.
		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		this.layoutVideo(-1, -1, height, width);
		this.container.setBackgroundColor(Color.BLACK);
		// Playback starts only when the window isn't shown yet, so switching size does not restart
		// the video.
		if (!this.isVisible())
			this.startPlayback();
		fullScreen = true;
	}
	
	private void exitFullScreen() {
		if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Returns to the span's rectangle, with its top-left corner used as margins.
		this.layoutVideo(this.videoRect.left, this.videoRect.top, this.videoRect.width(), this.videoRect.height());
		this.container.setBackgroundColor(Color.TRANSPARENT);
		if (!this.isVisible())
			this.startPlayback();
		fullScreen = false;
		// Controls are only shown in full screen, so leaving it hides them.
		this.hideControls();
	}
	
	public void showVideoAt(CachedImageSpan span, RectF rect) {
		// Without a player, nothing changes.
		if (VideoPlayer.getInstance() == null)
			return;
		this.span = span;
		this.videoRect.set((int)rect.left, (int)rect.top, (int)rect.right, (int)rect.bottom);
		// exitFullScreen both places the video at the rectangle and starts playback when the
		// window is hidden.
		this.exitFullScreen();
	}
	
	@Override
	public void onClick(View v) {
		// Inline, any click on the container goes full screen; in full screen a click toggles the
		// controls.
		if (!this.fullScreen) {
			enterFullScreen();
		} else{
			if(this.isControlVisible())
				this.hideControls();
			else
				this.showControls();
		}
	}   

	/**
	 * Returns true when the event was delivered to the container. In full screen that is every
	 * touch; inline it is only touches whose x and y fall inside videoRect, so the host can pass
	 * the rest to its own views.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		if (!this.isVisible())
			return false;
		if (this.fullScreen) {
			this.container.dispatchTouchEvent(event);
			return true;
		} else if (this.videoRect.contains((int)event.getX(), (int)event.getY())) {
			this.container.dispatchTouchEvent(event);
			return true;
		}
		return false;
	}

	public boolean dispatchKey(KeyEvent event) {
		if (!this.isVisible() || !this.fullScreen)
			return false;
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					this.exitFullScreen();
					break;
				case KeyEvent.KEYCODE_MENU:
					if(this.isControlVisible())
						this.hideControls();
					else
						this.showControls();
					break;
			}
		}
		// Both down and up of back and menu are consumed, so the host sees neither half, but only
		// the up acts.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK ||
			event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return false;
	}

	/**
	 * isShown also requires every ancestor to be visible, not only the container.
	 */
	public boolean isVisible() {
		return this.container.isShown();
	}

	/**
	 * A negative x or y centres the video layout on that axis instead of using a margin. For
	 * example, (-1, -1, w, h) centres it in the container, and (10, -1, w, h) sets a 10 px left
	 * margin and centres it vertically.
	 */
	private void layoutVideo(int x, int y, int w, int h) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		if (x >= 0 && y >= 0) {
			lp.leftMargin = x;
			lp.topMargin = y;
		}
		else if (x >= 0) {
			lp.leftMargin = x;
			lp.topMargin = 0;
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
		}
		else if (y >= 0) {
			lp.leftMargin = 0;
			lp.topMargin = y;
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else {
			lp.leftMargin = 0;
			lp.topMargin = 0;
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		}	
		this.videoLayout.setLayoutParams(lp);
	}
	
	private void startPlayback() {
		if (this.span == null)
			return;
		VideoPlayer.getInstance().setOnVideoSizeChangedListener(this.videoView);
		VideoPlayer.getInstance().setOnPreparedListener(this);
		VideoPlayer.getInstance().setDataSourceCallback(this);
		VideoPlayer.getInstance().setOnCompletionListener(this);
		// The cast requires the span to implement ImageSpanSource.
		VideoPlayer.getInstance().setSpanSource((ImageSpanSource) this.span);
        this.videoView.setBackgroundColor(Color.BLACK);
        this.container.setVisibility(View.VISIBLE);
        // Drops a hideViewRunnable still pending from an earlier stopPlayback, so it cannot run
        // after this show.
        this.handler.removeCallbacks(this.hideViewRunnable);
        this.videoView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stops video playback. 
	 */
	public void stopPlayback() {
		// The visibility check makes a second call, for example from both onCompletion and a stop
		// event, return at once.
		if (!this.isVisible() || VideoPlayer.getInstance() == null)
			return;
		this.container.setVisibility(View.GONE);
		VideoPlayer.getInstance().setDisplay(null);
		VideoPlayer.getInstance().setOnVideoSizeChangedListener(null);
		VideoPlayer.getInstance().setOnPreparedListener(null);
		VideoPlayer.getInstance().setDataSourceCallback(null);
		VideoPlayer.getInstance().setOnCompletionListener(null);
		VideoPlayer.getInstance().stop();
		VideoPlayer.getInstance().reset();
		// Must run before span is cleared below, since it reads the span's url and the current
		// view size.
		if (this.span != null)
			VideoPlayer.getInstance().prepareForSpan(this.span.getImageUrl(), this.videoView.getWidth(), this.videoView.getHeight());
		
		if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		this.container.setBackgroundColor(Color.TRANSPARENT);
		// Zero sizes make VideoView measure to its default size until the next video reports one.
		this.videoWidth = this.videoHeight = 0;
		
		// A background clear still pending from onPrepared is dropped.
		this.handler.removeCallbacks(this.clearBackgroundRunnable);
        this.hideControls();
		// Collapses the video layout to zero size at the top-left corner.
		this.layoutVideo(0, 0, 0, 0);
		this.span = null;
		this.handler.post(this.hideViewRunnable);
	}
	
	@Override
	public boolean prepareDataSource(MediaPlayer player, File file) {
		try {
			// Without a surface or a span this returns false and loads nothing; surfaceCreated
			// triggers another attempt later.
			if (this.surfaceHolder != null && this.span != null) {
				player.setDataSource(new FileInputStream(file).getFD());
				player.setDisplay(this.surfaceHolder);
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Loading is restarted only on the first surface after an item was chosen, since
		// prepareDataSource failed without a surface.
		boolean created = this.surfaceHolder == null && this.span != null;
		this.surfaceHolder = holder;
		if (created)
			VideoPlayer.getInstance().setSpanSource((ImageSpanSource) this.span);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is stopped at once, and later loads return false in prepareDataSource until a
		// new surface is created.
		this.surfaceHolder = null;
		VideoPlayer.getInstance().stop();
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {
		// The size arguments are redundant, since VideoView reads the size from the player itself.
		this.videoView.onVideoSizeChanged(player, player.getVideoWidth(), player.getVideoHeight());
        // Delays clearBackgroundRunnable by 500 ms; stopPlayback cancels it if it is still
        // pending.
        this.handler.postDelayed(this.clearBackgroundRunnable, 500);
	}
	
	/**
	 * Its size fields belong to the enclosing window, so stopPlayback and this view share them.
	 */
	public class VideoView extends SurfaceView implements MediaPlayer.OnVideoSizeChangedListener {
		public VideoView(Context context) {
			super(context);
			videoWidth = 0;
	        videoHeight = 0;
	        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	        getHolder().setFormat(PixelFormat.TRANSPARENT);
		}

		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();
	        videoHeight = mp.getVideoHeight();
	        // A zero dimension means the player has no video size yet, so no relayout is
	        // requested.
	        if (videoWidth != 0 && videoHeight != 0) {
	        	requestLayout();
	        }
		}
		
		/**
		 * Fits the video's aspect ratio inside the space the parent allows by shrinking one side.
		 * Example: a 1920 by 1080 video in 1000 by 1000 gives 1920*1000 > 1080*1000, so the height
		 * becomes 1080*1000/1920 = 562 and the width stays 1000.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = getDefaultSize(videoWidth, widthMeasureSpec);
			int height = getDefaultSize(videoHeight, heightMeasureSpec);
			
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * height > videoHeight * width)
					height = videoHeight * width / videoWidth;
				else if (videoWidth * height < videoHeight * width)
					width = videoWidth * height / videoHeight;
			}
			this.setMeasuredDimension(width, height);
		}
	}
	
	public class VideoViewLayout extends RelativeLayout {

		public VideoViewLayout(Context context) {
			super(context);
		}
		
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);            
    		// The span's image is drawn after the children, over the video area, whenever
    		// videoView has a background; startPlayback sets a black one.
    		if (span != null && videoView.getBackground() != null)
    			span.drawImage(canvas, 0, 0, this.getWidth(), this.getHeight());
        }
	}

	/**
	 * Registered by startPlayback, so the end of the video closes the window.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
        this.stopPlayback();
	}
}
