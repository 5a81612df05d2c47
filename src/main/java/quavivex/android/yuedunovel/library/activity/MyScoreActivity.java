/*
 * Displays the cached account's score and keeps it current. onViewCreated shows the stored value
 * at once and asks UserManager for refreshUserScoreDelayed. The screen listens for the
 * "update_info" broadcast and reads the score from the account again each time that broadcast
 * arrives.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.Account;

/**
 * 我的积分: the account's score, refreshed from the server when the screen opens.
 */
public class MyScoreActivity extends BaseRefreshActivity {

    @FieldSetting
    TextView tv_score;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyScoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_score;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我的积分");
        view.findViewById(R.id.iv_return).setOnClickListener(new ScoreBackClickListener(this));
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        // Showing the stored score first means the last known value is visible while the refresh
        // is pending.
        showScore();
        UserManager.getInstance().refreshUserScoreDelayed();
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        // The action and the intent extras are ignored; any update_info broadcast simply reads the
        // account again.
        showScore();
    }

    private void showScore() {
        Account account = getAccount();
        // With no account, tv_score keeps whatever text the layout gave it.
        if (account != null) {
            tv_score.setText(String.valueOf(account.getScore()));
        }
    }
}
