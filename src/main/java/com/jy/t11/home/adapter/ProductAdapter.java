/*
 * Binds home-feed products to one of two card views in each row: products of target type 2 get a
 * SKU card that also receives the bottom cart tab view, and all others get an image card. The cart
 * tab is looked up once, when the adapter is constructed.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ImageGridItemView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;

public class ProductAdapter extends CommonAdapter<ProductBean> {

    /**
     * May be null; it is passed unchanged to each SKU card bind.
     */
    public View cartTab;

    public ProductAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // Runs after super(), which must already have set context. Outside HomeActivity this is
        // null, and the null is passed on to every product card.
        cartTab = findCartTab();
    }



    @Override
    public void bindData(ViewHolder holder, ProductBean item, int position) {
        CommonSkuListBean commonSkuListBean = ProductUtils.toSkuListFromProduct(item);
        SkuGridItemView product_item = holder.getView(R.id.product_item);
        ImageGridItemView img_item = holder.getView(R.id.img_item);
        // Both views are toggled on every bind because a recycled holder may have shown the other
        // kind of product last time.
        if (item.getTargetType() != 2) {
            img_item.bind(commonSkuListBean, position, PageEnum.HOME_FEEDS_PAGE);
            product_item.setVisibility(View.GONE);
            img_item.setVisibility(View.VISIBLE);
        } else {
            // The same cartTab instance is passed to every SKU card.
            product_item.bindItem(commonSkuListBean, position, PageEnum.HOME_FEEDS_PAGE, 1, cartTab, 1);
            product_item.setVisibility(View.VISIBLE);
            img_item.setVisibility(View.GONE);
        }
    }

    /**
     * 寻找底部购物车
     */
    public final View findCartTab() {
        // Only a HomeActivity context can supply the tab.
        if (context instanceof HomeActivity) {
            return ((HomeActivity) context).getCartTab();
        }
        return null;
    }

}
