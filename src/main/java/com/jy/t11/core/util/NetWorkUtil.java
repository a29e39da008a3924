/*
 * Reports whether the device has a connected active network and whether it is Wi-Fi, all built on
 * the active NetworkInfo that activeInfo fetches. A null context or missing service reads as not
 * connected.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jy.t11.core.enums.NetWorkState;

/**
 * 网络状态。
 */
public class NetWorkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    /** 当前网络类型 */
    public static NetWorkState getNetWorkState(Context context) {
        if (!isConnected(context)) {
            return NetWorkState.NONE;
        }
        // Every connected network that is not Wi-Fi, such as mobile data or Ethernet, maps to
        // GPRS.
        return isWifi(context) ? NetWorkState.WIFI : NetWorkState.GPRS;
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Looks the service up through the application context rather than the passed one.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
