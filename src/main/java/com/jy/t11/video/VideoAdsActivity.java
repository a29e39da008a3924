/*
 * Shows a startup advertisement, either as a still image with a logo strip (imgType 1) or as a
 * proxied video played through IjkMediaPlayer, with a close button and a tappable image. initView
 * reads the AdBean extra set by jump and picks the branch. The image branch schedules message 291
 * directly. The video branch builds the player, starts async preparation and hooks up the
 * TextureView, and onPrepared then sizes the view and schedules 291. Message 291 hides the preload
 * hint and, for images only, schedules 292 to close the page; videos close in onCompletion.
 * onDestroy clears pending messages and releases the player.
 */
package com.jy.t11.video;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.video.contract.VideoAdsContract;
import com.jy.t11.video.presenter.VideoAdsPresenter;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 启动广告页、可以跳过，也可以点击进行
 */
public class VideoAdsActivity extends BaseActivity<VideoAdsPresenter>
        implements VideoAdsContract.View, IMediaPlayer.OnPreparedListener, View.OnClickListener, IMediaPlayer.OnCompletionListener {

    /**
     * Deserialized from the intent in initView and read afterwards without a null check, so the
     * page must be started with the adBean extra, as jump does.
     */
    public AdBean adBean;

    public TextView jumpView, preloadWifiView;
    public ImageView adImageView;
    public ImageView logoImageView;

    public TextureView surfaceView;
    /**
     * Created only on the video branch on Android 6.0 or later, and null otherwise or after
     * releaseMediaPlayer, which is why the lifecycle methods check it.
     */
    public IjkMediaPlayer mediaPlayer;

    public LinearLayout topLayout;

    /**
     * Passes the ad as a Serializable extra, matching the getSerializableExtra cast in initView,
     * together with a fixed pageUrl extra.
     */
    public static void jump(Context context, AdBean adBean) {
        Intent aIntent = new Intent(context, VideoAdsActivity.class);
        aIntent.putExtra("adBean", adBean);
        aIntent.putExtra("pageUrl", "/live/ad");
        context.startActivity(aIntent);
    }

    @Override
    public boolean isNeedRegisterARoute() {
        return false;
    }

    @Override
    public String initTitle() {
        return "广告页";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public VideoAdsPresenter initPresenter() {
        return new VideoAdsPresenter();
    }

    @Override
    public String getPageParam() {
        // Uses the ad's target id as the page parameter, or an empty string before adBean has been
        // read.
        return adBean!=null?String.valueOf(adBean.targetId):"";
    }

    public final void finishPage(){
        finish();
    }

    /**
     * Builds the player and registers this activity for prepare and completion callbacks. It must
     * run before loadProxyVideo and initSurfaceTexture, because both dereference mediaPlayer.
     */
    public final void initMediaPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        // 这里是针对预加载，Ijkplayer的处理。
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(this);
        // These player and format options are set before loadProxyVideo calls prepareAsync, so
        // they are already in place when preparation starts.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);
    }

    public final void initSurfaceTexture() {
        // TextureView draws only in a hardware-accelerated window, so the view is put on a
        // hardware layer.
        surfaceView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        surfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Wraps the texture in a Surface and hands it to the player; until this callback
                // fires, the player has no output surface even if it is already preparing.
                Surface s = new Surface(surface);
                mediaPlayer.setSurface(s);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false tells the TextureView not to release the SurfaceTexture after
                // this callback.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // Clearing the field after release keeps the pause and resume volume calls from
            // reaching a released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ads;
    }

    @Override
    public void onFailure(ApiBean apiResultBean) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }


    @Override
    public void initData() {

    }


    /**
     * 通过代理缓存地址加载广告视频
     */
    public final void loadProxyVideo() {
        try {
            // For video ads, imgUrl holds the video address; it is replaced by the URL the app's
            // video proxy returns for it, and the player opens that instead.
            String url = adBean.imgUrl;
            String proxyUrl = AppConfigManager.getInstance().getVideoProxy(context).getProxyUrl(url);
            mediaPlayer.setDataSource(this, Uri.parse(proxyUrl), null);
            // Preparation runs asynchronously, and onPrepared continues the flow once the stream
            // can play.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For an image ad with showTime 5, 291 arrives 1000 ms after initView and schedules
            // 292 after (5-3)*1000 = 2000 ms, so the page closes about 3 s in. A showTime of 3 or
            // less falls back to a 3000 ms delay, closing about 4 s in.
            if (msg.what == 291) {// 隐藏预加载提示
                preloadWifiView.setVisibility(View.GONE);
                // 图片广告到展示时长后关闭（视频广告在播放完成回调中关闭）
                if(adBean.imgType==1) messageHandler.sendEmptyMessageDelayed(292,
                        adBean.showTime-3>0?(adBean.showTime-3)*1000:3000);
            }else if(msg.what == 292){
                finishPage();
            }
        }
    };


    @Override
    public void initView() {
        adBean = (AdBean) getIntent().getSerializableExtra("adBean");
        //透明状态栏白色字体
        StatesBarUtil.setStatusBarColor(this, 0
            , StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        rootLayout.setBackgroundResource(R.color.ads_bg_color);

        topLayout = findViewById(R.id.ads_top_lay);
        // Pads the top bar by the status bar height plus 12 dp, and 28 dp from the right, because
        // content draws under the transparent status bar.
        topLayout.setPadding(0,StatesBarUtil.getStatusBarHeight(this)+ScreenUtils.dp2px(context,12f),
                ScreenUtils.dp2px(context,28f),0);

        jumpView = findViewById(R.id.ads_jump);
        preloadWifiView=  findViewById(R.id.tv_preload_wifi);
        jumpView.setText("关闭");

        jumpView.setClickable(true);

        jumpView.setOnClickListener(this);

        adImageView = findViewById(R.id.ads_img);
        logoImageView = findViewById(R.id.ads_logoImg);
        surfaceView = findViewById(R.id.surfaceView);
        // Only imgType 1 is handled as an image ad; any other type is handled as video. Below
        // Android 6.0 neither branch runs, so no player is created and no close timer is
        // scheduled.
        if (adBean.imgType==1) {
            GlideUtils.loadImage(adBean.imgUrl, adImageView);
            GlideUtils.loadImage(adBean.logoUrl, logoImageView);

            adImageView.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams;

            DisplayMetrics dm = new DisplayMetrics();
            ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            //获得的是px单位的宽高值
            int width = dm.widthPixels;

            layoutParams = new LinearLayout.LayoutParams(logoImageView.getLayoutParams());
            layoutParams.width = width;
            // The logo strip spans the screen width at a 1080:260 ratio. A 1080 px wide screen
            // gives 260 px, and a 720 px screen gives 720*260/1080 = 173 px after integer
            // division.
            layoutParams.height = width * 260 / 1080;

            layoutParams.gravity = Gravity.BOTTOM;
            logoImageView.setLayoutParams(layoutParams);

            logoImageView.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);

            topLayout.setVisibility(View.VISIBLE);
            // Starts the 291 then 292 message chain that closes an image ad.
            messageHandler.sendEmptyMessageDelayed(291, 1000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //仅 Android 6.0 及以上播放视频广告
            initMediaPlayer();
            loadProxyVideo();
            initSurfaceTexture();
            adImageView.setVisibility(View.GONE);
            // The video view stays hidden until onPrepared has sized it to the stream.
            surfaceView.setVisibility(View.GONE);
        }
    }

    public void jumpAd(View view) {
        // Opens the home screen through an explicit component in this app's package, so the target
        // is resolved by component rather than by the action string, and then closes the ad page.
        Intent intent = new Intent("com.jy.t11.home.home");
        // 跳转首页
        ComponentName componentName = new ComponentName(APP.getApp().getPackageName(),
                "com.jy.t11.home.HomeActivity");
        intent.setComponent(componentName);
        intent.putExtra("pageUrl", "/home/home");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ads_jump) {
            // 跳过
            finishPage();
        } else if (v.getId() == R.id.ads_img) {
            // 点击图片进行相关操作
            Map<String, String> point = new HashMap<>();
            // Reports a click event carrying the ad's target type, then passes the target type,
            // id, location and store to DynamicJump before closing the ad.
            point.put("id", adBean.targetType + "");
            PointManager.getInstance().sendClickEvent("app_click_startup_page", point);
            DynamicJump.jumpByCode(context, adBean.targetType, adBean.targetId, adBean.locationId, adBean.storeId);
            finishPage();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Records today's date under a preferences key only when a video plays to the end; closing
        // early does not write it.
        SPManager.getInstance().put("AdVlogPlayCompleteToday", DateUtils.today());
        finishPage();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Dropping pending 291 and 292 messages keeps the handler from touching views or
            // calling finish after the activity is destroyed.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        releaseMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Mutes rather than pauses, so playback is not stopped here and onCompletion can still
            // close the page.
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        FrameLayout.LayoutParams layoutParams;
        layoutParams = new FrameLayout.LayoutParams(surfaceView.getLayoutParams());

        DisplayMetrics dm = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获得的是px单位的宽高值
        int width = dm.widthPixels;
        // This is integer division, so the result is below 1 only when the video is narrower than
        // it is tall. Portrait video, or video with no height reported yet, fills the screen. Otherwise the view takes the full screen
        // width at the video's ratio: 1920x1080 on a 1080 px screen gives a height of 607 px.
        if (iMediaPlayer.getVideoHeight() == 0 || iMediaPlayer.getVideoWidth() / iMediaPlayer.getVideoHeight() < 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = width;
            layoutParams.height = width * iMediaPlayer.getVideoHeight() / iMediaPlayer.getVideoWidth();
            // Centres the full-width, shorter video vertically within its frame.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        }

        surfaceView.setLayoutParams(layoutParams);

        surfaceView.setVisibility(View.VISIBLE);
        // The close bar is revealed together with the video, not in initView.
        topLayout.setVisibility(View.VISIBLE);

        // 延期隐藏预加载提示
        messageHandler.sendEmptyMessageDelayed(291, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // Restores half volume on every resume, including the first, and reports a page
            // exposure each time the page comes to the foreground.
            mediaPlayer.setVolume(0.5f, 0.5f);
        }
        PointManager.getInstance().sendExpose("app_exposure_startup_page");
    }

}
