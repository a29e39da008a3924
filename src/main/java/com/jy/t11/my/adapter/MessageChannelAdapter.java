/*
 * Binds feed update message rows: a circular poster avatar, the message head as the name, the
 * formatted time, the first content line as the title, and a cover image with rounded corners.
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
 * 消息中心------动态消息
 */

public class MessageChannelAdapter extends CommonAdapter<MessageBean> {

    public MessageChannelAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void bindData(ViewHolder holder, MessageBean bean, int position) {
        ImageView iv_vlog = holder.getView(R.id.iv_vlog);//Vlog动态头像
        GlideUtils.loadCircleImage(bean.getHeadImgUrl(),iv_vlog,true);

        holder.setText(R.id.tv_vlog, bean.getMessageHead());


        // The time is set only for a positive create date; otherwise tv_time keeps its previous
        // text.
        if (bean.getCreateDate() > 0) {
            holder.setText(R.id.tv_time, DateUtils.formatDateMinute(bean.getCreateDate()));
        }

        holder.setText(R.id.tv_title, bean.getMessageContent1());
        ImageView iv_video = holder.getView(R.id.iv_video);//Vlog动态对应视频图片
        // The 4dp radius is converted to pixels for the device density before Glide rounds the
        // corners.
        GlideUtils.loadImageWithRadius(bean.getImgUrl(),iv_video, ScreenUtils.dp2px(context, 4f));
    }

}
