/*
 * Binds recommended products in the bought list, for RECOMMEND_TYPE entries. Each RecommendBean is
 * converted to a CommonSkuListBean and bound to a SkuGridItemView, with a position counted from
 * the first recommendation bound.
 */
package com.jy.t11.cart.adapter;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;

public class BoughtRecommendDelegate implements ItemViewDelegate<BoughtBean> {

  /**
   * Stays -1 after construction until the first bindRecommendItem call sets it.
   */
  public int startPosition = -1;

  public BoughtRecommendDelegate(int startPosition) {

  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.common_sku_grid_item_layout;
  }

  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {
    bindRecommendItem(holder, (RecommendBean) boughtBean.data, position);
  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    return boughtBean.type == BoughtBean.RECOMMEND_TYPE;
  }

  public final void bindRecommendItem(ViewHolder holder, RecommendBean bean, int position) {
    // Whichever adapter position binds first becomes the origin, and it is never reset on this
    // instance. If the first bind is at position 5, position 7 gets itemPos 2.
    if (startPosition == -1) {
      startPosition = position;
    }

    int itemPos = position - startPosition;

    // The layout root must be a SkuGridItemView for the cast on the next line.
    CommonSkuListBean skuBean = ProductUtils.toSkuListFromRecommend(bean);
    ((SkuGridItemView) holder.itemView).bind(skuBean, itemPos, PageEnum.CART_BOUGHT);
  }
}
