/*
 * Stacks an image layer and a ClipShadeView, both filling the frame, and init gives both the same
 * hole size. The shade is added last, so it draws on top. The picture is read from bitmapPath only
 * when the first global layout reports a size, and it is scaled to that size. rotate reloads the
 * picture from the same path, so a path set after the first layout is used only by rotate.
 */
package quavivex.android.yuedunovel.library.widget.clipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.image.BitmapUtils;

import quavivex.android.yuedunovel.library.R;

public class ClipView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener{

	/** 裁剪大小 */
	private int clipLength = 200;
	/** 圆形或长方形 */
	private boolean round = true;

	private ClipZoomImageView zoomView;
	private ClipShadeView shadeView;

	private boolean layoutDone;
	private int rotation;
	private String bitmapPath;

	private static final int SIDE_MARGIN = 20;
	private static final int ROTATE_STEP = 90;

	public ClipView(Context context) {
		super(context);
		init(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ClipView);
			// When attributes are present, a missing clipLength reads as 0, which selects the
			// screen-width size below. With no attributes the default of 200 stays, giving a 200
			// by 200 hole.
			clipLength = a.getDimensionPixelSize(R.styleable.ClipView_clipLength, 0);
			round = a.getBoolean(R.styleable.ClipView_isRound, round);
		}
		int cutLength = clipLength;
		int cutHeight = clipLength;
		if (clipLength == 0) {
			// A 1080 px wide display gives 1060 by 546, because 1060 × 0.516 = 546.96 is
			// truncated. The sides differ, so the shade draws a rectangle even when isRound is
			// true.
			cutLength = ((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth() - SIDE_MARGIN;
			cutHeight = (int) (cutLength * 0.516f);
		}
		zoomView = new ClipZoomImageView(context, cutLength, cutHeight);
		shadeView = new ClipShadeView(context, cutLength, cutHeight, round);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(zoomView, lp1);
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(shadeView, lp2);
	}

	public Bitmap getCutBitmap() {
		return zoomView.getClippedBitmap();
	}
	
	public void setBitmapPath(String path){
		bitmapPath = path;
	}
	
	public void rotate(){
		// rotation cycles through 0, 90, 180 and 270, and it is applied to a fresh load of the
		// file. It is therefore the total turn from the file, not one more step on the bitmap now
		// shown.
		rotation+=ROTATE_STEP;
		if (rotation == 360) {
			rotation = 0;
		}
		Bitmap bitmap = BitmapUtils.loadScaledBitmap(bitmapPath, getWidth(), getHeight(), true);
		bitmap = BitmapUtils.rotateBitmap(bitmap, rotation, true);
		if(bitmap!=null){
			zoomView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public void onGlobalLayout() {
		// This runs once per instance. Later layouts do not reload the picture, even after a size
		// change.
		if (!layoutDone) {
			layoutDone = true;
			Bitmap bitmap = BitmapUtils.loadScaledBitmap(bitmapPath, getWidth(), getHeight(), true);
			if(bitmap!=null){
				zoomView.setImageBitmap(bitmap);
			}
		}
	}

}
