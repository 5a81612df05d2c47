/*
 * Animator listener that makes a SignDialog's inflated view clickable again once the animation
 * ends. It is the counterpart of AnimStartDisableClick.
 */
package reader.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimEndEnableClick extends AnimatorListenerAdapter {
    final SignDialog dialog;

    AnimEndEnableClick(SignDialog signDialog) {
        this.dialog = signDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.dialog.inflatedView.setClickable(true);
    }
}
