/*
 * Shows the points just earned and the user's point total as plain numbers. Its single button
 * dismisses the dialog through ScoreDismissListener.
 */
package reader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

public class ScoreDialog extends Dialog {
    private Context context;
    private int score;
    private int allScore;

    public ScoreDialog(Context context, int score, int allScore) {
        super(context, R.style.publicDialogStyle);
        this.context = context;
        this.score = score;
        this.allScore = allScore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_obtain_score);
        initViews();
    }

    /**
     * Both values are shown exactly as passed to the constructor, converted by string
     * concatenation with no range check.
     */
    private void initViews() {
        TextView tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score.setText(score+"");//积分

        TextView tv_allscore = (TextView) findViewById(R.id.userAllScore);
        tv_allscore.setText(allScore+"");//总共积分

        findViewById(R.id.btn_my_score).setOnClickListener(new ScoreDismissListener(this));
    }
}
