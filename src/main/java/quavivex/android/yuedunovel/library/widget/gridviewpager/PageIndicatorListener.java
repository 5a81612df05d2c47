package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
		final MyGridViewPager pager;

		PageIndicatorListener(MyGridViewPager pager) {
			this.pager = pager;
		}

		/**
		 * Marks the selected dot with indicatorResIds[1] and the others with [0]. Then stores the
		 * page in the shared currentPage.
		 */
		public void onPageSelected(int index) {
			for (int i = 0; i < pager.indicators.size(); i++) {
				ImageView imageView =  pager.indicators.get(index);
				imageView.setImageResource(pager.indicatorResIds[1]);
				if (index != i) {
					pager.indicators.get(i).setImageResource(pager.indicatorResIds[0]);
				}
			}
			MyGridViewPager.currentPage = index;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}
