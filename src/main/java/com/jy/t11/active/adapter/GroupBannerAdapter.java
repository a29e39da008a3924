/*
 * Supplies banner pages for GroupBannerBean items. onCreateHolder builds one full-size ImageView
 * per page, and onBindView loads the bean's image into it with a placeholder. The bind also sets a
 * click that passes the bean's target type, target id, location id and store id, with the
 * constructor's context, to DynamicJump.jumpByCode.
 */
package com.jy.t11.active.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.active.R;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GroupBannerAdapter extends BannerAdapter<GroupBannerBean, GroupBannerAdapter.BannerViewHolder> {
    public Context context;

    public GroupBannerAdapter(Context context, List<GroupBannerBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, GroupBannerBean data, int position, int size) {
        GlideUtils.loadCircleImageWithPlaceholder(data.getImgUrl(), holder.imageView, false, R.drawable.empty_drawable);
        // The listener is replaced on every bind, so a reused view always jumps with the bean it
        // currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicJump.jumpByCode(context, data.getTargetType(), data.getTargetId(), data.getLocationId(), data.getStoreId());
            }
        });
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions makes the image fill the page, and CENTER_CROP then
        // crops it to fit instead of leaving empty bands.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public int getRealCount() {
        return super.getRealCount();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public BannerViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
