/*
 * Draws the image clipped to the largest circle centred in the view and, when the flag is set,
 * strokes a white ring over the circle's edge. The constructor sets up the stroke paint once.
 * onDraw rebuilds the clip path from the current size on every draw, so no size-change hook is
 * needed.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），可加一圈白色边框
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isCircleBorder;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The stroke is 2 dp converted to pixels, for example 4 px at density 2.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** 是否显示圆形边框 */
    public void setIsCircleBorder(boolean isCircleBorder) {
        this.isCircleBorder = isCircleBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side. A 200x120 view gives radius 60, centred at (100, 60).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The save and restore pair limits the clip to the image, so the border drawn afterwards
        // is not clipped by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (isCircleBorder) {
            // The ring is pulled in by half the stroke width, so the outer edge of the stroke
            // falls exactly on the circle.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
