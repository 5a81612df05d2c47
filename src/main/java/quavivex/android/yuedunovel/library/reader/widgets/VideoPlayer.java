/*
 * Plays the sound and video of the open book through one shared instance, which init makes and
 * which replaces and releases any earlier one. setSpanSource replays the cached file when the same
 * media is asked for again; otherwise it starts a FileDownloadThread writing to a cache path named
 * after the md5 of the key. play resets the player, hands the file to the DataSourceCallback when
 * one is set, and prepares it asynchronously. onPrepared then seeks to the kept start position and
 * starts playback. Every state change and tick goes to each registered SpanCallback.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.io.AppConfig;
import app.io.HashUtil;
import com.quavivex.lereader.core.text.style.ImageSpanSource;
import com.quavivex.lereader.core.text.style.SpanCallback;

/**
 * 书中音视频的播放器（单例）。章节内容链接的媒体先从书中复制到缓存文件再播放；
 * 状态与进度通过 SpanCallback 通知视频窗口和阅读菜单的播放条，
 * 状态码：0 暂停，1 停止，2 出错，3 播放完毕，5 播放中。
 */
public class VideoPlayer extends TimedMediaPlayer implements MediaPlayer.OnPreparedListener {

	public static final int STATE_PAUSED = 0;
	public static final int STATE_STOPPED = 1;
	public static final int STATE_ERROR = 2;
	public static final int STATE_COMPLETED = 3;
	public static final int STATE_PLAYING = 5;

	/** 给播放器设置数据源（如视频窗口同时设置显示的 Surface），不能播放时返回 false */
	public interface DataSourceCallback {
		boolean prepareDataSource(MediaPlayer player, File file);
	}

	/** 按链接打开书中的媒体内容 */
	public interface DataSource {
		InputStream open(String key) throws IOException;
	}

	private static VideoPlayer instance;

	final DataSource dataSource;
	/** 当前媒体的链接及其缓存文件 */
	String currentKey;
	String currentPath;
	/** 正在读书中内容的下载线程，新的下载等它结束 */
	Thread loader;
	Thread activeDownload;
	private final File cacheDir;
	private final List<SpanCallback> callbacks = new CopyOnWriteArrayList<SpanCallback>();
	private DataSourceCallback dataSourceCallback;
	private MediaPlayer.OnPreparedListener preparedListener;
	private boolean prepared;
	private boolean started;
	private boolean active;
	private long startPosition;

	private VideoPlayer(DataSource dataSource) {
		this.dataSource = dataSource;
		this.cacheDir = new File(AppConfig.CACHE_DIR, "media");
		// The player registers itself, so onPrepared always runs first; the overridden
		// setOnPreparedListener only stores an outside listener, which onPrepared calls after
		// starting.
		super.setOnPreparedListener(this);
	}

	/** 打开一本书时建立播放器，之前的播放器被释放 */
	public static VideoPlayer init(DataSource dataSource) {
		if (instance != null) {
			instance.release();
		}
		instance = new VideoPlayer(dataSource);
		return instance;
	}

	/** 还没有打开带媒体的书时为 null */
	public static VideoPlayer getInstance() {
		return instance;
	}

	static void notifyStatus(VideoPlayer player, int state, String key) {
		for (SpanCallback callback : player.callbacks) {
			callback.onSpanEvent(state, key);
		}
	}

	public void addCallback(SpanCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(SpanCallback callback) {
		callbacks.remove(callback);
	}

	public void setDataSourceCallback(DataSourceCallback callback) {
		this.dataSourceCallback = callback;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	final Handler handler() {
		return handler;
	}

	/**
	 * 播放一个媒体：已缓存的直接播放，否则先从书中复制到缓存文件。
	 */
	public void setSpanSource(ImageSpanSource source) {
		String key = source.getImageUrl();
		// The position is kept only when the same key is asked for while still active. For
		// example, the same key at 12000 ms resumes at 12000, while a new key starts at 0.
		long position = key.equals(currentKey) && active ? getCurrentPosition() : 0;
		active = true;
		if (key.equals(currentKey) && currentPath != null && new File(currentPath).exists()) {
			play(currentPath, position);
			return;
		}
		currentKey = key;
		currentPath = null;
		cacheDir.mkdirs();
		if (activeDownload != null && activeDownload.isAlive()) {
			loader = activeDownload;
		}
		// Hashing the key gives the same media the same cache file on every call.
		activeDownload = new FileDownloadThread(this, key, new File(cacheDir, HashUtil.md5(key)).getPath(), position);
		activeDownload.start();
	}

	/** 播放已缓存的文件，从 position 毫秒处开始 */
	void play(String path, long position) {
		try {
			prepared = false;
			super.reset();
			if (dataSourceCallback != null) {
				// 视频窗口还没有 Surface 时不播放，Surface 建立后窗口会重新设置
				if (!dataSourceCallback.prepareDataSource(this, new File(path))) {
					// Returning here leaves prepared false and notifies no callback.
					return;
				}
			} else {
				setDataSource(path);
			}
			startPosition = position;
			prepareAsync();
		} catch (Exception e) {
			onPlaybackStateChanged(STATE_ERROR);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		// A start position of 0 plays from the beginning. The seek goes through because prepared
		// was set just above, and seekTo checks it.
		if (startPosition > 0) {
			seekTo((int) startPosition);
		}
		start();
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	/**
	 * 停止后为这个媒体的下次播放做准备：缓存文件保留，下次从头播放。
	 */
	public void prepareForSpan(String key, int width, int height) {
		// A null or different key drops the cached path, so the next setSpanSource for that key
		// downloads it again instead of replaying the old file.
		if (key == null || !key.equals(currentKey)) {
			currentPath = null;
		}
		currentKey = key;
		startPosition = 0;
	}

	@Override
	public void start() {
		super.start();
		started = true;
		notifyStatus(this, STATE_PLAYING, currentKey);
	}

	@Override
	public void pause() {
		// MediaPlayer throws IllegalStateException when pause is called in a state it does not
		// allow.
		if (isPlaying()) {
			super.pause();
		}
	}

	/** paused 为 true 时暂停，否则继续播放 */
	public void setPaused(boolean paused) {
		if (paused) {
			pause();
		} else if (prepared && !isPlaying()) {
			start();
		}
	}

	@Override
	public void seekTo(int msec) {
		if (prepared) {
			super.seekTo(msec);
		}
	}

	@Override
	public void stop() {
		// Clearing activeDownload ends the link to the running download. Without a prepared player
		// there is nothing to stop, so STATE_STOPPED is reported directly and the callbacks still
		// hear of the stop.
		activeDownload = null;
		if (prepared) {
			prepared = false;
			super.stop();
		} else {
			onPlaybackStateChanged(STATE_STOPPED);
		}
	}

	@Override
	public void reset() {
		prepared = false;
		super.reset();
	}

	@Override
	public void release() {
		activeDownload = null;
		// Clearing the callbacks keeps a player replaced by init from notifying windows any
		// longer.
		callbacks.clear();
		super.release();
	}

	/** 有正在加载或播放的媒体 */
	public boolean isActive() {
		return active;
	}

	/** 已开始播放（含暂停中） */
	public boolean isStarted() {
		return started;
	}

	public boolean isSeekable() {
		return prepared && getDuration() > 0;
	}

	@Override
	protected void onPlaybackStateChanged(int state) {
		// TimedMediaPlayer 报告 1 停止、2 出错、3 完毕、4 暂停
		if (state == 4) {
			notifyStatus(this, STATE_PAUSED, currentKey);
			return;
		}
		active = false;
		started = false;
		// After completion prepared stays true, so seekTo and setPaused(false) still work on the
		// finished media.
		if (state != STATE_COMPLETED) {
			prepared = false;
		}
		notifyStatus(this, state, currentKey);
	}

	@Override
	protected void onTick(TimedMediaPlayer player) {
		for (SpanCallback callback : callbacks) {
			// Sends position and duration in milliseconds on every tick.
			callback.onSpanEvent(getCurrentPosition(), getDuration(), currentKey);
		}
	}
}
