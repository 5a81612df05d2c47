/*
 * Shows a full-screen panel of platform buttons and shares the ShareContentBean it was started
 * with through the share SDK. onCreate must run initShare before setupViews, since the click
 * listeners call shareTo, which uses mShareAPI and mShareAction. shareTo checks that the target
 * client is installed, reads the bean from the intent, builds the image and fires the share with
 * ShareResultListener, which reports the outcome and finishes the activity. onActivityResult
 * passes results back to the SDK so that the callback can fire.
 */
package com.quavivex.android.thirdparty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.io.File;

public class ThirdShareActivity extends AppCompatActivity {
    public static final String EXTRA_SHARE_CONTENT = "EXTRA_SHARE_CONTENT";

    /**
     * Stores the bean as a Parcelable extra under EXTRA_SHARE_CONTENT, the key shareTo uses to
     * read it back.
     */
    public static void start(Context context, ShareContentBean shareContent) {
        Intent intent = new Intent(context, ThirdShareActivity.class);
        intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
        context.startActivity(intent);
    }

    private ShareAction mShareAction;
    private UMShareAPI mShareAPI;
    /**
     * Built with this activity so it can read mShareContent and finish the activity when the SDK
     * reports back.
     */
    private UMShareListener umShareListener = new ShareResultListener(this);
    /**
     * Package-private so ShareResultListener can read it; it stays null until the first shareTo
     * call that passes the install check.
     */
    ShareContentBean mShareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_share);
        initShare();
        setupViews();
    }

    private void initShare() {
        // On API 23 and above the permissions are requested asynchronously, and setup carries on
        // without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS
            };
            ActivityCompat.requestPermissions(this, mPermissionList, 151);
        }

        PlatformConfig.setWeixin(ShareAppKeys.WEIXIN_APP_ID, ShareAppKeys.WEIXIN_APP_SECRET);
        // 微信 appid appsecret
        PlatformConfig.setSinaWeibo(ShareAppKeys.WEIBO_APP_KEY, ShareAppKeys.WEIBO_APP_SECRET);
        // 新浪微博 appkey appsecret
        PlatformConfig.setQQZone(ShareAppKeys.QQ_APP_ID, ShareAppKeys.QQ_APP_KEY);
        // QQ和Qzone appid appkey

        mShareAction = new ShareAction(this);
        mShareAPI = UMShareAPI.get(this);
        // 关闭系统默认分享的提示
        Config.IsToastTip = false;
        Log.LOG = true;
    }

    private void setupViews() {
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.tv_shareQQ).setOnClickListener(new QqShareClickListener(this));
        findViewById(R.id.tv_shareSina).setOnClickListener(new SinaShareClickListener(this));
        findViewById(R.id.tv_shareWXCircle).setOnClickListener(new WeixinCircleClickListener(this));
        findViewById(R.id.tv_shareWXFriend).setOnClickListener(new WeixinShareClickListener(this));
        findViewById(R.id.tv_shareQQz).setOnClickListener(new QzoneShareClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Returns an empty bean to start a setter chain that ends in share(context).
     */
    public static ShareContentBean createShareContent() {
        return new ShareContentBean();
    }

    final void shareTo(SHARE_MEDIA shareMedia) {
        // Qzone is refused with a prompt when the QQ client is missing, before the general check
        // below runs.
        if (shareMedia == SHARE_MEDIA.QZONE && !mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            Toast.makeText(ThirdShareActivity.this, "请安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sina goes ahead even when its client is not installed; every other platform needs its
        // own client.
        if (mShareAPI.isInstall(this, shareMedia) || shareMedia == SHARE_MEDIA.SINA) {
            // The bean is read from the intent again on each share and kept in the field so
            // ShareResultListener can reach it.
            mShareContent = getIntent().getParcelableExtra(EXTRA_SHARE_CONTENT);

            UMImage umImage;
            // A local file path is shared as a file, anything else as a URL
            if (TextUtils.isEmpty(mShareContent.getShareImageUrl()) || !mShareContent.getShareImageUrl().startsWith(File.separator)) {
                umImage = new UMImage(ThirdShareActivity.this, mShareContent.getShareImageUrl());
            } else {
                umImage = new UMImage(ThirdShareActivity.this, new File(mShareContent.getShareImageUrl()));
            }

            // The single ShareAction built in initShare is reused for every click, and
            // ShareResultListener receives each outcome.
            mShareAction.setPlatform(shareMedia)
                    .setCallback(umShareListener)
                    .withText(mShareContent.getShareContent())
                    .withTitle(mShareContent.getShareTitle())
                    .withTargetUrl(mShareContent.getShareTargetUrl())
                    .withMedia(umImage)
                    .share();
        } else {
            // Only the two WeChat targets and QQ get a prompt here; any other platform that fails
            // the check returns with no message.
            if (shareMedia == SHARE_MEDIA.WEIXIN
                    || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(ThirdShareActivity.this, "请安装微信", Toast.LENGTH_SHORT).show();
            } else if (shareMedia == SHARE_MEDIA.QQ) {
                Toast.makeText(ThirdShareActivity.this, "请安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the SDK so it can process replies from the client apps it
        // launched and call umShareListener.
        UMShareAPI.get(ThirdShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
