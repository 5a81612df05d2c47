/*
 * Shows a picture fitted inside the view, with a square crop box that the user drags or resizes by
 * touch, and returns the part of the picture under the box. The bitmap is loaded in onDraw once
 * the view has a size, and layoutCrop then fits it. imageRect is where the bitmap lands in view
 * coordinates, and cropRect starts as the largest centred square inside imageRect. onTouchEvent
 * edits cropRect in view coordinates and copies it into cropOverlay for drawing. getCutBitmap maps
 * cropRect back to bitmap pixels through the proportions of imageRect.
 */
package quavivex.android.yuedunovel.library.widget.clipview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.image.BitmapUtils;
import app.io.Logger;

/**
 * <pre>
 * Implementation of crop overlay and transformation via touch events
 * </pre>
 */
public class ClipView2 extends View {
	/**
	 * touchX and touchY hold the previous touch point, so each move applies only the change since
	 * the last event. scale, offsetX and offsetY place the bitmap inside the view.
	 */
	private float touchX, touchY, scale = 1f, offsetX, offsetY;
	private CropHandle dragHandle = CropHandle.EDGE_IN;
	/**
	 * cropMinSize starts at the overlay's handle size, 80 px. layoutCrop raises it to at least a
	 * third of the starting crop width.
	 */
	private int cropMinSize, maskColor = Color.parseColor("#66000000");

	/** Loaded source image */
	private Bitmap sourceBitmap;
	/** Image drawn within View s.t. whole image becomes visible */
	private Rect imageRect;
	/** Portion of the image to be cropped */
	private Rect cropRect;
	/** Matrix to transform sourceBitmap into imageRect */
	private Matrix scaleMatrix;
	private Paint bitmapPaint;
	private CropOverlay cropOverlay;
	private String cutBitmapPath;
	
	private int rotation = 0;
	private static final int ROTATE_STEP = 90;

	/**
	 * initialized stays false until loadBitmap runs, and onDraw uses it to load the bitmap on the
	 * first draw.
	 */
	private boolean initialized;

	/** Generic constructor */
	public ClipView2(Context context) {
		super(context);
		init(context);
	}

	public ClipView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ClipView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		imageRect = new Rect();
		cropRect = new Rect();
		cropOverlay = new CropOverlay(context);

		cropMinSize = cropOverlay.getHandleSize();

		bitmapPaint = new Paint();
		bitmapPaint.setColor(Color.WHITE);
		bitmapPaint.setStyle(Paint.Style.STROKE);
		bitmapPaint.setAntiAlias(true);

		scaleMatrix = new Matrix();

		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag is cleared on each attach, so the next draw reloads the bitmap at the view's
		// size at that time.
		initialized = false;
	}

	/** Enforce minimum size of cropping rectangle */
	public void setCropMinSize(int value) {
		cropMinSize = value;
	}

	/** Load Bitmap for use with the Cropper */
	public void setCutBitmapPath(String path) {
		if (path == null)
			return;
		this.cutBitmapPath = path;
		// Before the first draw only the path is stored, and onDraw loads it later.
		if (initialized) {
			loadBitmap();
			invalidate();
		}
	}

	private void loadBitmap() {
		// The flag is set before the null checks, so a missing path or a failed load is not
		// retried on later draws. Only a new path or a reattach loads again.
		initialized = true;
		if (cutBitmapPath != null) {
			int vw = getWidth();
			int vh = getHeight();
			sourceBitmap = BitmapUtils.loadScaledBitmap(cutBitmapPath, vw, vh, true);

			if (sourceBitmap != null) {
				Logger.debug("leyue", sourceBitmap.getWidth()+" "+sourceBitmap.getHeight());
				layoutCrop();
			}
		}
	}

	/** Calculate sourceBitmap to View transform */
	private void layoutCrop() {
		int vw = getWidth();
		int vh = getHeight();

		float widthRatio = vw / (float) sourceBitmap.getWidth();
		float heightRatio = vh / (float) sourceBitmap.getHeight();

		// The smaller ratio wins, so the whole image fits inside the view. A 1080×1920 view and a
		// 540×1200 bitmap give ratios 2 and 1.6, so scale is 1.6, the image is 864 wide, offsetX
		// is 108 and imageRect is (108, 0, 972, 1920).
		if (widthRatio >= heightRatio) {
			// width dominates
			scale = heightRatio;
			offsetX = (vw - heightRatio * sourceBitmap.getWidth()) / 2f;
			offsetY = 0f;

			int ox = (int) offsetX;
			imageRect.set(ox, 0, vw - ox, vh);
		} else {
			// height dominates
			scale = widthRatio;
			offsetX = 0f;
			offsetY = (vh - widthRatio * sourceBitmap.getHeight()) / 2f;

			int oy = (int) offsetY;
			imageRect.set(0, oy, vw, vh - oy);
		}

		int imageRectWidth = imageRect.width();
		int imageRectHeight = imageRect.height();
		// In the 864×1920 example the width is the shorter side, so offsetTop = (1920 - 864) / 2 =
		// 528 and cropRect becomes (108, 528, 972, 1392).
		if (imageRectWidth >= imageRectHeight) {
			int offsetLeft = imageRect.left
					+ (imageRectWidth - imageRectHeight) / 2;
			cropRect.set(offsetLeft, imageRect.top, offsetLeft
					+ imageRectHeight, imageRect.bottom);
		} else {
			int offsetTop = imageRect.top
					+ (imageRectHeight - imageRectWidth) / 2;
			cropRect.set(imageRect.left, offsetTop, imageRect.right, offsetTop
					+ imageRectWidth);
		}
		cropOverlay.setBounds(cropRect);

		scaleMatrix.setScale(scale, scale);

		// In the example a third of 864 is 288, so the box cannot shrink below 288 px.
		cropMinSize = Math.max((cropRect.right - cropRect.left) / 3,
				cropMinSize);
	}

	public void rotate(){
		if (sourceBitmap == null)
			return;
		rotation+=ROTATE_STEP;
		if (rotation == 360) {
			rotation = 0;
			
		}
		// The stored bitmap already holds earlier turns, so it is turned by one more step.
		// layoutCrop then refits it and resets the crop box to the centred square.
		sourceBitmap = BitmapUtils.rotateBitmap(sourceBitmap, ROTATE_STEP, true);
		layoutCrop();
		invalidate();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			// The handle is chosen once, at touch-down, and stays fixed for the whole gesture.
			dragHandle = cropOverlay.hitTest((int) touchX, (int) touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			float offsetX = event.getX() - touchX;
			float offsetY = event.getY() - touchY;
			if (offsetX != 0 || offsetY != 0) {
				switch (dragHandle) {
				case RIGHT_TOP:
					// Projecting the move onto the corner's diagonal keeps the box square. For
					// example, dx 10 and dy -6 give (10 + 6) / 2 = 8, so right grows by 8 and top
					// rises by 8. The int cast turns projections under 1 px into 0, and because
					// touchX and touchY are updated anyway, that motion is lost.
					offsetX = (int) ((offsetX - offsetY) / 2);
					cropRect.right += offsetX;
					cropRect.top -= offsetX;

					// A box smaller than cropMinSize is set to exactly that size, anchored at the
					// opposite corner. Otherwise, any overshoot past imageRect is taken off both
					// moved edges, so the box shrinks but stays square.
					if (cropRect.right < cropRect.left + cropMinSize) {
						cropRect.right = cropRect.left + cropMinSize;
						cropRect.top = cropRect.bottom - cropMinSize;
					} else {
						if (imageRect.right < cropRect.right) {
							int offsetXX = imageRect.right - cropRect.right;
							cropRect.right = imageRect.right;
							cropRect.top -= offsetXX;
						}
						if (imageRect.top > cropRect.top) {
							int offsetYY = imageRect.top - cropRect.top;
							cropRect.right -= offsetYY;
							cropRect.top = imageRect.top;
						}
					}
					break;
				case LEFT_BOTTOM:
					// The left-bottom corner moves along the same diagonal as the right-top
					// corner, so its projection is also (dx - dy) / 2.
					offsetX = (int) ((offsetX - offsetY) / 2);
					cropRect.left += offsetX;
					cropRect.bottom -= offsetX;

					if (cropRect.left > cropRect.right - cropMinSize) {
						cropRect.left = cropRect.right - cropMinSize;
						cropRect.bottom = cropRect.top + cropMinSize;
					} else {
						if (imageRect.bottom < cropRect.bottom) {
							int offsetYY = imageRect.bottom - cropRect.bottom;
							cropRect.left -= offsetYY;
							cropRect.bottom += offsetYY;
						}
						if (imageRect.left > cropRect.left) {
							int offsetXX = imageRect.left - cropRect.left;
							cropRect.left += offsetXX;
							cropRect.bottom -= offsetXX;
						}
					}
					break;
				case LEFT_TOP:
					// The left-top and right-bottom corners move along the other diagonal, so
					// their projection is (dx + dy) / 2.
					offsetX = (int) ((offsetX + offsetY) / 2);
					cropRect.left += offsetX;
					cropRect.top += offsetX;

					if (cropRect.top > cropRect.bottom - cropMinSize) {
						cropRect.top = cropRect.bottom - cropMinSize;
						cropRect.left = cropRect.right - cropMinSize;
					} else {
						if (imageRect.left > cropRect.left) {
							int offsetXX = imageRect.left - cropRect.left;
							cropRect.left += offsetXX;
							cropRect.top += offsetXX;
						}
						if (imageRect.top > cropRect.top) {
							int offsetYY = imageRect.top - cropRect.top;
							cropRect.left += offsetYY;
							cropRect.top += offsetYY;
						}
					}
					break;
				case RIGHT_BOTTOM:
					offsetX = (int) ((offsetX + offsetY) / 2);
					cropRect.right += offsetX;
					cropRect.bottom += offsetX;

					if (cropRect.bottom < cropRect.top + cropMinSize) {
						cropRect.bottom = cropRect.top + cropMinSize;
						cropRect.right = cropRect.left + cropMinSize;
					} else {
						if (imageRect.right < cropRect.right) {
							int offsetXX = imageRect.right - cropRect.right;
							cropRect.right += offsetXX;
							cropRect.bottom += offsetXX;
						}
						if (imageRect.bottom < cropRect.bottom) {
							int offsetYY = imageRect.bottom - cropRect.bottom;
							cropRect.right += offsetYY;
							cropRect.bottom += offsetYY;
						}
					}
					break;
				case EDGE_IN:

					// Moving the whole box keeps its size. Any overshoot past imageRect is shifted
					// back, vertically first and then horizontally.
					cropRect.offset((int) offsetX, (int) offsetY);
					int offsetTop = imageRect.top - cropRect.top;
					int offsetBottom = imageRect.bottom - cropRect.bottom;
					if (offsetTop > 0) {
						cropRect.top += offsetTop;
						cropRect.bottom += offsetTop;
					} else if (offsetBottom < 0) {
						cropRect.top += offsetBottom;
						cropRect.bottom += offsetBottom;
					}
					
					int offsetLeft = imageRect.left - cropRect.left;
					int offsetRight = imageRect.right - cropRect.right;
					if (offsetLeft > 0) {
						cropRect.left += offsetLeft;
						cropRect.right += offsetLeft;
					} else if (offsetRight < 0) {
						cropRect.left += offsetRight;
						cropRect.right += offsetRight;
					}
					break;
				default:
					break;
				}
			}
			// sort swaps any inverted edges so that left ≤ right and top ≤ bottom before the box
			// is copied to the overlay.
			cropRect.sort();
			cropOverlay.setBounds(cropRect);
			invalidate();
			touchX = event.getX();
			touchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			dragHandle = CropHandle.EDGE_IN;
			break;
		}
		// Returning true for every event keeps this view receiving the rest of each gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!initialized) {
			// Loading here means getWidth and getHeight have already been measured.
			loadBitmap();
		}
		if (sourceBitmap != null) {
			canvas.save();
			// Translating and then scaling places the bitmap over imageRect, to within the
			// truncation of the offsets.
			canvas.translate(offsetX, offsetY);
			canvas.drawBitmap(sourceBitmap, scaleMatrix, bitmapPaint);
			canvas.restore();
		}
		canvas.save();
		// Everything outside the crop box is shaded, including any bars beside the image.
		canvas.clipRect(cropRect, Region.Op.DIFFERENCE);
		canvas.drawColor(maskColor);
		canvas.restore();
		cropOverlay.drawOverlay(canvas);
	}

	/** Return a cropped Bitmap for use in other Views */
	public Bitmap getCutBitmap() {
		if (sourceBitmap != null) {
			try {
				int sw = sourceBitmap.getWidth();
				int sh = sourceBitmap.getHeight();
				System.out.println(sw+" "+sh);

				float irw = imageRect.width();
				float irh = imageRect.height();
				
				// Crop edges become fractions of imageRect and then bitmap pixels. In the example,
				// top is 528 / 1920 = 0.275, which gives y 330 in the 1200-high bitmap, and the
				// height is 1200 × 864 / 1920 = 540, giving a 540 px square.
				float left = (cropRect.left - imageRect.left) / irw;
				float top = (cropRect.top - imageRect.top) / irh;
				
				int cw = (int) (sw * (cropRect.width()/irw));
				int ch = (int) (sh * (cropRect.height()/irh));
				
				return Bitmap.createBitmap(sourceBitmap, (int) (left*sw), (int) (top*sh), cw, ch);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}

	/**
	 * EDGE_IN means the whole box is moved instead of a corner.
	 */
	static enum CropHandle {
		RIGHT_TOP, LEFT_BOTTOM, LEFT_TOP, RIGHT_BOTTOM, EDGE_IN
	}

	/** Crop overlay with corner handles and grid drawn around the crop rectangle */
	static class CropOverlay {
		private Rect cropBounds;
		private Paint handlePaint, gridPaint, borderPaint;
		private int handleLength = 40, handleStroke = 8;

		public CropOverlay(Context context) {
			cropBounds = new Rect();
			borderPaint = new Paint();
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStrokeWidth(2f);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);

			handlePaint = new Paint();
			handlePaint.setStrokeWidth(handleStroke);
			handlePaint.setAntiAlias(true);
			handlePaint.setColor(Color.WHITE);

			gridPaint = new Paint();
			gridPaint.setStrokeWidth(1);
			gridPaint.setAntiAlias(true);
			gridPaint.setColor(Color.WHITE);
			gridPaint.setAlpha(125);
		}

		public void drawOverlay(Canvas canvas) {
			int l = getBounds().left;
			int t = getBounds().top;
			int r = getBounds().right;
			int b = getBounds().bottom;
			// off is half the handle stroke, 4 px for the 8 px default, so the two lines of each
			// handle overlap fully at the corner.
			float off = handleStroke / 2;
			float gidxgap = (r - l) / 3f;
			float gidygap = (b - t) / 3f;

			canvas.drawRect(getBounds(), borderPaint);

			// top-left handle
			canvas.drawLine(l - off, t, handleLength + l, t, handlePaint);
			canvas.drawLine(l, t - off, l, handleLength + t, handlePaint);

			// top-right handle
			canvas.drawLine(r - handleLength, t, r + off, t, handlePaint);
			canvas.drawLine(r, t - off, r, handleLength + t, handlePaint);

			// bottom-left
			canvas.drawLine(l - off, b, handleLength + l, b, handlePaint);
			canvas.drawLine(l, b - handleLength, l, b + off, handlePaint);

			// bottom-right
			canvas.drawLine(r - handleLength, b, r + off, b, handlePaint);
			canvas.drawLine(r, b - handleLength, r, b + off, handlePaint);

			// Grid lines split the box into thirds, for example every 288 px for an 864 px box.
			canvas.drawLine(l + gidxgap, t, l + gidxgap, b, gridPaint);
			canvas.drawLine(r - gidxgap, t, r - gidxgap, b, gridPaint);

			canvas.drawLine(l, t + gidygap, r, t + gidygap, gridPaint);
			canvas.drawLine(l, b - gidygap, r, b - gidygap, gridPaint);
		}

		public void setBounds(Rect rect) {
			cropBounds.set(rect);
		}

		public Rect getBounds() {
			return cropBounds;
		}

		public int getHandleSize() {
			// This is the full width of a touch zone, 80 px with the default handleLength.
			return 2 * handleLength;
		}

		public CropHandle hitTest(int x, int y) {
			// Each zone is an 80 px band along an edge of the box, reaching 40 px outside it and
			// 40 px inside it. The corner squares are tested first because the edge strips overlap
			// them. The rest of the left and top edges resize through LEFT_TOP, and the rest of
			// the right and bottom edges through RIGHT_BOTTOM. Any other point, inside or outside
			// the box, moves the whole box.
			int hl = 2 * handleLength;
			int l = cropBounds.left - handleLength;
			int t = cropBounds.top - handleLength;
			int r = cropBounds.right + handleLength;
			int b = cropBounds.bottom + handleLength;

			Rect rightTopRect = new Rect(r - hl, t, r, t + hl);
			Rect leftRightRect = new Rect(l, b - hl, l + hl, b);
			
			Rect leftTopRect = new Rect(l, t, l+hl, b-hl);
			Rect topTopRect= new Rect(l, t, r-hl, t+hl);
			Rect rightTopRect2= new Rect(r-hl, t+hl, r, b);
			Rect bottomTopRect= new Rect(l+hl, b-hl, r, b);
			CropHandle action = null;
			if (rightTopRect.contains(x, y)) {
				action = CropHandle.RIGHT_TOP;
			} else if (leftRightRect.contains(x, y)) {
				action = CropHandle.LEFT_BOTTOM;
			} else if (leftTopRect.contains(x, y)) {
				action = CropHandle.LEFT_TOP;
			} else if (topTopRect.contains(x, y)) {
				action = CropHandle.LEFT_TOP;
			} else if (rightTopRect2.contains(x, y)) {
				action = CropHandle.RIGHT_BOTTOM;
			} else if (bottomTopRect.contains(x, y)) {
				action = CropHandle.RIGHT_BOTTOM;
			} else {
				action = CropHandle.EDGE_IN;
			}
			return action;
		}
	}
}
