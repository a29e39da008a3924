/*
 * Adapts a MultiItemTypeAdapter for a staggered grid. Items of view type 2 take a single column
 * and every other type spans the full width.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;

public class BoughtRecommendAdapter<T> extends MultiItemTypeAdapter<T> {

  public BoughtRecommendAdapter(Context context) {
    super(context);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    int itemViewType = getItemViewType(position);

    // Needs a StaggeredGridLayoutManager. Under any other layout manager this cast fails.
    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
        .getLayoutParams();

    // The span is set before the delegate binds, so the layout manager sees it for this item.
    lp.setFullSpan(itemViewType != 2);

    super.onBindViewHolder(holder, position);
  }


}
