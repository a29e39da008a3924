/*
 * Lays out service titles from SkuDetailServerBean items in a row, one label per item.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.active.R;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class ProductDetailServiceAdapter extends CommonAdapter<SkuDetailServerBean> {
    public ProductDetailServiceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder viewHolder, SkuDetailServerBean bean, int position) {

        TextView textView = viewHolder.getView(R.id.tv_name);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // The first label sits flush with the row start, and every later label gets a 7 dp left
        // margin converted to pixels, so gaps appear only between labels. The layout params are
        // changed in place on the view's existing params object.
        if (position == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(context, 7.0F);
        }

        viewHolder.setText(R.id.tv_name, bean.getTitle());
    }
}
