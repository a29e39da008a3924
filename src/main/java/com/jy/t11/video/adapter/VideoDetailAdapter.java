/*
 * Binds each VLogBean to a full-screen video page in a RecyclerView. Each bind sizes the frame to
 * the screen width, wires a player and its controller, and hooks up subscribe, like, collect,
 * share and buy handlers. These handlers update the bean and the views in place and, when hosted
 * by VideoDetailViewPagerActivity, forward the change to the fragment at page 0 of its pager.
 * currentPosition tracks the playing page: playVideoAt reports progress for the old page, releases
 * the shared player manager and starts the new one. sizeVideoLayout writes screenWidth and
 * videoHeight, which the same bind then reads to size the player.
 */
package com.jy.t11.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.utils.RecyclerViewUtil;
import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.util.PointUtils;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.video.R;
import com.jy.t11.video.VideoDetailViewPagerActivity;
import com.jy.t11.video.dialog.VideoGoodsListDialog;
import com.jy.t11.video.fragment.VideoDetailFragment;
import com.jy.t11.video.util.VideoPlayerCompletedCallback;
import com.jy.t11.video.util.VideoUtil;
import com.jy.t11.video.view.Love;
import com.jy.t11.video.view.VideoDetailVideoController;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.jy.t11.videoplayer.VideoFromType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailAdapter extends CommonAdapter<VLogBean> {
    /**
     * Index of the page that is playing or last played; playVideoAt reads it as the previous page
     * before overwriting it, and bindData rewinds every other page's player to 0.
     */
    public int currentPosition;
    /**
     * One-shot switch: the first bind whose bean has a video URL starts playback and clears it;
     * setAutoPlayFirst can re-arm it.
     */
    public boolean autoPlayFirst = true;
    /**
     * Loaded once in the constructor and shared by the like and collect icons of every page.
     */
    public Animation likeAnimation;
    /**
     * Used to scroll to the next page when a video completes and to find the holder at
     * currentPosition.
     */
    public RecyclerView recyclerView;
    public int pageSource; //跳转页面来源
    /**
     * Shared by all items and overwritten on each sizeVideoLayout call, so they hold the values of
     * the most recently bound item.
     */
    public int screenWidth, videoHeight;
    /**
     * Holds the most recent goods dialog; each multi-SKU click replaces it with a new instance.
     */
    public VideoGoodsListDialog goodsListDialog;

    /**
     * currentPosition starts as the index given by the caller, so that page is treated as current
     * before anything plays.
     */
    public VideoDetailAdapter(Context context, int layoutId, int currentPosition, int pageSource, RecyclerView recyclerView) {
        super(context, layoutId);
        this.currentPosition = currentPosition;
        this.recyclerView = recyclerView;
        this.pageSource = pageSource;
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.unlove_love);
    }

    /**
     * Rebinds a recycled page: the layout and player come first, then header and subscribe, then
     * the SKU text and buy, like, collect and share handlers, and finally a rewind for non-current
     * pages.
     */
    @Override
    public void bindData(ViewHolder holder, final VLogBean bean, final int position) {
        // Captured once per bind; the click handlers use this list and also re-read
        // bean.getSkuList().
        List<ProductListBean> skuList = bean.getSkuList();
        // Must run before setVideoSize below, because it fills screenWidth and videoHeight for
        // this item.
        sizeVideoLayout(holder.getView(R.id.vlog_frame), bean);
        final T11VideoPlayer player = holder.getView(R.id.view_video);
        VideoDetailVideoController controller = holder.getView(R.id.view_controller);
        player.setController(controller, false);
        controller.bindSeekBar(bean, holder.getView(R.id.st_seekbar));
        player.setVideoSize(screenWidth, videoHeight, VideoFromType.VIDEO_LIST);

        // The controller reports completion and start/stop so the page can advance and show or
        // hide its overlay actions.
        controller.setVideoPlayerCompletedCallback(new VideoPlayerCompletedCallback() {
            @Override
            public void onPlayRestart() {
                // Wraps around: with 5 items, completing position 4 gives 5 >= 5 and scrolls to 0,
                // while completing position 2 scrolls to 3.
                if (position + 1 >= getItemCount()) {
                    RecyclerViewUtil.scrollToPosition(recyclerView, 0);
                } else {
                    RecyclerViewUtil.scrollToPosition(recyclerView, position + 1);
                }
            }

            @Override
            public void onPlayStarted() {
                // setActionsVisible shows fl_buy unconditionally, so the buy button is hidden
                // again here when the bean has no SKUs.
                setActionsVisible(holder, true);
                if (CollectionUtils.isEmpty(bean.getSkuList())) {
                    holder.setVisible(R.id.fl_buy, false);
                }
            }

            @Override
            public void onPlayStopped() {
                setActionsVisible(holder, false);
            }
        });
        View header = holder.getView(R.id.vlog_header);
        View leftCon = holder.getView(R.id.left_con);
        ImageView ivIcon = holder.getView(R.id.iv_channel);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For these two pageSource values the avatar closes the screen; for any other
                // source it opens channel detail with channelId passed as a string.
                if (pageSource == 258 || pageSource == 4129) {

                    // The shared player is released before leaving in both branches so the video
                    // does not keep playing behind the next screen.
                    T11VideoPlayerManager.getInstance().release();
                    ((BaseActivity) context).finish();

                } else {
                    T11VideoPlayerManager.getInstance().release();

                    Postcard postcard = ARouter.getInstance().build("/live/channelDetail");
                    postcard.withString("channelId", String.valueOf(bean.getChannelId()));
                    postcard.navigation();
                }
            }
        });
        TextView tvSubscribe = holder.getView(R.id.tv_subscribe);
        // Top padding is the status bar height plus 12dp so the header clears the status bar;
        // right padding is 12dp and bottom padding is 70 raw pixels.
        header.setPadding(0, StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 12), 70);
        leftCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the pager activity, onBackPressed runs that activity's own back handling;
                // any other host is simply finished.
                if (context instanceof VideoDetailViewPagerActivity) {
                    T11VideoPlayerManager.getInstance().release();
                    ((VideoDetailViewPagerActivity) context).onBackPressed();
                } else {
                    T11VideoPlayerManager.getInstance().release();
                    ((Activity) context).finish();
                }
            }
        });
        GlideUtils.loadCircleImage(bean.getChannelAvatar(), ivIcon, true);
        //未关注
        switch (bean.getChannelLikeFlag()) {
            // Flag 0 shows the subscribe drawable below the text and flag 1 clears it.
            case 0:
                Drawable top = context.getResources().getDrawable(R.mipmap.vlog_subscribe);
                // setCompoundDrawables draws only drawables with bounds set, so the bounds are
                // taken from the drawable's minimum size.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                tvSubscribe.setCompoundDrawables(null, null, null, top);
                break;
            case 1:
                tvSubscribe.setCompoundDrawables(null, null, null, null);
                break;
        }

        tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                // Subscribing updates the bean and the icon before the fragment call; an already
                // subscribed channel is not unsubscribed here.
                switch (bean.getChannelLikeFlag()) {
                    case 0:
                        bean.setChannelLikeFlag(1);
                        tvSubscribe.setCompoundDrawables(null, null, null, null);
                        // The fragment at pager page 0 is asked to subscribe with value 1 for this
                        // channel and position.
                        if (context instanceof VideoDetailViewPagerActivity) {
                            VideoDetailFragment videoDetailFragment = (VideoDetailFragment) ((VideoDetailViewPagerActivity) context).getPageAdapter().getItem(0);
                            videoDetailFragment.subscribeChannel(bean.getChannelId(), position, 1);
                        }
                        break;
                    case 1:
                        // For an already subscribed channel, the click closes the screen for these
                        // two sources, or otherwise switches the pager to page 1.
                        if (pageSource == 258 || pageSource == 4129) {
                            ((BaseActivity) context).finish();
                        } else if (context instanceof VideoDetailViewPagerActivity) {
                            ((VideoDetailViewPagerActivity) context).switchViewPage(1);
                        }
                        break;
                }

                // Reported after the switch, whichever branch ran.
                PointUtils.reportVideoClick(bean, "5");
            }
        });

        String url = bean.getVideoUrl();
        // The cover and autoplay happen only with a URL; an empty URL shows a toast and leaves
        // this page without playback.
        if (!TextUtils.isEmpty(url)) {
            bindCover(holder, bean);

            if (autoPlayFirst) {
                autoPlayFirst = false;
                // The player's current position is passed as the seek value, which playVideoAt
                // uses only for reporting the previous page.
                playVideoAt(holder, position, bean, player.getCurrentPosition());
            }
        } else {
            ToastUtils.showTopToast(context, "暂无视频");
        }
        // The product link is shown only when the bean has at least one SKU.
        if (CollectionUtils.isEmpty(skuList)) {
            holder.setVisible(R.id.vlog_sku_link, false);
        } else {
            holder.setVisible(R.id.vlog_sku_link, true);
        }


        holder.getView(R.id.vlog_sku_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //一个商品时进入商品详情，多个时弹出商品列表
                PointUtils.reportVideoClick(bean, "1");

                // More than one SKU opens the goods dialog titled with the first SKU's name;
                // otherwise the first SKU's product detail opens with the store id.
                if (skuList != null && skuList.size() > 1) {
                    goodsListDialog = new VideoGoodsListDialog(context);
                    goodsListDialog.showGoods(bean.getSkuList(), bean.getSkuList().get(0).getSkuName());
                    goodsListDialog.show();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                    postcard.withLong("skuId", bean.getSkuList().get(0).getSkuId());
                    postcard.withInt("product_group", 158);
                    postcard.withString("storeId", bean.getStoreId());
                    postcard.navigation();
                }
            }
        });

        holder.getView(R.id.vlog_sku_link).requestFocus();
        // SKU names are joined with two spaces, each followed by the separator: "A" and "B" give
        // "A  B  ".
        if (skuList != null && skuList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ProductListBean productListBean : skuList) {
                stringBuilder.append(productListBean.getSkuName());
                stringBuilder.append("  ");
            }
            holder.setText(R.id.vlog_sku_link, stringBuilder.toString());
        }

        holder.setText(R.id.vlog_sku_desc, bean.getVideoDesc());
        holder.setText(R.id.ll_channel_name, "@" + bean.getChannelName());

        final ImageView likeIcon = holder.getView(R.id.iv_like);
        final TextView likeCount = holder.getView(R.id.tv_like_count);
        final ImageView saveIcon = holder.getView(R.id.tv_share);
        // The tag mirrors the like state because onLoved decides from the tag rather than the
        // bean.
        switch (bean.getVideoLikeFlag()) {
            case 0:
                likeIcon.setImageResource(R.mipmap.ic_vlog_detail_like);
                likeIcon.setTag("unlike");
                break;
            case 1:
                likeIcon.setImageResource(R.mipmap.vlog_icon_loved);
                likeIcon.setTag("like");
                break;
        }

        final ImageView collectIcon = holder.getView(R.id.tv_collect_view);
        // A collect flag of 0 shows the empty icon; any other value shows the collected one.
        collectIcon.setImageResource(bean.getVideoCollectFlag() == 0 ? R.mipmap.ic_collect2 : R.mipmap.ic_collected);

        final TextView collectCount = holder.getView(R.id.tv_collect_count);
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                // Toggles the collect state, updating the bean's flag and count first so the UI
                // and the fragment call see the new values.
                switch (bean.getVideoCollectFlag()) {
                    case 0:
                        bean.setVideoCollectFlag(1);
                        bean.setCollectCount(bean.getCollectCount() + 1);
                        collectCount.setText("" + bean.getCollectCount());
                        collectIcon.startAnimation(likeAnimation);
                        collectIcon.setImageResource(R.mipmap.ic_collected);
                        ToastUtils.showTopToast(context, "收藏成功，您可在“我的-我的收藏”中查看");
                        break;
                    case 1:
                        // When the count drops to 0, for example from 1, the label shows the
                        // collection string instead of "0".
                        int cu = bean.getCollectCount() - 1;
                        bean.setVideoCollectFlag(0);
                        bean.setCollectCount(cu);
                        collectCount.setText(cu > 0 ? "" + cu : context.getResources().getString(R.string.collection));
                        collectIcon.setImageResource(R.mipmap.ic_collect2);
                        ToastUtils.showTopToast(context, "已取消收藏");
                        break;
                }

                // The fragment receives the flag after the toggle, so 1 means collected and 0
                // means uncollected.
                if (context instanceof VideoDetailViewPagerActivity) {
                    VideoDetailFragment videoDetailFragment = (VideoDetailFragment) ((VideoDetailViewPagerActivity) context).getPageAdapter().getItem(0);
                    videoDetailFragment.collectVideo(bean.getFoodieVideoId(), position, bean.getVideoCollectFlag());
                }

            }
        });
        Love loveView = holder.getView(R.id.love_id);

        // The Love view's callbacks let only logged-in users trigger its animation, and they turn
        // taps into play/pause or a like.
        loveView.setCallBack(new Love.CallBack() {
            @Override
            public boolean canPlayLoveAnimation() { //单击动画是否执行
                if (UserManager.getInstance().isLoggedIn()) return true;
                return false;
            }

            @Override
            public void onSingleTap() {
                // Decides from the manager's current player but pauses or resumes this page's
                // player.
                if (T11VideoPlayerManager.getInstance().getCurrentVideoPlayer() != null && T11VideoPlayerManager.getInstance().getCurrentVideoPlayer().isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
            }


            @Override
            public void onLoved() {
                // A love gesture only ever likes: when the tag is already "like" nothing happens,
                // so repeated gestures never unlike.
                if ("unlike".equals(likeIcon.getTag())) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        ARouter.getInstance().build("/my/login").navigation();
                        return;
                    }
                    // The tag is set before the switch, so if the bean flag is already 1, only the
                    // count refresh, fragment call and report run.
                    likeIcon.setTag("like");
                    switch (bean.getVideoLikeFlag()) {
                        case 0:
                            bean.setVideoLikeFlag(1);
                            bean.setLikesCount(bean.getLikesCount() + 1);
                            likeIcon.startAnimation(likeAnimation);
                            likeIcon.setImageResource(R.mipmap.vlog_icon_loved);
                            likeIcon.setTag("like");
                            break;
                    }

                    // Unlike the other count updates, this one formats the number without the zero
                    // fallback to the like label.
                    likeCount.setText(ScreenUtils.formatCount(bean.getLikesCount()));
                    if (context instanceof VideoDetailViewPagerActivity) {
                        VideoDetailFragment videoDetailFragment = (VideoDetailFragment) ((VideoDetailViewPagerActivity) context).getPageAdapter().getItem(0);
                        videoDetailFragment.likeVideo(bean.getFoodieVideoId(), position, bean.getVideoLikeFlag());
                    }
                    PointUtils.reportVideoClick(bean, "4");
                }
            }
        });

        // Zero or negative counts show the like label string instead of a number.
        likeCount.setText(bean.getLikesCount() > 0 ? ScreenUtils.formatCount(bean.getLikesCount()) : context.getResources().getString(R.string.like));
        holder.setOnClickListener(R.id.ll_like, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                // The like button toggles both ways, keeping the bean flag, the count, the icon
                // and the tag in step.
                switch (bean.getVideoLikeFlag()) {
                    case 0:
                        bean.setVideoLikeFlag(1);
                        bean.setLikesCount(bean.getLikesCount() + 1);
                        likeIcon.startAnimation(likeAnimation);
                        likeIcon.setImageResource(R.mipmap.vlog_icon_loved);
                        likeIcon.setTag("like");
                        break;
                    case 1:
                        bean.setVideoLikeFlag(0);
                        bean.setLikesCount(bean.getLikesCount() - 1);
                        likeIcon.setImageResource(R.mipmap.ic_vlog_detail_like);
                        likeIcon.setTag("unlike");
                        break;
                }
                likeCount.setText(bean.getLikesCount() > 0 ? ScreenUtils.formatCount(bean.getLikesCount()) : context.getResources().getString(R.string.like));
                if (context instanceof VideoDetailViewPagerActivity) {
                    VideoDetailFragment videoDetailFragment = (VideoDetailFragment) ((VideoDetailViewPagerActivity) context).getPageAdapter().getItem(0);
                    videoDetailFragment.likeVideo(bean.getFoodieVideoId(), position, bean.getVideoLikeFlag());
                }
                PointUtils.reportVideoClick(bean, "4");
            }
        });
        // As with likes, a zero count shows the collection label.
        collectCount.setText(bean.getCollectCount() > 0 ? "" + bean.getCollectCount() : context.getResources().getString(R.string.collection));

        saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing happens only inside the pager activity, and the video is paused after
                // the share is started; the click is reported in both cases.
                if (context instanceof VideoDetailViewPagerActivity) {
                    new VideoUtil().shareVlog(context, bean, VideoDetailAdapter.this);
                    player.pause();
                }
                PointUtils.reportVideoClick(bean, "3");
            }
        });

        // The buy button's initial visibility matches the SKU list; onPlayStarted and
        // onPlayStopped change it later.
        if (CollectionUtils.isEmpty(bean.getSkuList())) {
            holder.setVisible(R.id.fl_buy, false);
        } else {
            holder.setVisible(R.id.fl_buy, true);
        }
        holder.setOnClickListener(R.id.fl_buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }

                List<ProductListBean> list = bean.getSkuList();
                // Builds the click event with id as the video id and skuid as the comma-joined SKU
                // ids, for example "11,12,13" for three SKUs.
                if (CollectionUtils.isNotEmpty(bean.getSkuList())) {
                    Map<String, String> data = new HashMap<>();
                    data.put("id", "" + bean.getFoodieVideoId());
                    String skuIds = "";
                    for (int i = 0; i < bean.getSkuList().size(); i++) {
                        if (i == 0) {
                            skuIds = "" + bean.getSkuList().get(i).getSkuId();
                        } else {
                            skuIds += "," + bean.getSkuList().get(i).getSkuId();
                        }
                    }
                    data.put("skuid", skuIds);
                    PointManager.getInstance().sendClickEvent("app_click_foodclub_video", data);
                }

                // More than one SKU opens the goods dialog; a single SKU with isStkStatus true is
                // added straight to the cart, otherwise its product detail opens.
                if (list != null && list.size() > 1) {
                    goodsListDialog = new VideoGoodsListDialog(context);
                    goodsListDialog.showGoods(bean.getSkuList(), bean.getSkuList().get(0).getSkuName());
                    goodsListDialog.show();
                } else {
                    if (bean.getSkuList().get(0).isStkStatus()) {
                        ProductPropsDialogBean propsBean = SkuPropsUtil.fromProductList(bean.getSkuList().get(0));
                        CartUtil.addCartNoPosition(context, null, null, propsBean, AddCartType.ORDINARY, bean.getStoreId());
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                        postcard.withLong("skuId", bean.getSkuList().get(0).getSkuId());
                        postcard.withInt("product_group", 158);
                        postcard.withString("storeId", bean.getStoreId());
                        postcard.navigation();
                    }
                }
                PointUtils.reportVideoClick(bean, "2");
            }
        });
        // Rebinding any page other than the current one rewinds its player to the start.
        if (currentPosition != position) {
            player.seekTo(0);
        }
    }

    /**
     * 播放指定位置的视频
     *
     * @param position
     */
    public void playVideoAt(ViewHolder holder, int position, VLogBean videoData, long seek) {
        // A null holder returns before any state changes, so currentPosition keeps its old value.
        if (holder == null) return;
        //上报播放进度
        if (currentPosition != position) {
            PointUtils.reportPlayProgress(currentPosition, getItems().size(), videoData, seek);
        }
        currentPosition = position;

        VLogBean curVLog = getItems().get(position);
        // isPlay marks a bean whose view has been reported, so reportVideoView runs at most once
        // per bean until the flag is cleared elsewhere.
        if (curVLog != null && !curVLog.isPlay()) {
            curVLog.setPlay(true);
            VideoUtil videoUtil = new VideoUtil();
            videoUtil.reportVideoView(curVLog.getFoodieVideoId());
        }

        final T11VideoPlayer player = holder.getView(R.id.view_video);
        // Plays at half volume when the bean allows voice, otherwise muted.
        player.setVolume(videoData.isCanPlayVoice ? 0.5F : 0.0F);
        // Releasing the shared manager first stops whatever player was active before this one is
        // set up and started.
        T11VideoPlayerManager.getInstance().release();
        player.setUp(curVLog.getVideoUrl(), null);
        //开始播放视频
        player.start();
    }

    /**
     * Reports how far the current page has played, taking the position from the player in its
     * holder.
     */
    public void reportPlayProgress() {
        if (CollectionUtils.isEmpty(getItems())) return;
        // Returns when there are no items, when currentPosition is past the end, or when no
        // RecyclerView was given.
        if (currentPosition >= getItems().size()) return;
        if (recyclerView == null) return;
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        final T11VideoPlayer player = holder.getView(R.id.view_video);
        PointUtils.reportPlayProgress(currentPosition, getItems().size(), getItems().get(currentPosition), player.getCurrentPosition());
    }

    /**
     * Shows the cover image at the video's aspect and hides the pause icon, so each bind starts
     * from the cover state.
     */
    public final void bindCover(ViewHolder holder, VLogBean data) {
        if (holder == null) return;
        ImageView cover = holder.getView(R.id.iv_cover);
        ImageView ivPause = holder.getView(R.id.iv_pause);
        ivPause.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cover.getLayoutParams();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the WRAP_CONTENT height is replaced on the
        // next line.
        params.width = -1;
        params.height = -2;
        // Same sizing as the video frame: a 1080px screen with a 720x720 video gives 1080 * 720 /
        // 720 = 1080px, and a zero width falls back to the screen width.
        params.height = data.getWidth() != 0 ? ScreenUtils.getScreenWidth(context) * data.getHeight() / data.getWidth() : ScreenUtils.getScreenWidth(context);
        cover.setLayoutParams(params);
        cover.setVisibility(View.VISIBLE);
        Glide.with(context).load(data.getVideoImgUrl()).into(cover);
    }

    /**
     * Set to true so that the next bind with a video URL starts playing on its own.
     */
    public void setAutoPlayFirst(boolean autoPlayFirst) {
        this.autoPlayFirst = autoPlayFirst;
    }

    /**
     * Sizes the frame to screen width while keeping the video's aspect. A 1080px screen with a
     * 1920x1080 (height x width) video gives 1080 * 1920 / 1080 = 1920px. A zero width gives a
     * square frame.
     */
    public final void sizeVideoLayout(FrameLayout videoFrame, VLogBean data) {
        ViewGroup.LayoutParams layoutParams = videoFrame.getLayoutParams();
        layoutParams.width = -1;
        int videoH = data.getHeight();
        int videoW = data.getWidth();
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Stores the computed height in both the layout and the videoHeight field in one
        // assignment, for setVideoSize to read.
        layoutParams.height = videoHeight = videoW != 0 ? screenWidth * videoH / videoW : screenWidth;
        videoFrame.setLayoutParams(layoutParams);
    }

    /**
     * Shows or hides the operate, product info, collect and buy groups together; the controller
     * calls this on play start and stop.
     */
    public final void setActionsVisible(ViewHolder holder, boolean visible) {
        holder.setVisible(R.id.ll_operate, visible);
        holder.setVisible(R.id.ll_product_info, visible);
        holder.setVisible(R.id.ll_collect, visible);
        holder.setVisible(R.id.fl_buy, visible);
    }

    /**
     * Restarts the current page through playVideoAt; since the index passed equals
     * currentPosition, no progress report is sent.
     */
    public void resumeCurrentVideo() {
        //在播放列表不为空的情况下，重新播放
        if (getItemCount() <= 0) return;
        // Looks up the holder at currentPosition before the bounds check below.
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        //获取当前播放的视频
        if (currentPosition < getItems().size()) {
            final T11VideoPlayer player = holder.getView(R.id.view_video);
            // setUp and start run again, so the passed position serves only as the reporting
            // value, not as a resume offset.
            playVideoAt(holder, currentPosition, getItems().get(currentPosition), player.getCurrentPosition());
        }
    }
}
