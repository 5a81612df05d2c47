/*
 * Builds the personal profile page. It binds its views by hand, fills them from the account held
 * by UserManager, and sends each tapped entry to its screen, most of them only after checkLogin().
 * It listens for broadcast actions so that profile updates, coin changes, new messages, VIP status
 * and finished payments show up without rebuilding the page. refreshUserInfo switches between a
 * logged-in layout, filled by showAccountInfo, and a logged-out placeholder. The unread-message
 * dot follows MessageDao's unread count. bindViews must run before any refresh method, because
 * each of them writes to fields that bindViews assigns.
 */
package quavivex.android.yuedunovel.library.fragment;

import com.bumptech.glide.Glide;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookmark.store.MessageDao;
import app.image.BitmapUtils;
import app.io.Logger;
import app.io.PreferenceUtils;
import app.io.StringUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BindAccountActivity;
import quavivex.android.yuedunovel.library.activity.BuyRecordsActivity;
import quavivex.android.yuedunovel.library.activity.ExchangeActivity;
import quavivex.android.yuedunovel.library.activity.FastLoginActivity;
import quavivex.android.yuedunovel.library.activity.FeedbackActivity;
import quavivex.android.yuedunovel.library.activity.MyCommentsActivity;
import quavivex.android.yuedunovel.library.activity.MyMessageActivity;
import quavivex.android.yuedunovel.library.activity.MyReceiveCodeActivity;
import quavivex.android.yuedunovel.library.activity.MyReceiveCodeExchangeActivity;
import quavivex.android.yuedunovel.library.activity.MyScoreActivity;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;
import quavivex.android.yuedunovel.library.activity.RechargeRecordsActivity;
import quavivex.android.yuedunovel.library.activity.RewardRecordsActivity;
import quavivex.android.yuedunovel.library.activity.SearchActivity;
import quavivex.android.yuedunovel.library.activity.SettingActivity;
import quavivex.android.yuedunovel.library.activity.UserInfoActivity;
import quavivex.android.yuedunovel.library.activity.VipRechargeActivity;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.base.BaseRefreshFragment;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.widget.RoundImageView;
import reader.dialog.SignDialog;

/**
 * 说明：我的
 */
public class MineFragment extends BaseRefreshFragment {
    /**
     * Placeholder avatar, visible only while there is no account.
     */
    private ImageView iv_noUserHead;
    /**
     * Real avatar. It gets a circular border only when the account has a photo URL.
     */
    private RoundImageView iv_userHead;
    /**
     * All of these are assigned in bindViews and are null until onContentViewReady has run it.
     */
    private TextView tv_userName, tv_rechargeInstant, tv_myMessage,
            tv_bind_now, tv_unbind, tv_myReceiveCode, tv_userId, tv_userCoins, tv_myExchangeCode, tv_userScore, tv_userSing, tv_login_status;
    /**
     * Both groups are hidden in the logged-out branch of refreshUserInfo and shown again by
     * showAccountInfo.
     */
    private LinearLayout userInfo_ll, userCoins_ll;
    /**
     * Visible only while a logged-in user has unread messages.
     */
    private View view_red_point;
    private ImageView vip_img;//会员图标
    private TextView vip_baoyue;//会员包月

    /**
     * Plain factory that sets no argument bundle.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onContentViewReady(View view) {
        super.onContentViewReady(view);
        // Views must be bound before refreshUserInfo writes to them.
        this.bindViews(view);
        this.refreshUserInfo();
    }

    @Override
    protected String[] getReceiverActions() {
        // The actions this fragment asks to receive, each delivered through onBroadcastReceived.
        return new String[]{"update_info", "yuebi_changed", "NEW_MESSAGE",
                "update_Vipinfo", "pay_complete", "SHOW_SCORE"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        Logger.debug("------", action);
        switch (action) {
            case "update_info":
                refreshUserInfo();
                break;

            case "yuebi_changed":
                // Updates only the three counters and leaves the rest of the profile as it is.
                // With no account, the counters keep their old values.
                Account account = UserManager.getInstance().getAccount();
                if (account != null) {
                    tv_userCoins.setText(account.getBalance());
                    tv_userScore.setText(String.valueOf(account.getScore()));
                    tv_userSing.setText(String.valueOf(account.getSigninNum()));
                }
                break;

            case "NEW_MESSAGE":
                refreshRedPoint();
                break;
            case "update_Vipinfo"://判断会员图标和是否开通会员
                // If the extra is missing it defaults to 0, which shows the non-VIP icon and text.
                // Only the value 1 shows the VIP state.
                int success = intent.getIntExtra("success", 0);
                if (success == 1) {
                    vip_img.setImageResource(R.drawable.v_p);
                    vip_baoyue.setText(R.string.xifeivipbaoyue);
                } else {
                    vip_img.setImageResource(R.drawable.v_n);
                    vip_baoyue.setText(R.string.vipbaoyue);
                }
                break;
            case "pay_complete":
                refreshUserInfo();
                UserManager.getInstance().scheduleVipRetry(3);
                // The retry count is stored under refreshScoreKey with the application context, so
                // the value outlives this fragment.
                PreferenceUtils.put(App.getInstance(), UserManager.refreshScoreKey, UserManager.defaultRetryCount);
                App.getInstance().scheduleDelayedTask();
                break;
            default:
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindViews(View view) {
        userInfo_ll = (LinearLayout) view.findViewById(R.id.userInfo_ll);
        userCoins_ll = (LinearLayout) view.findViewById(R.id.userCoins_ll);
        iv_noUserHead = (ImageView) view.findViewById(R.id.iv_noUserHead);
        iv_userHead = (RoundImageView) view.findViewById(R.id.iv_userHead);
        iv_userHead.setOnClickListener(this);
        tv_userName = (TextView) view.findViewById(R.id.tv_userName);
        tv_userId = (TextView) view.findViewById(R.id.tv_userId);
        tv_userCoins = (TextView) view.findViewById(R.id.tv_userCoins);
        tv_userScore = (TextView) view.findViewById(R.id.tv_userScore);
        tv_userSing = (TextView) view.findViewById(R.id.tv_userSing);
        tv_rechargeInstant = (TextView) view.findViewById(R.id.tv_rechargeInstant);
        tv_myMessage = (TextView) view.findViewById(R.id.tv_myMessage);
        tv_bind_now = (TextView) view.findViewById(R.id.tv_bind_now);
        tv_unbind = (TextView) view.findViewById(R.id.tv_unbind);
        tv_myReceiveCode = (TextView) view.findViewById(R.id.tv_myReceiveCode);
        tv_myExchangeCode = (TextView) view.findViewById(R.id.tv_myExchangeCode);
        vip_img = (ImageView) view.findViewById(R.id.vip_img);
        vip_baoyue = (TextView) view.findViewById(R.id.vip_baoyue);
        tv_login_status = (TextView) view.findViewById(R.id.tv_login_status);
        //根据是否有用户信息来判断当前的用户状态，有就是切换账户，没有就是立即登录
        if (UserManager.getInstance().getAccount() == null) {
            // The label is set once, at bind time. refreshUserInfo does not touch it, so it keeps
            // this first value until the views are bound again.
            tv_login_status.setText("立即登录");
        } else {
            tv_login_status.setText("切换账户");
        }

        tv_login_status.setOnClickListener(this);
        //查看会员包月
        view.findViewById(R.id.vip_baoyue).setOnClickListener(this);
        //绑定账号
        view.findViewById(R.id.tv_bind_now).setOnClickListener(this);

        //去兑换
        view.findViewById(R.id.tv_exchange).setOnClickListener(this);
        //立即充值
        view.findViewById(R.id.tv_rechargeInstant).setOnClickListener(this);
        //充值记录
        view.findViewById(R.id.tv_rechargeRecord).setOnClickListener(this);
        //消费记录
        view.findViewById(R.id.tv_consumeRecord).setOnClickListener(this);
        //打赏记录
        view.findViewById(R.id.tv_rewardRecord).setOnClickListener(this);
        //我的书评
        view.findViewById(R.id.tv_myComment).setOnClickListener(this);
        //消息中心
        view.findViewById(R.id.ll_myMessage).setOnClickListener(this);
        //意见反馈
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        //设置
        view.findViewById(R.id.tv_setting).setOnClickListener(this);
        //个人基本信息
        view.findViewById(R.id.ll_head).setOnClickListener(this);
        // Tapping the placeholder avatar reaches onClick, where it only runs checkLogin().
        view.findViewById(R.id.iv_noUserHead).setOnClickListener(this);
        //我的阅币
        view.findViewById(R.id.ll_userCoins).setOnClickListener(this);
        //我的积分
        view.findViewById(R.id.ll_userScore).setOnClickListener(this);
        //每日签到
        view.findViewById(R.id.ll_userSign).setOnClickListener(this);
        //我的兑换码
        tv_myReceiveCode.setOnClickListener(this);
        //兑换兑换码
        tv_myExchangeCode.setOnClickListener(this);

        // Looked up last, because refreshRedPoint runs right after and writes to this view.
        view_red_point = view.findViewById(R.id.view_red_point);
        refreshRedPoint();
    }


    private void refreshRedPoint() {
        // With no account, both the dot and the message padding are left as they were.
        if (getAccount() != null) {
            // The unread count is read from the local message store on each call.
            int unreadCount = MessageDao.getInstance(getActivity()).getUnreadCount();
            if (unreadCount > 0) {
                view_red_point.setVisibility(View.VISIBLE);
                // The text's left padding is 12dp while the dot is visible and 16dp without it.
                // For example, an unread count of 3 shows the dot with 12dp, and a count of 0
                // hides it with 16dp. dipToPx converts these to pixels for the current screen.
                tv_myMessage.setPadding(BitmapUtils.dipToPx(getActivity(), 12), 0, 0, 0);
            } else {
                view_red_point.setVisibility(View.GONE);
                tv_myMessage.setPadding(BitmapUtils.dipToPx(getActivity(), 16), 0, 0, 0);
            }
        }

    }

    private void refreshUserInfo() {
        Account account = UserManager.getInstance().getAccount();
        if (account != null) {
            showAccountInfo(account);
            // VIP state comes from a stored preference string: any non-empty value under
            // vipInfoKey means VIP. A missing key falls back to the empty default and shows the
            // non-VIP icon and text.
            if (!TextUtils.isEmpty((String) PreferenceUtils.get(getActivity(), UserManager.vipInfoKey, ""))) {

                vip_img.setImageResource(R.drawable.v_p);
                vip_baoyue.setText(R.string.xifeivipbaoyue);
            } else {

                vip_img.setImageResource(R.drawable.v_n);
                vip_baoyue.setText(R.string.vipbaoyue);
            }
        } else {
            // Logged-out state: the avatar goes back to the default image with no border, both
            // info groups are hidden, and the recharge button shows the login prompt instead.
            iv_userHead.setIsCircleBorder(false);
            iv_userHead.setImageResource(R.drawable.icon_user_default_head);
            userInfo_ll.setVisibility(View.GONE);
            userCoins_ll.setVisibility(View.GONE);
            iv_noUserHead.setVisibility(View.VISIBLE);
            tv_rechargeInstant.setText("立即登录");
        }
    }

    private void showAccountInfo(Account account) {
        // Reverses each visibility and text change made by the logged-out branch of
        // refreshUserInfo.
        userInfo_ll.setVisibility(View.VISIBLE);
        userCoins_ll.setVisibility(View.VISIBLE);
        iv_noUserHead.setVisibility(View.GONE);
        tv_rechargeInstant.setText("立即充值");
        tv_userId.setText("ID: " + account.getUserId());
        // The display name falls back from nickname to account name to mobile, taking the first
        // that is not empty. The mobile is used even if it is empty too.
        if (!StringUtils.isEmpty(account.getNickname())) {
            tv_userName.setText(account.getNickname());
        } else if (!StringUtils.isEmpty(account.getAccount())) {
            tv_userName.setText(account.getAccount());
        } else {
            tv_userName.setText(account.getMobile());
        }
        //来源为24时，根据是否绑定了手机来显示绑定的选项
        if ("24".equals(account.getSource())) {
            if (StringUtils.isEmpty(account.getMobile())) {
                // With no mobile, both bind prompts appear and the name line shows the user id,
                // with the separate id line hidden so the id is not shown twice.
                tv_unbind.setVisibility(View.VISIBLE);
                tv_bind_now.setVisibility(View.VISIBLE);

                tv_userId.setVisibility(View.GONE);
                tv_userName.setText("ID: " + account.getUserId());
            } else {
                // INVISIBLE keeps the unbind label's space in the layout, while GONE removes the
                // bind button. The name is picked again with the same fallback, since the lines
                // above may have set it.
                tv_unbind.setVisibility(View.INVISIBLE);
                tv_bind_now.setVisibility(View.GONE);
                tv_userId.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(account.getNickname())) {
                    tv_userName.setText(account.getNickname());
                } else if (!StringUtils.isEmpty(account.getAccount())) {
                    tv_userName.setText(account.getAccount());
                } else {
                    tv_userName.setText(account.getMobile());
                }
            }
        } else {
            // Accounts from any other source never show the bind prompts.
            tv_bind_now.setVisibility(View.GONE);
            tv_unbind.setVisibility(View.INVISIBLE);
            tv_userId.setVisibility(View.VISIBLE);
            tv_userName.setVisibility(View.VISIBLE);
        }
        // String.valueOf makes setText receive text, so a numeric value is not taken as a resource
        // id.
        tv_userScore.setText(String.valueOf(account.getScore()));
        tv_userSing.setText(String.valueOf(account.getSigninNum()));
        // A null balance is shown as "0".
        if (account.getBalance() != null) {//币
            tv_userCoins.setText(account.getBalance());
        } else {
            tv_userCoins.setText("0");
        }

        //头像
        if (account.getPhotoUrl() != null) {
            // Glide loads the URL as a bitmap and shows tx until the image arrives. The border is
            // turned on only on this branch.
            iv_userHead.setIsCircleBorder(true);
            Glide.with(this)
                    .load(account.getPhotoUrl())
                    .asBitmap()
                    .placeholder(R.drawable.tx).into(iv_userHead);
        } else {
            iv_userHead.setIsCircleBorder(false);
            iv_userHead.setImageResource(R.drawable.tx);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Search and settings open directly, and every other entry runs
        // checkLogin() first and opens its screen only when that returns true.
        int i = v.getId();
        if (i == R.id.iv_search) {
            SearchActivity.start(getActivity());

        } else if (i == R.id.iv_userHead) {
            if (checkLogin()) {
                UserInfoActivity.open(getActivity());
            }

        } else if (i == R.id.iv_noUserHead) {
            // This tap runs checkLogin() and opens nothing else.
            if (checkLogin()) {
            }

        } else if (i == R.id.tv_exchange) {
            if (checkLogin())
                ExchangeActivity.start(getActivity());

        } else if (i == R.id.tv_rechargeInstant) {
            if (checkLogin())
                RechargeActivity.start(getActivity());

        } else if (i == R.id.tv_rechargeRecord) {
            if (checkLogin())
                RechargeRecordsActivity.start(getActivity());

        } else if (i == R.id.tv_consumeRecord) {
            if (checkLogin())
                BuyRecordsActivity.start(getActivity());

        } else if (i == R.id.tv_rewardRecord) {
            if (checkLogin())
                RewardRecordsActivity.start(getActivity());

        } else if (i == R.id.tv_myComment) {
            if (checkLogin()) {
                MyCommentsActivity.start(getActivity());
            }

        } else if (i == R.id.ll_myMessage) {
            if (checkLogin())
                MyMessageActivity.start(getActivity());
        } else if (i == R.id.tv_feedback) {
            if (checkLogin())
                FeedbackActivity.start(getActivity());

        } else if (i == R.id.tv_setting) {
            SettingActivity.start(getActivity());

        } else if (i == R.id.tv_bind_now) {
            if (checkLogin())
                BindAccountActivity.start(getActivity());

        } else if (i == R.id.ll_userScore) {
            if (checkLogin())
                MyScoreActivity.start(getActivity());

        } else if (i == R.id.ll_userCoins) {
            // The coins row opens the same recharge screen as the recharge button.
            if (checkLogin())
                RechargeActivity.start(getActivity());

        } else if (i == R.id.ll_userSign) {
            if (checkLogin()) {
                // A new sign-in dialog is built on each tap.
                SignDialog mSignDialog = new SignDialog(getActivity());
                mSignDialog.show();
            }

        } else if (i == R.id.vip_baoyue) {//会员包月
            if (checkLogin())
                VipRechargeActivity.open(getActivity());

        } else if (i == R.id.tv_login_status) {
            // Opens the fast login screen for either label text set in bindViews, but only when
            // checkLogin() passes.
            if (checkLogin())
                FastLoginActivity.start(getActivity());

        } else if (i == R.id.tv_myReceiveCode) {
            if (checkLogin())
                MyReceiveCodeActivity.start(getActivity());

        } else if (i == R.id.tv_myExchangeCode) {
            if (checkLogin())
                MyReceiveCodeExchangeActivity.start(getActivity());

        }
    }
}
