package com.quavivex.android.yuedunovel;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博分享必备的Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
