/*
 * Binds promotion message rows: the formatted time, a product image with 4dp rounded corners, an
 * expiry badge chosen by the expired flag, and the first content line.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.MessageBean;

/**
 * 消息中心------活动推广消息
 */

public class MessageActiveAdapter extends CommonAdapter<MessageBean> {

    public MessageActiveAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        // Unlike the other message adapters, this one formats the time without first checking that
        // the create date is positive.
        holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));

        ImageView iv_product = holder.getView(R.id.iv_product);
        GlideUtils.loadImageWithRadius(bean.getImgUrl(), iv_product, ScreenUtils.dp2px(context, 4f));
        // Flag 0 shows tv_expire and hides tv_unexpire, and flag 1 does the reverse. Any other
        // value leaves both views as the recycled row had them.
        switch (bean.getExpired()) {
            case 0:
                holder.setVisible(R.id.tv_unexpire,false);
                holder.setVisible(R.id.tv_expire,true);
                break;
            case 1:
                holder.setVisible(R.id.tv_unexpire,true);
                holder.setVisible(R.id.tv_expire,false);
                break;
        }
        holder.setText(R.id.tv_desc, bean.getMessageContent1());
    }

}
