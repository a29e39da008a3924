/*
 * A home-screen top banner that wraps a CustomYouthBanner and a separate indicator, fed with
 * HomeBannerV3Bean items. The layout is inflated in onFinishInflate, so setBanners only works
 * after inflation has finished. setBanners resets exposure tracking, builds a new adapter, styles
 * the indicator and starts a five-second auto loop. The first item is reported straight away, and
 * each later page selected while the view is shown is reported too: each report posts a
 * HomeBannerChangeEvent and sends at most one exposure per banner id until the next setBanners.
 * Clicks jump through DynamicJump and send analytics chosen by the bean's name value, and
 * auto-looping follows the view's visibility.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.widget.CustomYouthBanner;
import com.jy.t11.core.widget.ImageVideoBannerIndicator;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBannerV3Bean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.event.HomeBannerChangeEvent;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：首页顶部banner控件
 */

public class HomeTopBannerWidget extends FrameLayout {

    public CustomYouthBanner<HomeBean, HomeTopBannerWidget.ImageChannelAdapter> banner;
    public ImageVideoBannerIndicator indicator;
    /**
     * Ids already reported since the last setBanners; trackExposure checks it so each id is sent
     * only once.
     */
    public List<String> exposedIds;


    public HomeTopBannerWidget(@NonNull Context context) {
        super(context);
    }

    public HomeTopBannerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTopBannerWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // The context is stored before inflating; the child lookups in initViews need the inflated
        // layout, so they run last.
        context = getContext();
        LayoutInflater.from(context).inflate(R.layout.layout_home_top_banner_view, this);
        super.onFinishInflate();
        initViews();
    }

    public Context context;

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(banner!=null){
            // isShown is true only when this view and every ancestor are visible, so the loop
            // pauses when anything up the tree is hidden; banner stays null until initViews, so
            // earlier calls do nothing.
            banner.isAutoLoop(isShown()).start();
        }
    }

    public final void initViews() {
        exposedIds = new ArrayList<>();
        banner = findViewById(R.id.vlog_img_banner);
        indicator = findViewById(R.id.vlog_img_indicator);

        banner.setNestedScrollingEnabled(true);
    }

    public void setBanners(List<HomeBannerV3Bean> banners) {
        // The ids are cleared before the empty check, so a null or empty list resets exposure
        // tracking but leaves the previous adapter and pages in place.
        exposedIds.clear();
        if (CollectionUtils.isEmpty(banners)) return;

        ImageChannelAdapter adapter = new ImageChannelAdapter(banners);
        banner.setAdapter(adapter);
        // Sizes are dp converted to px, with normal and selected widths both 5dp; normal dots are
        // translucent white, the selected dot is opaque white, and pages advance every 5000 ms.
        banner.setIndicator(indicator,false)
                .setIndicatorSpace(ScreenUtils.dp2px(getContext(), 5))
                .setIndicatorWidth(ScreenUtils.dp2px(getContext(), 4), ScreenUtils.dp2px(getContext(), 4))
                .setIndicatorHeight(ScreenUtils.dp2px(getContext(), 4))
                .setIndicatorNormalWidth(ScreenUtils.dp2px(getContext(), 5))
                .setIndicatorSelectedWidth(ScreenUtils.dp2px(getContext(), 5))
                .setIndicatorNormalColor(Color.parseColor("#4dffffff"))
                .setIndicatorSelectedColor(Color.parseColor("#ffffff"))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ScreenUtils.dp2px(getContext(), 8.5f)))
                .isAutoLoop(true)
                .setLoopTime(5000)
                .addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages selected while the widget is not on screen send neither an exposure nor a
                // change event.
                if(!isShown()) return;
                HomeBannerV3Bean banner = adapter.getData(position);
                exposeBanner(HomeTopBannerWidget.this,banner);
                EventBusUtils.post(new HomeBannerChangeEvent(banner.id));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }).setOnBannerListener((object, position) -> {
            onBannerClick(object,position);
        }).start();
        // The first banner is reported directly here, without the isShown check used in
        // onPageSelected.
        if (adapter.getItemCount() > 0) {
            HomeBannerV3Bean banner = adapter.getData(0);
            EventBusUtils.post(new HomeBannerChangeEvent(banner.id));
            trackExposure(banner);
        }
    }

    private void onBannerClick(Object object, int position) {
        if (object instanceof HomeBannerV3Bean) {
            HomeBannerV3Bean imgChannelBean = (HomeBannerV3Bean) object;
            // storeId is turned into a string by concatenation before it is passed to the jump.
            DynamicJump.jumpByCode(getContext(), imgChannelBean.targetType, imgChannelBean.targetIds, null,imgChannelBean.storeId + "");

            Map<String,String> map=new HashMap<>();
            map.put("id",imgChannelBean.id);
            map.put("value",imgChannelBean.desc);
            map.put("type_id", imgChannelBean.targetType + "");
            // Only name values 1 and 33 send a click event; any other value still jumps but sends
            // nothing.
            if(imgChannelBean.name== 1){
                //轮播Banner点击
                PointManager.getInstance().sendExposeEvent("app_click_home_banner_2",map);
            }else if(imgChannelBean.name== 33){
                //轮播Banner点击
                PointManager.getInstance().sendExposeEvent("app_click_home_large_banner_2",map);
            }
        }
    }

    /**
     * A static entry point that forwards to trackExposure; the anonymous page listener calls it
     * with the outer instance.
     */
    public static void exposeBanner(HomeTopBannerWidget bannerWidget,HomeBannerV3Bean banner) {
        bannerWidget.trackExposure( banner);
    }

    public final void trackExposure(HomeBannerV3Bean banner) {
        // The id is recorded before the name check, so a banner whose name is neither 1 nor 33 is
        // marked as exposed but sends no event.
        if (banner == null || exposedIds.contains(banner.id)) return;
        exposedIds.add(banner.id);
        Map<String,String> map=new HashMap<>();
        map.put("id",banner.id);
        map.put("value",banner.desc);
        if(banner.name == 1){
            PointManager.getInstance().sendExposeEvent("app_exposure_home_banner_2",map);
        }else if(banner.name == 33){
            PointManager.getInstance().sendExposeEvent("app_exposure_home_large_banner_2",map);
        }

    }


    public static class ImageChannelAdapter extends BannerAdapter<HomeBannerV3Bean, ImageChannelAdapter.BannerViewHolder> {
        public ImageChannelAdapter(List<HomeBannerV3Bean> data) {
            super(data);
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeBannerV3Bean data, int position, int size) {
            holder.imageView.setVisibility(View.VISIBLE);
            // Each bind makes the image visible again and loads imgUrl through GlideUtils, showing
            // empty_drawable as the placeholder.
            GlideUtils.loadCircleImageWithPlaceholder(data.imgUrl, holder.imageView, false, R.drawable.empty_drawable);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(BannerUtils.getView(parent, R.layout.item_image_channel_item_layout));
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                ConstraintLayout constraintLayout = itemView.findViewById(R.id.item);
                imageView = itemView.findViewById(R.id.img);
            }
        }
    }
}
