/*
 * Shows the start screen for choosing a store: a list of stores grouped by city, a prompt to turn
 * on location, and an optional looping brand video above the list. initViews sets up the views,
 * their margins and app-bar dragging, then starts the player from the activity intent's "prop"
 * extra. loadData installs the city adapter and asks the presenter for stores; the answer arrives
 * in onQueryStoreSuccess. Picking a store posts one JumpToHomeTabEvent, guarded by jumpedToHome.
 * mediaPlayer lives from initVideoPlayer until onDestroy releases it, and the video, its
 * background and snapView are sized together once the player is prepared.
 */
package com.jy.t11.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.event.JumpToHomeTabEvent;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.home.adapter.HomeInitStateCityAdapter;
import com.jy.t11.home.contract.StoreInitStateContract;
import com.jy.t11.home.dialog.InitStateNoLocationDialog;
import com.jy.t11.home.event.NotifyLoadBottomTabEvent;
import com.jy.t11.home.presenter.StoreInitStatePresenter;
import com.jy.t11.home.widget.v3.HomeTitleV3View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The presenter from createPresenter reports back through onQueryStoreSuccess and onFailure. Most
 * fields are filled in initViews and read by later callbacks, so those callbacks assume initViews
 * has already run.
 */
public class StoreInitStateFragment extends BaseFragment<StoreInitStatePresenter> implements StoreInitStateContract.View {

    public RecyclerView initRecyclerView;

    public HomeInitStateCityAdapter cityAdapter;

    public HomeTitleV3View titleView;

    public InitStateNoLocationDialog noLocationDialog;

    public IjkMediaPlayer mediaPlayer;

    public TextureView brandVideoView;
    public HomePropBean prop;
    public CoordinatorLayout parentLayout;
    public ConstraintLayout videoBgLayout;
    public View snapView;
    public boolean jumpedToHome;

    /**
     * Reads brandVideoView, snapView and videoBgLayout, so it is only registered after initViews
     * has found them, as initVideoPlayer does.
     */
    public final class IMediaPlayerListener implements IMediaPlayer.OnPreparedListener{

        private IMediaPlayerListener() {
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtils.logInfo("onVideoSizeChanged width:"+iMediaPlayer.getVideoWidth()
                    + ", height:"+iMediaPlayer.getVideoHeight());
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(brandVideoView.getLayoutParams());
            // 当前屏幕宽度 + 根据长高比例求得视频实际高度
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // Integer division gives 0 only when the video is narrower than it is tall, so
            // portrait video (or one with no height reported yet) fills the parent and landscape
            // or square video is scaled to the screen width.
            if (iMediaPlayer.getVideoHeight() == 0 || iMediaPlayer.getVideoWidth()/iMediaPlayer.getVideoHeight() < 1){
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                lp.width = screenWidth ;
                // Example: a 1920x1080 video on a 1080px-wide screen gives 1920/1080 = 1, so width
                // is 1080 and height is 1080*1080/1920 = 607 after integer division.
                lp.height = screenWidth * iMediaPlayer.getVideoHeight()  / iMediaPlayer.getVideoWidth();;
            }
            brandVideoView.setLayoutParams(lp);
            brandVideoView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams snapViewLayoutParams = snapView.getLayoutParams();
            LogUtils.logInfo("height:"+(lp.height)+", "+ ScreenUtils.dp2px(context,220));
            // snapView follows the video height while it is below 220dp;
            // from there on it is fixed at 220dp minus 20dp.
            if(lp.height < ScreenUtils.dp2px(context,220)){
                snapViewLayoutParams.height = lp.height;
            } else {
                snapViewLayoutParams.height = ScreenUtils.dp2px(context,220) - ScreenUtils.dp2px(context,20);
            }
            snapViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            snapView.setLayoutParams(snapViewLayoutParams);

            // The background copies the video's width and height, including the MATCH_PARENT
            // values, so it always matches the video's size.
            ViewGroup.LayoutParams layoutParams =  videoBgLayout.getLayoutParams();
            layoutParams.width = lp.width;
            layoutParams.height = lp.height;
            videoBgLayout.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void initViews(View contentView) {
        EventBusUtils.post(new NotifyLoadBottomTabEvent());
        contentView.findViewById(R.id.tv_start_location).setOnClickListener(this::onStartLocationClick);
        // The close button only hides the location prompt; it does not touch the permission state
        // or the dialog.
        contentView.findViewById(R.id.iv_home_white_close_btn).setOnClickListener(v -> contentView.findViewById(R.id.ll_location_parent).setVisibility(View.GONE));
        // The placeholder stays until onQueryStoreSuccess calls hideShimmer.
        showShimmer(R.color.white);
        initRecyclerView = contentView.findViewById(R.id.home_init_rv);

        titleView = contentView.findViewById(R.id.home_title_view2);
        titleView.refresh();
        titleView.locationText.setText("未开启定位");

        brandVideoView = contentView.findViewById(R.id.home_init_brand_video);
        videoBgLayout = contentView.findViewById(R.id.home_init_video_bg);
        AppBarLayout appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        contentView.findViewById(R.id.home_int_header_logo);

        // The cast requires the title view's parent to be a LinearLayout; the top margin moves the
        // title below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        lp.topMargin = StatesBarUtil.getStatusBarHeight(context);
        titleView.setLayoutParams(lp);

        parentLayout = contentView.findViewById(R.id.cl_parent);
        snapView = contentView.findViewById(R.id.home_init_snap_view);
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) parentLayout.getLayoutParams();
        // The content below is offset by the status bar height plus a fixed 40dp.
        parentParams.topMargin = StatesBarUtil.getStatusBarHeight(context)+ScreenUtils.dp2px(getActivity(),40);
        parentLayout.setLayoutParams(parentParams);

        appBarLayout = contentView.findViewById(R.id.app_bar_layout);
        AppBarLayout finalAppBarLayout = appBarLayout;
        // Posted so the behavior is read after the view has been attached and laid out; the final
        // copy exists because the lambda can only capture an effectively final variable.
        appBarLayout.post(() -> setAppBarDraggable(finalAppBarLayout));
        // Runs after all view lookups because the prepared callback and the surface listener use
        // brandVideoView, snapView and videoBgLayout.
        initVideoPlayer();
        PointManager.getInstance().pushPage("/home/home");
    }

    /**
     * 允许拖拽AppBarLayout
     */
    private void setAppBarDraggable(AppBarLayout appBarLayout) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

        // With no Behavior on the layout params nothing changes; otherwise the callback always
        // returns true, so a drag that starts on the app bar is never refused.
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    private void onStartLocationClick(View view) {
        requestLocationPermission();
    }

    /**
     * Does nothing when the dialog was never created or is not showing; both onResume and
     * onDestroy call it.
     */
    public void dismissNoLocationDialog(){
        if(noLocationDialog!=null&&noLocationDialog.isShowing()){
            noLocationDialog.dismiss();
        }
    }

    public final void initVideoPlayer() {
        this.prop = (HomePropBean) getActivity().getIntent().getSerializableExtra("prop");
        // Without the extra or a URL, mediaPlayer stays null and no surface listener is set, so no
        // video shows; releaseMediaPlayer copes with the null.
        if (prop == null || prop.getVideoUrl() == null) {
            LogUtils.logInfo("no play url...");
            return;
        }
        this.mediaPlayer = new IjkMediaPlayer();

        //开启日志
        IjkMediaPlayer.native_setLogLevel(3);
        // The listener is set before prepareVideo because onPrepared can fire at any point after
        // prepareAsync is called.
        this.mediaPlayer.setOnPreparedListener(new IMediaPlayerListener());
        mediaPlayer.setLooping(true);
        // Options are set before the data source and preparation so they are in effect when the
        // player opens the stream.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);


        // Preparation starts before the surface exists; the surface is handed over in
        // onSurfaceTextureAvailable, so either step can finish first.
        prepareVideo();
        setupVideoSurface();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.home_init_layout;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public StoreInitStatePresenter createPresenter() {
        return new StoreInitStatePresenter();
    }

    @Override
    public void loadData() {
        // Uses initRecyclerView, so initViews must have run; the list stays empty until the
        // presenter answers.
        cityAdapter = new HomeInitStateCityAdapter(context);
        initRecyclerView.setAdapter(cityAdapter);
        presenter.queryStores();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onQueryStoreSuccess(List<LocationListBean> locationVos) {
        // The list is stored in StoreOptionManager and read back, so the adapter shows what the
        // manager returns rather than the raw parameter.
        StoreOptionManager.getInstance().setLocations(locationVos);
        List<LocationListBean> listBeans = StoreOptionManager.getInstance().getLocations();
        List<LocationListBean> list = new ArrayList<>();
        // Example: stores A1, B1, A2 give cities [A, B] and the list A1, A2, B1, keeping each
        // city's stores in their original order; a null city groups like any other value because
        // TextUtils.equals accepts null. A null or empty list goes to the adapter unchanged.
        if (CollectionUtils.isNotEmpty(listBeans)) {

            // 按城市首次出现的顺序分组排列
            List<String> cities = new ArrayList<>();
            for (LocationListBean listBean : listBeans) {
                if (!cities.contains(listBean.getCity())) {
                    cities.add(listBean.getCity());
                }
            }
            Iterator<String> it = cities.iterator();
            while (it.hasNext()) {
                String city = it.next();
                for (LocationListBean listBean : listBeans) {
                    if (TextUtils.equals(city, listBean.getCity())) {
                        list.add(listBean);
                    }
                }
            }
            listBeans = list;
        }

        cityAdapter.setLocationList(listBeans);
        cityAdapter.notifyDataSetChanged();

        // The listener is replaced on each success; whichever store is clicked, only the first
        // click in this fragment's lifetime posts the jump event.
        cityAdapter.setOnItemClickListener(new HomeInitStateCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocationListBean item) {
                jumpToHomeTabOnce();
            }
        });
        hideShimmer(R.color.transparent);
    }

    public final void jumpToHomeTabOnce() {
        if (jumpedToHome) {
            return;
        }
        // The flag is set before posting and is never cleared in this class, so repeated clicks or
        // a second query cannot post another jump.
        jumpedToHome = true;
        EventBusUtils.post(new JumpToHomeTabEvent());
    }

    public final void prepareVideo(){
        try {
            String url = prop.getVideoUrl();
            // An IOException here skips prepareAsync, so onPrepared never fires and the listener
            // never makes the video view visible.
            mediaPlayer.setDataSource(getActivity(), Uri.parse(url), null);
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void setupVideoSurface() {
        brandVideoView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        brandVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each newly available texture is wrapped in a new Surface, so a recreated texture
                // is handed to the player again.
                mediaPlayer.setSurface(new Surface(surface));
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

            }
        });
    }

    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // Clearing the field makes any further call do nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onFailure(ApiBean apiModel) {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean needsRouteInject() {
        return false;
    }


    @Override
    public boolean needsPagePoint() {
        return false;
    }

    public void requestLocationPermission() {
        // When the stored flag is true, the dialog is skipped and the app's system settings page
        // opens under request code 1111. Otherwise the dialog is shown and location permissions
        // are requested under code 273.
        if (SPManager.getInstance().getBooleanOrDefault("is_refuse_location_permission", false)) {

            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, 1111);
        } else {

            showNoLocationDialog();
            PermissionGen.with(getActivity())
                    .addRequestCode(273)
                    .permissions(
                            PermissionUtil.LOCATION_PERMISSIONS
                    )
                    .request();
        }


    }

    public final void showNoLocationDialog() {
        // The dialog is created once and reused, and a call while it is already showing returns
        // without showing it again.
        if (noLocationDialog == null) {
            noLocationDialog = new InitStateNoLocationDialog(context);
        }
        if (noLocationDialog.isShowing()) {
            return;
        }
        noLocationDialog.show();
    }


    @Override
    public void onDestroy() {
        // The dialog and the player are torn down after the base class's onDestroy.
        super.onDestroy();
        dismissNoLocationDialog();
        releaseMediaPlayer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed to PermissionGen so it can match them to the request made with code
        // 273.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment, for example after the permission prompt, closes the dialog
        // opened by requestLocationPermission.
        dismissNoLocationDialog();
        // The exposure event is sent only while the fragment is visible, so resuming while hidden
        // sends nothing.
        if (isVisible()){
            /**
             * 埋点
             */
            PointManager.getInstance().sendExpose("app_exposure_origin");
        }
    }
}
