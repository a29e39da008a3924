/*
 * Broadcasts an unread-count update that names the app's package and its launcher activity class,
 * so launchers that listen for that action can show an icon badge; the return value only says
 * whether the broadcast went out.
 */
package com.jy.t11.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发出常见启动器认识的角标广播（不支持的启动器忽略它）。
 */
public class ShortcutBadgerEx {

    /** 设置未读数，0 清除角标；返回是否发出了广播 */
    public static boolean applyCount(Context context, int count) {
        if (context == null) {
            return false;
        }
        // The badge is tied to the launcher activity, so an app with no launch intent, or a launch
        // intent without a component, returns false and sends nothing.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, so -3 is sent as 0 and clears the badge just like an
        // explicit 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
        return true;
    }
}
