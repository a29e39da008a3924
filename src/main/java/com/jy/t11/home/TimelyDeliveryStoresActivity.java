/*
 * Shows the delivery landing screen for the selected store: a header with a looping muted video or
 * a still image, store tags and distance, a scrolling notice line, a six-item recommendation grid,
 * an image banner, and a category tab strip that drives a ViewPager of pages. initView binds views
 * and adapters, and initData starts five presenter requests; the contract callbacks then fill each
 * section as its data arrives, in any order. The collapsing AppBarLayout's offset, divided by
 * collapseDistance (computed once by a layout listener), cross-fades two sets of toolbar icons and
 * recolors the toolbar and search box. The tag strip and the pager adapter share the categories
 * list, so a tab's index equals its page index. The media player is created on demand and is
 * paused, resumed and released with the activity lifecycle.
 */
package com.jy.t11.home;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CityDistrictOfShopBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.home.StoreTimelyArrivalConfigBean;
import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AudioControlUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.blurview.BlurView;
import com.jy.t11.core.widget.blurview.RenderScriptBlur;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.home.adapter.TimelyPagerAdapter;
import com.jy.t11.home.adapter.TimelyProductTagAdapter;
import com.jy.t11.home.adapter.TimelyReCommendedProductAdapter;
import com.jy.t11.home.bean.HomeNoticeBean;
import com.jy.t11.home.bean.TimelyStoreStatusBean;
import com.jy.t11.home.contract.TimelyDeliveryStoresContract;
import com.jy.t11.home.event.TimelyScrollToTopEvent;
import com.jy.t11.home.model.StoreModel;
import com.jy.t11.home.presenter.TimelyDeliveryStoresPresenter;
import com.jy.t11.home.widget.SearchScrollViewV2;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 即时购主页
 */
@Route(path = "/home/arrive")
public class TimelyDeliveryStoresActivity extends BaseActivity<TimelyDeliveryStoresPresenter>
        implements TimelyDeliveryStoresContract.View, View.OnClickListener, IMediaPlayer.OnPreparedListener {

    /**
     * Its background color is interpolated from transparent to white by the app bar offset
     * listener as the header collapses.
     */
    public Toolbar toolbar;
    public RelativeLayout storeCarNumberLayout;
    public FrameLayout backgroundLayout;
    public FrameLayout returnLayout;
    public TextView storeNameText;
    public TextView distanceText;
    public FlowLayout storeTagsLayout;
    public TextureView videoTexture;
    /**
     * Created only when the config has a video URL and the API level is at least 23, and stays
     * null otherwise, so every lifecycle handler null-checks it before use.
     */
    public IjkMediaPlayer mediaPlayer;
    public Banner banner;
    /**
     * Created lazily on the first store-detail lookup that has no cached store, and cancelled in
     * onDestroy.
     */
    public StoreModel storeModel;
    /**
     * Cache for openStoreDetail: once a matching store has been found, later taps navigate
     * straight to its detail page without another network query.
     */
    public StoreBean selectedStore;
    public TextView goodArticleText;
    public TextView todayGoodsText;
    public ImageView storeListIcon;
    public ImageView cartIcon;
    public TextView cartCountText;
    public RecyclerView goodArticleList;
    public TimelyReCommendedProductAdapter recommendedAdapter;
    public TextView broadcastText;
    /**
     * Height in pixels of the header background, captured by the one-shot layout listener in
     * initView.
     */
    public int scrollOffset;
    public int statusBarHeight;
    public RecyclerView titleIndicator;
    public TimelyProductTagAdapter productTagAdapter;
    //分类列表
    public List<TimelyArrivalCategoryBean> categories = new ArrayList<>();
    public SearchScrollViewV2 titleSearchBg;
    public ImageView imgReturn;
    public View titleLine;
    public AppBarLayout appBarLayout;
    /**
     * Scroll distance over which the title bar goes from transparent to opaque: header height
     * minus status bar height, e.g. 600 - 60 = 540 px. It stays 0 until the header has been laid
     * out with a nonzero height.
     */
    public float collapseDistance;
    public ImageView promptBg;
    public ViewPager viewPager;
    public TimelyPagerAdapter pagerAdapter;
    /**
     * Receives a bitmap copy of each rendered video frame, from onSurfaceTextureUpdated.
     */
    public ImageView textureImageTop;
    /**
     * Collapsed-state counterparts such as this one and cartIcon2 and storeListIcon2 fade in with
     * the collapse ratio, while their expanded-state twins fade out by 1 - ratio.
     */
    public ImageView imgReturn2;
    public ImageView cartIcon2;
    public BlurView blurView;
    public ConstraintLayout storeStatusLayout;
    public ImageView storeListIcon2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_timely_delivery_stores;
    }

    @Override
    public TimelyDeliveryStoresPresenter initPresenter() {
        return new TimelyDeliveryStoresPresenter();
    }

    @Override
    public String initTitle() {
        return null;
    }

    /**
     * Binds views and adapters and wires the listeners; the data itself arrives later through
     * initData and the presenter callbacks.
     */
    @Override
    public void initView() {
        // netErrorView is inherited from the base class; wiring its back button lets the user
        // leave the screen even when loading failed.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        storeStatusLayout = findViewById(R.id.ll_store_status);
        videoTexture = findViewById(R.id.timely_video_gb);
        textureImageTop = findViewById(R.id.timely_texture_image_top);
        blurView = findViewById(R.id.bl_view);
        returnLayout = findViewById(R.id.fl_return);
        storeNameText = findViewById(R.id.tv_store_name);
        distanceText = findViewById(R.id.tv_store_distance);
        storeTagsLayout = findViewById(R.id.item_tags);
        // A transparent status bar with white text matches the expanded header; initAppBarListener
        // switches the text to dark once the bar is fully collapsed.
        StatesBarUtil.setStatusBarColor(TimelyDeliveryStoresActivity.this, getResources().getColor(R.color.transparent), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        promptBg = findViewById(R.id.timely_promt_bg);
        backgroundLayout = findViewById(R.id.fl_bg);
        broadcastText = findViewById(R.id.v_broadcast);
        titleIndicator = findViewById(R.id.mi_title_indicator);
        // Tapping a tag calls setCategoryPage to move the pager, and pageChangeListener moves the
        // strip back, so the two stay in sync in both directions.
        titleIndicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        productTagAdapter = new TimelyProductTagAdapter(context, R.layout.item_timely_product_tag);
        titleIndicator.setAdapter(productTagAdapter);
        productTagAdapter.setCallback(index -> setCategoryPage(index));
        goodArticleText = findViewById(R.id.tv_good_article);
        todayGoodsText = findViewById(R.id.tv_today_goods);
        goodArticleList = findViewById(R.id.rv_good_article_list_view);
        toolbar = findViewById(R.id.timely_toolbar);
        titleLine = findViewById(R.id.v_title_line);
        // Reads the platform's status_bar_height dimension; titleLine is sized to exactly that
        // height so the title content sits below the transparent status bar.
        statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        titleLine.setLayoutParams(layoutParams);
        storeCarNumberLayout = findViewById(R.id.store_car_number_layout);
        imgReturn = findViewById(R.id.img_return);
        imgReturn2 = findViewById(R.id.img_return2);
        storeListIcon = findViewById(R.id.tv_store_list);
        storeListIcon2 = findViewById(R.id.tv_store_list2);
        cartIcon2 = findViewById(R.id.iv_cart_view2);
        cartIcon = findViewById(R.id.iv_cart_view);
        cartCountText = findViewById(R.id.tv_cart_count);
        titleSearchBg = findViewById(R.id.timely_title_search_bg);
        viewPager = findViewById(R.id.view_pager);
        appBarLayout = findViewById(R.id.timely_app_bar_layout);
        recommendedAdapter = new TimelyReCommendedProductAdapter(context, R.layout.adapter_timely_recommended_goods);
        goodArticleList.setAdapter(recommendedAdapter);
        // Three columns, so a full set of six recommendations forms two rows.
        goodArticleList.setLayoutManager(new GridLayoutManager(context, 3));
        int spacing = ScreenUtils.dp2px(context, 10);
        goodArticleList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;

                // Adapter positions 0 to 2 make up the first row of the 3-column grid, so only
                // they get a 10 dp bottom gap; position 4, for example, is in the second row and
                // gets 0.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition < 3) {
                    outRect.bottom = spacing;
                } else {
                    outRect.bottom = 0;
                }

            }
        });
        recommendedAdapter.setItemCallback(new TimelyReCommendedProductAdapter.ItemCallback() {
            @Override
            public void onItemClick(StoreTimelyArrivalConfigBean.TimelyRecommendSku timelyRecommendSku) {
                // Opens the product page for the tapped SKU within that SKU's own store, then logs
                // a click event carrying the SKU id and product name.
                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                postcard.withLong("skuId", timelyRecommendSku.getSkuId());
                postcard.withString("storeId", timelyRecommendSku.storeId);
                postcard.navigation();
                Map<String, String> map = new HashMap<>();
                map.put("id",String.valueOf(timelyRecommendSku.getSkuId()));
                map.put("value",timelyRecommendSku.getProductName());
                PointManager.getInstance().sendClickEvent("app_click_instant_delivery_product_recommendation",map);
            }
        });
        // Deferred with post so the CoordinatorLayout behavior is attached before it is read.
        // canDrag returning true lets the user drag the app bar directly.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        // Keeps firing until the header has a nonzero height, then computes collapseDistance once
        // and removes itself, so later re-layouts never change the value.
        backgroundLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollOffset = backgroundLayout.getHeight();
                if (scrollOffset > 0) {
                    collapseDistance = (float) (scrollOffset - statusBarHeight);
                    backgroundLayout.removeOnLayoutChangeListener(this);
                }
            }
        });
        imgReturn.setOnClickListener(this);
        storeListIcon.setOnClickListener(this);
        titleSearchBg.setOnClickListener(this);
        storeCarNumberLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The pager starts with the still-empty categories list; showCategories later hands the
        // filled list to both adapters. The location id and user id are read once, here.
        pagerAdapter = new TimelyPagerAdapter(getSupportFragmentManager(),
                categories, StoreOptionManager.getInstance().getSelectedLocationId(), String.valueOf(UserManager.getInstance().getUserId()));
        viewPager.setAdapter(pagerAdapter);
        // Attached after the first layout pass; ratios it computes depend on collapseDistance,
        // which the layout listener above sets.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                initAppBarListener();
            }
        });
        banner = findViewById(R.id.ll_store_banner);
        // Only looping is configured here; the adapter and indicator are attached in
        // onGetConfigSuccess once the banner data arrives.
        banner.isAutoLoop(true);
        storeStatusLayout.setOnClickListener(TimelyDeliveryStoresActivity.this::onStoreEntranceClick);

    }

    /**
     * The index comes from the tag adapter, and it maps one-to-one onto a pager page because both
     * adapters hold the same categories list.
     */
    private void setCategoryPage(Integer index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void initData() {
        // These five requests are independent; each result reaches the matching contract callback
        // below, and no callback depends on another having run first.
        presenter.loadTimelyConfig();
        presenter.loadTimelyCategories();
        presenter.loadSearchHotWords();
        presenter.loadHomeNotices();
        presenter.loadStoreStatus();
        initBlur();
        // The store name is set only when the selected location id resolves to a non-empty name;
        // otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(StoreOptionManager.getInstance().getLocationNameById(StoreOptionManager.getInstance().getSelectedLocationId()))) {
            storeNameText.setText(StoreOptionManager.getInstance().getLocationNameById(StoreOptionManager.getInstance().getSelectedLocationId()));
        }
        distanceText.setText(LocationUtils.getStoreDistanceText());

        Drawable drawableLocation = getResources().getDrawable(R.drawable.ic_timely_loacation);
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the drawable's
        // current bounds, so they are set explicitly here to 8 x 9.5 dp.
        drawableLocation.setBounds(0, 0, ScreenUtils.dp2px(context, 8), ScreenUtils.dp2px(context, 9.5f));
        distanceText.setCompoundDrawables(drawableLocation, null, null, null);
        // Shows the badge from the cached count now; later changes arrive through CartEvent and
        // refreshCart.
        refreshCartCount();
    }

    /**
     * Configures a looping, muted player. The info listener requests audio focus when audio
     * rendering starts; returning false leaves other info handling unchanged.
     */
    public final void initMediaPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                //音频开始渲染
                if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                    AudioControlUtil.requestFocus();
                }
                return false;
            }
        });
        mediaPlayer.setLooping(true);//设置循环播放
        mediaPlayer.setVolume(0, 0);//设置静音
    }

    /**
     * The surface is handed to the player only when the TextureView's SurfaceTexture becomes
     * available, which can happen before or after prepareAsync finishes; playback itself starts in
     * onPrepared.
     */
    public final void initTextureView() {
        videoTexture.setLayerType(View.LAYER_TYPE_HARDWARE, null);  //加入硬件加速
        videoTexture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Surface texture = new Surface(surface);
                mediaPlayer.setSurface(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                // Runs on every new video frame; getBitmap returns a fresh copy of the current
                // frame, which is mirrored into textureImageTop so it always shows the latest
                // frame.
                if (videoTexture.getBitmap() != null) {
                    textureImageTop.setImageBitmap(videoTexture.getBitmap());
                }

            }
        });
    }

    /**
     * The blur view samples the content root and redraws automatically as that content changes.
     * The window background is drawn first so that transparent regions are blurred against it.
     */
    public final void initBlur() {
        //获取当前窗口的视图
        final View decorView = getWindow().getDecorView();
        //获取视图的跟布局
        final ViewGroup rootView = decorView.findViewById(android.R.id.content);
        //获取自己设置的窗口背景，也可以是单纯的颜色Drawable。
        final Drawable windowBackground = decorView.getBackground();

        blurView.setupWith(rootView)
                //添加窗口背景
                .setFrameClearDrawable(windowBackground)
                //设置渲染引擎
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false);
    }

    /**
     * The order matters: setVideoSource and the surface listener both use mediaPlayer, so the
     * player is created first. Below API 23 the video is skipped entirely, leaving the views that
     * onGetConfigSuccess made visible without content.
     */
    public final void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            debug("store video url is null");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        initMediaPlayer();//初始化mediaplayer
        setVideoSource(url);
        initTextureView();//准备播放视频壳
    }


    /**
     * A count of zero hides the badge; any other count is shown as text, e.g. 3 becomes "3".
     */
    public final void refreshCartCount() {
        int sequence = AppConfigManager.getInstance().getCartCount();
        if (sequence == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText("" + sequence);
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onDestroy; the field keeps its reference after release.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private void onStoreEntranceClick(View v) {
        openStoreDetail();
    }

    /**
     * Uses the cached store when one exists; otherwise it looks the store up over the network and
     * opens its detail page on a match.
     */
    public final void openStoreDetail() {
        if (selectedStore != null) {
            Postcard postcard = ARouter.getInstance().build("/home/storeDetail");
            postcard.withObject("storeInfo", selectedStore);
            postcard.navigation();
            return;
        }

        if (storeModel == null) {
            storeModel = new StoreModel();
        }
        //获取当前区/县网点列表
        storeModel.queryShopListByDistrict(StoreOptionManager.getInstance().getSelectedLocation().getDistrict(),
                AMapManager.getInstance().getLongitude(), AMapManager.getInstance().getLatitude(), new OkHttpRequestCallback<ObjBean<CityDistrictOfShopBean>>() {
                    @Override
                    public void success(ObjBean<CityDistrictOfShopBean> dataBean) {
                        if (dataBean.getData() != null) {
                            ArrayList<StoreBean> mShopList = dataBean.getData().mShopList;
                            if (mShopList != null) {
                                for (StoreBean bean : mShopList) {
                                    if (TextUtils.equals(bean.getLocationId(), StoreOptionManager.getInstance().getSelectedLocationId())
                                            && bean.bizModel == 1) {
                                        selectedStore = bean;
                                        Postcard postcard = ARouter.getInstance().build("/home/storeDetail");
                                        postcard.withObject("storeInfo", selectedStore);
                                        postcard.navigation();
                                        return;
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void failure(ApiBean dataBean) {
                    }
                });
    }

    /**
     * Routes taps by view id: back, the store list (with a flag from the delivery type), search,
     * or the cart. Taps on the store list and on search also send analytics clicks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_return || id == R.id.fl_return) {
            finish();
        } else if (id == R.id.tv_store_list) {
            Postcard postcard = ARouter.getInstance().build("/home/storeList");
            postcard.withBoolean("isShowNoPeiSongText", StoreOptionManager.getInstance().isDeliveryType3());
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_instant_delivery_store_entrance");
            //点击切换门店
        } else if (id == R.id.timely_title_search_bg) {
            ARouter.getInstance().build("/home/search").navigation();
            PointManager.getInstance().sendClick("app_click_instant_delivery_search");
        } else if (id == R.id.store_car_number_layout) {
            Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
            // Passes the need_login extra with the value given here; the cart route decides what
            // it means.
            postcard.withInt("need_login", 168);
            postcard.navigation();
        }
    }

    /**
     * Cancels any pending store lookup, stops the banner and releases the player, so no callback
     * or playback outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (storeModel != null) {
            storeModel.cancel();
        }
        banner.destroy();
        releasePlayer();
    }

    /**
     * The error path also runs showCategories, on whatever list the presenter passes (null becomes
     * an empty list), so the prepended first tab and its page always appear.
     */
    @Override
    public void onGetCategoryError(List<TimelyArrivalCategoryBean> data) {
        showCategories(data);
    }

    @Override
    public void onGetCategorySuccess(List<TimelyArrivalCategoryBean> data) {
        showCategories(data);

    }

    @Override
    public void onGetConfigSuccess(StoreTimelyArrivalConfigBean data) {
        // Header precedence: a video URL wins, an image URL is used only when there is no video,
        // and with neither the whole header background is hidden.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getTopVideoUrl())) {
                backgroundLayout.setVisibility(View.VISIBLE);
                videoTexture.setVisibility(View.VISIBLE);
                promptBg.setVisibility(View.GONE);
                textureImageTop.setVisibility(View.VISIBLE);
                playVideo(data.getTopVideoUrl());
            } else if (!TextUtils.isEmpty(data.getTopImgUrl())) {
                backgroundLayout.setVisibility(View.VISIBLE);
                videoTexture.setVisibility(View.GONE);
                textureImageTop.setVisibility(View.GONE);
                promptBg.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(data.getTopImgUrl(), promptBg);
            } else {
                backgroundLayout.setVisibility(View.GONE);
                videoTexture.setVisibility(View.GONE);
                textureImageTop.setVisibility(View.GONE);
                promptBg.setVisibility(View.GONE);
            }
            if (data.getRecommends() != null) {
                if (!TextUtils.isEmpty(data.getRecommends().getMainTitle())) {
                    goodArticleText.setText(data.getRecommends().getMainTitle());
                }
                if (!TextUtils.isEmpty(data.getRecommends().getMainTitleColor())) {
                    // Colors are normalized with a hash prefix before Color.parseColor, which
                    // throws on strings it cannot parse.
                    goodArticleText.setTextColor(Color.parseColor(ScreenUtils.withHashPrefix(data.getRecommends().getMainTitleColor())));
                }
                if (!TextUtils.isEmpty(data.getRecommends().getSubTitle())) {
                    todayGoodsText.setText(data.getRecommends().getSubTitle());
                }
                if (!TextUtils.isEmpty(data.getRecommends().getSubTitleColor())) {
                    todayGoodsText.setTextColor(Color.parseColor(ScreenUtils.withHashPrefix(data.getRecommends().getSubTitleColor())));
                }
                // The grid is filled only when exactly six SKUs arrive; any other count, e.g. 5,
                // leaves the adapter as it was.
                if (CollectionUtils.isNotEmpty(data.getRecommends().getRecommendSkus())) {
                    if (data.getRecommends().getRecommendSkus().size() == 6) {
                        recommendedAdapter.setItems(data.getRecommends().getRecommendSkus());
                    }
                }
            }
            // A new adapter and indicator are built every time the config arrives. The lifecycle
            // observer ties the banner to this activity's lifecycle.
            if (CollectionUtils.isNotEmpty(data.getBanners())) {
                banner.setVisibility(View.VISIBLE);
                banner.addBannerLifecycleObserver(TimelyDeliveryStoresActivity.this);
                banner.setAdapter(new BannerAdapter<StoreTimelyArrivalConfigBean.TimelyBanner, BannerImageHolder>(data.getBanners()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, StoreTimelyArrivalConfigBean.TimelyBanner data, int position, int size) {
                        GlideUtils.loadImageWithRadius(data.getBannerImgUrl(), holder.imageView, ScreenUtils.dp2px(context, 10));
                        holder.imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // targetType values 0, 1 and 2 map to jump codes 1, 2 and 19, with
                                // the target passed as a string. Any other type does not navigate,
                                // but the click is still logged.
                                int targetType = data.getTargetType();
                                if (targetType == 0) {
                                    DynamicJump.jumpByCode(context,
                                            1, data.getTarget() + "", null, null);
                                } else if (targetType == 1) {
                                    DynamicJump.jumpByCode(context,
                                            2, data.getTarget() + "", null, null);
                                } else if (targetType == 2) {
                                    DynamicJump.jumpByCode(context,
                                            19, data.getTarget() + "", null, null);
                                }
                                PointManager.getInstance().sendClick("app_click_instant_delivery_time_banner");
                            }
                        });
                    }

                    @Override
                    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                        // Each page is a full-size, center-cropped ImageView; onBindView loads the
                        // image into it with 10 dp rounded corners.
                        ImageView imageView = new ImageView(parent.getContext());
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        //通过new 一个 BannerImageHolder 加载上面的布局
                        return new BannerImageHolder(imageView);
                    }
                }).setIndicator(new CircleIndicator(TimelyDeliveryStoresActivity.this));
                banner.start();
            }
            // The exposure event is sent for any non-null config, even when the banner list is
            // empty.
            PointManager.getInstance().sendExpose("app_exposure_instant_delivery_time_banner");
        } else {
            // Only a null config hides the banner; a non-null config without banners leaves its
            // visibility unchanged.
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoticeSuccess(List<HomeNoticeBean> data) {
        // Non-empty notice contents are joined with two spaces each, e.g. "A", "", "B" gives "A  B
        // ". If every content is empty, the line is hidden.
        if (CollectionUtils.isNotEmpty(data)) {
            StringBuilder dataString = new StringBuilder();
            for (HomeNoticeBean homeNoticeBean : data) {
                String content = homeNoticeBean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    dataString.append(content);
                    dataString.append("  ");
                }
            }
            String result = dataString.toString();
            if (TextUtils.isEmpty(result)) {
                broadcastText.setVisibility(View.GONE);
            } else {
                broadcastText.setText(result);
                broadcastText.isSelected();
                // Selecting the TextView is what lets a marquee-ellipsized TextView scroll without
                // having focus.
                broadcastText.setSelected(true);
                broadcastText.setVisibility(View.VISIBLE);
            }
        } else {
            broadcastText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts playback as soon as the source is prepared, then sets the texture to the full screen
     * width while keeping its current measured height.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mediaPlayer.start();
        LogUtils.logVerboseStub("vw:" + iMediaPlayer.getVideoWidth() + ", vh:" + iMediaPlayer.getVideoHeight());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoTexture.getLayoutParams());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int textureHeight = videoTexture.getMeasuredHeight();
        params.width = screenWidth;
        params.height = textureHeight;
        videoTexture.setLayoutParams(params);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Restarts playback that onPause paused; if the player was never created, nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }


    /**
     * Prepends a synthetic first category named R.string.select, with id and categoryId both
     * -1000. The incoming list is modified in place and becomes the shared categories field. For
     * example, 4 server categories give 5 tabs and 5 pages, with index 0 the prepended one. The
     * offscreen limit equals the tab count, so every page stays alive once created.
     */
    public final void showCategories(List<TimelyArrivalCategoryBean> data) {
        TimelyArrivalCategoryBean allBean = new TimelyArrivalCategoryBean();
        allBean.setName(getResources().getString(R.string.select));
        allBean.setId(-1000L);
        allBean.setCategoryId(-1000L);
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(0, allBean);
        categories = data;
        viewPager.setVisibility(View.VISIBLE);
        titleIndicator.setVisibility(View.VISIBLE);
        productTagAdapter.setData(categories, 0);
        viewPager.setOffscreenPageLimit(categories.size());
        pagerAdapter.setCategories(categories);
        viewPager.setCurrentItem(0, false);
    }


    /**
     * Banner auto-scrolling follows start and stop, so it does not run while the screen is hidden.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * prepareAsync returns immediately and onPrepared fires later. An IOException from
     * setDataSource is only printed, and the video does not play.
     */
    public final void setVideoSource(String url) {
        try {
            mediaPlayer.setDataSource(TimelyDeliveryStoresActivity.this, Uri.parse(url), null);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // These fields live inside the listener and hold the interpolation state between
            // callbacks; lastOffset starts at 0, so an initial callback at offset 0 is skipped.
            public int transparentColor;
            public int bgColor;
            public float lastOffset;
            public ArgbEvaluator evaluator;
            public float ratio;
            public GradientDrawable bgDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.home_search_view_bg_white);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows more negative as it
                // collapses, so negating it gives the distance collapsed so far.
                float offset = -verticalOffset;
                if (lastOffset == offset) {
                    return;
                }
                lastOffset = offset;
                if (offset < 0) {
                    return;
                }
                // For example, with collapseDistance 540 and offset 270, ratio is 0.5: both icon
                // sets are at half alpha and the toolbar is halfway between transparent and white.
                // Beyond 1.4 (offset over 756) updates are skipped. Between 1 and 1.4 the ratio is
                // clamped to 1, so the fully collapsed state is still applied.
                ratio = (float) (offset / collapseDistance);
                if (ratio > 1.4) {
                    return;
                }
                //颜色偏移
                if (ratio > 1) {
                    ratio = 1;
                }
                if (ratio < 0) {
                    ratio = 0;
                }
                evaluator = new ArgbEvaluator();
                // ArgbEvaluator blends each color channel linearly by ratio; the search box
                // background blends between two translucent colors in the same way.
                transparentColor = (int) evaluator.evaluate(ratio, getResources().getColor(R.color.transparent), getResources().getColor(R.color.white));
                bgColor = (int) evaluator.evaluate(ratio, getResources().getColor(R.color.white_tan_20), getResources().getColor(R.color.aaaaaa_tan_20));

                bgDrawable.setColor(bgColor);
                titleSearchBg.setBackGround2(bgDrawable);
                imgReturn2.setAlpha(ratio);
                imgReturn.setAlpha(1 - ratio);
                cartIcon.setAlpha(1 - ratio);
                cartIcon2.setAlpha(ratio);
                storeListIcon.setAlpha(1 - ratio);
                storeListIcon2.setAlpha(ratio);
                toolbar.setBackgroundColor(transparentColor);

                // The search icon, its text color and the status bar text switch only at the
                // endpoints 0 and 1, never in between.
                if (ratio == 0) {
                    titleSearchBg.updateColorAndIcon("#ffffff", String.valueOf(R.drawable.ic_search_white_timely));
                    StatesBarUtil.setStatusBarColor(TimelyDeliveryStoresActivity.this, getResources().getColor(R.color.transparent), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
                }
                if (ratio == 1) {
                    titleSearchBg.updateColorAndIcon("#ff696969", String.valueOf(R.drawable.home_icon_search));
                    StatesBarUtil.setStatusBarColor(TimelyDeliveryStoresActivity.this, getResources().getColor(R.color.transparent), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
                }

            }
        });
    }

    /**
     * Matches the tag text by substring against resource strings in a fixed order, and the first
     * match wins. Each icon is bounded to 12 x 12 dp. Returns null when nothing matches, and
     * setCompoundDrawables then shows no icon.
     */
    public final Drawable getTagDrawable(String tagName) {
        Drawable drawableTag = null;
        if (tagName.contains(getResources().getString(R.string.timely_park))) {
            drawableTag = getResources().getDrawable(R.drawable.ic_timely_park);
            drawableTag.setBounds(0, 0, ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12));
        } else if (tagName.contains(getResources().getString(R.string.oneself_pick))) {
            drawableTag = getResources().getDrawable(R.drawable.ic_oneself_pick);
            drawableTag.setBounds(0, 0, ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12));
        } else if (tagName.contains(getResources().getString(R.string.timely_dinner))) {
            drawableTag = getResources().getDrawable(R.drawable.ic_timely_dinner);
            drawableTag.setBounds(0, 0, ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12));
        } else if (tagName.contains(getResources().getString(R.string.minutes_delivery))) {
            drawableTag = getResources().getDrawable(R.drawable.ic_minutes_delivery);
            drawableTag.setBounds(0, 0, ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12));
        } else if (tagName.contains(getResources().getString(R.string.ic_minutes_delivery))) {
            drawableTag = getResources().getDrawable(R.drawable.ic_business_hours);
            drawableTag.setBounds(0, 0, ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12));
        }
        return drawableTag;
    }

    /**
     * Scrolling the pager brings its page's tab into view, and selecting a page updates the
     * highlighted tab.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            titleIndicator.smoothScrollToPosition(position);
        }

        @Override
        public void onPageSelected(int position) {
            productTagAdapter.updateSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Only words with rollFlag 1 rotate in the search box; if none is flagged, the first word is
     * used alone. For example, flags [0, 1, 1] rotate words 2 and 3. The value -100 is passed to
     * the view as given.
     */
    @Override
    public void getSearchHotWordsSuccess(List<HotWordBean> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            List<CharSequence> hotWords = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (HotWordBean hotWord : data) {
                    if (hotWord.getRollFlag() == 1) {
                        hotWords.add(hotWord.getWord());
                    }
                }
                if (hotWords.size() == 0) {
                    hotWords.add(data.get(0).getWord());
                }
            } else {
                hotWords.add("请输入想要搜索的内容");
            }
            titleSearchBg.setSearchData(hotWords, -100);
            titleSearchBg.setBannerStyle(null, "#ffffff", String.valueOf(R.drawable.ic_search_white_timely));
        }
    }

    @Override
    public void onStoreStatusSuccess(TimelyStoreStatusBean data) {
        if (data == null) {
            return;
        }
        // The minutes-delivery tag is always first; dinner and parking follow when flagged.
        // Self-pickup is added only if fewer than 3 tags exist so far: with dinner and parking
        // both true it is dropped, and the hours tag then makes 4 tags in all.
        List<String> tags = new ArrayList<>();
        tags.add(getResources().getString(R.string.minutes_delivery));
        if (data.repast) {
            tags.add(getResources().getString(R.string.timely_dinner));
        }
        if (data.park) {
            tags.add(getResources().getString(R.string.timely_park));
        }
        if (tags.size() < 3) {
            if (data.selfMention) {
                tags.add(getResources().getString(R.string.oneself_pick));
            }
        }
        // The business-hours tag is added only when both times are present, formatted as the label
        // followed by begin-end.
        if (!TextUtils.isEmpty(data.beginTime) && !TextUtils.isEmpty(data.endTime)) {
            tags.add(getResources().getString(R.string.ic_minutes_delivery) + data.beginTime + "-" + data.endTime);
        }

        // Each tag is inflated into its own item, given its text and matching icon from
        // getTagDrawable, and appended to storeTagsLayout.
        for (int i = 0; i < tags.size(); i++) {
            FrameLayout frameLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_store_status, null, false);
            TextView tagView = frameLayout.findViewById(R.id.tv_tag);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tagView.getLayoutParams();
            if (i > 0 || i < tags.size() - 1) {
                params.leftMargin = ScreenUtils.dp2px(context, 2);
            }
            tagView.setLayoutParams(params);
            tagView.setText(tags.get(i));
            Drawable tagDrawable = getTagDrawable(tags.get(i));
            tagView.setCompoundDrawables(tagDrawable, null, null, null);
            storeTagsLayout.addView(frameLayout);
        }
    }

    /**
     * Cart changes posted on the event bus update the badge on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    /**
     * Resets the app bar's scroll and expands it, which drives the offset listener back toward
     * ratio 0.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void scrollTOp(TimelyScrollToTopEvent event) {
        appBarLayout.scrollTo(0, 0);
        appBarLayout.setExpanded(true);
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    /**
     * This is the error layout whose back button initView wires to finish().
     */
    @Override
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_bad_general;
    }
}
