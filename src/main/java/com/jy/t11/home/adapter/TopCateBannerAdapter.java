/*
 * Shows top category banner images in a carousel and routes a tap on one to that banner's
 * configured destination. Each tap first sends a click analytics event with the banner's target id
 * and description, then hands the target type, target id, location id and store id to DynamicJump.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopCateBannerAdapter extends BannerAdapter<CateTopBannerBean, TopCateBannerAdapter.BannerViewHolder> {

    public Context context;

    public TopCateBannerAdapter(Context context, List<CateTopBannerBean> data) {
        super(data);
        this.context = context;
    }

    @Override
    public TopCateBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils builds the item view from the parent; BannerViewHolder then finds the image
        // view once so each bind can reuse it.
        return new TopCateBannerAdapter.BannerViewHolder(BannerUtils.getView(parent, R.layout.top_cate_banner_item_layout));
    }

    @Override
    public void onBindView(BannerViewHolder holder, CateTopBannerBean data, int position, int size) {
        // Loads the image with the empty placeholder drawable while the URL is fetched; the false
        // argument is passed as it stands.
        GlideUtils.loadCircleImageWithPlaceholder(data.getImgUrl(),holder.bannerImage,false,R.drawable.empty_drawable);
        // The listener captures this bind's bean, so a recycled holder taps through to whatever it
        // was last bound to.
        holder.bannerImage.setOnClickListener(view -> {
            jumpToTarget(data,view);
        });
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.bannerImage = view.findViewById(R.id.banner_img);
        }
    }

    /**
     * The event goes out before navigation, so a tap is logged even if the jump cannot resolve its
     * target.
     */
    private void jumpToTarget(CateTopBannerBean item, View v) {
        Map<String, String> params = new HashMap<>();
        params.put("id", item.getTargetId());
        params.put("value", item.getDesc());
        PointManager.getInstance().sendClickEvent("app_click_sort_topbanner", params);
        DynamicJump.jumpByCode(context, item.getTargetType(), item.getTargetId(), item.getLocationId(), item.getStoreId());
    }

}
