// Stand-in for the Sobot customer-service SDK (com.sobot.chat; not served):
// keeps the app key, partner id, notification settings and the last chat request; there is no chat service
// behind it, so no chat screen opens.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static String appKey;
    private static String partnerId;
    private static boolean notificationFlag;
    private static int smallIcon;
    private static int largeIcon;
    private static Information lastInformation;

    /** Binds the SDK to the app key and the user (partner id; empty for a signed-out user). */
    public static void initSobotSDK(Context context, String appkey, String partnerid) {
        appKey = appkey;
        partnerId = partnerid;
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIconId, int largeIconId) {
        notificationFlag = flag;
        smallIcon = smallIconId;
        largeIcon = largeIconId;
    }

    /** Would open the chat screen for the user in the information; with no chat service it only keeps the information. */
    public static void startSobotChat(Context context, Information information) {
        lastInformation = information;
    }
}
