// Stand-in for JPush (cn.jpush.android.api; native jcore, not served): keeps the alias set for the device;
// there is no push service, so the device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        // Kept in memory only; JPush itself sends the alias to its server.
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Empty: the device is never registered with a push service. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
