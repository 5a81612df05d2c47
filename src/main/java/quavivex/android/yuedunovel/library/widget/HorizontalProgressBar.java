/*
 * Draws a rounded horizontal progress bar: a full-width pill in the background colour, with a
 * shorter pill in the progress colour on top, inset by padding. Every constructor reads the XML
 * attributes and then builds the two paints from those colours. onDraw paints the background first
 * so the progress sits above it. Setters store the new value and invalidate, and the colour
 * setters also push the colour into the paint that was already built.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import quavivex.android.yuedunovel.library.R;

public class HorizontalProgressBar extends View
{
    /** 进度最大值 */
    private int max;

    /** 进度 */
    private int progress;

    /** 整个进度背景颜色 */
    private int bgColor;

    /** 进度颜色 */
    private int progressColor;

    /** 内边距 */
    private int padding;

    private Paint progressPaint;

    private Paint bgPaint;

    public HorizontalProgressBar(Context context)
    {
        super(context);
        readAttributes(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        // Attributes must be read first, because initPaints takes its colours from the fields they
        // fill.
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs)
    {
        TypedArray attr = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalProgressBar);

        // When the attributes are absent, the defaults are max 100, progress 0 and a 2 px inset.
        max = attr.getInteger(R.styleable.HorizontalProgressBar_zpb_max, 100);
        progress = attr.getInteger(R.styleable.HorizontalProgressBar_zpb_progress, 0);

        bgColor = attr.getColor(R.styleable.HorizontalProgressBar_zpb_bg_color,
                0xFF3F51B5);
        progressColor = attr.getColor(R.styleable.HorizontalProgressBar_zpb_pb_color,
                0xFFFF4081);

        padding = attr.getDimensionPixelSize(R.styleable.HorizontalProgressBar_zpb_padding, 2);

        attr.recycle();
    }

    private void initPaints()
    {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas)
    {
        int viewWidth = getWidth();
        // The width, and below it the bar height, are trimmed to even numbers, so halving them for
        // the rounded ends gives whole pixels.
        if (viewWidth % 2 != 0)
        {
            viewWidth -= 1;
        }

        float progressPercent;
        // A max of 0 draws an empty bar instead of dividing by zero.
        if (max == 0)
        {
            progressPercent = 0.0f;
        }
        else
        {
            progressPercent = progress * 1.0f / max;
        }

        // draws the progress
        int radius = getHeight() - padding * 2;
        // radius holds the inner bar height, which is the view height minus both insets, and it is
        // halved wherever it serves as a circle radius.
        if (radius % 2 != 0)
        {
            radius -= 1;
        }
        // The filled length runs between the centres of the two end caps. For example, width 201
        // becomes 200, and height 20 with padding 2 gives radius 16, so the track is 200 - 4 - 16
        // = 180. Progress 50 of 100 then puts the right cap's centre 90 px past the left cap's
        // centre at x = 10.
        float progressWidth = (viewWidth - padding * 2 - radius) * progressPercent;
        canvas.drawCircle(padding + radius / 2, padding + radius / 2, radius / 2, progressPaint);
        canvas.drawCircle(padding + radius / 2 + progressWidth, padding + radius / 2, radius / 2,
                progressPaint);
        // The rectangle joins the two cap centres; at 0 % both caps coincide and a single dot
        // remains.
        canvas.drawRect(new RectF(padding + radius / 2, padding, padding + radius / 2
                + progressWidth, padding + radius), progressPaint);
    }

    private void drawBackground(Canvas canvas)
    {
        int height = getHeight();
        if (height % 2 != 0)
        {
            height -= 1;
        }

        int width = getWidth();
        if (width % 2 != 0)
        {
            width -= 1;
        }

        // draw the background
        canvas.drawCircle(height / 2, height / 2, height / 2, bgPaint);
        // For a 200 x 20 view the caps are centred at x = 10 and x = 190 with radius 10. These are
        // the same centres the progress caps reach at 0 % and at 100 %.
        canvas.drawCircle(width - height / 2, height / 2, height / 2, bgPaint);
        canvas.drawRect(new RectF(height / 2, 0, width - height / 2, height), bgPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getMax()
    {
        return max;
    }

    public void setMax(int max)
    {
        this.max = max;
        invalidate();
    }

    public int getProgress()
    {
        return progress;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
        invalidate();
    }

    public int getBgColor()
    {
        return bgColor;
    }

    public void setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
        // The paints are created only once, so changing the colour field alone would not show; the
        // paint is updated as well.
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public int getProgressColor()
    {
        return progressColor;
    }

    public void setProgressColor(int progressColor)
    {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public int getPadding()
    {
        return padding;
    }

    public void setPadding(int padding)
    {
        // Only this field changes. drawProgress reads it as the inset of the filled bar, and the
        // view's layout padding is not touched.
        this.padding = padding;
        invalidate();
    }

    public int getPercentage()
    {
        // Truncates to a whole percent, so 1 of 3 gives 33, and a max of 0 gives 0.
        return max == 0 ? 0 : (int)(progress * 100.0 / max);
    }
}
