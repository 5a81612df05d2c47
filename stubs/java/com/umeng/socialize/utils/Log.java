// Stand-in for the Umeng share SDK log switch (Log).
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = false;
}
