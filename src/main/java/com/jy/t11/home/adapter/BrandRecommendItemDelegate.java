/*
 * Claims search items whose type, not target type, equals 2 for a multi-type list, reports layout
 * id 0 and binds nothing in convert.
 */
package com.jy.t11.home.adapter;

import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.SearchBean;

public class BrandRecommendItemDelegate implements ItemViewDelegate<SearchBean> {
    @Override
    public boolean isForViewType(SearchBean item, int position) {
        return item.getType() == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, SearchBean bean, int position) {

    }
}
