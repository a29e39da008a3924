/*
 * Applies a status-bar background color and light or dark text to an activity window, in two
 * layouts: setStatusBarColor keeps content below the bar, while setStatusBar lets content draw
 * under it. Both clear translucent mode and turn on system-bar background drawing before setting
 * the color. Both then pass the system UI flags through applyWordColor. The remaining public
 * methods only forward to these two.
 */
package com.jy.t11.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jy.t11.core.ScreenUtils;

/**
 * 状态栏颜色与文字颜色（沉浸式）。
 */
public class StatesBarUtil {

    /** 状态栏文字颜色：白字或黑字 */
    public enum StateWordColors {
        /**
         * BLANK_STATE_WORD_COLOR produces dark status-bar text and icons; WHITE_STATE_WORD_COLOR
         * produces light ones.
         */
        WHITE_STATE_WORD_COLOR, BLANK_STATE_WORD_COLOR
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /** 设置状态栏底色和文字颜色，内容不延伸到状态栏下 */
    public static void setStatusBarColor(Activity activity, int color, StateWordColors wordColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent-status mode must be off and bar-background drawing on, or the window ignores
        // setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Keeps the decor view's other flags and removes only LAYOUT_FULLSCREEN, which undoes an
        // earlier setStatusBar call; flags of FULLSCREEN|STABLE become STABLE.
        int flags = window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(applyWordColor(flags, wordColor));
    }

    public static void setStateBarColor(Activity activity, int color, StateWordColors wordColor) {
        setStatusBarColor(activity, color, wordColor);
    }

    /** 沉浸式：内容延伸到状态栏下，状态栏为给定颜色 */
    public static void setStatusBar(Activity activity, int color, StateWordColors wordColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Builds the flags from scratch instead of reading them from the decor view, so any other
        // system UI flags set earlier are dropped.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(applyWordColor(flags, wordColor));
    }

    public static void setStatusBarStyle(Activity activity, int color, StateWordColors wordColor) {
        setStatusBar(activity, color, wordColor);
    }

    public static void setStatusBarState(Activity activity, int color, StateWordColors wordColor) {
        setStatusBar(activity, color, wordColor);
    }

    /**
     * Has the same effect as setStatusBar, including drawing content under the bar.
     */
    public static void setStatusWordColor(Activity activity, int color, StateWordColors wordColor) {
        setStatusBar(activity, color, wordColor);
    }

    private static int applyWordColor(int flags, StateWordColors wordColor) {
        // Before API 23 the text color cannot be changed, so wordColor is ignored and the flags
        // pass through as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (wordColor == StateWordColors.BLANK_STATE_WORD_COLOR) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // The flag must be cleared here because setStatusBarColor reads its flags back
                // from the decor view, and they may still carry dark text from an earlier call.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        return flags;
    }
}
