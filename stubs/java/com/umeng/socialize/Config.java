// Stand-in for the Umeng share settings (Config).
package com.umeng.socialize;

public class Config {

    /** Whether the share SDK shows its own result toasts; this stand-in shows none. */
    public static boolean IsToastTip = true;
}
