/*
 * Shows one small view per banner page in a horizontal row and marks the current page by setting
 * its view selected. setBannerCount rebuilds the row and selects the first item.
 * setCurrentPosition and setFraction then move the selection, and currentPosition tracks the index
 * of the selected child.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import quavivex.android.yuedunovel.library.R;

public class BannerIndicator extends LinearLayout {
	private LayoutInflater inflater;
	/**
	 * Zero means no indicatorBg attribute was given, so inflated items keep the background from
	 * their own layout.
	 */
	private int backgroundResId;//indicator图片
	
	/**当前位置*/
	private int currentPosition = -1;

	public BannerIndicator(Context context) {
		super(context);
		initView(context, null);
	}

	public BannerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		inflater = LayoutInflater.from(context);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.BannerIndicator);
			backgroundResId = typedArray.getResourceId(R.styleable.BannerIndicator_indicatorBg, backgroundResId);
			typedArray.recycle();
		}
	}

	public void setBannerCount(int bannerCount) {
		removeAllViews();
		// Reset before rebuilding so a count of zero leaves no stale index; otherwise the loop
		// sets it to 0.
		currentPosition = -1;
		for (int i = 0; i < bannerCount; i++) {
			View view = inflater.inflate(R.layout.base_banner, this, false);
			if(backgroundResId != 0){
				view.setBackgroundResource(backgroundResId);
			}
			if (i == 0) {
				view.setSelected(true);
				currentPosition = i;
			}
			addView(view);
		}
	}

	public void setCurrentPosition(int position) {
		// A repeated or negative position returns early, so repeated scroll callbacks don't touch
		// any view.
		if (position == currentPosition || position < 0) {
			return;
		}
		// The old child is deselected before the new one is selected, so only one child ends up
		// selected.
		getChildAt(currentPosition).setSelected(false);
		getChildAt(position).setSelected(true);
		currentPosition = position;
	}

	/**
	 * Follows a scroll between two pages: the page that covers more of the screen is selected.
	 */
	public void setFraction(int position, float positionOffset, int positionOffsetPixels) {
		// Example: position 2 with offset 0.7 selects 3; with offset 0.3 it keeps 2.
		setCurrentPosition(positionOffset > 0.5f ? position + 1 : position);
	}
}
