/*
 * Plays the media item embedded in a chapter of book 10004, both from a downloaded copy and while
 * reading online. Before each test ShadowMediaPlayer is set up so a loaded source lasts 3000 ms,
 * while a newly created player reports 0. playSecondChapterItem turns to chapter two and asks the
 * layout where it placed the object replacement character that stands for the item. It then taps
 * the centre of that spot in window coordinates and fires surfaceCreated on the video window's
 * holder so playback can start. Native graphics mode makes pages lay out with real text
 * measurement, so the item's bounds are real pixels.
 */
package quavivex.android.yuedunovel.library.reader;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.io.PreferenceUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.view.ReadView;
import quavivex.android.yuedunovel.library.reader.widgets.VideoPlayer;
import reader.layout.LayoutLine;
import reader.layout.ReaderPage;
import reader.render.LayoutTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sound a chapter links plays over its place on the page when tapped, with the window's and the menu's bars. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTestCase {

    @Before
    public void giveThePlayerTheSound() {
        // the host's player: the book's sound lasts 3 s; an idle player has no duration, 0, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Every new player's shadow is reset to a zero duration, so a duration of 3000 can only
        // come from the sound it was given.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
    }

    @Test
    public void tappedMediaItemPlaysWithItsProgressBars() throws Exception {
        // the book is downloaded, on any network; a copy an earlier run left on the storage has no sound yet
        ReaderUtils.deleteEpubFile("10004");
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "ONLY_WIFI_PATH", false);
        // Deleting any earlier copy first means this run downloads a fresh copy, one that includes
        // the sound.
        final ReaderActivity reader = ReaderTest.openFromDetail(10004).get();
        playSecondChapterItem(reader);
        final SeekBar bar = (SeekBar) reader.getWindow().getDecorView().findViewById(R.id.menu_reader_voice_seek);
        // The bar's maximum equals the sound's 3000 ms, and progress above 0 shows that playback
        // has begun.
        waitUntil(() -> bar.getMax() == 3000 && bar.getProgress() > 0);
        // 3000 ms is shown as minutes and seconds, giving "00:03".
        assertEquals("00:03", ((TextView) reader.getWindow().getDecorView()
                .findViewById(R.id.menu_reader_voice_max_progress_tv)).getText().toString());

        // the menu's voice bar follows the player and pauses it
        reader.showMenu();
        waitUntil(() -> reader.mReaderMenuPopWin.isShowing());
        View menu = reader.mReaderMenuPopWin.getContentView();
        assertTrue(menu.findViewById(R.id.menu_reader_voice_layout).isShown());
        SeekBar menuBar = (SeekBar) menu.findViewById(R.id.menu_reader_voice_seek);
        waitUntil(() -> menuBar.getMax() == 3000 && menuBar.getProgress() > 0);
        // The menu's state button pauses the playing sound.
        menu.findViewById(R.id.menu_reader_voice_state_but).performClick();
        assertFalse(VideoPlayer.getInstance().isPlaying());

        // dragged to 2.5 s, the player is there
        SeekBar.OnSeekBarChangeListener drag = shadowOf(menuBar).getOnSeekBarChangeListener();
        // The listener is called in the order a finger drag produces: start tracking, move to
        // 2500, stop tracking.
        drag.onStartTrackingTouch(menuBar);
        menuBar.setProgress(2500);
        drag.onStopTrackingTouch(menuBar);
        assertEquals(2500, VideoPlayer.getInstance().getCurrentPosition());
    }

    @Test
    public void mediaItemOfAChapterReadOnlinePlays() throws Exception {
        playSecondChapterItem(Extras.openReader(10004));
    }

    /** Turns to the second chapter, taps its media item and gives the video window opened over it its surface; waits until it plays. */
    private static void playSecondChapterItem(ReaderActivity reader) throws Exception {
        reader.findViewById(R.id.help_lay).performClick();
        // Volume down turns the page; chapter index 1 is the second chapter, counting from 0.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderTest.awaitChapter(reader, 1);
        // The object replacement character on the page marks where the media item sits.
        assertTrue(reader.mReadView.getCurPageContent().contains("\ufffc"));

        Rect item = itemBounds(reader.mReadView, 1);
        int[] at = new int[2];
        // Bounds are relative to the read view, so its window offset is added; a bounds centre of
        // (100, 200) in a view placed at (0, 80) gives a tap at (100, 280).
        reader.mReadView.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.centerX() + at[0], item.centerY() + at[1], 0));
        // A down and an up at the same point, 50 ms apart, make a tap.
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, item.centerX() + at[0], item.centerY() + at[1], 0));

        // the video window opens over the item; the host then gives it its surface
        SurfaceView video = find(reader.getWindow().getDecorView(), SurfaceView.class);
        assertTrue(video.isShown());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks while
        // running cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        waitUntil(() -> VideoPlayer.getInstance().isPlaying());
    }

    /** Where the page drew the chapter's media item. */
    private static Rect itemBounds(ReadView view, int chapter) throws Exception {
        // The layout is held in a private field, so it is read by reflection.
        Field field = ReadView.class.getDeclaredField("layout");
        field.setAccessible(true);
        LayoutTask layout = (LayoutTask) field.get(view);
        // The offset is within the chapter's whole text; a line returns bounds only for an offset
        // it holds, so the first non-null bounds is where the item was drawn.
        int offset = layout.getText(chapter).getSpannable().toString().indexOf('\ufffc');
        for (ReaderPage page : layout.getPages(chapter)) {
            for (LayoutLine line : page.getLines()) {
                Rect bounds = line.getBounds(offset);
                if (bounds != null) {
                    return bounds;
                }
            }
        }
        throw new AssertionError("no media item laid out");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth first, starting with the view itself; it returns the first match in child order,
        // or null when none is found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
