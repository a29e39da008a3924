/*
 * Renders the empty-state row of the bought list for EMPTY_TYPE entries. Its button returns the
 * user to a home tab.
 */
package com.jy.t11.cart.adapter;

import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.manager.ActivityManager;

public class BoughtEmptyDelegate implements ItemViewDelegate<BoughtBean> {

  @Override
  public int getItemViewLayoutId() {
    return R.layout.bought_empty_item_layout;
  }

  @Override
  public void convert(ViewHolder holder, BoughtBean boughtBean, int position) {
    // The listener is set again on each bind. The item data is never read.
    holder.setOnClickListener(R.id.tv_go_main_tab, v -> ActivityManager.getInstance()
        .backToHomeTab(0));
  }

  @Override
  public boolean isForViewType(BoughtBean boughtBean, int position) {
    return boughtBean.type == BoughtBean.EMPTY_TYPE;
  }
}
