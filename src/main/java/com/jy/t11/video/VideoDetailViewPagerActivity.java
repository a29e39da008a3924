/*
 * Hosts a video detail screen in a ViewPager. After ARouter fills the launch fields, initView
 * builds one VideoDetailFragment from them and wraps it, with the cached vlog list, in a
 * VideoDetailPageAdapter. Page 0 is shown first. Activity results go to the fragment at adapter
 * position 0, and Back on page 1 returns to page 0. finish clears the location ID when the start
 * page type is 3.
 */
package com.jy.t11.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.VLogListUtil;
import com.jy.t11.video.adapter.VideoDetailPageAdapter;
import com.jy.t11.video.fragment.VideoDetailFragment;
import com.jy.t11.video.presenter.VideoDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页
 */
@Route(path = "/live/living")
public class VideoDetailViewPagerActivity extends BaseActivity<VideoDetailPresenter> {

    /**
     * Min distance
     */
    public static final int FLING_MIN_OFFSET = 50;

    /**
     * Filled in initView from VLogListUtil's weak-value store under the key fromSource, then
     * handed to the adapter builder.
     */
    public List<VLogBean> vlogList;

    @Override
    public boolean isUploadLogAuto() {
        return false;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public String initTitle() {
        return "";
    }

    public VideoDetailPageAdapter getPageAdapter() {
        return pageAdapter;
    }

    /**
     * Scrolls with animation; onBackPressed uses it to go from page 1 back to page 0.
     */
    public void switchViewPage(int index) {
        viewPager.setCurrentItem(index, true);
    }

    /**
     * Also serves as the VLogListUtil lookup key and as the value given to the builder's
     * setSelectedIndex.
     */
    @Autowired
    public int fromSource;
    @Autowired
    public int currentPosition;
    @Autowired
    public int pageNo;
    @Autowired
    public String videoSkuId;

    @Autowired
    public String channelId;//频道ID
    @Autowired
    public String outStoreId;
    @Autowired
    public String outLocationId;

    public VideoDetailPageAdapter pageAdapter;
    public ViewPager viewPager;


    @Override
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_bad_general;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_detail_viewpager;
    }

    @Override
    public VideoDetailPresenter initPresenter() {
        return new VideoDetailPresenter();
    }

    /**
     * 视频详情页面
     */
    public VideoDetailFragment getVlogDetailFragment() {
        // Bundle keys match the intent extra names, so the fragment reads the same values the
        // activity was launched with, plus a fixed pageUrl equal to this activity's route path.
        Bundle bundle = new Bundle();
        bundle.putInt("from", fromSource);
        bundle.putInt("currentPos", currentPosition);
        bundle.putInt("pageNo", pageNo);
        bundle.putString("videoSkuId", videoSkuId);

        bundle.putString("pageUrl", "/live/living");
        //频道ID
        bundle.putString("channelId", channelId);

        bundle.putString("outStoreId", outStoreId);
        bundle.putString("outLocationId", outLocationId);
        return VideoDetailFragment.newInstance(bundle);
    }

    @Override
    public void initView() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        rootLayout.setBackgroundColor(Color.parseColor("#FF202020"));

        final List<Fragment> list = new ArrayList<>();
        list.add(getVlogDetailFragment());

        // When the base class has inflated a network-error view, the dark background is swapped
        // for white and the error view's back icon closes the activity.
        if (netErrorView != null) {
            rootLayout.setBackgroundColor(Color.WHITE);
            View ivBack = netErrorView.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        viewPager = findViewById(R.id.viewpager);

        viewPager.setOffscreenPageLimit(2);

        vlogList = (List<VLogBean>) VLogListUtil.getInstance().getWeakValue(fromSource);

        // The builder collects the one-fragment list, the cached vlogs and the launch values, and
        // build then ties the adapter to the support fragment manager.
        VideoDetailPageAdapter.Builder builder = new VideoDetailPageAdapter.Builder();
        builder.addFragments(list);
        builder.setVlogs((vlogList));
        builder.setSelectedIndex(fromSource);
        builder.setPageLimit(currentPosition);
        builder.setOffscreenLimit(pageNo);
        builder.setChannelValue(videoSkuId);
        VideoDetailPageAdapter adapter = builder.build(getSupportFragmentManager());
        // Kept so getPageAdapter, and through it onActivityResult, can reach the fragment later.
        this.pageAdapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        //给状态栏换色
        applyStatusBarStyle(0);

        //判断是否为第一次显示小视频,第一次显示，显示新手引导页面
        showNewbieGuide();
    }


    @Override
    public void initData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Position 0 holds the VideoDetailFragment created in initView, so the cast matches and
        // results reach that fragment.
        VideoDetailFragment fragment = (VideoDetailFragment) getPageAdapter().getItem(0);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    //处理状态栏的颜色和白字
    public final void applyStatusBarStyle(int type) {
        // Type 1 sets a solid #202020 bar and type 0 a transparent one with the root padding
        // removed; both use white status text, and any other value changes nothing.
        switch (type) {
            case 1:
                StatesBarUtil.setStatusBarColor(VideoDetailViewPagerActivity.this, Color.parseColor("#202020"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
                break;
            case 0:
                StatesBarUtil.setStatusBarColor(VideoDetailViewPagerActivity.this, Color.TRANSPARENT, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
                rootLayout.setPadding(0, 0, 0, 0);
        }
    }


    /**
     * 显示新手导航页面
     */
    public final void showNewbieGuide() {
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLight(new RectF())
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.content_video_guide1, R.id.iv_ok);
        // The label, a show count of 1 and alwaysShow(false) let the library show this guide once
        // for "vlogDetailGuide".
        NewbieGuide.with(this).setLabel("vlogDetailGuide").setShowCounts(1)
                .alwaysShow(false)
                .addGuidePage(guidePage).show();

    }


    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            switchViewPage(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Super still delivers the event to the views, but returning true reports every event as
        // consumed whatever super returned.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float downX = ev.getX();
                break;
        }
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference once the activity is destroyed.
        pageAdapter = null;
    }

    @Override
    public void finish() {
        // 启动页类型为 3 时清除位置ID
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 3) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
        }
        // The location ID is cleared before super.finish, so the shared manager no longer holds it
        // once this screen closes.
        super.finish();
    }
}
