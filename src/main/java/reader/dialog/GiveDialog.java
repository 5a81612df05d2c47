/*
 * Dialog that inflates the give layout in the shared public dialog style and wires its score
 * button to a ScoreClickListener. The constructor keeps the caller's context in a package-visible
 * field.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import quavivex.android.yuedunovel.library.R;

/**
 * 赠送对话框
 */
public class GiveDialog extends Dialog {

    /**
     * 上下文
     */
    Context context;

    public GiveDialog(Context context) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_give);
        // The button lookup in setupScoreButton depends on the layout being set first.
        setupScoreButton();
    }

    /** 绑定点击事件*/
    private void setupScoreButton() {
        findViewById(R.id.btn_my_score).setOnClickListener(new ScoreClickListener(this));
    }
}
