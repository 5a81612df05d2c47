/*
 * Contract for a cached page image: bind a page and size, draw into the canvas from createCanvas,
 * then paint it elsewhere with drawTo.
 */
package reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import reader.layout.ReaderPage;

public interface PagePicture {
    void setPage(int width, int height, ReaderPage page);

    Canvas createCanvas(int width, int height);

    void release();

    boolean matchesSize(int width, int height);

    /**
     * 将captured绘制到canvas上
     *
     * @param toCanvas 目标画布
     */
    void drawTo(Canvas toCanvas);

    boolean isForPage(ReaderPage page);

    void setOffset(int x, int y);

    Bitmap getBitmap();
}
