/*
 * Static helpers that read display metrics from a Context, plus small string formatters; nothing
 * is kept between calls.
 */
package com.jy.t11.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

/**
 * 屏幕尺寸、单位换算和几个显示用的格式化方法。
 */
public class ScreenUtils {

    /** dp 转 px（四舍五入） */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest px: 10dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * density(context) + 0.5f);
    }

    /** 同 dp2px */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp 转 px，向上取整 */
    public static int dpToPxCeil(Context context, float dp) {
        // Differs from dp2px when the fraction is below one half: 1dp at density 2.2 gives 3 px
        // here but 2 px from dp2px.
        return (int) Math.ceil(dp * density(context));
    }

    /** px 转 dp */
    public static int px2dp(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    /** px 转 sp */
    public static int px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the result changes with the system font
        // size.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Real metrics include the system bars, so this can be larger than getDisplayHeight.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** 窗口可显示区域的高度 */
    public static int getDisplayHeight(Context context) {
        // Taken from the resources' metrics rather than the real display size, so it can be
        // smaller than getScreenHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the system dimension is not found, 24dp is used instead.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dp2px(context, 24);
    }

    /** 点赞/收藏数：一万以上显示“x.x万” */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // One decimal place: 12345 becomes "1.2万", while 9999 stays "9999".
        return String.format(Locale.CHINA, "%.1f万", count / 10000f);
    }

    /** 秒数转 mm:ss（超过一小时为 h:mm:ss） */
    public static String formatDuration(int seconds) {
        // Negative input is clamped, so it prints "00:00".
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // 3725 gives h = 1, m = 2, s = 5, so "1:02:05"; 125 gives "02:05".
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 颜色串补上 # 前缀 */
    public static String withHashPrefix(String color) {
        // Null, empty or already prefixed input comes back unchanged; "FF0000" becomes "#FF0000".
        if (TextUtils.isEmpty(color) || color.startsWith("#")) {
            return color;
        }
        return "#" + color;
    }

    /** 地址是否指向 gif */
    public static boolean isGifFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        // The query string is cut off before the check, so "a.GIF?x=1" counts as a gif.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.endsWith(".gif");
    }

    /** 控件是否有一部分处在屏幕可见区域内 */
    public static boolean isVisibleInScreen(Activity activity, View view, int scrollY) {
        if (activity == null || view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when the view is wholly clipped, and the height test
        // rules out an empty visible strip.
        return view.getLocalVisibleRect(rect) && rect.height() > 0;
    }

    private static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // When there is no WindowManager, the resources' metrics are returned instead.
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm;
        }
        return context.getResources().getDisplayMetrics();
    }
}
