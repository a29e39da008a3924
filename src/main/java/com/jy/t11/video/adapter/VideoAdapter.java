/*
 * Binds each VLogBean to a list item that holds a video player, its controller, like and collect
 * buttons, a channel name and avatar, and a product tag. Each bind first runs adjustLayoutSize,
 * which sets screenWidth and videoHeight; the same bind then passes them to the player. Like and
 * collect taps update the bean and the view at once, then hand the new state to the host activity.
 * Other taps navigate through ARouter. Playback is tracked by playingPosition: playVideoAt starts
 * a muted video for one holder, while resumeCurrentVideo and playIfNotCurrent look up the holder
 * through recyclerView and delegate to it.
 */
package com.jy.t11.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.VLogListUtil;
import com.jy.t11.video.R;
import com.jy.t11.video.VideoListActivity;
import com.jy.t11.video.VideoMineListActivity;
import com.jy.t11.video.util.VideoPlayerCompletedCallback;
import com.jy.t11.video.util.VideoPlayerPositionCallBack;
import com.jy.t11.video.util.VideoUtil;
import com.jy.t11.video.view.VideoListVideoController;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.jy.t11.videoplayer.VideoFromType;

public class VideoAdapter extends CommonAdapter<VLogBean> {
    /**
     * Adapter index last passed to playVideoAt, starting at 0; bindData rewinds every other item,
     * and playIfNotCurrent skips a position equal to it.
     */
    public int playingPosition;
    /**
     * Overwritten by adjustLayoutSize on every bind, so they hold the size of the most recently
     * bound item, not of any particular playing item.
     */
    public int screenWidth, videoHeight;
    /**
     * Loaded once and shared by the like and collect buttons of every item.
     */
    public Animation loveAnimation;
    public RecyclerView recyclerView;
    public VideoPlayerPositionCallBack positionCallBack;
    /**
     * One-shot flag: the first bind of an item with a non-empty URL clears it and starts that
     * item, and nothing here sets it back to true.
     */
    public boolean autoPlay = true;

    /**
     * The RecyclerView is kept so holders can later be found by position for resuming or switching
     * playback.
     */
    public VideoAdapter(Context context, int layoutRes,RecyclerView recyclerView) {
        super(context, layoutRes);
        this.recyclerView = recyclerView;
        loveAnimation = AnimationUtils.loadAnimation(context, R.anim.unlove_love);
    }

    @Override
    public void bindData(ViewHolder holder, final VLogBean bean, final int position) {
        // Must run before setVideoSize below, which reads the screenWidth and videoHeight fields
        // this call writes.
        adjustLayoutSize(holder.getView(R.id.vlog_frame), bean);

        final T11VideoPlayer player = holder.getView(R.id.view_video);
        final VideoListVideoController controller = holder.getView(R.id.view_video_controller);

        controller.setVideoBean(bean);
        // A restart reports playingPosition rather than this item's position, and relies on
        // setPositionCallBack having been called first.
        controller.setVideoPlayerCompletedCallback(new VideoPlayerCompletedCallback() {
            @Override
            public void onPlayRestart() {
                positionCallBack.onPlayerCallBack(playingPosition);
            }

            @Override
            public void onPlayStarted() {
            }

            @Override
            public void onPlayStopped() {
            }
        });
        player.setController(controller, false);
        player.setVideoSize(screenWidth, videoHeight, VideoFromType.VIDEO_LIST);

        // A positive count is shown formatted, while zero or less shows the plain label instead of
        // a number.
        holder.setText(R.id.tv_vlog_collect, bean.getCollectCount() > 0 ? ScreenUtils.formatCount(bean.getCollectCount()) : context.getResources().getString(R.string.collection));
        // Flag 0 means not liked; any other value shows the filled icon.
        holder.setImageResource(R.id.vlog_love, bean.getVideoLikeFlag() == 0 ? R.mipmap.vlog_icon_love : R.mipmap.vlog_icon_loved);
        holder.setImageResource(R.id.im_vlog_collect, bean.getVideoCollectFlag() == 0 ? R.mipmap.ic_collect : R.mipmap.ic_collected);
        holder.setText(R.id.vlog_tag, bean.getVideoDesc());
        holder.setText(R.id.vlog_title, bean.getVideoDesc());
        holder.setText(R.id.vlog_cat_name, bean.getChannelName());
        GlideUtils.loadCircleImage(bean.getChannelAvatar(), holder.getView(R.id.vlog_cat_img), true);
        if (bean.getLikesCount() > 0) {
            holder.setText(R.id.vlog_love_count, ScreenUtils.formatCount(bean.getLikesCount()));
        } else {
            holder.setText(R.id.vlog_love_count, context.getResources().getString(R.string.like));
        }

        holder.setOnClickListener(R.id.vlog_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof VideoListActivity) {
                    ((VideoListActivity) context).jumpToVideoDetailPage(position);
                } else {
                    // The whole item list is stored under key 256, and the same value is passed as
                    // "from" together with the tapped position and page 1.
                    VLogListUtil.getInstance().putWeakValue(256, VideoAdapter.this.getItems());
                    Postcard postcard = ARouter.getInstance().build("/live/living");
                    postcard.withInt("from", 256);
                    postcard.withInt("currentPos", position);
                    postcard.withInt("pageNo", 1);
                    postcard.navigation();
                }
            }
        });

        holder.setOnClickListener(R.id.vlog_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After sharing starts, this item's player is paused.
                new VideoUtil().shareVlog(context, bean,VideoAdapter.this);
                player.pause();
            }
        });

        holder.setOnClickListener(R.id.vlog_tag_lay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first SKU is opened; with no SKUs the tap does nothing.
                if (CollectionUtils.isNotEmpty(bean.getSkuList())) {
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withLong("skuId", bean.getSkuList().get(0).getSkuId());
                    postcard.withInt("product_group", 158);
                    postcard.withString("storeId", bean.getStoreId());
                    postcard.navigation();
                }
            }
        });

        holder.setOnClickListener(R.id.vlog_love, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and no state changes.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                // Toggles locally before the host is told: flag 0 with 5 likes becomes flag 1 with
                // 6 likes, plus the animation. Unliking from 1 like leaves 0, which shows the
                // label rather than "0". A flag other than 0 or 1 matches no case, so nothing
                // changes locally.
                switch (bean.getVideoLikeFlag()) {
                    case 0:
                        bean.setVideoLikeFlag(1);
                        bean.setLikesCount(bean.getLikesCount() + 1);
                        holder.getView(R.id.vlog_love).startAnimation(loveAnimation);
                        holder.setImageResource(R.id.vlog_love, R.mipmap.vlog_icon_loved);
                        holder.setText(R.id.vlog_love_count, ScreenUtils.formatCount(bean.getLikesCount()));
                        break;
                    case 1:
                        bean.setVideoLikeFlag(0);
                        bean.setLikesCount(bean.getLikesCount() - 1);
                        holder.setImageResource(R.id.vlog_love, R.mipmap.vlog_icon_love);
                        String tempStr = bean.getLikesCount() > 0 ? ScreenUtils.formatCount(bean.getLikesCount()) : context.getResources().getString(R.string.like);
                        holder.setText(R.id.vlog_love_count, tempStr);
                        break;
                }
                // The flag is reduced to 1 or 0 before it is passed on; a host that is neither
                // activity gets no call, so only the local change remains.
                if (context instanceof VideoListActivity) {
                    ((VideoListActivity) context).toggleLikeStatus(bean.getFoodieVideoId(), position,
                            bean.getVideoLikeFlag() != 0 ? 1 : 0);
                } else if (context instanceof VideoMineListActivity) {
                    ((VideoMineListActivity) context).toggleLikeStatus(bean.getFoodieVideoId(), position,
                            bean.getVideoLikeFlag() != 0 ? 1 : 0);
                }
            }
        });

        holder.setOnClickListener(R.id.im_vlog_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                // Same local toggle as for likes, plus a toast on each change, sharing the same
                // animation object.
                switch (bean.getVideoCollectFlag()) {
                    case 0:
                        bean.setVideoCollectFlag(1);
                        bean.setCollectCount(bean.getCollectCount() + 1);
                        holder.getView(R.id.im_vlog_collect).startAnimation(loveAnimation);
                        holder.setImageResource(R.id.im_vlog_collect, R.mipmap.ic_collected);
                        holder.setText(R.id.tv_vlog_collect, ScreenUtils.formatCount(bean.getCollectCount()));
                        ToastUtils.showTopToast(context, "收藏成功，您可在“我的-我的收藏”中查看");
                        break;
                    case 1:
                        bean.setVideoCollectFlag(0);
                        bean.setCollectCount(bean.getCollectCount() - 1);
                        holder.setImageResource(R.id.im_vlog_collect, R.mipmap.ic_collect);
                        String tempStr = bean.getCollectCount() > 0 ? ScreenUtils.formatCount(bean.getCollectCount()) : context.getResources().getString(R.string.collection);
                        holder.setText(R.id.tv_vlog_collect, tempStr);
                        ToastUtils.showTopToast(context, "已取消收藏");
                        break;
                }
                // Unlike the like handler, the collect flag is passed as it is, without being
                // reduced to 1 or 0.
                if (context instanceof VideoListActivity) {
                    ((VideoListActivity) context).toggleCollectStatus(bean.getFoodieVideoId(), position, bean.getVideoCollectFlag());
                } else if (context instanceof VideoMineListActivity) {
                    ((VideoMineListActivity) context).toggleCollectStatus(bean.getFoodieVideoId(), position, bean.getVideoCollectFlag());
                }
            }
        });

        holder.setOnClickListener(R.id.vlog_cat_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/live/channelDetail");
                postcard.withString("channelId", String.valueOf(bean.getChannelId()));
                postcard.navigation();
            }
        });

        // The avatar opens the same channel page as the name above.
        holder.setOnClickListener(R.id.vlog_cat_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/live/channelDetail");
                postcard.withString("channelId", String.valueOf(bean.getChannelId()));
                postcard.navigation();
            }
        });

        // Views are reused for other items, so any item that is not the playing one is rewound so
        // it starts from the beginning.
        if (playingPosition != position) {
            player.seekTo(0);
        }

        // Only the first bound item with a URL autostarts; later binds never start playback
        // themselves.
        if (!TextUtils.isEmpty(bean.getVideoUrl()) && autoPlay) {
            autoPlay = false;
            playVideoAt(holder, position);
        }
    }

    /**
     * Plays the video of the item at the given position, muted.
     */
    public void playVideoAt(ViewHolder holder, int position) {
        // A lookup by position gives a null holder when that item has no view laid out;
        // playingPosition is then left unchanged.
        if (holder == null) {
            return;
        }
        // Set before the bean check, so a null bean still moves playingPosition.
        playingPosition = position;

        VLogBean bean = getItems().get(position);
        if (bean == null) {
            return;
        }

        // Report the view only once per item
        if (!bean.isPlay()) {
            // The flag lives on the bean, so binding the same bean again does not report another
            // view.
            bean.setPlay(true);
            VideoUtil videoUtil = new VideoUtil();
            videoUtil.reportVideoView(bean.getFoodieVideoId());

        }
        final T11VideoPlayer player = holder.getView(R.id.view_video);
        final VideoListVideoController controller = holder.getView(R.id.view_video_controller);

        if (controller != null && player != null) {
            controller.setVideoBean(bean);
            // The shared manager is released before this player is set up and started.
            T11VideoPlayerManager.getInstance().release();
            player.setVolume(0);
            player.setUp(bean.getVideoUrl(), null);
            player.start();
        }

    }

    /**
     * Scales the frame to the screen width, keeping the video's aspect ratio.
     */
    public final void adjustLayoutSize(FrameLayout layout, VLogBean bean) {
        // The frame must already have layout params, since they are changed in place rather than
        // created.
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int mHeight = bean.getHeight();
        int mWidth = bean.getWidth();
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Multiplies before dividing to keep precision: screen 1080, video 720×1280 gives
        // 1080*1280/720 = 1920. The integer result is truncated.
        // A missing width (zero) falls back to a square frame.
        videoHeight = mWidth != 0 ? screenWidth * mHeight / mWidth : screenWidth;
        layoutParams.height = videoHeight;
        layout.setLayoutParams(layoutParams);
    }

    public void setPositionCallBack(VideoPlayerPositionCallBack positionCallBack) {
        this.positionCallBack = positionCallBack;
    }

    /**
     * With an empty list this does nothing; otherwise it restarts playingPosition, found by layout
     * position, and returns early if that view is not laid out.
     */
    public void resumeCurrentVideo(){
        if(getItemCount() <= 0){
            return;
        }
        playVideoAt((ViewHolder) recyclerView.findViewHolderForLayoutPosition(playingPosition),playingPosition);
    }


    /**
     * A position already playing is ignored; the holder is found by adapter position, unlike
     * resumeCurrentVideo.
     */
    public void playIfNotCurrent(int mCurPos) {
        if(playingPosition == mCurPos){
            return;
        }
        playVideoAt((ViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurPos), mCurPos);
    }

}
