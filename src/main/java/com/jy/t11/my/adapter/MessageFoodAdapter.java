/*
 * Binds meal order notification rows: the head as the order state, the formatted time, an optional
 * product image, and the first content line as the description.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageBean;

/**
 * 消息中心------菜单的订单通知
 */

public class MessageFoodAdapter extends CommonAdapter<MessageBean> {

    public MessageFoodAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        holder.setText(R.id.tv_order_state, bean.getMessageHead());
        if (bean.getCreateDate() > 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));
        }
        // Visibility is set in both branches because rows are recycled. A row with a null or empty
        // image URL hides iv_product, and a row with a URL shows it again before loading.
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            holder.setVisible(R.id.iv_product,false);
        }else{
            int iv_product = R.id.iv_product;
            holder.setVisible(iv_product,true);
            GlideUtils.loadImage(bean.getImgUrl(),holder.getView(iv_product));
        }
        holder.setText(R.id.tv_order_des, bean.getMessageContent1());
    }

}
