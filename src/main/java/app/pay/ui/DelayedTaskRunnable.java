/*
 * Builds a popup numeric keypad in code and tracks the typed PIN: show clears the buffer and opens
 * the popup, each key gets a KeypadClickListener bound to this instance, and confirm dismisses the
 * popup so its dismiss listener runs. The PIN buffer is static, so every instance shares it and
 * show on any instance clears it. Fields are package-private, and the listener objects receive
 * this instance.
 */
package app.pay.ui;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.unionpay.tsmservice.f_2;

/**
 * 银联安全键盘: a popup keypad for the six-digit pay PIN. A digit key's id is its digit, 20 deletes
 * and the confirm button closes the keypad; the typed digits stay in one static buffer. The TSM pay
 * service hands out the session id once it connects.
 */
public class DelayedTaskRunnable {
    private static final StringBuilder pin = new StringBuilder();
    /**
     * Laid out three per row in this order: 1-2-3, 4-5-6, 7-8-9, then 0 and the id-20 delete key
     * sharing the last row.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 20};

    final Vibrator vibrator;
    boolean vibrateOnKey;
    int pinLength;
    PinListener pinListener;
    DismissListener dismissListener;
    final f_2 payService;
    String sessionId;
    private final PopupWindow popup;

    public DelayedTaskRunnable(Context context, boolean vibrateOnKey, PinListener pinListener, DismissListener dismissListener) {
        this.vibrateOnKey = vibrateOnKey;
        this.pinListener = pinListener;
        this.dismissListener = dismissListener;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        payService = new f_2(context, new PayServiceCallback(this));
        LinearLayout keypad = new LinearLayout(context);
        keypad.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new row, so row is never null when the first key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keypad.addView(row);
            }
            Button key = new Button(context);
            key.setId(KEYS[i]);
            key.setText(KEYS[i] == 20 ? "删除" : String.valueOf(KEYS[i]));
            key.setOnClickListener(new KeypadClickListener(this));
            // Zero width with weight 1 splits each row evenly among its keys.
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        keypad.addView(confirmButton);
        // The last argument makes the popup focusable.
        popup = new PopupWindow(keypad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(new PopupDismissListener(this));
    }

    /** Shows the keypad at the bottom of the parent's window with an empty PIN. */
    public void show(View parent) {
        // pinLength is reset alongside the buffer so the two start equal.
        pin.setLength(0);
        pinLength = 0;
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    final void confirm() {
        popup.dismiss();
    }

    static void appendDigit(String digit) {
        pin.append(digit);
    }

    static void deleteLastDigit() {
        pin.setLength(pin.length() - 1);
    }

    /** Hears the PIN length change. */
    public interface PinListener {
        void onPinChanged(int length);
    }

    /** Hears the keypad close. */
    public interface DismissListener {
        void onDismissed();
    }
}
