/*
 * Startup screen shown before a store is picked: it plays a looping brand video from the passed
 * HomePropBean, lists in-shop stores grouped by city, and steers the user toward location
 * permission and location services. initData uses views bound in initView, so initView must run
 * first; initData then asks the presenter for stores, whose result arrives in onQueryStoreSuccess.
 * A permission grant (PermissionGen code 273, or app settings with code 1111) or a restart leads
 * into refreshLocation and switchStoreByLocation, which hands a chosen store to
 * StoreOptionManager. A MallEvent on the event bus then opens the home screen and finishes this
 * one.
 */
package com.jy.t11.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.home.adapter.HomeInitStateCityAdapter;
import com.jy.t11.home.contract.StoreInitStateContract;
import com.jy.t11.home.dialog.InitStateNoLocationDialog;
import com.jy.t11.home.presenter.StoreInitStatePresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StoreInitStateActivity extends BaseActivity<StoreInitStatePresenter> implements StoreInitStateContract.View {

    public TextureView videoTextureView;
    public ConstraintLayout videoBgLayout;
    /**
     * Stays null when there is no video URL and is set back to null after release, so code
     * touching it must check for null.
     */
    public IjkMediaPlayer mediaPlayer;
    public TextView titleView;
    public View snapView;
    public TextView locationButton;
    public LinearLayout selectLocationLayout;
    public RecyclerView recyclerView;
    public HomeInitStateCityAdapter cityAdapter;
    public InitStateNoLocationDialog noLocationDialog;
    /**
     * Ad list parsed from the JSON extra; null when the extra is missing, empty or unparsable. It
     * is passed on unchanged to the home screen.
     */
    public List<AdBean> adList;
    public AppBarLayout appBarLayout;
    /**
     * Read from the Serializable "prop" extra, so it is null when the caller sent none; initVideo
     * checks for that before use.
     */
    public HomePropBean prop;

    public static void jump(Context context, List<AdBean> adList, HomePropBean propBean) {
        Intent target = new Intent(context, StoreInitStateActivity.class);
        target.putExtra("prop", propBean);
        // The list travels as a JSON string and initView parses it back into AdBean objects.
        target.putExtra("adList", JSON.toJSONString(adList));
        target.putExtra("pageUrl", "/home/storeInitState");
        context.startActivity(target);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_init_layout;
    }

    @Override
    public void initData() {
        // 标题
        if (PermissionUtil.hasLocationPermission(context) && AMapManager.getInstance().located) {
            titleView.setText(R.string.home_init_title);
        } else {
            titleView.setText(R.string.home_init_no_location);
        }

        // 店铺
        cityAdapter = new HomeInitStateCityAdapter(context);
        recyclerView.setAdapter(cityAdapter);
        presenter.queryStores();
    }

    @Override
    public void initView() {
        selectLocationLayout = findViewById(R.id.home_init_select_loca);
        selectLocationLayout.setOnClickListener(this::onSelectLocationClick);

        // 解析数据
        try {
            String adListStr = getIntent().getStringExtra("adList");
            if (!TextUtils.isEmpty(adListStr)) {
                adList = JSON.parseArray(adListStr, AdBean.class);
            }
        } catch (Exception e) {
            adList = null;
        }
        // Must be read before initVideo below, which depends on prop for the video URL.
        prop = (HomePropBean) (getIntent().getSerializableExtra("prop"));

        StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        showShimmer(R.color.white);

        titleView = findViewById(R.id.home_init_title);

        appBarLayout = findViewById(R.id.app_bar_layout);

        // 顶部Logo
        View iconView = findViewById(R.id.home_int_header_logo);
        ConstraintLayout.LayoutParams iconLp = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
        // Pushes the logo below the status bar plus 20dp, because the status bar is drawn over
        // this layout with white text.
        iconLp.topMargin = StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 20.0F);
        iconView.setLayoutParams(iconLp);

        AppBarLayout appbarLayout = findViewById(R.id.app_bar_layout);
        // Posted so the change runs after the current layout pass; enableAppBarDrag skips quietly
        // if no behavior is attached.
        appbarLayout.post(() -> enableAppBarDrag(appbarLayout));

        // 视频
        videoTextureView = findViewById(R.id.home_init_brand_video);
        videoBgLayout = findViewById(R.id.home_init_video_bg);
        initVideo();

        locationButton = findViewById(R.id.home_init_location_btn);
        // Request code 4369 is matched in onActivityResult to update this button once the user
        // returns from settings.
        locationButton.setOnClickListener(this::openLocationSettings);

        findViewById(R.id.home_init_select_addr).setOnClickListener(this::openAddressSelect);

        recyclerView = findViewById(R.id.home_init_rv);

        snapView = findViewById(R.id.home_init_snap_view);
        snapView.setOnClickListener(this::onSnapClick);

        PointManager.getInstance().pushPage("/home/home");
    }

    private void onSelectLocationClick(View target) {
        requestPermission();
    }

    /**
     * 允许AppbarLayout拖动
     *
     * @param appBarLayout appbar
     */
    private void enableAppBarDrag(AppBarLayout appBarLayout) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) lp.getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    // Returning true lets the user drag the app bar by touching it directly, not
                    // only by scrolling the list.
                    return true;
                }
            });
        }
    }

    private void openLocationSettings(View target) {
        // Same 4369 request code that onActivityResult checks to show or hide the location button.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4369);
    }

    private void openAddressSelect(View target) {
        PointManager.getInstance().sendClick("app_click_origin_address"); // 点击具体地址
        ARouter.getInstance().build("/home/location").navigation(this);
    }

    /**
     * Logged-in users get no action here; anyone else is routed to the login page.
     */
    private void onSnapClick(View target) {
        boolean isLogin = isLogin();
        if (isLogin) {
            return;
        }
        ARouter.getInstance().build("/my/login").navigation();
    }

    public final void initVideo() {
        // Without a URL no player is created and no surface listener is installed, so onPrepared
        // never runs and the video views keep their layout sizes.
        if (prop == null || prop.getVideoUrl() == null) {
            LogUtils.logVerboseStub("no play url...");
            return;
        }

        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG); // 日志级别
        mediaPlayer.setOnPreparedListener(new IMediaPlayerListener());

        mediaPlayer.setLooping(true);
        // Options are set before setVideoDataSource, which already starts prepareAsync.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);

        // Preparation starts before the surface listener is installed; the surface is attached
        // whenever the texture becomes available, before or after preparing ends.
        setVideoDataSource();
        setupVideoSurface();
    }

    public final void setupVideoSurface() {
        videoTextureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        videoTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A new Surface wraps the texture each time it becomes available, so playback
                // resumes on a recreated texture.
                mediaPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the SurfaceTexture itself
                // when it is destroyed.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    /**
     * Only called from initVideo after the null checks, so prop and its URL are non-null here. On
     * an IOException the player is never prepared and onPrepared never fires.
     */
    public final void setVideoDataSource() {
        try {
            String url = prop.getVideoUrl();
            mediaPlayer.setDataSource(this, Uri.parse(url), null);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the player is prepared and sizes the video, its background and the tap area from
     * the reported video dimensions.
     */
    public final class IMediaPlayerListener implements IMediaPlayer.OnPreparedListener {
        private IMediaPlayerListener() {
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtils.logVerboseStub("onVideoSizeChanged width:" + iMediaPlayer.getVideoWidth() + ", height:" + iMediaPlayer.getVideoHeight());

            // Copies the current texture view params so margins and constraints from the layout
            // are kept.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(getVideoTextureView(StoreInitStateActivity.this).getLayoutParams());
            int winWidth = ScreenUtils.getScreenWidth(getVideoContext(StoreInitStateActivity.this));

            // Integer division, so this is true only when the width is less than the height. For
            // example, 720/1280 is 0 and fills the parent, while 1920/1080 is 1 and takes the
            // full-width branch. A video with no height reported yet fills the parent too.
            if (iMediaPlayer.getVideoHeight() == 0 || iMediaPlayer.getVideoWidth() / iMediaPlayer.getVideoHeight() < 1) {
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = winWidth;
                // Scales height to keep the aspect ratio at full screen width; a 1920x1080 video
                // on a 1080px screen gives 1080*1080/1920 = 607px.
                lp.height = iMediaPlayer.getVideoHeight() * winWidth / iMediaPlayer.getVideoWidth();
            }

            getVideoTextureView(StoreInitStateActivity.this).setLayoutParams(lp);
            getVideoTextureView(StoreInitStateActivity.this).setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams snapLp = getSnapView(StoreInitStateActivity.this).getLayoutParams();
            LogUtils.logVerboseStub("height:" + lp.height + ", " + ScreenUtils.dp2px(getPlayerContext(StoreInitStateActivity.this), 220.0F));
            // The height >= 0 check skips MATCH_PARENT (-1). At 3x density 220dp is 660px, so a
            // 607px video gives a tap area of 607 - 60 = 547px; taller videos cap it at 660px.
            if (lp.height >= 0 && lp.height < ScreenUtils.dp2px(getSizeContext(StoreInitStateActivity.this), 220.0F)) {
                snapLp.height = lp.height - ScreenUtils.dp2px(getFooterContext(StoreInitStateActivity.this), 20.0F);
            } else {
                snapLp.height = ScreenUtils.dp2px(getDialogContext(StoreInitStateActivity.this), 220.0F);
            }
            snapLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            getSnapView(StoreInitStateActivity.this).setLayoutParams(snapLp);

            ViewGroup.LayoutParams videoBgParams = getVideoBgLayout(StoreInitStateActivity.this).getLayoutParams();
            // The background always matches the video's size, including the MATCH_PARENT case.
            videoBgParams.width = lp.width;
            videoBgParams.height = lp.height;
            getVideoBgLayout(StoreInitStateActivity.this).setLayoutParams(videoBgParams);
        }
    }

    /**
     * Static accessors that let the inner listener class reach the activity's fields.
     */
    public static TextureView getVideoTextureView(StoreInitStateActivity activity) {
        return activity.videoTextureView;
    }

    public static ConstraintLayout getVideoBgLayout(StoreInitStateActivity activity) {
        return activity.videoBgLayout;
    }

    public static View getSnapView(StoreInitStateActivity activity) {
        return activity.snapView;
    }

    /**
     * Each of these context getters returns the same activity context.
     */
    public static Context getVideoContext(StoreInitStateActivity activity) {
        return activity.context;
    }

    public static Context getPlayerContext(StoreInitStateActivity activity) {
        return activity.context;
    }

    public static Context getSizeContext(StoreInitStateActivity activity) {
        return activity.context;
    }

    public static Context getFooterContext(StoreInitStateActivity activity) {
        return activity.context;
    }

    public static Context getDialogContext(StoreInitStateActivity activity) {
        return activity.context;
    }

    /**
     * Used by the location callback to run the store switch on this activity.
     */
    public static void continueToStore(StoreInitStateActivity activity) {
        activity.switchStoreByLocation();
    }

    public static IjkMediaPlayer getMediaPlayer(StoreInitStateActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * 界面重新可见时刷新定位
     */
    @Override
    public void onRestart() {
        // Runs when the user comes back, for example from the settings screens, so a newly granted
        // permission or enabled service is acted on.
        super.onRestart();
        LogUtils.logVerboseStub("hasLocService:" + AndroidUtils.isLocationServiceEnabled(context) + ", hasLocPermission:" + PermissionUtil.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"));
        refreshLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        PointManager.getInstance().sendExpose("app_exposure_origin");
    }

    /**
     * Without permission nothing happens. With a cached fix the store is switched at once;
     * otherwise the callback is installed before startLocation so it is in place when a fix
     * arrives. A failed fix is only logged and the screen stays as it is.
     */
    public final void refreshLocation() {
        if (!PermissionUtil.hasLocationPermission(context)) { // 无定位权限
            return;
        }
        if (AMapManager.getInstance().located) { // 已定位
            switchStoreByLocation();
        } else {
            AMapManager.getInstance().setCallback(new AMapManager.LocationCallback() {
                @Override
                public void getLocation(AMapLocation loc) {
                    LogUtils.logVerboseStub("首页流程优化(初态)：定位成功");
                    AppConfigManager.getInstance().saveLocationFromAMap(loc);
                    continueToStore(StoreInitStateActivity.this);
                }

                @Override
                public void locationError() {
                    LogUtils.logVerboseStub("首页流程优化(初态)：定位失败");
                }
            });
            AMapManager.getInstance().startLocation();
        }
    }

    /**
     * A city outside the known list only resets the title and picks no store. Inside the list, a
     * store whose area contains the current coordinates wins, then a store matched by city, then
     * the nearest store; if all three find nothing, no event is handled.
     */
    public final void switchStoreByLocation() {
        // 判断定位城市在不在城市列表内
        String city = AMapManager.getInstance().city;
        boolean inCity = StoreOptionManager.getInstance().isInAllCities(city);
        if (!inCity) {
            titleView.setText(R.string.home_init_title);
        } else {
            LocationListBean inShop = StoreOptionManager.getInstance().findInShopLocationAt
                    (AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude());
            if (inShop != null) { // 在门店里
                StoreOptionManager.getInstance().handleMallEvent(new MallEvent(inShop), false);
            } else { // 不在门店里，先按城市查找，否则选离最近的门店
                LocationListBean exists = StoreOptionManager.getInstance().findLocationByCity(AMapManager.getInstance().city);
                if (exists == null) {
                    exists = StoreOptionManager.getInstance().findNearestStore(AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude());
                }
                if (exists == null) return;
                StoreOptionManager.getInstance().handleMallEvent(new MallEvent(exists), false);
            }
        }
    }

    public final void dismissNoLocationDialog() {
        if (noLocationDialog != null && noLocationDialog.isShowing()) {
            noLocationDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows the button only while location services are still off after returning from
        // settings.
        if (requestCode == 4369) { // 定位服务
            if (AndroidUtils.isLocationServiceEnabled(context)) {
                locationButton.setVisibility(View.GONE);
            } else {
                locationButton.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1111) {
            if (PermissionUtil.hasLocationPermission(context)) {
                requestLocationSuccess();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        // Clears the location callback first so a late fix cannot call continueToStore on a
        // finishing activity.
        AMapManager.getInstance().setCallback(null);
        jumpToHome();
        finish();
    }

    public final void jumpToHome() {
        // Passes adList and prop through unchanged; the zero transition removes the switch
        // animation.
        HomeActivity.jump(context, adList, prop, true);
        overridePendingTransition(0, 0);
    }

    @Override
    public StoreInitStatePresenter initPresenter() {
        return new StoreInitStatePresenter();
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public boolean isNeedRegisterARoute() {
        return false;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog and frees the native player when the screen goes away.
        super.onDestroy();
        dismissNoLocationDialog();
        releaseMediaPlayer();
    }

    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes a second release call a no-op.
            mediaPlayer = null;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onQueryStoreSuccess(List<LocationListBean> locations) {
        // 是否显示提示开启定位区域
        if (PermissionUtil.hasLocationPermission(context)) {
            selectLocationLayout.setVisibility(View.GONE);
        } else {
            selectLocationLayout.setVisibility(View.VISIBLE);
        }
        // 数据，按城市归组
        StoreOptionManager.getInstance().setLocations(locations);
        List<LocationListBean> inShops = StoreOptionManager.getInstance().getInShopLocations();
        List<LocationListBean> displayList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(inShops)) {
            List<String> cities = new ArrayList<>();
            for (LocationListBean item : inShops) {
                if (!cities.contains(item.getCity())) {
                    cities.add(item.getCity());
                }

            }
            for (String city : cities) {
                for (LocationListBean item : inShops) {
                    if (TextUtils.equals(city, item.getCity())) {
                        displayList.add(item);
                    }
                }
            }
            inShops = displayList;
        }
        cityAdapter.setLocationList(inShops);
        cityAdapter.notifyDataSetChanged();

        // 少于两条数据时禁用折叠
        if (inShops == null || inShops.size() < 2) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
            lp.setScrollFlags(0);
            appBarLayout.getChildAt(0).setLayoutParams(lp);
        }
        // The shimmer shown in initView stays up until the store list has been applied.
        hideShimmer(R.color.transparent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen routes the result to the methods annotated with request code 273 below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 定位权限被拒绝
     */
    @PermissionFail(requestCode = 273)
    public void requestLocationFail() {
        dismissNoLocationDialog();
        // Remembers the refusal so the next requestPermission call opens app settings instead of
        // the system prompt.
        SPManager.getInstance().put("is_refuse_location_permission", Boolean.TRUE);
    }

    /**
     * 允许定位
     */
    @PermissionSuccess(requestCode = 273)
    public void requestLocationSuccess() {
        dismissNoLocationDialog();
        // Also called from onActivityResult after a grant made in app settings.
        refreshLocation();
    }

    public final void showNoLocationDialog() {
        // Created lazily once and reused; a dialog already on screen is not shown twice.
        if (noLocationDialog == null)
            noLocationDialog = new InitStateNoLocationDialog(context);
        if (noLocationDialog.isShowing()) return;
        noLocationDialog.show();
    }

    /**
     * 请求定位权限，已拒绝过则跳转应用设置页
     */
    public void requestPermission() {
        // Before any stored refusal the explanation dialog is shown together with the system
        // prompt; after one, the app details settings page opens with request code 1111.
        boolean refuse = SPManager.getInstance().getBooleanOrDefault("is_refuse_location_permission", false);
        if (!refuse) {
            showNoLocationDialog();
            PermissionGen.with(this).addRequestCode(273).permissions(
                    PermissionUtil.LOCATION_PERMISSIONS
            ).request();
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 1111);
        }
    }
}
