/*
 * Shows a card's list of short-video entries as an auto-looping, rounded banner and reports
 * exposure and click events for them. bind builds a new adapter from the card's list, sets up the
 * indicator, loop and listeners, starts the banner, and reports the first page. Each selected page
 * reports an exposure once per bind, tracked in shownIds, which is created in onFinishInflate and
 * cleared at the start of each bind. A click on a page jumps by its target type and ids and sends
 * a click event.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.home.R;
import com.jy.t11.home.widget.HomeCircleIndicatorV2;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TikToView extends Banner<CardBean.TikToBean, TikToView.TiktoBannerAdapter> {
    /**
     * Ids already reported as exposed since the last bind. The list is created only in
     * onFinishInflate, so bind needs the view to come from XML first.
     */
    public List<String> shownIds;
    public TiktoBannerAdapter bannerAdapter;

    public TikToView(Context context) {
        this(context, null);
    }

    public TikToView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TikToView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initShownIds() {
        shownIds = new ArrayList<>();
    }


    public void bind(CardBean cardBean, int i, PageEnum pageEnum) {
        shownIds.clear();
        // ViewPager2 keeps its pages in a RecyclerView as its first child. Turning off nested
        // scrolling there keeps the pages out of a parent's nested scroll.
        RecyclerView recyclerView = (RecyclerView) this.getViewPager2().getChildAt(0);
        recyclerView.setNestedScrollingEnabled(false);

        TiktoBannerAdapter bannerAdapter = new TiktoBannerAdapter(getContext(), cardBean.tikToList);
        this.bannerAdapter = bannerAdapter;
        // Auto loop changes pages every 3000 ms, and each change reaches onPageSelected.
        setAdapter(bannerAdapter)
                .setIndicator(new HomeCircleIndicatorV2(getContext()))
                .setIndicatorSpace(ScreenUtils.dp2px(getContext(), 5f))
                .setIndicatorWidth(ScreenUtils.dp2px(getContext(), 4f), ScreenUtils.dp2px(getContext(), 4f))
                .setIndicatorHeight(ScreenUtils.dp2px(getContext(), 4f))
                .setIndicatorNormalWidth(ScreenUtils.dp2px(getContext(), 5f))
                .setIndicatorSelectedWidth(ScreenUtils.dp2px(getContext(), 5f))
                .setIndicatorNormalColor(Color.parseColor("#4dffffff"))
                .setIndicatorSelectedColor(Color.parseColor("#cc2225"))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0,
                        ScreenUtils.dp2px(getContext(), 8.5f)))
                .isAutoLoop(true)
                .setLoopTime(3000)
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Reads through the field, which holds the adapter from the latest bind.
                        CardBean.TikToBean data = TikToView.this.bannerAdapter.getData(position);
                        reportExposure(data);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                })
                .setOnBannerListener((data, position) -> {
                    onBannerClick(data, position);
                })
                .start();
        // The first page is also reported here, and reportExposure drops the repeat if
        // onPageSelected reports it again. An empty list reports nothing.
        if (bannerAdapter.getItemCount() > 0) {
            reportExposure(bannerAdapter.getData(0));
        }
        // API 21 and up uses setBannerRound2 and older versions use setBannerRound, both with a
        // 6dp radius.
        if (Build.VERSION.SDK_INT >= 21) {
            setBannerRound2(ScreenUtils.dp2px(getContext(), 6));
        } else {
            setBannerRound(ScreenUtils.dp2px(getContext(), 6));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void onBannerClick(Object data, int position) {
        // Only TikToBean data is handled; other types do nothing. targetType and targetIds are
        // appended to empty strings, so a null targetIds is sent as the text null.
        if (data instanceof CardBean.TikToBean) {
            CardBean.TikToBean dataBean = (CardBean.TikToBean) data;
            DynamicJump.jumpByCode(getContext(), dataBean.targetType, dataBean.targetIds, null,
                    null);
            Map<String, String> pointMap = new HashMap<>();
            pointMap.put("id", dataBean.id);
            pointMap.put("value", dataBean.mDesc);
            pointMap.put("type_id", dataBean.targetType + "");
            pointMap.put("content_id", dataBean.targetIds + "");
            PointManager.getInstance().sendClickEvent("app_click_home_tiktok_screen_banner_1", pointMap);
        }
    }

    public final void reportExposure(CardBean.TikToBean data) {
        if (data == null) return;
        // Each id is reported at most once per bind. A null id is recorded and deduplicated like
        // any other.
        if (!shownIds.contains(data.id)) {
            shownIds.add(data.id);
            Map<String, String> pointMap = new HashMap<>();
            pointMap.put("id", data.id);
            pointMap.put("value", data.mDesc);
            PointManager.getInstance().sendExposeEvent("app_exposure_home_tiktok_screen_banner_1", pointMap);
        }
    }

    @Override
    public ViewParent getParentForAccessibility() {
        // Returns a new, unattached FrameLayout instead of the real parent for accessibility
        // queries.
        FrameLayout container = new FrameLayout(getContext());
        return container;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initShownIds();
    }

    public static class TiktoBannerAdapter extends BannerAdapter<CardBean.TikToBean, TiktoBannerAdapter.BannerViewHolder> {

        public TiktoBannerAdapter(Context context, List<CardBean.TikToBean> data) {
            super(data);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(BannerUtils.getView(parent, R.layout.tikto_banner_item_layout));
        }

        @Override
        public void onBindView(BannerViewHolder holder, CardBean.TikToBean data, int position, int size) {
            String url = data.pageImgUrl;
            // GIF urls decode as ARGB_8888 and others as RGB_565, which uses half the memory per
            // pixel but has no alpha.
            boolean isGif = T11Util.isGifUrl(url);
            if (isGif) {
                GlideUtils.loadCircleImageWithFormat(url, holder.imageView, false,
                        DecodeFormat.PREFER_ARGB_8888);
            } else {
                GlideUtils.loadCircleImageWithFormat(url, holder.imageView, false, DecodeFormat.PREFER_RGB_565);
            }

        }

        public static class BannerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.img);
            }

        }
    }
}
