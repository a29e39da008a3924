/*
 * Binds membership message rows: the formatted time, a fixed circular icon, the message head as
 * the type, and the first content line as the description.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageBean;

/**
 * 消息中心------会员消息
 */

public class MessageVipAdapter extends CommonAdapter<MessageBean> {

    public MessageVipAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        // The time is set only for a positive create date; otherwise tv_time keeps its previous
        // text.
        if (bean.getCreateDate() > 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));
        }
        ImageView riv_type = holder.getView(R.id.riv_type);
        // The icon is always the same drawable here, whatever the message type.
        GlideUtils.loadCircleImage(R.drawable.ic_mes_type_power,riv_type,true);

        holder.setText(R.id.tv_type, bean.getMessageHead());
        holder.setText(R.id.tv_desc, bean.getMessageContent1());
    }

}
