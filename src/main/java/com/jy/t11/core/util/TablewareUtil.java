/*
 * Sets the tableware label and description visibility from a status code. Status 1 shows the
 * "need" text, in short form when isShort is set, and hides the description. Status -1 shows the
 * "unwanted" text and reveals the description. Any other value shows the default text with the
 * description hidden.
 */
package com.jy.t11.core.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.R;

public class TablewareUtil {

    public static void setTablewareStatus(Context context, TextView t, TextView tDes, int status) {
        setTablewareStatusWithShort(context, t, tDes, status, false);
    }

    public static void setTablewareStatusWithShort(Context context, TextView t, TextView tDes, int status, boolean isShort) {
        if (status == 1) {
            t.setText(context.getString(isShort ? R.string.order_tableware_need_sub_short : R.string.order_tableware_need_sub));
            tDes.setVisibility(View.GONE);
        } else if (status == -1) {
            t.setText(context.getString(R.string.order_tableware_unwanted));
            tDes.setVisibility(View.VISIBLE);
        } else {
            t.setText(context.getString(R.string.order_tableware_default));
            tDes.setVisibility(View.GONE);
        }
    }
}
