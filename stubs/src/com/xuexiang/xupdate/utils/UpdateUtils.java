// Stand-in for XUpdate (com.xuexiang.xupdate, xuexiangjys; not served):
// app state helper.
package com.xuexiang.xupdate.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class UpdateUtils {
    private UpdateUtils() {
    }

    /** Whether this app's process is the foreground one. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
