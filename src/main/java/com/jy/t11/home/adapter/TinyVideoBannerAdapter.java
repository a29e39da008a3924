/*
 * Shows a product's banner slides, each as either a still image or an inline video player, in one
 * shared TinyBannerVideoViewHolder layout. Whether a slide gets the video branch depends on the
 * adapter-wide videoEnabled flag and the slide's banner type. The first holder bound as video is
 * kept in currentHolder, and pauseVideo and resumeVideo act on that holder only. Taps on the image
 * or the video open the product info page for the sku and store in feedsBean.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.widget.TinyBannerVideoViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Each slide inflates the same layout, so onBindView must set the visibility of the video, image
 * and controller views on every bind; a recycled holder may still show the other mode.
 */
public class TinyVideoBannerAdapter extends BannerAdapter<MainAndAssistImgListBean, TinyBannerVideoViewHolder> {
    public TinyDetailFeedsBean feedsBean;
    public int videoWidth;
    public int videoHeight;
    public boolean videoEnabled;
    /**
     * Set only when null, so it stays on the first holder bound as video; this class never clears
     * it.
     */
    public TinyBannerVideoViewHolder currentHolder;
    /**
     * Handed to every video holder in bindData; this adapter never changes it after construction.
     */
    public int playPosition;
    public Context context;

    public TinyVideoBannerAdapter(List<MainAndAssistImgListBean> data,
                                  Context context,
                                  boolean videoEnabled,
                                  TinyDetailFeedsBean feedsBean,
                                  int videoWidth,
                                  int videoHeight,
                                  int playPosition) {
        super(data);
        this.context = context;
        this.videoEnabled = videoEnabled;
        this.feedsBean = feedsBean;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.playPosition = playPosition;
    }

    @Override
    public void onBindView(TinyBannerVideoViewHolder holder, MainAndAssistImgListBean data, int position, int size) {
        // Image mode applies when video is off for the whole adapter or the slide's banner type is
        // not 1. With videoEnabled true, a type 1 slide takes the video branch and a type 2 slide
        // still shows an image.
        if (!videoEnabled || data.getBannerType() != 1) {
            holder.itemView.findViewById(R.id.item).setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.findViewById(R.id.view_video).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.img).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.view_controller).setVisibility(View.GONE);
            GlideUtils.loadImage(data.getImgUrl(), (ImageView) holder.itemView.findViewById(R.id.img));
        } else {
            // The size is applied before bindData.
            holder.setVideoSize(videoWidth, videoHeight);
            // only the first bound video holder plays automatically
            boolean autoPlay = false;
            if (currentHolder == null) {
                currentHolder = holder;
                autoPlay = true;
            }
            holder.itemView.findViewById(R.id.view_video).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.img).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_controller).setVisibility(View.VISIBLE);
            // autoPlay is true only on the bind that filled currentHolder, so later video slides
            // start without it.
            holder.bindData(feedsBean, data, autoPlay, playPosition);
        }
        // The image and video click handlers are the same, so a tap opens the same product page in
        // either mode; feedsBean.skuId and storeId are read at tap time.
        holder.itemView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance().build("/home/productInfo");
                card.withLong("skuId", feedsBean.skuId);
                card.withString("storeId", feedsBean.storeId);
                card.navigation();
            }
        });
        holder.itemView.findViewById(R.id.view_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance().build("/home/productInfo");
                card.withLong("skuId", feedsBean.skuId);
                card.withString("storeId", feedsBean.storeId);
                card.navigation();
            }
        });
    }

    @Override
    public TinyBannerVideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new TinyBannerVideoViewHolder(LayoutInflater.from(context).inflate(R.layout.tiny_banner_video__item_layout, parent, false));
    }

    /**
     * Has no effect when video is off or no slide has been bound as video yet; otherwise it asks
     * currentHolder to show its controls.
     */
    public void pauseVideo() {
        if (videoEnabled && currentHolder != null) {
            currentHolder.showControls();
        }
    }

    /**
     * Under the same guard as pauseVideo, it restarts the video in currentHolder and in no other
     * holder.
     */
    public void resumeVideo() {
        if (videoEnabled && currentHolder != null) {
            currentHolder.restartVideo();
        }
    }
}
