/*
 * Shows a promotional dialog with two buttons. One dismisses it through NewYearDismissListener;
 * the other opens NewYearAActivity through NewYearGotoListener, which uses the context field kept
 * here.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import quavivex.android.yuedunovel.library.R;

public class NewYearDialog extends Dialog {
    /**
     * Package-visible so NewYearGotoListener can start its activity from the context the dialog
     * was built with.
     */
    Context context;

    public NewYearDialog(Context context) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_yaer_activity);
        setupListeners();
    }

    private void setupListeners() {
        findViewById(R.id.dismiss).setOnClickListener(new NewYearDismissListener(this));
        findViewById(R.id.goto_new_year_activity).setOnClickListener(new NewYearGotoListener(this));
    }
}
