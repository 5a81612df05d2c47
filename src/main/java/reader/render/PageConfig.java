/*
 * Holds the inputs for laying out pages: text paint, margin and page rectangles, line spacing,
 * page count, a style click callback and book identity. It derives a cache key from some of these
 * once, at construction. The setters change the paint, margins, spacing and callback afterwards
 * but leave the cache key as it was built.
 */
package reader.render;

import android.graphics.Rect;
import android.text.TextPaint;

import reader.util.Measurable;

public class PageConfig implements Measurable {
    private static final String VERSION = "1.0.0";
    private int bookId;
    private String bookName;
    private Rect marginRect;
    /**
     * Starts true and changes only through setEnabled.
     */
    private boolean enabled = true;
    private StyleClickListener callback;
    private String cacheKey;
    private int lineSpacing;
    private int pageCount;
    private Rect pageRect;
    private TextPaint paint;

    public PageConfig(int bookId, String bookName, TextPaint paint, Rect marginRect, Rect pageRect, int lineSpacing, int pageCount, StyleClickListener callback) {
        this.bookId = bookId;
        this.paint = paint;
        this.marginRect = marginRect;
        this.lineSpacing = lineSpacing;
        this.pageRect = pageRect;
        this.pageCount = pageCount;
        this.callback = callback;
        this.bookName = bookName;
        // The key joins a fixed version prefix, line spacing, text size, page count and the margin
        // rectangle's width and height. For example, spacing 8, size 42.0, count 1 and a 600 by
        // 900 margin give "1.0.0-8-42.0-1-600-900". The page rectangle, book id and book name do
        // not affect it, and paint and marginRect must be non-null here.
        this.cacheKey = ("1.0.0-" + lineSpacing + "-" + paint.getTextSize() + "-" + pageCount + "-" + marginRect.width() + "-" + marginRect.height());
    }

    /**
     * Same as the full constructor with book id 0.
     */
    public PageConfig(String bookName, TextPaint paint, Rect marginRect, Rect pageRect, int lineSpacing, int pageCount, StyleClickListener callback) {
        this(0, bookName, paint, marginRect, pageRect, lineSpacing, pageCount, callback);
    }

    public int getBookId() {
        return this.bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public Rect getPageRect() {
        return this.pageRect;
    }

    public TextPaint getPaint() {
        return this.paint;
    }

    public void setPaint(TextPaint paint) {
        this.paint = paint;
    }

    public Rect getMarginRect() {
        return this.marginRect;
    }

    public void setMarginRect(Rect marginRect) {
        this.marginRect = marginRect;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public StyleClickListener getCallback() {
        return this.callback;
    }

    public void setCallback(StyleClickListener callback) {
        this.callback = callback;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
