/*
 * Shows search-recommended products in a grid. Each SearchBean is converted to the shared sku list
 * bean and handed to the row's SkuGridItemView, together with the recommendation page tag and the
 * parent view.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;

public class RecommendAdapter extends CommonAdapter<SearchBean> {
    public View parentView;
    public int spanMode;

    public RecommendAdapter(Context context, int layoutId,
                            View parentView, int spanMode, String searchKey) {
        super(context, layoutId);
        this.spanMode = spanMode;
        this.parentView = parentView;
    }

    @Override
    public void bindData(ViewHolder holder, SearchBean item, int position) {
        // The row view must itself be a SkuGridItemView, because holder.itemView is cast directly;
        // spanMode 1 passes 3, and any other value passes 1.
        CommonSkuListBean productsBean = ProductUtils.toSkuListFromSearchSku(item);
        ((SkuGridItemView) holder.itemView).bindWithView(
                productsBean, position, PageEnum.SEARCH_RECOMMAND,
                parentView,  spanMode == 1 ? 3 : 1);
    }
}
