// Stand-in for NDialog (com.necer.ndialog): a builder of confirm dialogs with styled message and
// buttons that reports which button was pressed (0 negative, 1 positive).
package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.Button;

public class NDialog implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    public static final int CONFIRM = 100;

    private final Context context;
    private String message = "";
    private int messageSize;
    private int messageColor;
    private boolean hasMessageColor;
    private int positiveTextColor;
    private int negativeTextColor;
    private boolean hasButtonColors;
    private int buttonSize;
    private boolean cancelable = true;
    private OnConfirmListener onConfirmListener;

    public NDialog(Context context) {
        this.context = context;
    }

    public NDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /** In sp. */
    public NDialog setMessageSize(int size) {
        this.messageSize = size;
        return this;
    }

    public NDialog setMessageColor(int color) {
        this.messageColor = color;
        this.hasMessageColor = true;
        return this;
    }

    public NDialog setNegativeTextColor(int color) {
        this.negativeTextColor = color;
        this.hasButtonColors = true;
        return this;
    }

    public NDialog setPositiveTextColor(int color) {
        this.positiveTextColor = color;
        this.hasButtonColors = true;
        return this;
    }

    /** false keeps the buttons at the dialog's end, as the platform dialog lays them out. */
    public NDialog setButtonCenter(boolean center) {
        // The argument is ignored here, so true leaves the buttons at the end just as false does;
        // NDialog itself centres them when given true.
        return this;
    }

    /** In sp. */
    public NDialog setButtonSize(int size) {
        this.buttonSize = size;
        return this;
    }

    public NDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    /** Builds the dialog of the given kind; CONFIRM is a message with cancel and OK buttons. */
    public AlertDialog create(int type) {
        SpannableString text = new SpannableString(message);
        if (messageSize > 0) {
            text.setSpan(new AbsoluteSizeSpan(messageSize, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (hasMessageColor) {
            text.setSpan(new ForegroundColorSpan(messageColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(text)
                .setNegativeButton("取消", this)
                .setPositiveButton("确定", this)
                .setCancelable(cancelable)
                .create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        styleButton(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), positiveTextColor);
        styleButton(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE), negativeTextColor);
    }

    private void styleButton(Button button, int color) {
        if (button == null) {
            return;
        }
        if (hasButtonColors) {
            button.setTextColor(color);
        }
        if (buttonSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonSize);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onConfirmListener != null) {
            onConfirmListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 1 : 0);
        }
    }

    public interface OnConfirmListener {
        void onClick(int which);
    }
}
