/*
 * Binds channel entries with their name, a circular avatar and a subscribe badge. Tapping the
 * avatar opens the channel detail route with the channel id. Tapping the badge asks the hosting
 * VideoListActivity to toggle the subscription for that channel and row position.
 */
package com.jy.t11.video.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.video.R;
import com.jy.t11.video.VideoListActivity;
import com.jy.t11.video.bean.VideoChannelDetailBean;

public class VideoLoveAdapter extends CommonAdapter<VideoChannelDetailBean> {
    public VideoLoveAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void bindData(ViewHolder holder, final VideoChannelDetailBean data, final int position) {
        holder.setText(R.id.name, data.getChannelName());
        GlideUtils.loadCircleImage(data.getAvatar(), holder.getView(R.id.img), true);
        // A likeFlag of 1 hides the badge; any other value shows it with the subscribe icon.
        if(data.getLikeFlag()==1){
            holder.setVisible(R.id.flag_lay,false);
        } else{
            holder.setVisible(R.id.flag_lay,true);
            holder.setImageResource(R.id.flag,R.mipmap.vlog_subscribe);
        }

        holder.setOnClickListener(R.id.img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard=ARouter.getInstance().build("/live/channelDetail");
                // The route receives the numeric channel id converted to a string.
                postcard.withString("channelId", String.valueOf(data.getChannelId()));
                postcard.navigation();
            }
        });

        holder.setOnClickListener(R.id.flag_lay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListActivity activity=null;
                // The toggle happens only when the adapter's context is a VideoListActivity; in
                // any other context the tap does nothing. The bound position is passed so the
                // activity knows which row to update.
                if(context instanceof VideoListActivity){
                    activity=(VideoListActivity)context;
                }
                if(activity!=null){
                    activity.toggleSubscribeStatus(data.getChannelId(),position);
                }

            }
        });
    }
}
