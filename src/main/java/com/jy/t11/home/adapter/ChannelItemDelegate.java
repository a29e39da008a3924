/*
 * Renders search items with target type 12 as image grid cells. convert turns the SearchBean into
 * a CommonSkuListBean through ProductUtils and binds it into an ImageGridItemView set up for the
 * search grid page.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ImageGridItemView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.home.R;

public class ChannelItemDelegate implements ItemViewDelegate<SearchBean> {

    public Context context;

    public ChannelItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_image_item_layout;
    }

    @Override
    public boolean isForViewType(SearchBean item, int position) {
        return item.getTargetType() == 12;
    }

    @Override
    public void convert(final ViewHolder holder, final SearchBean bean, int position) {
        CommonSkuListBean skuListBean = ProductUtils.toSkuListFromSearchList(bean);
        ImageGridItemView imageView = holder.getView(com.jy.t11.core.R.id.img_item);
        ImageView childImageView = holder.getView(R.id.item_img);
        // Converts 6 dp to pixels for the current screen and applies that padding to all four
        // sides of the inner image.
        int pd = ScreenUtils.dp2px(context, 6.0F);
        childImageView.setPadding(pd,pd,pd,pd);

        // Passes position minus one, so adapter position 1 binds as index 0 and position 0 binds
        // as -1.
        imageView.bind(skuListBean, position - 1, PageEnum.SEARCH_GRID);
    }
}
