/*
 * Forwards a tap on the jump panel's return button to the listener's onReturnToPrePage callback.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

/**
 * 返回上一页
 */
class ReturnToPrePageListener implements View.OnClickListener {
	final ReaderMenu menu;

	ReturnToPrePageListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.menuListener.onReturnToPrePage();
	}
}
