/*
 * Forwards a tap on the voice-read panel's close control to the listener's onVoiceClose callback.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class VoiceReadCloseListener implements View.OnClickListener {
	final ReaderMenu menu;

	VoiceReadCloseListener(ReaderMenu menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		menu.menuListener.onVoiceClose();
	}

}
