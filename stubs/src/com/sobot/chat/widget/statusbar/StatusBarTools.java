// Stand-in for the Sobot customer-service SDK (com.sobot.chat; not served):
// status bar helper.
package com.sobot.chat.widget.statusbar;

import android.content.Context;

public class StatusBarTools {

    /** The system status bar height in pixels (0 when the system gives none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
