/*
 * Shows a product's media banner, with an optional main video as page 0 followed by the images,
 * plus an index label such as 1/4. setData builds the list, hands it to
 * ProductDetailVideoChanelAdapter with this view's measured size and silent flag, and registers a
 * page listener. That listener derives the data index and reports changes to the callback. It then
 * updates or hides the label, pauses the video and sends an exposure event.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.ProductDetailVideoChanelAdapter;
import com.jy.t11.home.listener.ProductDetailImageVideoBannerViewCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailImageVideoBannerView extends FrameLayout {
    public TextView indexText;
    public Banner banner;
    public boolean hasVideo;
    public ProductDetailVideoChanelAdapter adapter;

    /**
     * Starts at -100 so that the first scroll callback always counts as a page change.
     */
    public int currentIndex = -100;

    public ProductDetailImageVideoBannerViewCallback callback;

    public ProductDetailImageVideoBannerView(@NonNull Context context) {
        this(context, null);
    }

    public ProductDetailImageVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProductDetailImageVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Context context;

    public final void init() {
        context = getContext();
        initViews();
    }

    public void setData(MainAndAssistImgListBean mainVideoObj, List<MainAndAssistImgListBean> imgs, String skuId, boolean silent) {
        bindBanner(mainVideoObj, imgs, skuId, silent);
    }

    /**
     * Each call adds a further page listener to the banner, and each listener holds its own list
     * and skuId.
     */
    public final void bindBanner(MainAndAssistImgListBean mainVideoObj, List<MainAndAssistImgListBean> imgs, String skuId, boolean silent) {
        List<MainAndAssistImgListBean> datas = new ArrayList<>();
        if (mainVideoObj != null) {
            if (imgs != null && !imgs.isEmpty()) {
                // The video page takes the first image's URL as its cover, overwriting the bean's
                // own cover.
                mainVideoObj.setCoverImgurl(imgs.get(0).getImgUrl());
            }
            mainVideoObj.setBannerType(1);
            datas.add(mainVideoObj);
            hasVideo = true;
        } else {
            hasVideo = false;
        }
        if (imgs != null) {
            datas.addAll(imgs);
        }
        // One video and three images give a list of 4 and the label 1/4.
        String text = "1/" + datas.size();
        indexText.setText(TextViewUtils.highlightFirstWithColorAndSize(text, "1", -1, 14));
        // The measured size is 0 until this view has been measured.
        adapter = new ProductDetailVideoChanelAdapter(context, datas, hasVideo, getMeasuredWidth(), getMeasuredHeight(), silent);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indexText.getLayoutParams();
        // Same 80/45 dp choice as the controller's volume button margin.
        lp.bottomMargin = ScreenUtils.dp2px(context, silent ? 80 : 45);
        indexText.requestLayout();
        banner.setAdapter(adapter);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The banner's current item minus one is used as the zero-based data index, so
                // current item 1 gives index 0 and the label 1/count.
                int bannerCurrentIndex = banner.getCurrentItem() - 1;
                // 滚动过程中如果position没有变化就不消费
                if (bannerCurrentIndex == currentIndex) return;
                currentIndex = bannerCurrentIndex;
                if (callback != null) {
                    callback.onPageChanged(currentIndex, hasVideo);
                }
                int count = datas.size();
                // On the video page the label is hidden; without a video, page 0 leaves the
                // label's visibility as it was. Any change while a video is present calls
                // pauseVideo, whether it arrives at page 0 or leaves it.
                if (hasVideo && bannerCurrentIndex == 0) {
                    indexText.setVisibility(View.GONE);
                    adapter.pauseVideo();
                }
                int index = bannerCurrentIndex + 1;
                String text = index + "/" + count;
                indexText.setText(TextViewUtils.highlightFirstWithColorAndSize(text, String.valueOf(index), -1, 14));
                if (bannerCurrentIndex != 0) {
                    indexText.setVisibility(View.VISIBLE);
                    if (hasVideo) {
                        adapter.pauseVideo();
                    }
                }
                // Sent once per index change with the one-based position, while the callback gets
                // the zero-based index.
                Map<String, String> map = new HashMap<>();
                map.put("skuid", skuId);
                map.put("position_id", String.valueOf(index));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_prodimg",map);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.content_pd_banner_cycler_view, this);
        banner = view.findViewById(R.id.banner_viewpage);
        indexText = view.findViewById(R.id.tv_banner_index);
    }

    public void setCallback(ProductDetailImageVideoBannerViewCallback callback) {
        this.callback = callback;
    }
}
