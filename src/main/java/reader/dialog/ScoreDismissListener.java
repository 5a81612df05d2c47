/*
 * Click handler that only dismisses the ScoreDialog it was given at construction.
 */
package reader.dialog;

import android.view.View;

class ScoreDismissListener implements View.OnClickListener {
    final ScoreDialog owner;

    ScoreDismissListener(ScoreDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
