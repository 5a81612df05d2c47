/*
 * A serializable record with public fields and no logic; the fixed serialVersionUID keeps saved
 * copies readable.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class AppUpdateBean implements Serializable {

    private static final long serialVersionUID = 8113617452394466750L;

    /** 版本号（整数） */
    public int versionNum;
    /** 版本名称 */
    public String versionCode;
    /** 更新说明 */
    public String versionMemo;
    /** 安装包地址 */
    public String versionUrl;
    /** 是否强制更新 */
    public boolean isForce;
}
