/*
 * Holds a context and its NotificationManager to create notification builders, check whether
 * notifications are allowed, and open the system notification settings for the app. On API 26 and
 * above, createNotificationBuilder registers a silent channel before returning a builder tied to
 * it; older versions get a builder without a channel. openNotificationSettings tries the per-app
 * notification settings screen first and falls back to the app details screen if starting it
 * throws.
 */
package com.jy.t11.core.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * 系统消息通知管理类
 */

public class NotificationUtils {
    public Context context;
    public NotificationManager notificationManager = null;

    public NotificationUtils(Context context) {
        this.context = context;
        // Resolved once here; createNotificationBuilder uses it to register channels.
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * 创建通知Builder
     */
    public NotificationCompat.Builder createNotificationBuilder(String channelId, String channelName) {
        NotificationCompat.Builder notificationBuilder = null;
        // Notification channels exist only from API 26, where the builder is given the same
        // channel id that was just registered.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            // Clearing the sound and lowering importance to IMPORTANCE_LOW before registering
            // makes notifications on this channel quiet, even though the channel was constructed
            // with IMPORTANCE_HIGH.
            channel.setSound(null, null);
            channel.setImportance(NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(context, channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        return notificationBuilder;
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开通知设置
     */
    public void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // The package and uid are supplied under both the platform key names and the short
            // app_package and app_uid names.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);

        } catch (Exception e) {
            // Any exception from building or starting the first intent leads to the app details
            // screen as a second attempt. An exception from that second start propagates to the
            // caller.
            e.printStackTrace();
            // 跳转到应用详情设置页面，手动设置
            Intent intent = new Intent();
            // The fallback screen is addressed by a package URI built from this app's package
            // name.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // 与正常页面跳转一样可设置 Flag
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


}
