/*
 * Lays out service titles one after another, giving every item except the first a 14dp left margin
 * before its title.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SkuDetailServerBean;

public class ProductDetailServiceAdapter extends CommonAdapter<SkuDetailServerBean> {

    public ProductDetailServiceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, SkuDetailServerBean item, int position) {
        View tv_name = holder.getView(R.id.tv_name);
        // The cast requires the title view's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_name.getLayoutParams();
        // Both branches set the margin because a recycled holder may carry the other value.
        if (position == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(context, 14);
        }
        holder.setText(R.id.tv_name, item.getTitle());

    }
}
