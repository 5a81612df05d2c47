/*
 * Records a page's drawing into an android.graphics.Picture and replays it, so a page is drawn
 * once and shown many times without a bitmap. The width, height and page given at construction or
 * to setPage act as a cache key. matchesSize and isForPage tell the caller whether the recording
 * can be reused. createCanvas starts a recording, and drawTo replays it.
 */
package reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

import reader.layout.ReaderPage;

/**
 * Page image recorded as a Picture; it holds no bitmap, so getBitmap returns null and setOffset
 * and release do nothing.
 */
public class RecordedPagePicture extends Picture implements PagePicture {
    private int height;
    private ReaderPage key;
    private int width;

    public RecordedPagePicture(int width, int height, ReaderPage page) {
        setPage(width, height, page);
    }

    @Override
    public boolean matchesSize(int width, int height) {
        // A page image matches only when both width and height are equal.
        return (this.height == height) && (this.width == width);
    }

    @Override
    public void setPage(int width, int height, ReaderPage page) {
        this.width = width;
        this.height = height;
        // Only the key changes here. The recorded content stays, so a new recording is needed for
        // the new page.
        this.key = page;
    }

    @Override
    public boolean isForPage(ReaderPage page) {
        // The page argument must not be null, since equals is called on it.
        return page.equals(this.key);
    }

    @Override
    public void setOffset(int x, int y) {
    }

    @Override
    public Canvas createCanvas(int width, int height) {
        // Each call begins a new recording, which replaces the content recorded before.
        return super.beginRecording(width, height);
    }

    @Override
    public void release() {
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public void drawTo(Canvas canvas) {
        // Replays whatever was last recorded onto the given canvas.
        super.draw(canvas);
    }
}
