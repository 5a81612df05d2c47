/*
 * Shows the user's own invitation code, lets it be shared, and claims the rewards of three invite
 * stages. onViewCreated wires up the long-press copy, the three stage views and five share
 * buttons, then requests invite myCode, which InvitationCodeCallback receives as a raw String.
 * loadSubordinates asks the server for the claimed and unclaimed stages, and updateProgress draws
 * the stage views from the two lists. receiveScore posts a claim for one stage, and share builds a
 * ShareAction for one platform from inviteCode.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import app.io.AppConfig;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;

/**
 * 我的邀请码: the user's invitation code (a long press copies it), sharing it, and claiming the
 * rewards of the three stages reached by the invited friends.
 */
public class MyReceiveCodeExchangeActivity extends BaseRefreshActivity {

    @FieldSetting
    TextView tvMyInvitationCode;
    @FieldSetting
    View tvProgressBarSave1;
    @FieldSetting
    View tvProgressBarSave2;
    @FieldSetting
    View tvProgressBarSave3;

    /**
     * Read by share for the share text; no method shown here assigns it, so it is set from outside
     * these methods.
     */
    String inviteCode;
    /**
     * Stage numbers ("1" to "3") already claimed, and those reached but not claimed yet.
     */
    ArrayList<String> alreadyReceivedList;
    /**
     * Both lists can be null before the subordinates response has filled them; updateProgress
     * checks for null and then treats each stage as neither reached nor claimed.
     */
    ArrayList<String> notReceive;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyReceiveCodeExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_receive_code_exchange;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我的邀请码");
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        tvMyInvitationCode.setOnLongClickListener(new InvitationCodeCopyListener(this));
        tvProgressBarSave1.setOnClickListener(new ReceiveStage1ClickListener(this));
        tvProgressBarSave2.setOnClickListener(new ReceiveStage2ClickListener(this));
        tvProgressBarSave3.setOnClickListener(new ReceiveStage3ClickListener(this));
        contentView.findViewById(R.id.tv_shareWXFriend).setOnClickListener(new WeixinShareClickListener(this));
        contentView.findViewById(R.id.tv_shareWXCircle).setOnClickListener(new WeixinCircleShareClickListener(this));
        contentView.findViewById(R.id.tv_shareQQ).setOnClickListener(new QqShareClickListener(this));
        contentView.findViewById(R.id.tv_shareSina).setOnClickListener(new SinaShareClickListener(this));
        contentView.findViewById(R.id.tv_shareSms).setOnClickListener(new SmsShareClickListener(this));
        showProgress();
        HttpClient.get(AppConfig.ApiUrls.SHUCHENG_URL + "?c=invite&a=myCode")
                .addParam("userId", getCurrentUserId())
                .execute(new InvitationCodeCallback(this, String.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    /**
     * Loads which stages are claimed and which wait to be claimed.
     */
    final void loadSubordinates() {
        // Package-private, so the listener and callback classes in this package can call it; the
        // response arrives as a raw String.
        HttpClient.get(AppConfig.ApiUrls.SHUCHENG_URL + "?c=invite&a=subordinates")
                .addParam("userId", getCurrentUserId())
                .execute(new ExchangeRecordCallback(this, String.class));
    }

    /**
     * A stage waiting to be claimed is activated (tappable); a claimed one is selected.
     */
    final void updateProgress() {
        // Index i stands for stage i + 1, so tvProgressBarSave1 is stage "1"; stages are compared
        // as strings because that is how the lists store them.
        View[] stages = {tvProgressBarSave1, tvProgressBarSave2, tvProgressBarSave3};
        for (int i = 0; i < stages.length; i++) {
            String stage = String.valueOf(i + 1);
            // The two states are set independently: with notReceive ["2"] and alreadyReceivedList
            // ["1"], view 1 is selected, view 2 is activated and view 3 is neither.
            stages[i].setActivated(notReceive != null && notReceive.contains(stage));
            stages[i].setSelected(alreadyReceivedList != null && alreadyReceivedList.contains(stage));
        }
    }

    final void receiveScore(int stage) {
        // The same stage number is sent as a decimal string and also handed to
        // ReceiveScoreCallback, so the response can be matched to the stage that was claimed.
        showProgress();
        HttpClient.post(AppConfig.ApiUrls.SHUCHENG_URL + "?c=invite&a=receive")
                .addParam("userId", getCurrentUserId())
                .addParam("stage", String.valueOf(stage))
                .execute(new ReceiveScoreCallback(this, String.class, stage));
    }

    final void share(SHARE_MEDIA media) {
        // The title is the app name, the text is the code after a fixed label, and the link is
        // SHARE_URL; ShareListener receives the outcome.
        new ShareAction(this).setPlatform(media)
                .setCallback(new ShareListener(this))
                .withTitle(getString(R.string.app_name))
                .withText("我的邀请码：" + inviteCode)
                .withTargetUrl(AppConfig.ApiUrls.SHARE_URL)
                .share();
    }
}
