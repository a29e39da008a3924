/*
 * Variant of BaseDialog pinned to the top of the screen with the ActionSheetAnimation style, whose
 * width comes from getDialogWidth. The default WRAP_CONTENT lets the content decide and replaces
 * the 73% width set by the base constructor; subclasses override it to choose a pixel width.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jy.t11.core.R;

public abstract class BaseTopDialog extends BaseDialog {
    public BaseTopDialog(Context context) {
        super(context);
        // 自定义属性设置
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.ActionSheetAnimation);
        // 设置Dialog的宽度和高度
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        params.width = getDialogWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers and cannot rely on them.
     */
    public int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
}
