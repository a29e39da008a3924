/*
 * Configures a full-width Dialog window at the top of the screen, with a transparent background
 * and the TopSheetAnimation. All setup happens in the constructor, and callers supply the content.
 */
package com.jy.t11.core.dailog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jy.t11.core.R;

/**
 * Full-width sheet that slides down from the top of the screen, over the status bar. Callers give
 * it their own content view (setContentView) and usually dismiss it after a few seconds.
 */
public class TopSheetDialog extends Dialog {

    public TopSheetDialog(Context context) {
        super(context, R.style.BaseDialog);
        Window window = getWindow();
        // The window is null-checked, so if there is none the dialog is built without this
        // styling.
        if (window != null) {
            // A transparent background lets the caller's content set the look, with no default
            // window frame around it.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.TopSheetAnimation);
            // FLAG_LAYOUT_IN_SCREEN together with FLAG_LAYOUT_NO_LIMITS lets the window extend
            // past the screen's decor. That is how the sheet can sit over the status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With gravity TOP, y=0 puts the sheet flush against the top edge with no offset.
            params.y = 0;
            window.setAttributes(params);
        }
    }
}
