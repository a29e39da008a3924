/*
 * Renders the fixed heading row above the recommendations for RECOMMEND_TITLE_TYPE entries.
 */
package com.jy.t11.cart.adapter;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class BoughtRecommendTitleDelegate implements ItemViewDelegate<BoughtBean> {

  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_home_cart_recommend_shopping_title_view;
  }

  /**
   * Nothing is bound, so the row shows its layout as inflated.
   */
  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {

  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    // Matches by entry type only. The position is ignored.
    return boughtBean.type == BoughtBean.RECOMMEND_TITLE_TYPE;
  }



}
