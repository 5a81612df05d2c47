/*
 * Finishes the window's slide-out by making voiceControl invisible, unless its Boolean tag says
 * the controls are wanted again; start and repeat need no action.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the video controls once their slide-out animation has ended.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final VideoWindow window;

	HideAnimationListener(VideoWindow w) {
		window = w;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Requires voiceControl's tag to already hold a Boolean when the animation ends.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// The controls may have been shown again while the animation ran.
		if (!(Boolean) window.voiceControl.getTag()) {
			window.voiceControl.setVisibility(View.INVISIBLE);
		}
	}
}
