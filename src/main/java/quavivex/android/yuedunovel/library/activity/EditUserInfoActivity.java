/*
 * One screen edits either the nickname or the sex, chosen by the EDIT_TYPE extra. onInit must set
 * type before createActionBarView and fillUserInfo run, because both call type.equals and would
 * throw on null. In nickname mode the action bar shows cancel and save buttons, with save disabled
 * at first. In sex mode the back arrow carries SaveUserInfoListener. Sex choices are written into
 * mAccount by onClick, using codes 0, 1 and 2.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.Account;

/**
 * 编辑用户信息
 */
public class EditUserInfoActivity extends BaseRefreshActivity {
    public static final String EDIT_TYPE = "EDIT_TYPE";
    public static final String EDIT_NICK = "EDIT_NICK";
    public static final String EDIT_SEX = "EDIT_SEX";

    private String type;

    @FieldSetting
    EditText et_user_nick;

    /**
     * Set in fillUserInfo and changed by onClick through setSex; it is a null reference until
     * fillUserInfo has run.
     */
    Account mAccount;
    @FieldSetting
    private LinearLayout ll_sex;

    @FieldSetting
    private ImageView iv_secret, iv_boy, iv_girl;

    @FieldSetting(enabled = true)
    private RelativeLayout rl_secret, rl_boy, rl_girl;
    TextView tv_right;

    /**
     * type should be EDIT_NICK or EDIT_SEX. Any other string gets a bare action bar and the sex
     * layout; a null string makes createActionBarView throw.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        intent.putExtra(EDIT_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanalceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("个人资料");
        if (type.equals(EDIT_NICK)) {
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            tv_left.setText("取消");
            tv_right = (TextView) view.findViewById(R.id.tv_right);
            tv_right.setText("保存");
            view.findViewById(R.id.iv_return).setVisibility(View.GONE);
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setOnClickListener(new EditUserInfoCloseListener(this));
            tv_right.setOnClickListener(new SaveNicknameListener(this));
            // Save starts disabled in nickname mode; this class never enables it itself.
            tv_right.setEnabled(false);
        } else if (type.equals(EDIT_SEX)) {
            view.findViewById(R.id.tv_left).setVisibility(View.GONE);
            view.findViewById(R.id.tv_right).setVisibility(View.GONE);
            ImageView back = (ImageView) view.findViewById(R.id.iv_return);
            back.setVisibility(View.VISIBLE);
            // In sex mode there is no separate save button: pressing back runs
            // SaveUserInfoListener.
            back.setOnClickListener(new SaveUserInfoListener(this));
        }
        return view;
    }

    @Override
    protected void onInit(Bundle bundle) {
        super.onInit(bundle);
        type = getIntent().getStringExtra(EDIT_TYPE);
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        fillUserInfo();
    }

    private void fillUserInfo() {
        // Filled before the sex branch so that later onClick calls have an account object to write
        // into.
        mAccount = getAccount();
        if (type.equals(EDIT_NICK)) {
            ll_sex.setVisibility(View.GONE);
            et_user_nick.setVisibility(View.VISIBLE);
            et_user_nick.setText(getAccount().getNickname());
            et_user_nick.setOnFocusChangeListener(new NicknameFocusListener(this));
        } else {
            ll_sex.setVisibility(View.VISIBLE);
            et_user_nick.setVisibility(View.GONE);
            // The codes are 0 = secret, 1 = boy, 2 = girl, the same ones onClick writes. Any other
            // value leaves all three icons unselected.
            switch (getAccount().getSex()) {
                case 0:
                    iv_secret.setSelected(true);
                    iv_boy.setSelected(false);
                    iv_girl.setSelected(false);
                    break;
                case 1:
                    iv_secret.setSelected(false);
                    iv_boy.setSelected(true);
                    iv_girl.setSelected(false);
                    break;

                case 2:
                    iv_secret.setSelected(false);
                    iv_boy.setSelected(false);
                    iv_girl.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch selects exactly one icon, clears the other two, and records the matching
        // code; clicks from any other view fall through with no change.
        if (id == R.id.rl_secret) {
            iv_secret.setSelected(true);
            iv_boy.setSelected(false);
            iv_girl.setSelected(false);
            mAccount.setSex(0);
        } else if (id == R.id.rl_boy) {
            iv_secret.setSelected(false);
            iv_boy.setSelected(true);
            iv_girl.setSelected(false);
            mAccount.setSex(1);
        } else if (id == R.id.rl_girl) {
            iv_secret.setSelected(false);
            iv_boy.setSelected(false);
            iv_girl.setSelected(true);
            mAccount.setSex(2);
        }
    }
}
