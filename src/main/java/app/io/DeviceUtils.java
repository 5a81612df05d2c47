/*
 * Reads device facts through Android system services: model and manufacturer, a device identifier
 * with an ANDROID_ID fallback, the SIM serial, a network-type label, an operator label and screen
 * pixel size. The operator label comes from matching the SIM operator code. Each method queries
 * its service afresh and keeps no state. The string constants are the possible results of
 * getNetworkType. AppConfig calls getDeviceId during its own class initialisation.
 */
package app.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 描述手机信息
 */
public class DeviceUtils {

    // 网络类型
    public static final String NETWORK = "network";
    public static final String BLUETOOTH = "bluetooth";
    public static final String ETHERNET = "ethernet";
    public static final String WIFI = "wifi";
    public static final String WIMAX = "wimax";
    public static final String VPN = "vpn";
    /**
     * WAP, WAP_3G and WAP_2G are the only labels given to mobile connections in getNetworkType.
     */
    public static final String WAP = "wap";
    public static final String WAP_3G = "3gwap";
    public static final String WAP_2G = "2gwap";

    /**
     * 手机型号
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     *
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 手机序列号，取不到时用ANDROID_ID
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id needs the phone-state permission; without it a SecurityException
        // reaches the caller.
        deviceId = tm.getDeviceId();
        // A blank id falls back to Settings.Secure.ANDROID_ID, and a blank fallback becomes null,
        // so callers get either a non-blank id or null.
        if (StringUtils.isBlank(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isBlank(deviceId)) {
                deviceId = null;
            }
        }
        return deviceId;
    }

    /**
     * Sim卡信息
     *
     * @param context
     * @return
     */
    public static String getSimSerialNumber(Context context) {
        String simSerialNumber;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simSerialNumber = tm.getSimSerialNumber();
        // A blank serial becomes null, so callers test only for null.
        if (StringUtils.isBlank(simSerialNumber)) {
            simSerialNumber = null;
        }
        return simSerialNumber;
    }

    public static String getNetworkType(Context context) {
        // The default label, returned when there is no active or connected network and for any
        // connection type not listed in the switch.
        String networkType = NETWORK;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return networkType;
        }

        int type = networkInfo.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                networkType = WIFI;
                break;
            case ConnectivityManager.TYPE_WIMAX:
                networkType = WIMAX;
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                networkType = BLUETOOTH;
                break;
            case ConnectivityManager.TYPE_VPN:
                networkType = VPN;
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                networkType = ETHERNET;
                break;
            case ConnectivityManager.TYPE_MOBILE:
                // A mobile connection with a default proxy host set is labelled wap whatever its
                // subtype.
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    // Without a proxy, the listed subtypes (UMTS, the EVDO and HSPA families, LTE,
                    // eHRPD) are labelled 3gwap, and every other subtype, unknown included, is
                    // labelled 2gwap.
                    int mobileNetType = networkInfo.getSubtype();
                    switch (mobileNetType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = WAP_3G;
                            break;
                        default:
                            networkType = WAP_2G;
                            break;
                    }
                } else {// 有代理时视为wap
                    networkType = WAP;
                }
                break;
            default:
                break;
        }
        return networkType;
    }

    /**
     * 手机运营商
     *
     * @param context
     * @return
     */
    public static String getSimOperatorName(Context context) {
        // An empty operator code, or any code not matched below, yields "unknow"; the two codes in
        // the first test share one label.
        String simOpreator = "unknow";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        simOpreator = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(simOpreator)) {
            return "unknow";
        }

        if (simOpreator.equals("46000") || simOpreator.equals("46002")) {
            return "ChinaMobile";
        }

        if (simOpreator.equals("46001")) {
            return "ChinaUnicom";
        }

        if (simOpreator.equals("46003")) {
            return "ChinaTelecom";
        }
        return "unknow";
    }

    /**
     * 屏幕尺寸
     *
     * @param context
     * @param size
     */
    public static void getScreenSize(Context context, int[] size) {
        // Expects a caller-supplied array of at least two slots, left untouched if null or
        // shorter; width goes to index 0 and height to index 1, in pixels of the default display,
        // for example {1080, 1920}.
        if (size == null || size.length < 2) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
    }

}
