/*
 * Shows or hides the soft keyboard for a view through InputMethodManager; a null context or view
 * makes every call a no-op.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏。
 */
public class KeyboardUtil {

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The keyboard attaches to the focused view, so focus is requested before asking to show
        // it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by window token, so any attached view in the window works; a detached
            // view has no token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }
}
