// Stand-in for the Umeng platform key registry (PlatformConfig): no platform client is reached
// here, so the keys are only taken.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
