/*
 * Reads device and network details from Android system services and Build: the model and
 * manufacturer, a device identifier, the SIM serial, a connection type label, a carrier label and
 * the screen size. Each method is a static one-shot query, taking a Context where a system service
 * is needed, and the class keeps no state. Empty identifiers are returned as null. The network and
 * carrier methods fall back to a default label instead of returning null.
 */
package app.image;

import app.io.StringUtils;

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
 * requird permission: <uses-permission
 * android:name="android.permission.READ_PHONE_STATE" /> <uses-permission
 * android:name="android.permission.ACCESS_NETWORK_STATE"/>
 *
 *
 */
public class DeviceInfo {
    /** 网络连接 */
    public static final String NETWORK = "network";
    /** 蓝牙 */
    public static final String BLUETOOTH = "bluetooth";
    /** 内网 */
    public static final String ETHERNET = "ethernet";
    /** WIFI */
    public static final String WIFI = "wifi";
    /** WIMAX */
    public static final String WIMAX = "wimax";
    /** 虚拟专用网 */
    public static final String VPN = "vpn";
    /** wap */
    public static final String WAP = "wap";
    /** 3GWAP */
    public static final String WAP_3G = "3gwap";
    /** 2GWAP */
    public static final String WAP_2G = "2gwap";// no proxy, 2g

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 手机制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * variable deviceId: it is recommended to use it as unique device number
     * (may return GUID, IMEI, MEID, or ESN) On some Android devices it will
     * just return ESN (this applies principally to CDMA phones). Beyond that,
     * we suggested android_id as second more unique choice. For possible
     * devices it will return an IMEI or MEID. Note that device Wi-Fi MAC
     * addresses are also sometimes used as device identifiers. Beyond hardware
     * identifiers, there are also GUID-based options
     *
     * @return <uses-permission android:name="android.permission.READ_PHONE_STATE" />
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Prefers the telephony device id and falls back to Settings.Secure.ANDROID_ID when
        // StringUtils.isEmpty reports it empty. If both are empty, the result is null.
        String deviceId = telManager.getDeviceId();
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = null;
            }

        }
        return deviceId;
    }

    /**
     * 获取sim卡的序列号
     */
    public static String getSimSerial(Context context) {
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simSerial = telManager.getSimSerialNumber();
        // An empty serial, as judged by StringUtils.isEmpty, is normalized to null.
        simSerial = StringUtils.isEmpty(simSerial) ? null : simSerial;
        return simSerial;
    }

    /**
     * 获取网络状态
     */
    public static String getNetworkType(Context context) {
        // NETWORK is returned when there is no connected active network, or when its type matches
        // no case below.
        String networkType = NETWORK;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if (activeInfo != null && activeInfo.isConnected()) {
            switch (activeInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE: {
                    // For mobile data, a non-empty default proxy host marks the link as wap
                    // whatever the radio subtype. With no proxy, the subtype decides.
                    String host = Proxy.getDefaultHost();
                    if (TextUtils.isEmpty(host)) {
                        switch (activeInfo.getSubtype()) {
                            // These subtypes, LTE among them, all count as 3gwap. Any other
                            // subtype, known or not, becomes 2gwap.
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                networkType = WAP_3G;// no proxy, 3g
                                break;
                            default:
                                networkType = WAP_2G;// no proxy, 2g
                        }
                    } else {// 设置了代理，视为wap
                        networkType = WAP;
                    }
                }
                break;
                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = ETHERNET;
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    networkType = BLUETOOTH;
                    break;
                case ConnectivityManager.TYPE_WIMAX:
                    networkType = WIMAX;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkType = WIFI;
                    break;
                case 17:// ConnectivityManager.TYPE_VPN
                    networkType = VPN;
                    break;
            }
        }
        return networkType;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telManager = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE));
        // The SIM operator code is matched exactly. 46000 and 46002 give the same label, and an
        // empty or unlisted code gives "unknow".
        String operator = telManager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            operator = "unknow";
        } else if (operator.equals("46000") || operator.equals("46002")) {
            operator = "ChinaMobile";
        } else if (operator.equals("46001")) {
            operator = "ChinaUnicom";
        } else if (operator.equals("46003")) {
            operator = "ChinaTelecom";
        } else {
            operator = "unknow";
        }
        return operator;
    }

    public static void getScreenSize(Context context, int[] screenSize) {
        // The caller owns the array. A null array, or one shorter than two, is left untouched and
        // the method returns silently.
        if (screenSize == null || screenSize.length < 2) {
            return;
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Width goes to index 0 and height to index 1; a 1080 by 1920 default display gives {1080,
        // 1920}.
        screenSize[0] = outMetrics.widthPixels;
        screenSize[1] = outMetrics.heightPixels;
    }
}
