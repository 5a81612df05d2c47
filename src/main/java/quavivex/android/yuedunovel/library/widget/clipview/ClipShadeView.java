/*
 * Draws a translucent shade over the whole view except for a centred hole, and outlines that hole;
 * the hole is a circle or a rectangle of the size given to the constructor. onLayout rebuilds the
 * hole path around the current view centre, and onDraw uses that path together with centerX,
 * centerY and clipRect, so these values mean nothing before the first layout.
 */
package quavivex.android.yuedunovel.library.widget.clipview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 遮罩层
 *
 */
public class ClipShadeView extends View {

	/** 遮罩层颜色 */
	private int shadeColor = Color.parseColor("#80000000");
	private int strokeColor = Color.WHITE;
	private float strokeWidth = 2f;

	private final Paint borderPaint;

	private final int clipWidth;
	private final int clipHeight;
	private float radius;
	private final boolean circular;

	private Path clipPath;
	private RectF clipRect;
	private float centerX;
	private float centerY;

	public ClipShadeView(Context context, int clipWidth, int clipHeight,
			boolean isCircular) {
		super(context);
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		this.clipWidth = clipWidth;
		this.clipHeight = clipHeight;
		// A circle is used only when one is requested and the two sizes are equal. A 200 by 120
		// request becomes a rectangle, and radius then stays 0.
		this.circular = isCircular && clipWidth == clipHeight;
		if (this.circular) {
			this.radius = clipWidth / 2.0f;
		}
		this.clipPath = new Path();
		this.clipRect = new RectF();
		this.borderPaint = new Paint();
		this.borderPaint.setColor(strokeColor);
		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setStrokeWidth(strokeWidth);
		this.borderPaint.setAntiAlias(true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The path is reset so that each layout replaces the hole instead of adding another shape
		// to it.
		this.clipPath.reset();
		// The division is done in int before widening to float, so a 301 px wide view gives
		// centerX 150, not 150.5.
		this.centerX = getWidth() / 2;
		this.centerY = getHeight() / 2;
		if (this.circular) {
			this.clipPath.addCircle(this.centerX, this.centerY, this.radius,
					Path.Direction.CCW);
		} else {
			float halfWidth = this.clipWidth / 2.0f;
			float halfHeight = this.clipHeight / 2.0f;
			this.clipRect.set(this.centerX - halfWidth, this.centerY - halfHeight,
					this.centerX + halfWidth, this.centerY + halfHeight);
			this.clipPath.addRect(this.clipRect, Path.Direction.CCW);
		}
		this.clipPath.close();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// DIFFERENCE keeps the fill outside the hole. Restoring the canvas afterwards stops the
		// border below from being clipped.
		canvas.clipPath(this.clipPath, Region.Op.DIFFERENCE);
		canvas.drawColor(shadeColor);
		canvas.restore();
		if (this.circular) {
			// A stroke is centred on its outline, so adding half the width puts the inner edge on
			// the hole. With radius 100 and width 2, the stroke covers 100 to 102.
			canvas.drawCircle(this.centerX, this.centerY, this.radius + this.strokeWidth * 0.5f,
					this.borderPaint);
		} else {
			canvas.drawRect(this.clipRect, this.borderPaint);
		}
	}
}
