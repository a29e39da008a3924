/*
 * Lists the products a coupon applies to. Each CouponSkuBean is converted by
 * ProductUtils.toSkuListFromCoupon and drawn by ProductListItemView for the COUPON_PRODUCT page,
 * with the same header view handed to every item.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.CouponSkuBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ProductListItemView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.my.R;

public class CouponSkuAdapter extends CommonAdapter<CouponSkuBean> {

    public View headerView;
    public String headerTitle;

    public CouponSkuAdapter(Context context, int layoutId, View headerView,String headerTitle) {
        super(context, layoutId);
        this.headerView = headerView;
        this.headerTitle = headerTitle;
    }
    @Override
    public void bindData(ViewHolder holder, CouponSkuBean data, int position) {

        //首项显示头部标题
        if (position == 0) {
            // Only the first row shows the header title; later rows must hide it explicitly
            // because rows are recycled, and a reused first-row view would otherwise still show
            // it.
            holder.setVisible(R.id.fr_header_left, true);
            holder.setText(R.id.fr_header_left,this.headerTitle);
        } else {
            holder.setVisible(R.id.fr_header_left, false);
        }

        CommonSkuListBean skuBean = ProductUtils.toSkuListFromCoupon(data);
        //商品item
        ProductListItemView view = holder.getView(R.id.product_item);
        view.bindDataDefault(skuBean, position, PageEnum.COUPON_PRODUCT, headerView, skuBean.mSkuType);
    }

}
