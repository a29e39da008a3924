package com.jy.t11.home.widget;

import android.view.View;

import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.bean.HomeBean;

//当天特卖点击
public class DayGroceryView$1 implements View.OnClickListener {
    public HomeBean bean;
    public DayGroceryView groceryView;

    @Override
    public void onClick(View view) {
        // Both bean and groceryView must be set before a click, or this throws
        // NullPointerException.
        DynamicJump.jumpByCode(groceryView.getContext(), bean.getTargetType(), bean.getTargetId(),
                String.valueOf(bean.getLocationId()), String.valueOf(bean.getStoreId()));
    }
}
