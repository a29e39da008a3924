/*
 * Binds recommended products into SKU grid cards on the product detail page, converting each
 * RecommendBean to a CommonSkuListBean first.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;

public class ProductDetailSimilarSkuAdapter extends CommonAdapter<RecommendBean> {

    public View headerView;

    public ProductDetailSimilarSkuAdapter(Context context, int layoutId, View headerView, boolean recipe) {
        super(context, layoutId);
        this.headerView = headerView;
    }

    @Override
    public void bindData(ViewHolder holder, RecommendBean item, int position) {
        // The item layout's root view must itself be a SkuGridItemView, or this cast throws.
        SkuGridItemView n268ItemView = (SkuGridItemView) holder.itemView;
        CommonSkuListBean commonSkuListBean = ProductUtils.toSkuListFromRecommend(item);
        n268ItemView.bind(commonSkuListBean, position, PageEnum.PRODUCT_DETAIL_RECOMMAND);
    }
}
