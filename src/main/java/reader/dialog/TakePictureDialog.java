/*
 * Bottom sheet with two choice buttons and a cancel button, styled with bottomDialogStyle and
 * stretched to full width at the bottom of the screen. The caller supplies what the two choices do
 * through PictureChoiceListener. The dialog only forwards the tapped view and then closes.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

/**
 * 选择图片或者拍照
 */
public class TakePictureDialog extends Dialog implements View.OnClickListener {
    private PictureChoiceListener listener;
    /**
     * Null until onCreate binds them.
     */
    TextView firstButton;
    TextView secondButton;

    public TakePictureDialog(Context context) {
        super(context, R.style.bottomDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_picture);
        // The attributes are fetched here and written back at the end with full width, wrapped
        // height and bottom gravity.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        firstButton = (TextView) findViewById(R.id.tv_first);
        secondButton = (TextView) findViewById(R.id.tv_second);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.tv_first) {
            //点击第一个按钮
            if (listener != null) {
                listener.onFirstChoice(v);
            }
        } else if (id == R.id.tv_second) {
            //点击第二个按钮
            if (listener != null) {
                listener.onSecondChoice(v);
            }
        } else if (id == R.id.tv_cancel) {
            //点击取消
        }

        // Every handled tap closes the dialog, including a choice made with no listener set, and
        // cancel has no other action.
        dismiss();
    }

    public void setListener(PictureChoiceListener listener) {
        this.listener = listener;
    }

    public interface PictureChoiceListener {
        void onFirstChoice(View v);

        void onSecondChoice(View v);
    }
}
