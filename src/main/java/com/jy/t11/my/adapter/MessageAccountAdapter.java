/*
 * Binds account message rows: the time, a circular type icon, the head and the first content line,
 * with the detail block always hidden.
 */
package com.jy.t11.my.adapter;

import android.content.Context;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageBean;

/**
 * 消息中心------账户余额消息
 */

public class MessageAccountAdapter extends CommonAdapter<MessageBean> {

    public MessageAccountAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        // A zero or negative create date skips formatting, and tv_time keeps whatever text it
        // already had.
        if (bean.getCreateDate() > 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));
        }
        // Type 12 selects the points drawable and every other type falls back to the balance
        // drawable; both are cropped to a circle.
        if (bean.getType() == 12) {
            GlideUtils.loadCircleImage(R.drawable.ic_mes_type_points,holder.getView(R.id.riv_type),true);
        } else {
            GlideUtils.loadCircleImage(R.drawable.ic_mes_type_balance,holder.getView(R.id.riv_type),true);
        }
        holder.setText(R.id.tv_type, bean.getMessageHead());
        holder.setText(R.id.tv_desc, bean.getMessageContent1());
        holder.setVisible(R.id.ll_detail, false);
    }

}
