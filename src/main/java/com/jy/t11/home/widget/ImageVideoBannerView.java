/*
 * Shows a banner that mixes images and videos, with at most one IjkMediaPlayer playing the
 * selected video. The outer view sizes the banner from the screen width and reads items from its
 * data list. On each bind, the inner adapter records the poster, video container and sound box of
 * each video holder, keyed by layout position. onPageSelected uses those records to fade in the
 * poster, then attach a TextureView and a new player to it. setBannerPropWhenPageChanged drives
 * selection and sets a 15 s loop for videos and 5 s for images. Detaching from the window releases
 * the player.
 */
package com.jy.t11.home.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.widget.CustomYouthBanner;
import com.jy.t11.core.widget.ImageVideoBannerIndicator;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ImageVideoBannerView extends FrameLayout {

    private Context context;

    private CustomYouthBanner<HomeBean, VideoChannelAdapter> banner;

    private List<HomeBean> dataList;

    protected class VideoChannelAdapter extends
            BannerAdapter<HomeBean, VideoChannelAdapter.BannerViewHolder> {

        /**
         * This is the single active player. releasePlayer stops it and sets it to null, and
         * onPageSelected creates a new one once the poster fade ends.
         */
        private IjkMediaPlayer player;
        /**
         * These maps are keyed by holder layout position. Only positions strictly between the
         * first and last item are stored, so the loop copies at either end never play.
         */
        private SparseArray<ImageView> posterImages;
        private Map<Integer, FrameLayout> positionContainers;
        private SparseArray<CheckBox> soundCheckBoxes;
        /**
         * Holds the container where the current TextureView sits, so the next selection can empty
         * it.
         */
        private FrameLayout playerContainer;
        /**
         * This is the pending poster fade. Its listener is removed before it is cancelled, so an
         * outdated fade cannot attach a player after a newer selection.
         */
        private ViewPropertyAnimator fadeAnimator;
        /**
         * The sound box of the last selected video, unchecked when the next page is selected.
         */
        private CheckBox playingCheckBox;


        class BannerViewHolder extends RecyclerView.ViewHolder {


            ImageView image;
            FrameLayout videoContainer;
            CheckBox soundCheckBox;

            BannerViewHolder(@NonNull View view) {
                super(view);
                FrameLayout parent = view.findViewById(R.id.item);
                videoContainer = view.findViewById(R.id.video);
                image = view.findViewById(R.id.img);
                soundCheckBox = view.findViewById(R.id.cb_sound);
            }
        }

        //构造方法
        VideoChannelAdapter() {
            super(null);
            posterImages = new SparseArray<>();
            positionContainers = new HashMap<>();
            soundCheckBoxes = new SparseArray<>();
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(
                    BannerUtils.getView(parent, R.layout.video_channel_item_layout));
        }

        @Override
        public void onBindView(BannerViewHolder holder, HomeBean data, int position, int size) {


            // 关闭声音 CheckBox 的事件
            holder.soundCheckBox.setOnCheckedChangeListener(null);

            // Any imgType other than 1 is shown as a still image, with the sound box and video
            // container hidden.
            if (data.getImgType() != 1) { // 图片类型
                holder.soundCheckBox.setVisibility(View.GONE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(data.getImgUrl(), holder.image);
            } else { // 视频类型
                // Storage is keyed by layout position. onPageSelected later reads these maps at
                // data position + 1.
                int index = holder.getLayoutPosition();

                // 第一项和最后一项是复制项,如果是复制项则不要播放视频
                if (index < getItemCount() - 1 && index > 0) {
                    posterImages.put(index, holder.image);
                    soundCheckBoxes.put(index, holder.soundCheckBox);
                    positionContainers.put(index, holder.videoContainer);
                }
                holder.soundCheckBox.setVisibility(View.VISIBLE);
                // Each bind starts unchecked, which matches the zero volume set in createPlayer.
                holder.soundCheckBox.setChecked(false);

                // 打开/关闭声音
                holder.soundCheckBox.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // When checked, both channels play at 0.5; when unchecked, both
                                // are 0. The same expression produces each value.
                                if (player != null && player.isPlaying()) {
                                    player.setVolume(isChecked ? 0.5f : 0, !isChecked ? 0 : 0.5f);
                                    return;
                                }
                                // Checking the box while nothing plays is reverted here. The
                                // resulting second callback sees false and makes no further
                                // change.
                                holder.soundCheckBox.setChecked(false);
                            }
                        });

                holder.videoContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getVideoImgUrl())) {
                    // 占位图
                    GlideUtils.loadImage(data.getVideoImgUrl(), holder.image);
                    holder.image.setVisibility(ImageView.VISIBLE);
                } else {
                    // 占位图
                    GlideUtils.loadImage("", holder.image);
                }
                // This is the first bind of position 0 after a start was requested. Playback
                // begins here because the page was selected before its holder existed.
                if (autoPlayPending && position == 0) {
                    autoPlayPending = false;
                    onPageSelected(position);
                } else {
                    // Earlier, a selection that found no bound holder saved its position. Binding
                    // that position clears the marker to -1 and retries the selection once.
                    if (playingPosition >= 0 && playingPosition == position) {
                        playingPosition = -1;
                        onPageSelected(position);
                    }
                }
            }
        }


        private void releasePlayer() {
            if (player != null) {
                // The player is stopped, reset and released in that order. Setting it to null
                // afterwards makes repeated calls harmless.
                player.stop();
                player.reset();
                player.release();
                player = null;
            }
        }

        /**
         * Each selection first tears down the previous player, its view, its sound box and any
         * running fade. A new player starts only when the item is a video.
         */
        public void onPageSelected(int position) {
            releasePlayer();
            if (playerContainer != null) {
                playerContainer.removeAllViews();
            }

            if (playingCheckBox != null) playingCheckBox.setChecked(false);
            if (fadeAnimator != null) {
                fadeAnimator.setListener(null);
                fadeAnimator.cancel();
                fadeAnimator = null;
            }
            // This reads the outer view's adapter field. position is the data position; the holder
            // maps are keyed by position + 1.
            HomeBean bean = adapter.getData(position);
            // 只处理视频类型
            if (bean == null || bean.getImgType() != 1) {
                return;
            }

            // No holder has been bound for this page yet. The page is remembered so onBindView can
            // start it later.
            if (soundCheckBoxes.get(position + 1) == null) {
                playingPosition = position;
                return;
            }

            CheckBox soundCheckBox = soundCheckBoxes.get(position + 1);
            // The poster is animated to full opacity over one second, and the player is only built
            // when that animation ends. For data position 0, the holder at layout position 1 is
            // used.
            fadeAnimator = posterImages.get(position + 1)
                    .animate()
                    .alpha(1)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 添加播放器
                            TextureView textureView = new TextureView(context);
                            textureView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                            FrameLayout container = positionContainers.get(position + 1);
                            container.removeAllViews();
                            container.addView(textureView);
                            player = startPlayer(textureView,
                                    bean);
                            playerContainer = container;
                        }
                    });
            fadeAnimator.start();
            // The box is stored before the fade ends, so the next selection can uncheck it even if
            // playback never began.
            playingCheckBox = soundCheckBox;
        }

        private IjkMediaPlayer startPlayer(TextureView textureView, HomeBean bean) {

            // 设置播放器参数
            final IjkMediaPlayer player = createPlayer(bean);
            // TextureView only draws in a hardware-accelerated window, so a hardware layer is
            // requested.
            textureView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // 当播放器设置好播放参数时，开始渲染
            textureView.setSurfaceTextureListener(
                    new TextureView.SurfaceTextureListener() {
                        @Override
                        public void onSurfaceTextureAvailable(
                                SurfaceTexture surface,
                                int width,
                                int height) {
                            player.setSurface(new Surface(surface));

                        }

                        @Override
                        public void onSurfaceTextureSizeChanged(
                                SurfaceTexture surface,
                                int width,
                                int height) {
                        }

                        @Override
                        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                            // Returning true lets the TextureView release the SurfaceTexture
                            // itself.
                            return true;
                        }

                        @Override
                        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                        }
                    });

            return player;
        }

        // 创建播放器
        private IjkMediaPlayer createPlayer(HomeBean data) {
            IjkMediaPlayer player = new IjkMediaPlayer();
            // Debug-level native logging is a static setting, so it applies to every player
            // instance.
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

            player.setLooping(true);

            // Options are set before setDataSource and prepareAsync, so they are in place when
            // preparation reads them.
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0);//单位ms
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1);

            // The player starts muted. The sound box raises the volume to 0.5.
            player.setVolume(0, 0);
            String videoUrl = data.getImgUrl();
            HttpProxyCacheServer proxy = AppConfigManager.getInstance().getVideoProxy(context);
            // The video goes through the shared HTTP caching proxy, so playback reads from a proxy
            // URL rather than the raw address.
            String proxyUrl = proxy.getProxyUrl(videoUrl);
            try {
                player.setDataSource(context, Uri.parse(proxyUrl));
            } catch (IOException e) {
                // An IOException is printed, and preparation is still attempted afterwards.
                e.printStackTrace();
            }
            // Preparation runs asynchronously, so this method returns before the stream is ready.
            player.prepareAsync();
            return player;
        }
    }

    /**
     * Holds the data position of a video selected before its holder was bound, or -1 when there is
     * none.
     */
    private int playingPosition = -1;
    /**
     * When true, the next bind of position 0 starts playback.
     */
    private boolean autoPlayPending;

    public void addChangeListener(OnPageChangeListener listener) {
        banner.addOnPageChangeListener(listener);
    }


    public ImageVideoBannerView(Context context) {
        this(context, null);
    }

    public ImageVideoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImageVideoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private VideoChannelAdapter adapter = null;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The native player is freed when the view leaves the window, so playback stops with it.
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    private void init() {
        context = getContext();
        initBanner();
    }

    public Banner getBannerView() {
        return banner;
    }

    public HomeBean getCurrentItemData() {
        // An empty or unset list returns null. This also avoids a modulo by zero below.
        if (dataList == null || dataList.size() == 0) return null;
        // Maps the banner layout index, shifted by one for the loop copy, into the list. For
        // example, item 5 with 4 entries gives index 0.
        return dataList.get((banner.getCurrentItem() - 1 + dataList.size()) % dataList.size());
    }

    private void initBanner() {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_cycler_view, this);
        banner = view.findViewById(R.id.vlog_img_banner);
        ImageVideoBannerIndicator indicator = view.findViewById(R.id.vlog_img_indicator);

        // The context is cast to Activity, so this view must be created with an Activity context.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
        // The width is the screen width minus 48 units of a 750-unit design, and the height keeps
        // a 351:250 ratio. For example, on a 1080 px screen the factor is 1.44, and 69.12
        // truncates to 69. The width is then 1011, and the height is round(1011 * 250 / 351) =
        // 720.
        float factor =
                AndroidUtils.getDisplayMetrics((Activity) context).widthPixels / 750.0f;
        float minusDistance = 48 * factor;
        float targetWidth =
                AndroidUtils.getDisplayMetrics((Activity) context).widthPixels - (int) minusDistance;
        // 设置实际值
        layoutParams.width = Math.round(targetWidth);
        layoutParams.height = Math.round(targetWidth * 250 / 351);
        banner.setLayoutParams(layoutParams);

        // Nested scrolling and the 6 dp rounded corners are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            banner.setNestedScrollingEnabled(true);
            banner.setBannerRound2(ScreenUtils.dp2px(context, 6));
        }
    }


    /**
     * 在页面变化时,设置分页的展示间隔
     */
    public void setBannerPropWhenPageChanged(int currentItem) {
        // Nothing changes until dataList has been set.
        if (dataList == null) {
            return;
        }
        // currentItem is used as a data index. Out-of-range values skip the loop-time update but
        // still reach onPageSelected.
        if (currentItem < dataList.size()) {
            HomeBean bean = dataList.get(currentItem);
            banner.setLoopTime(bean.getImgType() == 1 ? 15000 : 5000); // 视频 15s 图片 5s
            banner.isAutoLoop(true);
            banner.start();
        }
        adapter.onPageSelected(currentItem);
    }
}
