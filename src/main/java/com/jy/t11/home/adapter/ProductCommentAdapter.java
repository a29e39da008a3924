/*
 * Binds each comment into the CommentItemView found under id item, passing false as the first
 * argument for every row.
 */
package com.jy.t11.home.adapter;

import android.content.Context;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.widget.CommentItemView;
import com.jy.t11.home.R;

public class ProductCommentAdapter extends CommonAdapter<CommentBean> {
    public ProductCommentAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, CommentBean item, int position) {
        CommentItemView itemView = holder.getView(R.id.item);
        itemView.bindComment(false, item);
    }
}
