// Stand-in for the Sobot customer-service SDK (com.sobot.chat; not served):
// soft keyboard helpers of its panel/keyboard switch.
package com.sobot.chat.widget.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KPSwitchConflictUtil {

    /**
     * Hides the soft keyboard of the window the view is in and clears the focus. The app passes plain views
     * (no KPSwitch panel), so the view itself stays as it is.
     */
    public static void hidePanelAndKeyboard(View panelLayout) {
        Activity activity = activityOf(panelLayout.getContext());
        View focus = activity != null ? activity.getCurrentFocus() : panelLayout.findFocus();
        View target = focus != null ? focus : panelLayout;
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        if (focus != null) {
            focus.clearFocus();
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(View panelLayout, View focusView) {
        // panelLayout is not used here, while the library may also change the panel's visibility.
        focusView.requestFocus();
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
