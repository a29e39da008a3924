/*
 * Reads device facts from Build constants, the app version through AndroidUtils and the local
 * address from the network interfaces.
 */
package com.jy.t11.core.log.util;

import android.os.Build;

import com.jy.t11.core.APP;
import com.jy.t11.core.util.AndroidUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Device facts sent with the analytics logs (manufacturer, model, OS, app version, local IP).
 */
public class DeviceUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * App type code of the Android app in the log platform.
     */
    public static String getAppType() {
        return "app_android";
    }

    /**
     * versionName of the installed app, "" when it cannot be read.
     */
    public static String getAppVersion() {
        APP app = APP.getApp();
        // Without an APP instance there is no Context to read the package from.
        if (app == null) {
            return "";
        }
        String version = AndroidUtils.getVersionName(app);
        // getVersionName gives "" only when the package is missing; a package without a
        // versionName can still yield null, hence this check.
        return version == null ? "" : version;
    }

    /**
     * First non-loopback IPv4 address of the device, "" when there is none.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the device has no interfaces.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Interfaces and addresses are taken in the order the system lists them, so
                    // with several networks up, that order decides which address is returned; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }
}
