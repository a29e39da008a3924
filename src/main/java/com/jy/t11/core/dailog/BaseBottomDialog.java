/*
 * Turns BaseDialog into a sheet pinned to the bottom of the screen, using the ActionSheetAnimation
 * style and the full display width in place of the centered 73% width that BaseDialog sets. These
 * settings are applied after super(context) has already inflated the layout and run initViews.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jy.t11.core.R;

public abstract class BaseBottomDialog extends BaseDialog {
    public BaseBottomDialog(Context context) {
        super(context);
        // 自定义属性设置
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetAnimation);
        // 设置Dialog的宽度和高度
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        params.width = dm.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
