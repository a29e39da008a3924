/*
 * Tells whether a context can still be used for UI work. Null returns false, and so does a
 * destroyed or finishing AppCompatActivity. Any other context counts as alive.
 */
package com.jy.t11.core.util;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public class ContextUtil {

    /**
     * 判断当前Activity实例是否有效
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            return !(activity.isDestroyed() || activity.isFinishing());
        }
        return true;
    }


}
