/*
 * Pull-to-refresh layout whose drag behaviour is fixed in its only constructor, the (Context,
 * AttributeSet) form used for XML inflation.
 */
package com.jy.t11.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressLint({"RestrictedApi"})
public class SmartRefreshLayoutV3 extends SmartRefreshLayout {

    public SmartRefreshLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tune the layout's drag rates
        float batio = 1.2f;
        // Content follows the finger one-to-one. The header can be pulled to 1.2 times its height,
        // and a refresh triggers at 0.6 of it.
        this.setDragRate(1);
        this.setHeaderMaxDragRate(batio);
        this.setHeaderTriggerRate(0.6f);
    }
}
