/*
 * Daily sign-in dialog built as a two-sided card, with a front face for the sign-in calendar and a
 * back face for scores. onCreate inflates the layout, registers a receiver for UPLOAD_SCORE
 * broadcasts, binds views and listeners, prepares the flip animators and requests the user's
 * sign-in state. SignInCallback fills the views from that request. ScoreUploadReceiver calls flip
 * after a score upload, and SignDialogDismissListener unregisters the receiver on dismiss.
 * Package-visible fields let these helper classes write into the views.
 */
package reader.dialog;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import http.HttpClient;
import app.io.Logger;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.ScoreBean;
import app.user.UserManager;

public class SignDialog extends Dialog {

    LinearLayout frontLayout;
    private LinearLayout backLayout;

    Context context;

    TextView signDesc;//签到描述
    TextView signDay1Label;//签到的天数一标签  1
    TextView scoreDay1;//签到的天数一对应赠送的书券 1
    TextView signDay2Label;//签到的天数二标签  2
    TextView scoreDay2;//签到的天数二对应赠送的书券  2
    TextView signDay3Label;//签到的天数三标签  3
    TextView scoreDay3;//签到的天数三对应赠送的书券  3
    TextView scoreDay4;//签到的天数四对应赠送的书券  4
    TextView scoreDay5;//签到的天数五对应赠送的书券  5

    TextView todayScore;//今日赠送的书券
    TextView allScore;//用户总的书券


    private Button signNowButton;
    private Button myScoreButton;
    private AnimatorSet flipOutAnim;
    private AnimatorSet flipInAnim;

    /**
     * False while the front face shows; flip toggles it.
     */
    private boolean flipped;

    BroadcastReceiver scoreReceiver = new ScoreUploadReceiver(this);
    /**
     * Posted 2000 ms after flipping to the back face; its action is defined by
     * DismissIfShowingTask.
     */
    Runnable flipBackTask = new DismissIfShowingTask(this);
    /**
     * Created with the dialog, so it posts to the looper of the thread that constructed the
     * dialog.
     */
    Handler handler = new Handler();
    View inflatedView;

    public SignDialog(Context context){
        super(context,R.style.publicDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflatedView = View.inflate(context, R.layout.dialog_sign_main, null);
        setContentView(inflatedView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPLOAD_SCORE");
        // Registered on the caller's context rather than the dialog, so it outlives the dialog
        // unless the dismiss listener set below unregisters it.
        context.registerReceiver(scoreReceiver, filter);
        bindViews();
        initAnimators();
        initCameraDistance();
        // SignInCallback writes into the views bound above, so bindViews has to run before this
        // request.
        requestSignInfo();
        setOnDismissListener(new SignDialogDismissListener(this));
    }

    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_sign_back);
        frontLayout = (LinearLayout) findViewById(R.id.ll_sign_front);
        signDesc = (TextView) findViewById(R.id.tv_sing_des);
        signDay1Label = (TextView) findViewById(R.id.tv_sign_day1);
        scoreDay1 = (TextView) findViewById(R.id.tv_score_day1);
        signDay2Label = (TextView) findViewById(R.id.tv_sign_day2);
        scoreDay2 = (TextView) findViewById(R.id.tv_score_day2);
        signDay3Label = (TextView) findViewById(R.id.tv_sign_day3);
        scoreDay3 = (TextView) findViewById(R.id.tv_score_day3);
        scoreDay4 = (TextView) findViewById(R.id.tv_score_day4);
        scoreDay5 = (TextView) findViewById(R.id.tv_score_day5);


        todayScore = (TextView) findViewById(R.id.tv_score);
        allScore = (TextView) findViewById(R.id.userAllScore);

        signNowButton = (Button) findViewById(R.id.btn_sign_now);
        signNowButton.setOnClickListener(new SignNowClickListener(this));
        myScoreButton = (Button) findViewById(R.id.btn_my_score);
        myScoreButton.setOnClickListener(new SignMyScoreClickListener(this));
    }


    /** 请求签到信息*/
    private void requestSignInfo() {
        Logger.debug("------","http://203.0.113.10:8081/api/score/signin/user/" + UserManager.getInstance().getUserId());
        HttpClient.get("http://203.0.113.10:8081/api/score/signin/user/" + UserManager.getInstance().getUserId())
                .execute(new SignInCallback(this,ScoreBean.class));
    }

    private void initAnimators() {
        flipOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_out);
        flipInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_in);
        flipOutAnim.addListener(new AnimStartDisableClick(this));
        flipInAnim.addListener(new AnimEndEnableClick(this));
    }

    private void initCameraDistance() {
        int distance = 16000;
        // Example: on a density-2.0 screen the camera distance is 2.0 * 16000 = 32000; scaling by
        // density keeps the flip's perspective similar across screens.
        float scale = context.getResources().getDisplayMetrics().density * distance;
        frontLayout.setCameraDistance(scale);
        backLayout.setCameraDistance(scale);
    }

    public void flip() {
        // Each call swaps the animator targets so the face going out always gets flipOutAnim and
        // the incoming one flipInAnim.
        if (!flipped) {
            flipOutAnim.setTarget(frontLayout);
            flipInAnim.setTarget(backLayout);
            flipOutAnim.start();
            flipInAnim.start();
            flipped = true;
            // Only the button on the visible face is clickable: the sign-in button on the front,
            // the my-score button on the back.
            signNowButton.setClickable(false);
            myScoreButton.setClickable(true);
            // Only the flip to the back schedules flipBackTask; the flip to the front schedules
            // nothing.
            handler.postDelayed(flipBackTask, 2000);
        } else {
            flipOutAnim.setTarget(backLayout);
            flipInAnim.setTarget(frontLayout);
            flipOutAnim.start();
            flipInAnim.start();
            flipped = false;
            signNowButton.setClickable(true);
            myScoreButton.setClickable(false);
        }
    }
}
