package com.quavivex.android.yuedunovel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.koudaiyd.xiaoshuo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "keke";
  public static final int VERSION_CODE = 133;
  public static final String VERSION_NAME = "1.2.8";
  public static final boolean enabled = true;
}
