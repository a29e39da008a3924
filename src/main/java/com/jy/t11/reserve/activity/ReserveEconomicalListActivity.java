/*
 * Shows the reserve landing screen: a collapsing header with an atmosphere image, a tab strip over
 * a ViewPager of category pages, a cart badge and a share button. initView finds the views and
 * wires their listeners. initData refreshes the badge and asks the presenter for the
 * configuration. The configuration comes back through showConfig, which rebuilds the tag list,
 * styles the header and rebinds the pager. Once layout is done, initAppBarScroll turns the app
 * bar's collapse offset into the tab strip's top margin and a transparent-to-blue fade of the
 * header. Cart events from the event bus keep the badge current.
 */
package com.jy.t11.reserve.activity;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.widget.indicator.MagicIndicator;
import com.jy.t11.core.widget.indicator.ViewPagerHelper;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.jy.t11.reserve.R;
import com.jy.t11.reserve.adapter.ReserveCategoryPagerAdapter;
import com.jy.t11.reserve.bean.ReserveConfigurationBean;
import com.jy.t11.reserve.bean.ReserveTagBean;
import com.jy.t11.reserve.contract.ReserveEconomicalListContract;
import com.jy.t11.reserve.presenter.ReserveEconomicalListPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/booking/ding")
public class ReserveEconomicalListActivity extends BaseActivity<ReserveEconomicalListPresenter> implements ReserveEconomicalListContract.View, View.OnClickListener {


    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public ImageView titleCenterImage, atmosphereImage;
    public MagicIndicator tagIndicator;
    public RelativeLayout storeCarLayout;
    public TextView cartCountView;
    public FrameLayout imageBgLayout;
    /**
     * Tab definitions read by the indicator adapter and passed to categoryAdapter. showConfig
     * replaces this list and hands the new one over through updateTags.
     */
    public List<ReserveTagBean> tags = new ArrayList<ReserveTagBean>();
    public ViewPager viewPager;
    public ReserveCategoryPagerAdapter categoryAdapter;
    public ImageView shareImage;
    public View titleLine;
    /**
     * Status bar height in pixels, read from the platform's status_bar_height dimension. It sizes
     * titleLine and, when there is no background image, the collapsed header.
     */
    public int statusBarHeight;
    /**
     * Share image URL taken from the configuration; the share button does nothing while it is
     * empty.
     */
    public String shareImgs;

    @Override
    public void initData() {
        //初始化数据
        refreshCartCount();

        presenter.loadConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activtity_reserve_economical_list;
    }

    @Override
    public String initTitle() {
        return getResources().getString(R.string.dhs_label_str);
    }

    @Override
    public void initView() {

        // A transparent status bar lets the header image draw behind it.
        StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);

        toolbar = findViewById(R.id.tl_reserve_toolbar);
        LinearLayout leftTxtLayout = findViewById(R.id.left_con);
        appBarLayout = findViewById(R.id.al_reserve);

        leftTxtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The network-error layout replaces the transparent header, so it gets an opaque blue
        // status bar and its own back and cart buttons.
        if (null != netErrorView) {

            StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.color_3aa3f3), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);


            View leftTxt = netErrorView.findViewById(R.id.left_txt);
            leftTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            View netWorkBadImage = netErrorView.findViewById(R.id.iv_cart_view);
            netWorkBadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去购物车
                    Postcard pos = ARouter.getInstance().build("/cart/cartdetail");
                    // Same route and extra as the cart badge below, so both entry points open the
                    // cart the same way.
                    pos.withInt("need_login", 168);
                    pos.navigation();
                }
            });
        }
        imageBgLayout = findViewById(R.id.fl_image_bg);
        atmosphereImage = findViewById(R.id.iv_atmosphere);
        titleCenterImage = findViewById(R.id.title_center_iv);
        tagIndicator = findViewById(R.id.reserve_economical_tags);
        storeCarLayout = findViewById(R.id.store_car_number_layout);
        storeCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Postcard pos = ARouter.getInstance().build("/cart/cartdetail");
                pos.withInt("need_login", 168);
                pos.navigation();
            }
        });


        cartCountView = findViewById(R.id.tv_cart_count);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        viewPager = findViewById(R.id.reserve_economical_pager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The adapter starts with the still-empty tags list; pages appear only after showConfig
        // updates it.
        categoryAdapter = new ReserveCategoryPagerAdapter(getSupportFragmentManager(), tags);
        viewPager.setAdapter(categoryAdapter);

        // Posted so it runs after layout, when the CoordinatorLayout has attached the app bar's
        // behavior; before that, getBehavior can return null, which the check below tolerates.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior == null) {
                    return;
                }
                // Always allows dragging, so the header can also be collapsed by a drag that
                // starts on the app bar itself.
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {

                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
        // Also deferred until after layout, so the listener captures tagIndicator's layout params
        // once they exist.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                initAppBarScroll();
            }
        });

        titleLine = findViewById(R.id.v_title_line);
        // The line under the title takes exactly the status bar height, keeping the toolbar
        // content below the system icons.
        statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        titleLine.setLayoutParams(params);

        shareImage = findViewById(R.id.iv_share_image);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(shareImgs)){
                    share(shareImgs);
                }
            }
        });
    }

    public final void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The selected title is centred when the strip scrolls, and adjust mode spreads the titles
        // evenly across the width.
        commonNavigator.setScrollPivotX(0.5F);
        commonNavigator.setAdjustMode(true);
        tagIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 while there are no tags, so an unconfigured screen shows an empty
                // strip.
                return tags == null ? 0 : tags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                String pageName = tags.get(index).getTagName();
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(pageName);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setIncludeFontPadding(false);

                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_tan_60));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setTextSize(16);
                // A small bottom padding leaves room for the underline drawn by the indicator.
                simplePagerTitleView.setPadding(0, 0, 0, ScreenUtils.dp2px(ReserveEconomicalListActivity.this.context, 4));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps straight to its page without the slide animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 14dp by 3dp line, offset 8dp, instead of sizing it to
                // the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setXOffset(ScreenUtils.dp2px(ReserveEconomicalListActivity.this.context, 8));
                indicator.setLineHeight(ScreenUtils.dp2px(context, 3));
                indicator.setLineWidth(ScreenUtils.dp2px(context, 14));
                indicator.setRoundRadius(4);
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });

        tagIndicator.setNavigator(commonNavigator);
        // Ties the strip to the pager so page changes and title selection stay in step.
        ViewPagerHelper.bind(tagIndicator, viewPager);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Selects the title of the page at the left edge while a swipe is in progress, so the
            // highlight follows the drag.
            tagIndicator.onPageSelected(position);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public final void refreshCartCount() {
        // The badge is hidden at a count of zero; otherwise it shows the number, e.g. a count of 3
        // shows "3".
        int sequence = AppConfigManager.getInstance().getCartCount();
        if (sequence == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(sequence + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isNeedBusEvent() {
        // Registers the activity on the event bus so refreshCart receives CartEvent posts.
        return true;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    /**
     * Delivered on the main thread, so the badge view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activity_reserve_network_status_bad;
    }

    @Override
    public void showConfig(ReserveConfigurationBean bean) {

        tags.clear();

        // A null configuration leaves the tag list empty and the header as laid out.
        if (null != bean) {

            if (!TextUtils.isEmpty(bean.getPageName())) {
                GlideUtils.loadImage(bean.getPageName(), titleCenterImage);
            }
            if (!TextUtils.isEmpty(bean.getNewBackgroundImgs())) {

                imageBgLayout.setVisibility(View.VISIBLE);

                GlideUtils.loadImage(bean.getNewBackgroundImgs(), atmosphereImage);
            } else {
                //无背景图让toolbar占位
                statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));

                CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight + toolbar.getHeight() + ScreenUtils.dp2px(this, 12));

                imageBgLayout.setLayoutParams(params);

                imageBgLayout.setVisibility(View.VISIBLE);
                appBarLayout.setExpanded(false, false);

                tagIndicator.setBackgroundColor(getResources().getColor(R.color.color_3aa3f3));

                toolbar.setBackgroundColor(getResources().getColor(R.color.color_3aa3f3));

                AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
                lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);// 设置不可上下滑动
            }


            // Tags are rebuilt in a fixed order: recommendation (id 1), reservation (2) and
            // periodic reservation (3), each added only when its flag equals 1.
            tags = new ArrayList<>();
            if (bean.getShowRecommend() == 1) {
                tags.add(new ReserveTagBean(1, getResources().getString(R.string.today_recommendation)));
            }
            if (bean.getShowReserve() == 1) {
                tags.add(new ReserveTagBean(2, getResources().getString(R.string.reservation)));
            }
            if (bean.getShowCycleReserve() == 1) {
                tags.add(new ReserveTagBean(3, getResources().getString(R.string.periodic_reservation)));
            }

            // The strip is hidden when recommendation is off and the two reservation flags are not
            // both on. For example, flags 0,1,0 give one tab and hide the strip, while 1,0,0 keep
            // the single tab visible.
            if (bean.getShowRecommend() != 1 && (bean.getShowReserve() != 1 || bean.getShowCycleReserve() != 1)) {
                tagIndicator.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(bean.getShareImgs())){
                shareImage.setVisibility(View.VISIBLE);
                shareImgs = bean.getShareImgs();
            }else{
                shareImage.setVisibility(View.GONE);
            }

            // Built after the tag list is replaced, so getCount and getTitleView read the new
            // tags.
            initIndicator();

            // The limit is set to the number of tabs, so every page stays alive off screen and
            // switching tabs doesn't recreate it.
            viewPager.setOffscreenPageLimit(tags.size());
            categoryAdapter.updateTags(tags);
            // Setting the adapter again makes the pager rebuild its pages for the new tags; the
            // first tab is then selected without animation.
            viewPager.setAdapter(categoryAdapter);
            viewPager.setCurrentItem(0, false);


        }
    }

    /**
     * Shares a link to the WX_FRIEND platform with a fixed title, an empty description and the
     * configured image. The extra carries a page path with mode=DHS and the currently selected
     * location id.
     */
    public final void share(String shareImg) {
        ShareManager manager = ShareManager.getInstance();
        manager.attach(this);
        manager.setPlatforms(PlatformEnum.WX_FRIEND);

        String extra = "pages/login/login?mode=DHS&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();

        manager.shareLinkWithExtra(
                "一次下单，定期配送",
                "",
                shareImg, Constant.downloadUrl, extra);
        manager.show();
    }

    @Override
    public ReserveEconomicalListPresenter initPresenter() {
        return new ReserveEconomicalListPresenter();
    }


    /**
     * Registers a listener that maps how far the app bar has collapsed onto the tab strip's
     * position and the header colours; it expects tagIndicator to already have layout params.
     */
    public final void initAppBarScroll() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            //记录偏移量
            float lastOffset;
            //目标marginTop
            float topMargin = 0;
            //MarginParams,用来更改tab的marginTop,水平方向保持不变
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) tagIndicator.getLayoutParams();
            //tab要移动到的marginTop
            float minTop = ScreenUtils.dp2px(ReserveEconomicalListActivity.this, -50);
            //marginTop的上限
            float maxTop = 0;
            //最大偏移量
            float maxOffset = ScreenUtils.dp2px(ReserveEconomicalListActivity.this, 180);
            //滑动的百分比
            float fraction;

            ArgbEvaluator evaluator;

            int colorValue;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Repeated offsets are ignored to avoid redundant relayouts. offset is 0 when
                // fully expanded and negative as the bar collapses, so lastOffset is the collapsed
                // distance in pixels.
                if (lastOffset == -offset) {
                    return;
                }
                lastOffset = -offset;
                //根绝offset更改marginTop
                topMargin = minTop + lastOffset * 0.5f;
                // The strip moves at half the scroll speed, starting at minTop (-50dp) and clamped
                // to the range [minTop, 0]. At density 3, an offset of -100px gives -150 + 50 =
                // -100px, and from -300px on the margin stays at 0.
                if (topMargin < minTop) {
                    topMargin = minTop;
                }
                if (topMargin > maxTop) {
                    topMargin = maxTop;
                }
                // This is the share of the 180dp fade distance already scrolled; at density 3,
                // 100px collapsed gives 100 / 540 ≈ 0.19.
                fraction = lastOffset / maxOffset;
                //计算颜色渐变值

                if (evaluator == null) {
                    evaluator = new ArgbEvaluator();
                }
                // Clamped to [0, 1]; the infinity check covers a zero maxOffset.
                if (fraction < 0 || Float.isInfinite(fraction) || fraction == -0) {
                    fraction = 0;
                }

                if (fraction > 1) {
                    fraction = 1;
                }


                // Blends from transparent to the theme blue by fraction. The title image fades in
                // and the atmosphere image fades out with the same fraction.
                colorValue = (int) evaluator.evaluate(
                        fraction,
                        getResources().getColor(R.color.transparent),
                        getResources().getColor(R.color.color_3aa3f3));

                tagIndicator.setBackgroundColor(colorValue);
                titleCenterImage.setAlpha(fraction);
                atmosphereImage.setAlpha(1f - fraction);
                imageBgLayout.setBackgroundColor(colorValue);

                toolbar.setBackgroundColor(colorValue);

                // Past 80% the header parts switch to solid blue instead of the blend, e.g. from
                // 432px of a 540px fade distance at density 3.
                if (fraction > 0.8) {
                    tagIndicator.setBackgroundColor(getResources().getColor(R.color.color_3aa3f3));

                    imageBgLayout.setBackgroundColor(getResources().getColor(R.color.color_3aa3f3));


                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_3aa3f3));

                }

                //应用偏移值到tab,这里就可以更改marginTop
                marginParams.topMargin = (int) topMargin;
                // Setting the params again applies the new top margin and requests a layout pass.
                tagIndicator.setLayoutParams(marginParams);
            }


        });
    }
}
