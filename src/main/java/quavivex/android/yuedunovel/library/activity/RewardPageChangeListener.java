/*
 * Keeps the reward records title in step with the selected pager page.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.v4.view.ViewPager;

class RewardPageChangeListener implements ViewPager.OnPageChangeListener{
	
	final RewardRecordsActivity activity;
	
	RewardPageChangeListener(RewardRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {}

	@Override
	public void onPageSelected(int position) {
		// Page 1 shows monthly ticket records and page 2 shows flower records. Page 0 and any
		// other index show reward records.
		switch (position) {
			case 1:
				activity.tv_title.setText("月票记录");
				break;
			case 2:
				activity.tv_title.setText("鲜花记录");
				break;
			default:
				activity.tv_title.setText("打赏记录");
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {}
}
