/*
 * Renders the footer row of the bought list for BOTTOM_LOGO_TYPE entries, using the shared
 * bottom-tip layout.
 */
package com.jy.t11.cart.adapter;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class BoughtBottomLogoDelegate implements ItemViewDelegate<BoughtBean> {

  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_listview_bottom_logo_tip_view;
  }

  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {
    // The logo image is hidden on every bind, so only the rest of that layout shows.
    holder.setVisible(R.id.iv_logo, false);
  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    return boughtBean.type == BoughtBean.BOTTOM_LOGO_TYPE;
  }
}
