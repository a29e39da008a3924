/*
 * Small static helpers over Android system services: package info, display metrics, system screens
 * opened by intent, location provider state and random strings. Several methods are plain aliases
 * that return the same result as another.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.jy.uniapp.util.UniAppUtil;

import java.security.SecureRandom;

/**
 * 应用信息、系统设置页、拨号、定位开关等系统相关的小工具。
 */
public class AndroidUtils {
    /**
     * 62 characters: ten digits, then lower-case and upper-case letters.
     */
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // "" when the package info cannot be read; an installed package without a versionName
        // still gives null.
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        ApplicationInfo ai = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(ai);
        return label == null ? "" : label.toString();
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /** 打开拨号页并填入号码 */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed and the user
        // places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 系统定位服务（GPS 或网络定位）是否打开 */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // True if either provider is on, so network-only location counts as enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Same result as isLocationServiceEnabled.
     */
    public static boolean isLocationEnabled(Context context) {
        return isLocationServiceEnabled(context);
    }

    /** 打开本应用的系统设置页（权限设置） */
    public static void openAppSettings(Context context) {
        // The package URI names this app, so the settings page opens on its own details.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void gotoAppSettings(Context context) {
        openAppSettings(context);
    }

    /** 指定长度的随机字母数字串 */
    public static String getRandomString(int length) {
        // Each character is drawn uniformly from the 62 with SecureRandom; length 0 gives "", and
        // a negative length makes the StringBuilder constructor throw.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        return getRandomString(length);
    }

    /** 退出应用前关闭仍在运行的小程序 */
    public static void onAppExit(Context context, boolean tplusFlag) {
        UniAppUtil.getInstance().closeUniMP();
    }

    /**
     * Returns null when the package is not found, which the callers turn into 0 or "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
