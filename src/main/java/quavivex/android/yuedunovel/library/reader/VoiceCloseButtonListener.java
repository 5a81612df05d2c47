/*
 * Stops voice playback when the voice bar's close button is tapped, then slides the bar out. The
 * nested animation listener hides the bar only when that slide ends, so the bar stays visible
 * while it animates.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import quavivex.android.yuedunovel.library.R;

class VoiceCloseButtonListener implements View.OnClickListener {

	final ReaderMenu menu;

	VoiceCloseButtonListener(ReaderMenu menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		menu.player.stop();
		final Animation anim = AnimationUtils.loadAnimation(menu.getContext(), R.anim.slide_left_hide);
		anim.setAnimationListener(new HideVoiceLayoutListener(this));
		menu.voiceLayout.startAnimation(anim);
	}

	/**
	 * Reaches voiceLayout through the outer listener's menu reference once the slide animation
	 * ends.
	 */
	static class HideVoiceLayoutListener implements Animation.AnimationListener {

		final VoiceCloseButtonListener listener;

		HideVoiceLayoutListener(VoiceCloseButtonListener listener){
			this.listener = listener;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// GONE is set only after the animation; setting it when the close button is tapped
			// would cut the slide short.
			listener.menu.voiceLayout.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}
}
