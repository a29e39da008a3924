/*
 * Shows one store's details from an injected StoreBean: name, address, distance, hours, notices
 * and tags, plus one media header chosen by the store's type, which is an image banner, a
 * panorama, a wide auto-scrolling image or a looping video. For online stores a map section draws
 * the fence polygon, centres on the shop and places a marker. initData fills the views that
 * initView binds, so initView must run first, and both rely on the store field set by the router's
 * injector. The lifecycle methods forward to the map, panorama, player and notice ticker, and
 * onDestroy stops the scroll loop, the executor and the player.
 */
package com.jy.t11.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.google.zxing.WriterException;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.CallPhoneDialog;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.okhttp.OkHttpUtils;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.AudioControlUtil;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.AutoScrollText;
import com.jy.t11.core.widget.MyHorizontalScrollView;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.home.contract.StoreDetailContract;
import com.jy.t11.home.presenter.StoreDetailPresenter;
import com.jy.t11.home.widget.AppBarBehavior;
import com.jy.t11.home.widget.ImageBannerView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 门店详情
 */

@Route(path = "/home/storeDetail")
public class StoreDetailActivity extends BaseActivity<StoreDetailPresenter>
        implements StoreDetailContract.View, IMediaPlayer.OnPreparedListener {

    public MapView mapView;
    /**
     * Fetched from mapView once in initView and then reused by drawFence, drawShopMarkers and
     * moveCameraToShop.
     */
    public AMap aMap = null;
    /**
     * Set by the router's injector from the "storeInfo" extra; initData returns early while it is
     * null.
     */
    @Autowired(name = "storeInfo")
    public StoreBean store;
    public ImageView backButton;
    public ImageView shareButton;
    public AutoScrollText noticeText;
    public TextView nameText;
    public TextView addressText;
    public TextView distanceText;
    public TextView metroText;
    public TextView timeText;
    public ImageView navButton;
    public View noticeLayout;
    public ImageView playButton;
    public ImageView bottomTipImage;


    public AppBarLayout appBar;
    public View shadowCover;
    public Toolbar toolbar;
    public ConstraintLayout topTitleLayout;

    /**
     * Stays -1 until adjustLayoutHeight runs, and the app bar offset listener leaves the shadow
     * cover alone while it is -1; afterwards it holds the screen height minus the header height.
     */
    public int bottomMargin = -1;
    public ConstraintLayout.LayoutParams shadowLayoutParams;


    public MyHorizontalScrollView horizontalScrollView;
    public SubsamplingScaleImageView imageView;
    public VrPanoramaView panoramaView;

    public Runnable autoScrollTask;
    /**
     * Measured width of the wide image, refreshed on every scroll change and compared with the
     * scroll position to decide when to reverse.
     */
    public int scrollWidth;
    /**
     * Current horizontal position: the loop steps it by one and onScrollChanged overwrites it with
     * the real position.
     */
    public int scrollOffset = 0;
    /**
     * Flipped by onScrollChanged at either end of the image, so the loop sweeps back and forth.
     */
    public boolean scrollLeftAllowed = true;
    /**
     * Volatile because the executor thread reads it while the UI thread writes it: a drag or
     * onDestroy sets it false to end the loop, and lifting the finger sets it true before a new
     * loop is queued.
     */
    public volatile boolean running = true;

    /**
     * Kept from onCreate so initView can pass it to mapView.onCreate.
     */
    public Bundle savedState;
    /**
     * Single-thread executor created by initVrPanorama or initWidthImage, only one of which runs
     * per store. It also runs the scroll loop, so a loop starts only after the image download and
     * any earlier loop have finished.
     */
    public ExecutorService executor;

    public TextureView videoView;
    public IjkMediaPlayer mediaPlayer;

    public StoreDetailActivity() {
        super();

        // Scroll loop for the wide image. It runs on the executor thread and posts each one-pixel
        // step to the UI thread until running is false. The direction comes from
        // scrollLeftAllowed: true increases the offset and false decreases it.
        this.autoScrollTask = () -> {
            while (running) {
                horizontalScrollView.post(() -> {
                    // A step posted just before running turns false is dropped here instead of
                    // moving the view.
                    if (!running) {
                        return;
                    }
                    if (!scrollLeftAllowed) {
                        horizontalScrollView.scrollTo(--scrollOffset, 0);
                    } else {
                        horizontalScrollView.scrollTo(++scrollOffset, 0);
                    }
                });
                try {
                    // This gives at most one pixel per 6 ms, about 166 pixels per second; an
                    // interrupt is only printed and the loop keeps going while running is true.
                    Thread.sleep(6);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public String getPageParam() {
        // The store id as a string, or null when no store was injected.
        if (store != null) {
            return String.valueOf(store.getId());
        } else {
            return null;
        }
    }

    @Override
    public String initTitle() {
        return "门店详情";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public StoreDetailPresenter initPresenter() {
        return new StoreDetailPresenter();
    }

    @Override
    public void initData() {

        // Set before the null check, so the status bar style applies even when no store is shown.
        StatesBarUtil.setStatusBarColor(StoreDetailActivity.this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);

        if (null == store) {
            return;
        }


        // The phone button shows only when the store has a phone number.
        findViewById(R.id.iv_phone).setVisibility(TextUtils.isEmpty(store.getShopTel()) ? View.GONE : View.VISIBLE);
        nameText.setText(store.getShopName());
        addressText.setText(store.getShopAddress());
        distanceText.setText(LocationUtils.formatDistance(store.mShopDistance));


        // Collects up to three non-empty notices in order; with none, the notice bar is hidden
        // rather than starting an empty ticker.
        List<CharSequence> textList = new ArrayList<>();

        if (!TextUtils.isEmpty(store.getNotice1())) {
            textList.add(store.getNotice1());
        }
        if (!TextUtils.isEmpty(store.getNotice2())) {
            textList.add(store.getNotice2());
        }
        if (!TextUtils.isEmpty(store.getNotice3())) {
            textList.add(store.getNotice3());
        }

        if (textList.size() == 0) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            // Text size 14, white, a 5000 ms still time and a 300 ms animation time; onResume and
            // onPause start and stop the ticker.
            noticeText.setTextStyle(14.0F, 2, Color.WHITE);
            noticeText.setTextStillTime(5000L);
            noticeText.setAnimTime(300L);
            noticeText.setTextList(textList);
        }


        // Exactly one header is built. The three image types get a fixed 520dp header now, while
        // the video header is sized later in onPrepared, once the video size is known.
        if (store.isNormalImageType()) {
            initAdsBanner();
            adjustLayoutHeight(ScreenUtils.dp2px(context, 520.0F));
        } else if (store.isAllImageType()) {
            initVrPanorama();
            adjustLayoutHeight(ScreenUtils.dp2px(context, 520.0F));
        } else if (store.isWidthImageType()) {
            initWidthImage();
            adjustLayoutHeight(ScreenUtils.dp2px(context, 520.0F));
        }else{
            initVideo();
        }

        // The tag row shows only for a non-empty tag list, and each tag is inflated as its own
        // TextView.
        if (store.mShopTagList != null && !store.mShopTagList.isEmpty()) {
            findViewById(R.id.cl_recomm_tag).setVisibility(View.VISIBLE);

            TagFlowLayout tagList = findViewById(R.id.fl_type);

            tagList.setAdapter(new TagAdapter<String>(store.mShopTagList) {
                @Override
                public View getView(FlowLayout parent, int position, String tag) {
                    TextView tagView = (TextView) LayoutInflater.from(StoreDetailActivity.this)
                            .inflate(R.layout.item_shop_type_tag_view, parent, false);
                    tagView.setText(tag);
                    return tagView;
                }
            });
        } else {
            findViewById(R.id.cl_recomm_tag).setVisibility(View.GONE);

        }

        // The metro text is set only when the subway route is non-empty; otherwise it keeps its
        // layout text.
        if (!TextUtils.isEmpty(store.getSubwayRoute())) {
            metroText.setText(store.mShopRoute);
        }

        // Shown as start-end: start 08:00 and last 22:00 give "08:00-22:00".
        timeText.setText(store.getShopStarttime() + "-" + store.getShopLasttime());

        // Stores that are not online hide the map block and the route views. Online stores show
        // them, then draw the fence, centre the camera and add the marker, in that order.
        if (!store.isOnlineJob()) {
            findViewById(R.id.mtc_layout).setVisibility(View.GONE);
            findViewById(R.id.tv_take_load).setVisibility(View.GONE);
            findViewById(R.id.view_line_road).setVisibility(View.GONE);

        } else {
            findViewById(R.id.mtc_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_take_load).setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_road).setVisibility(View.VISIBLE);

            drawFence();
            moveCameraToShop();
            drawShopMarkers();
        }


    }

    @Override
    public void initView() {


        // mapView.onCreate has to run before getMap. The custom style is read from two files,
        // style.data and style_extra.data, in the app's map style directory.
        mapView = findViewById(R.id.iv_shop_map);
        mapView.onCreate(savedState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        String absolutePath = FileUtils.getMapStyleDir(context).getAbsolutePath();
        aMap.setCustomMapStyle(new CustomMapStyleOptions().setEnable(true).setStyleDataPath(absolutePath + File.separator + "style.data").setStyleExtraPath(absolutePath + File.separator + "style_extra.data"));  //自定义地图样式
        aMap.getUiSettings().setZoomControlsEnabled(false);

        toolbar = findViewById(R.id.toolBar);
        LinearLayout.LayoutParams mapLayoutParam = (LinearLayout.LayoutParams) findViewById(R.id.view_bottom_tip).getLayoutParams();
        bottomTipImage = findViewById(R.id.iv_bottom_tip);
        LinearLayout.LayoutParams bottomTipParam = (LinearLayout.LayoutParams) bottomTipImage.getLayoutParams();

        timeText = findViewById(R.id.store_time);
        backButton = findViewById(R.id.sd_back);
        shareButton = findViewById(R.id.sd_share);
        TextView titleText = findViewById(R.id.tv_top_title);
        topTitleLayout = findViewById(R.id.cl_top_title);


        nameText = findViewById(R.id.sd_name);
        addressText = findViewById(R.id.sd_addr);
        distanceText = findViewById(R.id.sd_distance);

        metroText = findViewById(R.id.sd_metro);

        navButton = findViewById(R.id.iv_nav);

        noticeLayout = findViewById(R.id.sd_notice_lay);
        noticeText = findViewById(R.id.sd_notice_txt);
        shadowCover = findViewById(R.id.view_shadow_cover);
        shadowLayoutParams = (ConstraintLayout.LayoutParams) shadowCover.getLayoutParams();

        // Padding by the status bar height makes the title row's content start below the status
        // bar.
        topTitleLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);

        appBar = findViewById(R.id.appBar);
        // The app bar's behavior is cast to AppBarBehavior; if the layout assigns none it is null,
        // and the state tracking in the listener is skipped.
        AppBarBehavior appBarBehavior = (AppBarBehavior) ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
        int topParam = ScreenUtils.dp2px(context, 50.0F);
        CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar height is 50dp plus 44dp plus the status bar height: if those dp values come
        // to 150px and 132px and the status bar is 72px, the height is 354px.
        toolbarLayoutParams.height = topParam + ScreenUtils.dp2px(this, 44) + StatesBarUtil.getStatusBarHeight(context);
        toolbar.setLayoutParams(toolbarLayoutParams);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // verticalOffset is 0 when fully expanded and drops to minus the total scroll
                // range when collapsed. Only the two end states update lastState, so during a
                // scroll lastState keeps the last end state reached.
                if (appBarBehavior != null) {
                    if (verticalOffset == 0) {
                        appBarBehavior.currentState = AppBarBehavior.State.EXPANDED;
                        appBarBehavior.lastState = AppBarBehavior.State.EXPANDED;
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        appBarBehavior.currentState = AppBarBehavior.State.COLLAPSED;
                        appBarBehavior.lastState = AppBarBehavior.State.COLLAPSED;
                    } else {
                        //向上滚动为负数，向下滚动为正数
                        appBarBehavior.currentState = AppBarBehavior.State.INTERMEDIATE;

                    }
                }

                // Once adjustLayoutHeight has run, the bottom margin grows as the bar collapses:
                // with bottomMargin 780 and an offset of -300 it becomes 1080.
                if (bottomMargin != -1) {

                    shadowLayoutParams.setMargins(0, 0, 0, bottomMargin - verticalOffset);
                    shadowCover.setLayoutParams(shadowLayoutParams);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share dialog gets five platforms, a card holding a QR code for
                // STORE_DETAIL_URL followed by the store id, and a second postcard view for
                // attachView; each getPostcardView call inflates a new view.
                ShareManager instance = ShareManager.getInstance();
                instance.attach((Activity) context);

                instance.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE,
                        PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM);
                View shareView =
                        createShareCard(HybridConfig.STORE_DETAIL_URL + store.getId(), getPostcardView());
                instance.shareView(shareView);
                instance.attachView(getPostcardView());
                instance.show();
            }
        });

        // Opens the map chooser with the store's address and coordinates.
        navButton.setOnClickListener(v -> openMapChoice(store));
        // Calling needs CALL_PHONE; PermissionGen reports the outcome under request code 276 to
        // requestPhotoSuccess or requestPhotoFail.
        findViewById(R.id.iv_phone).setOnClickListener(v -> PermissionGen.with(StoreDetailActivity.this)
                .addRequestCode(276)
                .permissions("android.permission.CALL_PHONE").request());
        findViewById(R.id.iv_back_map).setOnClickListener(v -> moveCameraToShop());


    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so initView's mapView.onCreate(savedState) sees it even
        // when initView runs inside that call.
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Setting running to false ends the scroll loop and makes steps already posted return.
        // shutdown lets queued tasks such as a download finish but accepts no new ones. The
        // panorama view is shut down on a separate thread, not the UI thread.
        super.onDestroy();
        running = false;
        if(imageView!=null){
            imageView.recycle();
        }

        if(executor!=null && !executor.isShutdown()){
            executor.shutdown();
        }
        mapView.onDestroy();
        if (panoramaView != null) {
            new Thread(() -> panoramaView.shutdown()).start();
        }
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Playback restarts on every resume, and the play button is hidden to match.
        if (null != panoramaView) {
            panoramaView.resumeRendering();

        }
        mapView.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
            playButton.setVisibility(View.GONE);
        }

        noticeText.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors onResume for the panorama, map, player and ticker.
        if (null != panoramaView) {
            panoramaView.pauseRendering();
        }
        mapView.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }

        noticeText.stopScroll();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its state into the same bundle that onCreate later keeps in
        // savedState.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Called once prepareAsync completes. Playback starts here, and then the video view is
        // sized to the screen width.
        mediaPlayer.start();
        playButton.setVisibility(View.GONE);

        LogUtils.logVerboseStub("vw:" + iMediaPlayer.getVideoWidth() + ", vh:" + iMediaPlayer.getVideoHeight());
        ConstraintLayout.LayoutParams vrLayoutParam = new ConstraintLayout.LayoutParams(videoView.getLayoutParams());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;


        int measuredHeight = videoView.getMeasuredHeight();

        vrLayoutParam.width = screenWidth;
        // Multiplying before dividing keeps integer precision. For example, a 1080px-wide screen
        // with a 1920x1080 video gives 1080 * 1080 / 1920 = 607px. With no width reported yet the
        // view keeps its measured height.
        vrLayoutParam.height = iMediaPlayer.getVideoWidth() == 0 ? measuredHeight : screenWidth * iMediaPlayer.getVideoHeight() / iMediaPlayer.getVideoWidth();

        // Taller results are capped at the measured height: a 1080x1920 portrait video on a 1080px
        // screen gives 1920px, which is cut back to the view's measured height. The final height
        // also sizes the header through adjustLayoutHeight.
        if (vrLayoutParam.height > measuredHeight) {
            vrLayoutParam.height = measuredHeight;
        }
        videoView.setLayoutParams(vrLayoutParam);
        adjustLayoutHeight(vrLayoutParam.height);
    }


    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }


    @Override
    public void onFailure(ApiBean results) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands results to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 276)
    public void requestPhotoFail() {
        // On refusal a dialog explains that the phone permission is needed. The positive button
        // opens the app's settings page, and the other two choices only close the dialog.
        DialogUtil.showConfirmDialog(this, "权限请求", "此功能需要使用电话权限！请在“设置”中开启权限！",
                "好的", "取消", new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AndroidUtils.gotoAppSettings(context);

                    }
                }, new DialogUtil.NegativeButtonClickListener() {
                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {//返回键
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, false);
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhotoSuccess() {
        // Runs only after CALL_PHONE is granted, and passes the store's phone number to the call
        // dialog.
        new CallPhoneDialog(this).showPhone(store.getShopTel());
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        PermissionUtil.handlePermissionFail(this, 274);
    }

    /**
     * Storage success needs no action here; failure is handed to PermissionUtil.
     */
    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
    }

    public void requestStoragePer() {
        PermissionGen.with(this)
                .addRequestCode(274).permissions(PermissionUtil.STORAGE_PERMISSIONS).request();
    }

    /**
     * A SaveEvent delivered on the main thread requests storage permission under code 274; the
     * event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        requestStoragePer();
    }

    @NonNull
    public final View getPostcardView() {
        // Inflated with the share dialog layout as parent only for layout params, without
        // attaching; Glide then loads the store picture into it.
        FrameLayout dialogLayout = ShareManager.getInstance().getDialogLayout();
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_store_detail_sharing_postcard, dialogLayout, false);
        ImageView storeImage = contentView.findViewById(R.id.iv_store);
        GlideUtils.loadImage(this.store.getShopPic(), storeImage);
        return contentView;
    }

    @NonNull
    public final View createShareCard(String content, View postcardView) {
        // The card is inflated against the activity's content root only for layout params, and it
        // is returned unattached.
        FrameLayout rootLayout = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        View contentView = LayoutInflater.from(context).inflate(com.jy.t11.core.R.layout.t11_share_card_view_store_detail_wrap, rootLayout, false);

        TextView textView = contentView.findViewById(R.id.tv_store_name);
        String shopName = store.getShopName();

        // Every occurrence of the fixed chain name is removed from the name shown on the card.
        if (shopName.contains("T11生鲜超市")) {
            textView.setText(store.getShopName().replace("T11生鲜超市", ""));
        } else {
            textView.setText(shopName);
        }

        ImageView codeImage = contentView.findViewById(com.jy.t11.core.R.id.iv_code);
        // The QR code is 120dp and encodes content; if encoding fails, the image stays empty and
        // the card is still returned.
        try {
            Bitmap qrCode = ZXingUtils.createQrCode(content, ScreenUtils.dp2px(context, 120.0F));
            codeImage.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        FrameLayout shareLayout = contentView.findViewById(com.jy.t11.core.R.id.fl_postcard_sharing);
        // A view can have only one parent, so a postcard already in a layout is detached first;
        // removeAllViews clears every child of that parent, not only the postcard.
        if (postcardView.getParent() != null) {
            ViewGroup parent = (ViewGroup) postcardView.getParent();
            parent.removeAllViews();
        }

        // The postcard is added at a fixed 270x320dp.
        shareLayout.addView(postcardView, ScreenUtils.dp2px(context, 270.0F), ScreenUtils.dp2px(context, 320.0F));
        return contentView;
    }

    public void drawShopMarkers() {
        // Skipped only when both coordinates are 0. getShopDimension is used as the latitude.
        if (store.getShopDimension() != 0 || store.getShopLongitude() != 0) {
            MarkerOptions markerOption = new MarkerOptions().
                    position(new LatLng(store.getShopDimension(), store.getShopLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_shop_detail_map_location_tip))
                    .draggable(true);
            // The marker is draggable, and its info window opens right away.
            aMap.addMarker(markerOption).showInfoWindow();
        }
    }

    public final void initVrPanorama() {
        // Only the first image URL is used. With no images nothing is inflated and panoramaView
        // stays null, which the lifecycle methods check for.
        if (store.mShopShowImgList == null || store.mShopShowImgList.isEmpty()) {
            return;
        }

        ((ViewStub) findViewById(R.id.vs_ar)).inflate();

        panoramaView = findViewById(R.id.gLPanorama);
        VrPanoramaView.Options options = new VrPanoramaView.Options();
        // TYPE_MONO treats the download as a single, non-stereo panorama; the fullscreen, info and
        // stereo buttons are hidden.
        options.inputType = VrPanoramaView.Options.TYPE_MONO;

        panoramaView.setFullscreenButtonEnabled(false);
        panoramaView.setInfoButtonEnabled(false);
        panoramaView.setStereoModeButtonEnabled(false);
        executor = Executors.newSingleThreadExecutor();
        // The download blocks on the executor thread, and the bytes go straight to the panorama
        // view from there; an IOException is only logged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Request request = new Request.Builder()
                        .url(store.mShopShowImgList.get(0))
                        .get()
                        .build();
                try {
                    final Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();

                    panoramaView.loadImageFromByteArray(response.body().bytes(), options);

                } catch (IOException e) {
                    LogUtils.logVerboseStub("加载Vr图片失败了" + e.getMessage());
                }
            }
        });
    }

    public final void initVideo() {
        ((ViewStub) findViewById(R.id.vs_video)).inflate();
        // These listeners are wired before the URL and SDK checks, so when those checks return,
        // mediaPlayer stays null and both taps do nothing.
        videoView = findViewById(R.id.sd_video);
        // 播放
        playButton = findViewById(R.id.sd_play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play resumes only a paused player and then hides this button; a tap on the video
                // pauses it and shows the button again.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        if (TextUtils.isEmpty(store.getVideoUrl())) {
            debug("store video url is null");
            return;
        }



        // Below API 23 the video header stays empty and no player is created.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        // The player and its prepared listener must exist before the data source is set, and the
        // prepareAsync call in loadVideoSource then leads to onPrepared.
        initMediaPlayer();
        loadVideoSource();
        setupVideoSurface();
    }

    /**
     * 初始化播放器
     */
    public final void initMediaPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(3);
        mediaPlayer.setOnPreparedListener(this);
        // Audio focus is requested when audio starts rendering.
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                    AudioControlUtil.requestFocus(); // 申请一个audio焦点
                }
                return false;
            }
        });


        // Looping, buffering and probing options are set here, before loadVideoSource sets the
        // data source and prepares.
        mediaPlayer.setLooping(true);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

        mediaPlayer.setVolume(0.5F, 0.5F);
    }

    /**
     * 加载播放地址
     */
    public final void loadVideoSource() {
        try {

            String url = store.getVideoUrl();
            // prepareAsync returns at once, and the player calls onPrepared when ready. A bad
            // source is only printed, which leaves the player unprepared and the play button
            // visible.
            mediaPlayer.setDataSource(this, Uri.parse(url), null);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public final void setupVideoSurface() {
        videoView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The player receives a Surface only when the texture becomes available, which can be
        // after preparing has begun.
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mediaPlayer.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public final void releasePlayer() {
        // Does nothing when no player was created, as happens when the store has no video URL or
        // the SDK is below 23.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initWidthImage() {
        // Same guard as the panorama: with no images nothing is inflated and imageView stays null,
        // which onDestroy checks.
        if (store.mShopShowImgList == null || store.mShopShowImgList.isEmpty()) {
            return;
        }

        ((ViewStub) findViewById(R.id.vs_width_image)).inflate();

        imageView = findViewById(R.id.scaleImageView);
        imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_0);
        // With zoom off and center crop, the image fills the view and can be scrolled but not
        // zoomed.
        imageView.setZoomEnabled(false);
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        horizontalScrollView.setOnScrollChanged(new MyHorizontalScrollView.OnScrollChanged() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // With a 1080px view and a 3000px image, the direction reverses once the offset
                // reaches 1920, and at offset 0 it turns forward again. The real position l is
                // then stored as the new offset.
                int width = horizontalScrollView.getWidth();
                scrollWidth = imageView.getMeasuredWidth();
                if (l <= 0) {
                    scrollLeftAllowed = true;
                } else if (scrollOffset + width >= scrollWidth) {
                    scrollLeftAllowed = false;
                }
                scrollOffset = l;
            }
        });

        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag stops the loop. Lifting the finger sets running and queues a new loop,
                // which starts after any loop still running has exited. Returning false lets the
                // scroll view still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP: //手指离开后恢复自动滚动
                        running = true;
                        startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        running = false;
                        break;
                }
                return false;
            }
        });


        // Auto-scroll first starts when the image finishes loading. The other callbacks are empty,
        // so a load error just leaves the view blank.
        imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                startAutoScroll();
            }

            @Override
            public void onPreviewReleased() {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }
        });

        // The image is downloaded and decoded on the executor thread and then posted to the UI
        // thread. A null bitmap from undecodable bytes leaves the view empty and never starts the
        // scroll.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Request request = new Request.Builder()
                        .url(store.mShopShowImgList.get(0))
                        .get()
                        .build();
                try {
                    final Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();

                    final byte[] bytes = response.body().bytes();

                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImage(ImageSource.bitmap(bitmap));
                            }
                        });
                    }

                } catch (IOException e) {
                    LogUtils.logVerboseStub("加载180度 Vr图片失败了" + e.getMessage());
                }
            }
        });
    }

    public final void initAdsBanner() {

        // 图片轮播
        ((ViewStub) findViewById(R.id.vs_ads)).inflate();

        // The banner receives the store's image list as it is given.
        ImageBannerView imageBanner = findViewById(R.id.shop_detail_ads);

        imageBanner.setImageList(store.mShopShowImgList);


    }

    public final void moveCameraToShop() {
        if (store.getShopDimension() != 0 || store.getShopLongitude() != 0) {

            LatLng latLng = new LatLng(store.getShopDimension(), store.getShopLongitude());
            // Built with 15, 0 and 30 as zoom, tilt and bearing, after which the update's delegate
            // zoom is set to 14 before the camera moves. Nothing moves when both coordinates are
            // 0.
            CameraPosition cameraPosition = new CameraPosition(latLng, 15.0F, 0.0F, 30.0F);
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            update.getCameraUpdateFactoryDelegate().zoom = 14.0F;
            aMap.moveCamera(update);
        }

    }

    public final void drawFence() {
        if (store != null) {
            String lat = store.getFenceDimension();
            String lng = store.getFenceLongitude();
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                return;
            }
            // Fence coordinates arrive as two comma-separated lists paired by index:
            // "31.1,31.2,31.3" and "121.4,121.5,121.6" give the three vertices (31.1,121.4),
            // (31.2,121.5) and (31.3,121.6).
            String[] latArray = lat.split(",");
            String[] lngArray = lng.split(",");
            PolygonOptions polygonOptions = new PolygonOptions();
            List<LatLng> latLngData = new ArrayList<>();
            // The loop stops at the shorter of the two lists, and each entry must parse as a
            // double.
            for (int i = 0; i < Math.min(latArray.length, lngArray.length); i++) {
                latLngData.add(new LatLng(Double.parseDouble(latArray[i]), Double.parseDouble(lngArray[i])));
            }
            polygonOptions.addAll(latLngData);

            debug("包围圈" + latLngData.toString());
            // The outline is 2px wide, in near-black at alpha 50.
            polygonOptions.strokeWidth(2)
                    .strokeColor(Color.argb(50, 1, 1, 1))
                    .fillColor(Color.parseColor("#24cc2225"));
            aMap.addPolygon(polygonOptions);
        }
    }

    public final void startAutoScroll() {
        // Requires the executor created by initWidthImage; the queued loop runs until running
        // turns false.
        executor.execute(this.autoScrollTask);
    }

    public final void adjustLayoutHeight(int height) {

        LogUtils.logVerboseTaggedStub("底部NestScrollView", "计算高度：" + height);

        // The app bar gets the given height minus 20dp. The shadow cover's bottom margin becomes
        // the screen height minus the height, so a 2340px screen with a 1560px height gives 780px,
        // and from then on the offset listener adjusts the cover.
        CoordinatorLayout.LayoutParams constraintLayoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        constraintLayoutParams.height = height - ScreenUtils.dp2px(this, 20.0F);
        appBar.setLayoutParams(constraintLayoutParams);
        bottomMargin = ScreenUtils.getScreenHeight(this) - height;
        shadowLayoutParams.setMargins(0, 0, 0, bottomMargin);
        shadowCover.setLayoutParams(shadowLayoutParams);
        shadowCover.setVisibility(View.VISIBLE);

    }

    public final void openMapChoice(StoreBean bean) {
        // Passes the address and the coordinates, latitude first, to the map chooser.
        MapChoiceDialog.showChooser(context, bean.getShopAddress(), bean.getShopDimension(), bean.getShopLongitude());
    }


}
