/*
 * Binds order notification rows: the head as the state, the time, the product image, the first
 * content line as the description, and a second line shown only when it is present.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageBean;

/**
 * 消息中心------订单通知
 */

public class MessageOrderAdapter extends CommonAdapter<MessageBean> {

    public MessageOrderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        holder.setText(R.id.tv_order_state, bean.getMessageHead());

        if (bean.getCreateDate() > 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));
        }
        ImageView iv_product = holder.getView(R.id.iv_product);

        // The image is loaded even when the URL is empty, so iv_product is never hidden here,
        // unlike in the food and group adapters.
        GlideUtils.loadImage(bean.getImgUrl(),iv_product);


        holder.setText(R.id.tv_order_des, bean.getMessageContent1());
        // A null or empty second content hides tv_product_des. Otherwise the view is shown and
        // filled, so recycled rows do not keep stale text.
        if (TextUtils.isEmpty(bean.getMessageContent2())) {
            holder.setVisible(R.id.tv_product_des,false);
        }else{
            int tv_product_des = R.id.tv_product_des;
            holder.setVisible(tv_product_des,true);
            holder.setText(tv_product_des, bean.getMessageContent2());
        }
    }

}
