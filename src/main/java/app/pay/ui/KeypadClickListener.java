/*
 * Handles PIN keypad presses. After an optional short vibration, the confirm key hands off to the
 * owner, the delete key removes the last digit, and any other key appends one, up to six digits.
 * The owner's pinLength counts the digits held by the static digit store and is reported to
 * pinListener after each change.
 */
package app.pay.ui;

import android.view.View;

final class KeypadClickListener implements View.OnClickListener {
    final DelayedTaskRunnable owner;

    KeypadClickListener(DelayedTaskRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.vibrateOnKey) {
            owner.vibrator.vibrate(new long[] { 0, 100 }, -1);
        }

        int id = v.getId();
        // 10: confirm key, 20: delete key, any other id is a digit key
        if (id == 10) {
            owner.confirm();
        } else {
            if (id == 20) {
                // Delete on an empty entry changes nothing but still falls through and notifies
                // the listener with 0.
                if (owner.pinLength > 0) {
                    DelayedTaskRunnable.deleteLastDigit();
                    --owner.pinLength;
                }
            } else {
                if (owner.pinLength == 6) {
                    return;
                }
                // The view id itself becomes the digit text, so a key with id 7 appends "7". A
                // seventh digit is refused by the return above, without notifying the listener.
                DelayedTaskRunnable.appendDigit(Integer.toString(id));
                ++owner.pinLength;
            }

            if (owner.pinListener != null) {
                owner.pinListener.onPinChanged(owner.pinLength);
            }
        }
    }
}
