/*
 * Maps the checked voice radio button to one of ReaderMenu's three voice-name constants. It writes
 * that name both to the stored settings and to the menu listener, so the saved choice and the
 * active reader stay in step. An id matching none of the three buttons changes nothing.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.RadioGroup;

class VoiceRadioListener implements RadioGroup.CheckedChangeCallback {

	final ReaderMenu menu;

	VoiceRadioListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_chinese){
			menu.settings.setVoiceName(ReaderMenu.VOICE_XIAOYAN);
			menu.menuListener.setVoiceName(ReaderMenu.VOICE_XIAOYAN);
		} else if (checkedId == R.id.rb_yueyu){
			menu.settings.setVoiceName(ReaderMenu.VOICE_XIAOMEI);
			menu.menuListener.setVoiceName(ReaderMenu.VOICE_XIAOMEI);
		} else if (checkedId == R.id.rb_chuanhua){
			menu.settings.setVoiceName(ReaderMenu.VOICE_XIAORONG);
			menu.menuListener.setVoiceName(ReaderMenu.VOICE_XIAORONG);
		}
	}
}
