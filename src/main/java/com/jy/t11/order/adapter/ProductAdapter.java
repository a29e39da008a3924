/*
 * Shows a strip of product thumbnails for a receipt confirmation, loading each image with 4dp
 * rounded corners and adding a quantity badge where needed.
 */
package com.jy.t11.order.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.SureReceiveBean;

public class ProductAdapter extends CommonAdapter<SureReceiveBean.SkuBean> {

    public ProductAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, SureReceiveBean.SkuBean data, int position) {
        GlideUtils.loadImageWithRadius(data.getSkuPicture(), (ImageView)holder.getView(R.id.iv_sku_img), ScreenUtils.dp2px(context,4));
        // The count badge appears only for quantities above 1, so a quantity of 1, 0 or a negative
        // number hides it.
        if (data.getSkuNum() > 1) {
            holder.setText(R.id.tv_sku_count,""+data.getSkuNum());
            holder.setVisible(R.id.tv_sku_count, true);
        } else {
            holder.setVisible(R.id.tv_sku_count, false);
        }
    }
}
