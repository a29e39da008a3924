/*
 * Base class for the app's dialogs. The constructor applies the BaseDialog style, a transparent
 * background, cancel-on-outside-touch and a centered width of 73% of the display, then inflates
 * getLayoutId() and calls initViews, so subclass views are bound before subclass constructors
 * continue. show and dismiss skip a destroyed Activity and use the shown flag against repeated
 * calls.
 */
package com.jy.t11.core.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jy.t11.core.R;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public View contentView;

    /**
     * Set as soon as show is requested, so a second show returns early; only dismiss clears it.
     */
    public boolean shown = false;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        if (!isContextValid()) {
            return;
        }

        this.context = context;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        setCanceledOnTouchOutside(true);
        // 自定义属性设置
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // On a 1080-pixel-wide display this gives (int)(1080 * 0.73) = 788 pixels.
        params.width = (int) (dm.widthPixels * 0.73);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void dismiss() {
        shown = false;
        if (isContextValid() && isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Showing or dismissing on a destroyed Activity is avoided by checking this first in show and
     * dismiss.
     */
    public final boolean isContextValid() {
        return context == null || !(context instanceof Activity)
                || !((Activity) context).isDestroyed();
    }

    /**
     * Uses the same sizing as the constructor but with the caller's ratio, e.g. 0.9 on 1080 pixels
     * gives 972. It also sets gravity back to center, replacing the placement chosen by a bottom
     * or top subclass.
     */
    public void setWidthRatio(double ratio) {

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        params.width = (int) (dm.widthPixels * ratio);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        if (isContextValid() && !isShowing()) {
            super.show();
        }
    }
}
