/*
 * Feeds a category page's advertising places into a banner carousel. Each page shows one image
 * loaded as a circle with an empty placeholder, and tapping it hands the entry's target type,
 * target ids, location id and store id to DynamicJump. The context passed in is kept only for that
 * jump.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.RoundedImgView;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.TopCategoryBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class SecondCateBannerAdapter extends BannerAdapter<TopCategoryBean.AdPlaceDto, SecondCateBannerAdapter.BannerViewHolder> {

    public final Context context;

    public SecondCateBannerAdapter(Context context, List<TopCategoryBean.AdPlaceDto> adPlaceDtoList) {
        super(adPlaceDtoList);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page view is inflated from the second-category banner layout, and the holder looks
        // up its image view once.
        BannerViewHolder viewHolder = new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_second_cate_banner_view));
        return viewHolder;
    }

    @Override
    public void onBindView(BannerViewHolder holder, final TopCategoryBean.AdPlaceDto data, int position, int size) {
        GlideUtils.loadCircleImageWithPlaceholder(data.getImgUrl(), holder.bannerImage, false, R.drawable.empty_drawable);
        // 点击跳转
        holder.bannerImage.setOnClickListener(view -> onAdClicked(data, view));
    }

    /**
     * Routing is left entirely to DynamicJump; this adapter never inspects the target type itself.
     */
    private void onAdClicked(TopCategoryBean.AdPlaceDto data, View v) {
        DynamicJump.jumpByCode(context, data.getTargetType(), data.getTargetIds(),
                data.getLocationId(), data.getStoreId());
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public RoundedImgView bannerImage;
        public BannerViewHolder(@NonNull View view) {
            super(view);
            bannerImage = view.findViewById(R.id.banner_img);
        }
    }
}
