/*
 * Debounces clicks using one timestamp shared by both methods. A click counts as too fast if it
 * falls within the method's window (500 ms or 1000 ms) of the last accepted click from either
 * method.
 */
package com.jy.t11.core.util;

public class ClickUtil {

    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        // Only accepted clicks update the time. For example, with isFastClick, a click accepted at
        // 0, a click rejected at 400 and a click accepted at 600.
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClickLong() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


}
