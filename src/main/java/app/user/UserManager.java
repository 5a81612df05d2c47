/*
 * Holds the signed-in account in a static field mirrored in preferences, and sends the requests
 * that refresh it. Each request is paired with a callback class that writes results back through
 * saveAccount or the keys held here and then reports by broadcast. getInstance must run first,
 * because its constructor sets the shared context and restores the cached account. Delayed
 * refreshes are Handler posts that later call back into this object.
 */
package app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import http.HttpClient;

import java.io.File;

import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.ResultBean;
import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.bean.UserPhotoBean;
import quavivex.android.yuedunovel.library.bean.VipUserInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.io.CryptoUtil;
import app.io.DateUtils;
import app.io.JsonUtil;
import app.io.Logger;
import app.io.PreferenceUtils;

/**
 * 用户信息管理工具
 */
public class UserManager {

    private static UserManager instance;

    /**
     * The current account, read and replaced directly by the callback classes. It is null until
     * restored or saved, and again after clearAccount.
     */
    static Account account;
    /**
     * Application context set by the constructor; every preference access and broadcast here needs
     * it.
     */
    static Context context;
    public static String activeUserIdKey = "active_user_id";
    public static String activeAccountKey = "active_account";
    public static String vipInfoKey = "VipUserInfo";
    public static String oneRechargeKey = "OneRecharge";
    public static String refreshScoreKey = "refreshUserScore";
    public static String showPraiseKey = "show_praise";
    public static String deleteBookMarkKey = "delete_book_mark";
    public static int defaultRetryCount = 30;
    public static String newYearActivityKey = "newYaerActivty";
    public static String firstLaunchKey = "isFirst";


    /**
     * Bound to the Looper of the thread that first calls getInstance; VIP and balance refreshes
     * are posted to it.
     */
    Handler handler = new Handler();
    /**
     * VIP fetch attempts left. scheduleVipRetry sets it, and each non-200 VipInfoCallback reply
     * lowers it by one.
     */
    int vipRetryCount = 0;


    private UserManager() {

    }

    /**
     * No account is in memory yet, so getUserId falls back to the stored id, and
     * parseCachedAccount then loads the stored JSON.
     */
    private UserManager(Context ctx) {
        context = ctx.getApplicationContext();
        String userId = getUserId();
        if (!TextUtils.isEmpty(userId)) {
            account = parseCachedAccount(userId);
        }
    }

    /**
     * The inner check stops two threads that both saw null from building two instances.
     */
    public static UserManager getInstance() {
        if (null == instance) {

            synchronized (UserManager.class) {
                if (null == instance) {
                    instance = new UserManager(App.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The account is set before the two requests because both build their query from getUserId,
     * which then returns this account's id. A null account cannot be saved, since getUserId is
     * called on it.
     */
    public void saveAccount(Account account) {
        this.account = account;
        PreferenceUtils.put(context, activeAccountKey, JsonUtil.toJson(account));
        PreferenceUtils.put(context, activeUserIdKey, account.getUserId());
        requestVipInfo();
        requestOneRechargeStatus();
    }


    /**
     * 根据userId获取首充信息
     */
    private void requestOneRechargeStatus() {
        String str = "http://m.books.example:81/shucheng/index.php?c=user&a=isOneRecharge&userId=" + getUserId();

        HttpClient.get(str)
                .execute(new OneRechargeCallback(UserManager.this, String.class));
    }

    /**
     * 刷新用户账号 信息
     */
    public void refreshUserScoreDelayed() {
        handler.postDelayed(new RefreshBalanceTask(UserManager.this), 100);
    }


    /**
     * A count of zero or less schedules nothing. Otherwise the count is stored and the VIP fetch
     * runs again after 2000 ms.
     */
    public void scheduleVipRetry(int retryCount) {
        if (retryCount > 0) {
            this.vipRetryCount = retryCount;
            handler.postDelayed(new RefreshVipTask(UserManager.this), 2000);
        }
    }

    public void requestVipInfo() {
        String str = "http://m.books.example:81/shucheng/index.php?c=vip&a=getVipInfo&userId=" + getUserId();

        HttpClient.get(str).execute(new VipInfoCallback(UserManager.this, String.class));
    }

    /**
     * Null when no VIP details are stored, or when VipInfoCallback cleared them after running out
     * of retries.
     */
    public VipUserInfo getVipUserInfo() {
        String vipInfo = (String) PreferenceUtils.get(context, vipInfoKey, "");
        if (TextUtils.isEmpty(vipInfo)) {
            return null;
        } else {
            return new Gson().fromJson(vipInfo, VipUserInfo.class);
        }
    }

    public void clearAccount() {

        PreferenceUtils.remove(context, activeUserIdKey);
        PreferenceUtils.remove(context, activeAccountKey);
        this.account = null;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * An empty id from either source counts as absent, so the result is either a non-empty id or
     * null.
     */
    public String getUserId() {
        String str = null;
        if (null != account) {
            str = account.getUserId();
        }
        if (TextUtils.isEmpty(str)) {
            str = (String) PreferenceUtils.get(context, activeUserIdKey, "");
            if (TextUtils.isEmpty(str)) {
                str = null;
            }
        }

        return str;
    }

    /**
     * An in-memory account with the same id wins. Otherwise the last saved account JSON is
     * returned whatever id it holds, and an empty uId gives null.
     */
    public Account parseCachedAccount(String uId) {
        Account caccount = null;
        if (!TextUtils.isEmpty(uId)) {
            //检查内存中的account
            if (null != account) {
                if (account.getUserId().equals(uId)) {
                    return account;
                }
            }
            //尝试从缓存中获取
            String cacheUser = (String) PreferenceUtils.get(context, activeAccountKey, "");
            if (!TextUtils.isEmpty(cacheUser)) {
                caccount = (Account) JsonUtil.parseObject(cacheUser, Account.class);
            }
        }
        return caccount;
    }

    /*根据账户id 获取账号信息*/
    public void requestAccount(String uId) {
        String url = "http://203.0.113.10:8081/api/user/" + uId;

        HttpClient.get(url)
                .addHeader("authorization", "default")
                .execute(new AccountLoginCallback(UserManager.this, Account.class));
    }

    // 延时2秒后重新获取账户信息, 直到余额与传入的余额不同
    public void refreshAccountDelayed(String uId, int balance) {
        // Uses the app's main handler rather than this object's. After 2000 ms the fetch starts at
        // attempt 0, with balance as the value the reply must move away from.
        DelayedAccountRefresh runnable = new DelayedAccountRefresh(UserManager.this, uId, balance);
        App.getMainHandler().postDelayed(runnable, 2000);
    }

    /**
     * Attempts 0 and 1 each send one request and later attempts send nothing, so a refresh chain
     * makes at most two requests, with no wait between them.
     */
    void requestAccountWithRetry(String userUrl, int balance, int attempt) {
        if (attempt < 2) {
            AccountRetryCallback tCallback = new AccountRetryCallback(UserManager.this, Account.class, balance, userUrl, attempt);
            HttpClient.get(userUrl)
                    .addHeader("authorization", "default")
                    .execute(tCallback);
        }
    }

    public void uploadUserPhoto(String userId, String path, GsonCallback<UserPhotoBean> clb) {//提交头像
        String surl = "http://203.0.113.10:8081/api/user/icon";

        // With a caller's callback, the shared account is neither updated nor broadcast here.
        GsonCallback<UserPhotoBean> callback = clb;
        if (clb == null) {
            callback = new UploadPhotoCallback(UserManager.this, UserPhotoBean.class);
        }
        Log.e("abcdefg", surl);
        HttpClient.post(surl)
                .addParam("userId", userId)
                .addFile("file", new File(path))
                .execute(callback);
    }

    public void updateUserInfo(Account account, GsonCallback<ResultBean> clb) { //修改 用户 账户信息
        String surl = "http://203.0.113.10:8081/api/user/" + account.getUserId();

        GsonCallback<ResultBean> callback = clb;
        if (clb == null) {
            callback = new UpdateUserInfoCallback(UserManager.this, ResultBean.class, account);
        }
        HttpClient.post(surl)
                .addParam("map:nickname", account.getNickname())
                .addParam("map:sex", account.getSex() + "")
                .addParam("map:photoUrl", account.getPhotoUrl())
                .addParam("map:location", account.getLocation())
                .addHeader("authorization", "default")
                .execute(callback);
    }

    public void postScore(String userId, int score, String code, String bookId) { //提交 阅读 分数信息
        String surl = "http://203.0.113.10:8081/api/score/postscore";
        // The score list is a hand-built one-element JSON array. userId, score and bookId go in
        // unquoted, so they must be numeric text, while code and the current time are quoted, and
        // score fills ruleId. Example: userId 12 and score 3 yield userId:12 and ruleId:3 in the
        // object.
        String data = "[{\"userId\":" + userId + ",\"ruleId\":" + score + ",\"scoreWay\":\"" + code + "\",\"objectId\":" + bookId + ",\"recordTime\":\"" + DateUtils.formatNow("yyyy-MM-dd HH:mm:ss") + "\",\"recordStatus\":1}]";
        Logger.info("------", data);

        ScorePostCallback callback = new ScorePostCallback(UserManager.this, ScoreResult.class);
        HttpClient.post(surl)
                .addParam("userId", userId)
                .addParam("scorelist", data)
                .addParam("authorcator", CryptoUtil.encrypt(userId + "YOUR_SECRET_KEY", "YOUR_SECRET_KEY"))
                .addHeader("authorization", "default")
                .execute(callback);
    }


    /**
     * putExtra accepts result only as a Parcelable or Serializable, so ScoreResult must be one of
     * them.
     */
    public void broadcastScoreResult(int success, ScoreResult result) {
        Intent bint = new Intent();
        bint.setAction("UPLOAD_SCORE");
        bint.putExtra("success", success);
        bint.putExtra("ScoreResult", result);
        context.sendBroadcast(bint);
    }


    //更新用户个人信息 之后发送广播
    public static void broadcastUserUpdate(Account account, int success){

        // Receivers get only the action and a success extra: 1 after a saved update, 0 after a
        // failed one.
        Intent bint = new Intent();
        bint.setAction("update_info");
        bint.putExtra("success", success);

        Logger.debug("ddd", "send1");

        context.sendBroadcast(bint);
    }


    //更新用用户Vip 信息 之后发送广播
    public static void broadcastVipUpdate(int success){

        Intent intent = new Intent();
        intent.setAction("update_Vipinfo");
        intent.putExtra("success", success);
        Logger.debug("ddd", "send2");
        context.sendBroadcast(intent);
        Log.e("abcdefg", "发送广播");
    }

}
