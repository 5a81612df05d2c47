/*
 * Colors the status bar, or makes it translucent, for an activity across API levels. On API 21 and
 * later it uses the window's own status bar color. On API 19 and 20 it imitates a colored bar: it
 * inserts a tint view at index 0 of the decor view, sized to the status bar height, pushes the
 * content down by the same top margin, and sets the decor view's tag to true.
 * setStatusBarTranslucent removes that tint view and margin and sets the tag back to false, so the
 * two calls can alternate. Below API 19 neither call changes anything.
 */
package app.io;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class StatusBarUtil {

	/**
	 * Default alpha for blendColor, out of 255; a value of 112 keeps about 56% of each color
	 * channel.
	 */
	public static final int DEFAULT_ALPHA = 112;
    /**透明*/
	private static final int TRANSPARENT_COLOR = Color.parseColor("#00000000");

	public static void setStatusBarColor(Activity activity,
            int statusColor, int alpha) {
		int color = blendColor(statusColor, alpha);
		setStatusBarColor(activity, color);
	}
	
	public static void setStatusBarColor(Activity activity, int color) {
		Window window = activity.getWindow();
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

		if (Build.VERSION.SDK_INT >= 19) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= 21) {
				// On API 21 and later, the translucent flag must be off and
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for setStatusBarColor to take
				// effect.
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(color);

				View mContentView = contentView.getChildAt(0);
				if (mContentView != null) {
					// Lets the content inset itself below the opaque colored bar.
					ViewCompat.setFitsSystemWindows(mContentView, true);
				}
			} else {

				ViewGroup decorView = (ViewGroup) window.getDecorView();

				// A true tag means a tint view was already added, so only its color changes.
				// Without this check, each call would add another view and another margin.
				if (decorView.getTag() != null
						&& decorView.getTag() instanceof Boolean) {
					if ((Boolean) decorView.getTag()) {
						View statusBarTintView = decorView.getChildAt(0);
						if (statusBarTintView != null) {
							statusBarTintView.setBackgroundColor(color);
						}
						return;
					}
				}

				// 透明状态栏
				int statusBarHeight = getStatusBarHeight(activity);
				View mContentView = contentView.getChildAt(0);
				if (mContentView != null) {
					ViewCompat.setFitsSystemWindows(mContentView, false);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView
							.getLayoutParams();
					lp.topMargin += statusBarHeight;
					mContentView.setLayoutParams(lp);
				}
				View statusBarTintView = new View(activity);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
				lp.gravity = Gravity.TOP;
				statusBarTintView.setLayoutParams(lp);
				statusBarTintView.setBackgroundColor(color);
				decorView.addView(statusBarTintView, 0);
				decorView.setTag(true);
			}
		}
	}

	/** Darkens the color by the given alpha; the result is fully opaque. */
	private static int blendColor(int color, int alpha) {
		// Example: color 0xFF808080 with alpha 112 gives a ≈ 0.561, and each channel becomes 128 ×
		// 0.561 + 0.5 = 72.3, truncated to 72, so the result is 0xFF484848.
		float a = 1 - alpha / 255f;
		int pureB = 0xff & color;
		int pureG = 0xff & (color >> 8);
		int pureR = 0xff & (color >> 16);
		int newB = (int) (pureB * a + 0.5);
		int newG = (int) (pureG * a + 0.5);
		int newR = (int) (pureR * a + 0.5);
		newB = newB | (newG << 8) | (newR << 16) | 0xff000000;
		return newB;
	}

	public static void setStatusBarTranslucent(Activity activity) {
		setStatusBarTranslucent(activity, false);
	}
	
	public static void setStatusBarTranslucent(Activity activity, boolean isFullTransparent) {
		Window window = activity.getWindow();
		ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
		View mContentView = contentView.getChildAt(0);
		if (mContentView != null) {
			ViewCompat.setFitsSystemWindows(mContentView, false);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			int statusBarHeight = getStatusBarHeight(activity);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= 21) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				if (isFullTransparent) {
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					window.setStatusBarColor(TRANSPARENT_COLOR);
				} else {
					// TRANSPARENT_COLOR has all channels at zero, so the blend yields opaque
					// black, 0xFF000000.
					window.setStatusBarColor(blendColor(TRANSPARENT_COLOR, DEFAULT_ALPHA));
				}
				if (mContentView != null) {
					ViewCompat.requestApplyInsets(mContentView);
				}
			} else {
				ViewGroup decorView = (ViewGroup) window.getDecorView();
				if (decorView.getTag() != null
						&& decorView.getTag() instanceof Boolean) {
					if ((Boolean) decorView.getTag()) {
						decorView.removeView(decorView.getChildAt(0));
						mContentView = contentView.getChildAt(0);
						if (mContentView != null) {
							FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentView
									.getLayoutParams();
							// Subtracts only while the margin still holds the bar height, so the
							// margin never goes negative.
							if (lp != null && lp.topMargin >= statusBarHeight) {
								lp.topMargin -= statusBarHeight;
								mContentView.setLayoutParams(lp);
							}
						}
						decorView.setTag(false);
					}
				}
			}
		}
	}
	
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// The result stays 0 when the platform has no status_bar_height dimension.
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelOffset(resourceId);
		}
		return result;
	}
}
