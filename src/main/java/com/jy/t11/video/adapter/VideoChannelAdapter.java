/*
 * Binds channel rows: avatar, name and remark, and either the follow button or the follower views
 * depending on likeFlag. Tapping the follow area computes the opposite state and passes it to
 * handleAttentionToggle, which shows a toast and forwards the change to the host activity. Tapping
 * elsewhere on the row opens the channel detail page through ARouter with the channel id as a
 * string.
 */
package com.jy.t11.video.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.video.R;
import com.jy.t11.video.VideoChannelActivity;
import com.jy.t11.video.VideoChannelFromUserCentreActivity;
import com.jy.t11.video.bean.VideoChannelDetailBean;

public class VideoChannelAdapter extends CommonAdapter<VideoChannelDetailBean> {

    public VideoChannelAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void bindData(final ViewHolder holder, VideoChannelDetailBean item, final int position) {
        GlideUtils.loadCircleImage(item.getAvatar(), holder.getView(R.id.vlog_channel_img), true);

        holder.setText(R.id.vlog_channel_name, item.getChannelName());
        holder.setText(R.id.vlog_channel_desc, item.getRemark());

        // With likeFlag 1 the button is shown and the follower views hidden; any other value shows
        // the follower views instead.
        if (item.getLikeFlag() == 1) {
            holder.setVisible(R.id.vlog_channel_btn, true);
            holder.setVisible(R.id.vlog_channel_sub, false);
            holder.setVisible(R.id.vlog_channel_sub_count, false);
        } else {
            holder.setVisible(R.id.vlog_channel_btn, false);
            holder.setVisible(R.id.vlog_channel_sub, true);
            holder.setVisible(R.id.vlog_channel_sub_count, true);

            // A zero count shows empty text rather than "0" followed by the suffix.
            if (item.getChannelLikeCount() == 0)
                holder.setText(R.id.vlog_channel_sub_count, "");
            else
                holder.setText(R.id.vlog_channel_sub_count, ScreenUtils.formatCount(item.getChannelLikeCount()) + "人关注");
        }

        holder.setOnClickListener(R.id.vlog_channel_lay, new View.OnClickListener() {
            public void onClick(View v) {
                // The target state is the opposite of the flag: 1 gives 0, any other value gives
                // 1. The item itself is not changed here.
                handleAttentionToggle(String.valueOf(item.getChannelId()), position, item.getLikeFlag() == 1 ? 0 : 1);
            }
        });

        holder.setOnClickListener(R.id.vlog_channel_item, new View.OnClickListener() {
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/live/channelDetail");
                postcard.withString("channelId", String.valueOf(item.getChannelId()));
                postcard.navigation();
            }
        });

    }

    /**
     * Shows a toast and passes the follow state change to the hosting activity.
     *
     * @param channelId
     * @param position
     * @param status 1 to follow, otherwise unfollow
     */
    public final void handleAttentionToggle(final String channelId, int position, int status) {
        // The toast depends only on status and is shown before any host call, so a host that is
        // neither activity still gets the toast.
        if (status == 1) {
            ToastUtils.showTopToast(context, "谢谢你的关注");
        } else {
            ToastUtils.showTopToast(context, "已取消关注");
        }
        // These are two separate checks rather than else-if, so each host type is tested on its
        // own.
        if (context instanceof VideoChannelActivity) {
            ((VideoChannelActivity) context).toggleAttention(channelId, position, status);
        }
        if (context instanceof VideoChannelFromUserCentreActivity) {
            ((VideoChannelFromUserCentreActivity) context).toggleAttention(channelId, position, status);
        }
    }
}
