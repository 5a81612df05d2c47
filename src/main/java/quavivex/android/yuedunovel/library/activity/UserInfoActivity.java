/*
 * Shows the signed-in account's profile and sends each row to the screen that edits it. Values are
 * read from getAccount when the view is created and again whenever an "update_info" broadcast
 * arrives, so any screen that sends that broadcast makes this page redraw. Row clicks all go to
 * this activity's own onClick, which tells the rows apart by view id.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.io.StringUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.Account;

/**
 * 个人资料：头像、昵称、性别、修改密码、绑定手机
 */
public class UserInfoActivity extends BaseRefreshActivity {
    /**
     * These are found in onViewCreated; showUserInfo depends on them, so it must not run before
     * that.
     */
    private ImageView iv_userHead;
    private TextView tv_nickname, tv_sex, tv_mobile;

    public static void open(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("个人资料");
        view.findViewById(R.id.iv_return).setOnClickListener(new UserInfoCloseListener(this));
        return view;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        // The base class sets up first, and then the views are looked up in the content view it
        // passes in.
        super.onViewCreated(contentView, savedInstanceState);
        iv_userHead = (ImageView) contentView.findViewById(R.id.iv_userHead);
        tv_nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
        tv_sex = (TextView) contentView.findViewById(R.id.tv_sex);
        tv_mobile = (TextView) contentView.findViewById(R.id.tv_mobile);
        // All five rows share this activity as their listener.
        contentView.findViewById(R.id.rl_photo).setOnClickListener(this);
        contentView.findViewById(R.id.rl_nickname).setOnClickListener(this);
        contentView.findViewById(R.id.rl_sex).setOnClickListener(this);
        contentView.findViewById(R.id.rl_password).setOnClickListener(this);
        contentView.findViewById(R.id.rl_mobile).setOnClickListener(this);
        // Filled once here; later changes arrive through onBroadcastReceived, which calls the same
        // method.
        showUserInfo();
    }

    private void showUserInfo() {
        Account account = getAccount();
        tv_nickname.setText(account.getNickname());
        // Sex codes: 1 shows 男 and 2 shows 女; any other value, including the int default 0, shows
        // 保密.
        if (account.getSex() == 1) {
            tv_sex.setText("男");
        } else if (account.getSex() == 2) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("保密");
        }
        // A null mobile and an empty mobile both count as unbound and show 未绑定.
        tv_mobile.setText(StringUtils.isEmpty(account.getMobile()) ? "未绑定" : account.getMobile());
        // Only null goes straight to the bundled head image; an empty URL still goes to Glide,
        // with the same default head as its placeholder.
        if (account.getPhotoUrl() != null) {
            Glide.with(this).load(account.getPhotoUrl()).asBitmap()
                    .placeholder(R.drawable.icon_user_default_head).into(iv_userHead);
        } else {
            iv_userHead.setImageResource(R.drawable.icon_user_default_head);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_photo) {
            PhotoDetailActivity.start(mContext);
        } else if (id == R.id.rl_nickname) {
            EditUserInfoActivity.start(mContext, EditUserInfoActivity.EDIT_NICK);
        } else if (id == R.id.rl_sex) {
            EditUserInfoActivity.start(mContext, EditUserInfoActivity.EDIT_SEX);
        } else if (id == R.id.rl_password) {
            ChangePasswordActivity.start(mContext);
        } else if (id == R.id.rl_mobile) {
            // 已绑定手机时不再绑定
            if (StringUtils.isEmpty(getAccount().getMobile())) {
                BindAccountActivity.start(mContext);
            }
        }
    }

    @Override
    protected String[] getReceiverActions() {
        // Only this one action is listened for, and onBroadcastReceived ignores both the action
        // and the intent and simply redraws.
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        showUserInfo();
    }
}
