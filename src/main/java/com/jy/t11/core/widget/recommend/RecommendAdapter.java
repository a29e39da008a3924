/*
 * Binds recommendation entries into grid item views. Each bound row casts its item view to
 * SkuGridItemView and passes it the entry as converted by ProductUtils, together with the page
 * type and animation position captured by the constructor. The adapter itself holds no per-row
 * state.
 */
package com.jy.t11.core.widget.recommend;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuGridItemView;

public class RecommendAdapter extends CommonAdapter<RecommendBean> {
    public View headerView;
    public PageEnum pageEnum;
    public int animPosition;
    public RecommendAdapter(Context context, int layoutId, View headerView, boolean isGridLayout,
                            PageEnum pageEnum, int animPosition) {
        super(context, layoutId);
        this.headerView = headerView;
        this.pageEnum = pageEnum;
        this.animPosition = animPosition;
    }


    @Override
    public void bindData(ViewHolder viewHolder, RecommendBean data, int position) {
        // The cast only holds if the root of the layout passed as layoutId is a SkuGridItemView;
        // any other root type throws ClassCastException at bind time.
        SkuGridItemView skuGridItemView = (SkuGridItemView) viewHolder.itemView;
        // The same pageEnum and animPosition go to every row, so changing them after construction
        // affects only rows bound afterwards.
        skuGridItemView.bindItem(ProductUtils.toSkuListFromRecommend(data), position, pageEnum, animPosition,
                null,1);
    }
}
