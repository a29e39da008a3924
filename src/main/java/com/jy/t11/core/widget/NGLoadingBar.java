/*
 * Static helpers show and close the app-wide loading dialog through LoadingDialog's current-dialog
 * calls, with CustomLoadingDialogFactory building its look.
 */
package com.jy.t11.core.widget;

import android.content.Context;

import com.alnorio.widget.loading.dialog.LoadingDialog;
import com.jy.t11.core.dailog.CustomLoadingDialogFactory;

/**
 * 全局加载框：同一时间只显示一个，由 CustomLoadingDialogFactory 创建。
 */
public class NGLoadingBar {

    /**
     * Shows the loading dialog over the given screen, closing the previous one first.
     */
    public static void show(Context context) {
        // A null context is ignored and nothing is shown.
        if (context == null) {
            return;
        }
        LoadingDialog.createCurrent(context, new CustomLoadingDialogFactory()).showDialog();
    }

    /**
     * Closes the current loading dialog, if any.
     */
    public static void dismiss() {
        LoadingDialog.dismissCurrent();
    }

    /**
     * Same as dismiss().
     */
    public static void hide() {
        dismiss();
    }
}
