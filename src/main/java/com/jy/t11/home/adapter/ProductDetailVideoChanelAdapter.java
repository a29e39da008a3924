/*
 * Feeds the product detail banner, where a banner of type 1 plays as video when videoEnabled is
 * set and every other banner shows a Glide-loaded image. The first holder bound for a video is
 * kept in videoHolder and is the only one told the mute setting, and pauseVideo later acts on that
 * holder.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.widget.ProductDetailBannerVideoViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ProductDetailVideoChanelAdapter extends BannerAdapter<MainAndAssistImgListBean, ProductDetailBannerVideoViewHolder> {
    public Context context;
    public List<MainAndAssistImgListBean> images;
    public int videoWidth;
    public int videoHeight;
    public boolean mute;
    public boolean videoEnabled;
    /**
     * Set once, on the first video bind, and never cleared; later video binds leave it unchanged.
     */
    public ProductDetailBannerVideoViewHolder videoHolder;

    public ProductDetailVideoChanelAdapter(Context context, List<MainAndAssistImgListBean> imageList, boolean videoEnabled, int videoW, int videoH, boolean mute) {
        super(imageList);
        this.videoEnabled = videoEnabled;
        this.context = context;
        images = imageList;
        videoWidth = videoW;
        videoHeight = videoH;
        this.mute = mute;
    }

    @Override
    public ProductDetailBannerVideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ProductDetailBannerVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.pd_video_channel_item_layout, parent, false));
    }


    @Override
    public void onBindView(ProductDetailBannerVideoViewHolder holder, MainAndAssistImgListBean data, int position, int size) {
        boolean isNewView = false;
        if (videoEnabled && data.getBannerType() == 1) {
            // Every video bind, first or not, resizes the player to the size given at
            // construction.
            holder.setPlayerSize(videoWidth, videoHeight);
            // Only the first video bind marks the view as new and applies mute; later binds pass
            // isNewView false to bindData.
            if (videoHolder == null) {
                videoHolder = holder;
                isNewView = true;
                holder.setSilentMode(mute);
            }
            holder.itemView.findViewById(R.id.frame_video).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.img).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.video_controller).setVisibility(View.VISIBLE);
            holder.bindData(data, isNewView);
        } else {
            // On the image branch the video frame and controller are hidden and the item
            // background is set to white, so a recycled holder does not keep its video state.
            holder.itemView.findViewById(R.id.img).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.item).setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.frame_video).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.video_controller).setVisibility(View.GONE);
            GlideUtils.loadImage(data.getImgUrl(), (ImageView) holder.itemView.findViewById(R.id.img));
        }
    }


    public void pauseVideo() {
        // Does nothing when video is disabled or no video banner has been bound yet.
        if (videoEnabled && videoHolder != null) {
            videoHolder.pausePlayback();
        }
    }

}
