/*
 * Holds one page's image in an RGB_565 bitmap: callers draw into the canvas returned by
 * createCanvas, then drawTo paints the bitmap onto another canvas at the stored offset. setPage
 * records the page and a size, and createCanvas recycles any earlier bitmap before allocating one
 * of the requested size. When the allocation returns null or throws, the bitmap is recycled and
 * the listener is told, and null comes back. Call createCanvas before drawTo so that a bitmap
 * exists.
 */
package reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import reader.layout.ReaderPage;
import app.io.Logger;

public class PageBitmapPicture implements PagePicture {
    private int width;
    private int height;
    private ReaderPage page;
    private Bitmap bitmap;
    private Canvas canvas;

    // 显示的偏移量
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * 当 bitmap 创建失败时调用
     */
    private RecycleListener listener;

    public PageBitmapPicture(int width, int height, ReaderPage page) {
        setPage(width, height, page);
    }

    @Override
    public void setPage(int width, int height, ReaderPage page) {
        this.width = width;
        this.height = height;
        this.page = page;
    }

    @Override
    public void release() {
        // Only a live bitmap is recycled; nulling both fields makes a second call do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            Logger.debug("PageBitmapPicture", "<init> release bitmap");
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    public boolean matchesSize(int width, int height) {
        // Compares against the size given to setPage, not the bitmap's real size, so setPage(1080,
        // 1920, p) then matchesSize(1080, 1920) is true even before any bitmap exists.
        return this.height == height && this.width == width;
    }

    @Override
    public Canvas createCanvas(int width, int height) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Cleared first so that a failed allocation returns null rather than a canvas over the
        // recycled bitmap.
        canvas = null;
        try {
            // RGB_565 takes 2 bytes per pixel and has no alpha, so 1080 by 1920 needs about 4.1
            // MB.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            if (bitmap == null) {
                recycleOnError();
                return null;
            }
            canvas = new Canvas(bitmap);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            recycleOnError();
        } catch (Exception e) {
            e.printStackTrace();
            recycleOnError();
        }
        return canvas;
    }

    /**
     * The listener receives the size from setPage, not the size passed to createCanvas.
     */
    private void recycleOnError() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (listener != null) {
            listener.onBitmapFailed(width, height);
        }
    }

    @Override
    public void drawTo(Canvas toCanvas) {
        // The stored offset places the bitmap's top-left corner on the target canvas.
        toCanvas.drawBitmap(bitmap, offsetX, offsetY, null);
    }

    @Override
    public boolean isForPage(ReaderPage page) {
        // Matching goes through ReaderPage.equals, called on the argument.
        return page.equals(this.page);
    }

    @Override
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setListener(RecycleListener listener) {
        this.listener = listener;
    }

    public interface RecycleListener {
        /**
         * 当 bitmap 创建失败时调用
         *
         * @param width  创建时的宽
         * @param height 创建时的高
         */
        void onBitmapFailed(int width, int height);
    }
}
