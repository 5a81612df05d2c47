/*
 * Compound view that inflates a GridViewPager above a row of dot indicators and passes the data
 * adapter through to it. Call setDataAdapter before setIndicatorResIds, because the dots are built
 * from the pager's pageCount; while that is zero, no dots and no page listener are added. The page
 * listener swaps the dot images as pages change and records the page in the static currentPage.
 */
package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.R;

public class MyGridViewPager extends LinearLayout {

	private GridViewPager pager;
	private LinearLayout indicatorContainer;
	private int pageIndex;                   //页码

	/**
	 * Static, so every instance shares it; PageIndicatorListener writes it.
	 */
	public static int currentPage;           //当前页码
	/** 布局模式，0 为默认 */
	public static int layoutMode;

	ArrayList<ImageView> indicators = new ArrayList<ImageView>();

	public MyGridViewPager(Context context) {
		super(context);
		initViews(context);
	}

	public MyGridViewPager(Context context, AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	@TargetApi(11)
	public MyGridViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs, defStyle);
		initViews(context);
	}

	@TargetApi(21)
	public MyGridViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context,attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}

	private void initViews(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_gridview_pager,this,true);
		pager = (GridViewPager) view.findViewById(R.id.myviewpager);
		indicatorContainer = (LinearLayout) view.findViewById(R.id.bottomPoint);
	}

	public MyGridViewPager setDataAdapter(GridViewPagerDataAdapter dataAdapter){
		pager.setDataAdapter(dataAdapter);
		return this;
	}

	/**
	 * Two image resources: index 0 for an unselected dot and index 1 for the selected one;
	 * PageIndicatorListener reads both.
	 */
	int[] indicatorResIds;

	public MyGridViewPager setIndicatorResIds(int indicatorResIds[]){
		// Old dots are cleared first, so a repeat call rebuilds them for the current page count.
		indicatorContainer.removeAllViews();
		indicators.clear();
		this.indicatorResIds = indicatorResIds;
		if(pager.pageCount != 0){
			for (int i = 0; i < pager.pageCount; i++) {
				ImageView imgView = new ImageView(getContext());
				imgView.setPadding(5, 0, 5, 0);
				// Only the first dot starts selected, matching page 0.
				if(indicators.isEmpty()){
					imgView.setImageResource(indicatorResIds[1]);
				}
				else{
					imgView.setImageResource(indicatorResIds[0]);
				}
				indicators.add(imgView);
				indicatorContainer.addView(imgView);
			}

			pager.addOnPageChangeListener(pageListener);
		}
		return this;
	}

	/**
	 * One listener per instance, created before the constructor body runs and added to the pager
	 * in setIndicatorResIds.
	 */
	ViewPager.OnPageChangeListener pageListener = new PageIndicatorListener(this);
}
