/*
 * Shows a product image carousel whose first page can be a video. setFeedsData builds the page
 * list, putting the optional header first as banner type 1 and giving it the first image as its
 * cover. It then creates a TinyVideoBannerAdapter and listens for page changes. On each new page
 * the listener pauses the header video, updates the "n/size" index label and sends an exposure
 * event with the SKU and the position.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.TinyDetailFeedsBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.TinyVideoBannerAdapter;
import com.jy.t11.home.listener.TinyVideoPlayCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinyVideoBannerView extends FrameLayout {
    public Context context;
    public Banner banner;
    public TextView indexText;
    public TinyVideoBannerAdapter adapter;
    public boolean hasHeader;

    /**
     * Starts at -100 so that the first page callback never matches it and always updates the
     * label.
     */
    public int currentPosition = -100;

    public TinyVideoPlayCallback playCallback;

    public TinyVideoBannerView(@NonNull Context context) {
        this(context, null);
    }

    public TinyVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TinyVideoBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        this.context = getContext();
        initView();
    }

    public TinyDetailFeedsBean feedsBean;
    public void setFeedsData(TinyDetailFeedsBean feedsBean,MainAndAssistImgListBean header,List<MainAndAssistImgListBean> data,String skuId,int playPosition) {
        this.feedsBean = feedsBean;
        setupBanner(header,data,skuId,playPosition);
    }

    public final void setupBanner(MainAndAssistImgListBean header,List<MainAndAssistImgListBean> data,String skuId,int position) {
        final List<MainAndAssistImgListBean> dataResult = new ArrayList<>();


        // The header only takes a cover when data has images, and it is marked as type 1 so the
        // adapter can tell it apart from the images.
        if(header != null){
            if(data!=null&&!data.isEmpty()){
                header.setCoverImgurl(data.get(0).getImgUrl());
            }
            header.setBannerType(1);
            dataResult.add(header);
            hasHeader = true;
        }else{
            hasHeader = false;
        }

        if (data != null) {
            dataResult.addAll(data);
        }

        // With fewer than two pages the label is hidden. The listener shows it again once a page
        // other than the first is reached.
        if (CollectionUtils.isEmpty(dataResult) || dataResult.size() < 2) {
            indexText.setVisibility(GONE);
        }
        // Page size is the full screen width by 350 dp, and position is passed straight to the
        // adapter.
        adapter = new TinyVideoBannerAdapter(dataResult,context,hasHeader,feedsBean,ScreenUtils.getScreenWidth(context),ScreenUtils.dp2px(context,350),position);
        banner.setAdapter(adapter);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Subtracts one from getCurrentItem and skips the callback if the result equals
                // currentPosition, so the many calls during one swipe run the body only once per
                // page. For example, item 3 with 5 pages gives count 2, which is shown as "3/5",
                // with position_id "3".
                int count = banner.getCurrentItem() - 1;
                if (count == currentPosition) {
                    return;
                }
                currentPosition = count;
                int size = dataResult.size();
                if(hasHeader){
                    // Pauses the header video on any page change while a header exists, including
                    // a return to the header page itself.
                    adapter.pauseVideo();
                }

                if(count != 0){
                    indexText.setVisibility(VISIBLE);
                    if(hasHeader){
                        adapter.pauseVideo();
                    }

                }
                count++;
                String index = count+"/"+size;
                indexText.setText(TextViewUtils.highlightFirstWithColorAndSize(index,String.valueOf(count), Color.WHITE, 14));

                Map<String,String> params = new HashMap<>();
                params.put("skuid",skuId);
                params.put("position_id",String.valueOf(count));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_prodimg",params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.content_pd_banner_cycler_view2, this);
        banner = root.findViewById(R.id.banner_view_page);
        indexText = root.findViewById(R.id.tv_banner_index);
        indexText.setVisibility(View.VISIBLE);
        // After 3000 ms the label is moved to the end of its parent's child order, so it draws
        // above the banner's page views.
        indexText.postDelayed(new Runnable() {
            @Override
            public void run() {
                indexText.bringToFront();
            }
        },3000);
    }


    /**
     * Pauses the video without checking hasHeader, and it requires setFeedsData to have created
     * the adapter first.
     */
    public void startAutoPlay() {
        adapter.pauseVideo();
    }

    public void stopAutoPlay() {
        // Resumes the video only when the first page is the header video.
        if(hasHeader){
            adapter.resumeVideo();
        }
    }

    public void setTinyVideoPlayCallback(TinyVideoPlayCallback videoPlayCallback){
        this.playCallback = videoPlayCallback;
    }
}
