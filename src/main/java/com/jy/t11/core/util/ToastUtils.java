/*
 * Shows short messages at the top of the screen rather than as a system Toast. A top_notice_tips
 * TextView gets an optional left icon and fixed padding and is placed in a TopSheetDialog, which
 * closes on an outside touch or after three seconds. show and showTopToast only forward with no
 * icon.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.dailog.TopSheetDialog;

public final class ToastUtils {

    /** 同 showTopToast */
    public static void show(Context context, String msg) {
        showTopToast(context, msg);
    }

    public static void showTopToast(Context mActivity, String msg) {
        showTopToastWithIcon(mActivity, msg, null);
    }

    public static void showTopToastWithIcon(Context mActivity, String msg, Drawable compoundDrawable) {
        // Nothing is shown when ContextUtil.isActivityAlive reports false, since a dialog needs a
        // live window.
        if (!ContextUtil.isActivityAlive(mActivity)) return;

        TextView contentView =
                (TextView) LayoutInflater.from(mActivity).inflate(R.layout.top_notice_tips, null);
        if (null != compoundDrawable) {
            // Bounds must be set for setCompoundDrawables to draw the icon; the 12dp padding
            // separates it from the text.
            compoundDrawable.setBounds(0, 0, compoundDrawable.getMinimumWidth(),
                    compoundDrawable.getMinimumHeight());
            contentView.setCompoundDrawables(compoundDrawable, null, null, null);
            contentView.setCompoundDrawablePadding(ScreenUtils.dp2px(mActivity, 12.0F));
        } else {
            contentView.setCompoundDrawables(null, null, null, null);
        }
        contentView.setPadding(ScreenUtils.dp2px(mActivity, 18.0F), ScreenUtils.dp2px(mActivity, 36.0F),
                ScreenUtils.dp2px(mActivity, 12.0F), ScreenUtils.dp2px(mActivity, 20.0F));
        contentView.setText(msg);

        final TopSheetDialog topSheetDialog = new TopSheetDialog(mActivity);
        topSheetDialog.setCanceledOnTouchOutside(true);
        topSheetDialog.setContentView(contentView);
        topSheetDialog.show();
        // The delayed dismiss checks again, because the screen may be gone or the dialog already
        // closed within the 3000 ms.
        contentView.postDelayed(() -> {
            if (ContextUtil.isActivityAlive(mActivity) && topSheetDialog.isShowing()) {
                topSheetDialog.dismiss();
            }
        }, 3000L);
    }

}
