/*
 * Blocks clicks on a SignDialog's inflated view while an animation runs by clearing clickable when
 * it starts. AnimEndEnableClick sets it back at the end.
 */
package reader.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimStartDisableClick extends AnimatorListenerAdapter {
    final SignDialog dialog;

    AnimStartDisableClick(SignDialog signDialog) {
        this.dialog = signDialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.dialog.inflatedView.setClickable(false);
    }
}
