/*
 * Shows associated search suggestions as plain text rows, one product name per row.
 */
package com.jy.t11.home.adapter;

import android.content.Context;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.SearchAssociatedWrapBean;

import java.util.List;

public class SearchWordRecommandAdapter extends CommonAdapter<SearchAssociatedWrapBean.SearchAssociatedBean> {

    public SearchWordRecommandAdapter(Context context, int resouceId, List<SearchAssociatedWrapBean.SearchAssociatedBean> list) {
        super(context, resouceId, list);
    }

    @Override
    public void bindData(ViewHolder holder, SearchAssociatedWrapBean.SearchAssociatedBean item, int position) {
        // Only the product name is bound; the suggestion bean's other fields are not displayed by
        // this adapter.
        holder.setText(R.id.online_user_list_item_textview, item.getProductName());
    }
}
