/*
 * Shows a vertical feed of videos that plays one item at a time, with a horizontal strip of up to
 * five channels above it and header buttons for search, messages and the user's page. Loading
 * starts only after the storage permission is granted: that handler calls loadFirstPage, and the
 * presenter answers through onVideoListSuccess and onVideoCategorySuccess. Pull-to-refresh and
 * load-more take the same path, and the refreshing flag tells the result handler whether to
 * replace the list or append to it. The video to play is picked when scrolling goes idle. After an
 * automatic scroll started by onPlayerCallBack it is the next item; after a user scroll it is the
 * item with the largest visible height. Event-bus handlers and presenter callbacks keep the
 * channel follow flags and the video like and collect flags in step across both lists, while a
 * non-empty locationId is pushed into ApiCommonParamsOverWriteManager with start page 4 and
 * cleared again on pause or finish.
 */
package com.jy.t11.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.utils.CenterLayoutManager;
import com.jy.t11.core.adapter.recyclerview.wrapper.EmptyWrapper;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.event.VLogCollectEvent;
import com.jy.t11.core.event.VLogEvent;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.VLogListUtil;
import com.jy.t11.video.adapter.VideoAdapter;
import com.jy.t11.video.adapter.VideoLoveAdapter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoContract;
import com.jy.t11.video.presenter.VideoPresenter;
import com.jy.t11.video.util.VideoPlayerPositionCallBack;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Reached through the ARouter path "/live/list". The activity is the presenter's view, and as
 * VideoPlayerPositionCallBack the video adapter tells it when a video ends.
 */
@Route(path = "/live/list")
public class VideoListActivity extends BaseActivity<VideoPresenter> implements VideoContract.View, OnRefreshLoadMoreListener, View.OnClickListener, VideoPlayerPositionCallBack {

    private TextView titleView;
    private TextView rightMsgView;
    private RecyclerView recyclerView;

    private CenterLayoutManager centerLayoutManager;
    private VideoAdapter videoAdapter;
    private SmartRefreshLayout refreshLayout;
    private EmptyWrapper emptyWrapper;
    /**
     * Paging state for the video list: loadFirstPage resets pageNo to 1, loadNextPage increments
     * it before each request, and each request asks for 10 items.
     */
    private int pageSize = 10;
    private int pageNo = 1;

    private RecyclerView categoryRecyclerView;
    private VideoLoveAdapter videoLoveAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Channels shown in the strip, at most five. Each category result replaces this with a subList
     * view of the list the presenter returned.
     */
    private List<VideoChannelDetailBean> categories;
    /**
     * Starts at -1. toggleSubscribeStatus and toggleCollectStatus set it, and
     * onVideoSubscribeSuccess reads it to find the channel to flip.
     */
    private int selectedPosition = -1;//点击的订阅或者收藏的idx
    /**
     * Footer of the channel strip that opens the full channel list; it is visible only when at
     * least four channels were returned.
     */
    private View moreView;

    /**
     * The ARouter injector fills this from the "outLocationId" intent extra. It is sent with every
     * list request and, when non-empty, pushed as a common request parameter.
     */
    @Autowired
    String locationId;    //外部跳转传入的locationId

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_list;
    }

    /**
     * Index of the video chosen to play, updated each time scrolling settles; the next automatic
     * advance counts from it.
     */
    private int currentPosition = 0;
    /**
     * True for a first-page load, so the result replaces the list and autoplays. loadNextPage sets
     * it to false so its results are appended.
     */
    private boolean refreshing = false;
    /**
     * Set by onPlayerCallBack just before its smooth scroll and cleared by any touch down or move.
     * It tells the idle handler whether to advance by one or to measure the visible items.
     */
    private boolean autoScrolling = false;
    /**
     * Set when the finished video was the last item, which makes the idle handler wrap to position
     * 0.
     */
    private boolean lastPage = false;
    /**
     * Set after each non-empty list result, so the next scroll-state change is ignored once
     * instead of picking a video.
     */
    private boolean dataLoaded = false;

    @Override
    public void initData() {
        // The badge is filled from cached config here; the video list itself loads only once
        // requestStorageSuccess runs.
        updateUnreadCount();
        requestStoragePermission();
    }

    private AppBarLayout appBarLayout;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        appBarLayout = findViewById(R.id.appbar_Layout);
        // An external locationId becomes a common request parameter, and start page 4 marks it as
        // set by this screen, so finish and onPause know to clear it.
        if (!TextUtils.isEmpty(locationId)) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(locationId);
            ApiCommonParamsOverWriteManager.newInstance().setStartPage(4);
        }
        // Keeps the display on while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatesBarUtil.setStatusBarColor(this, Color.parseColor("#151515"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        rootLayout.setBackgroundColor(Color.parseColor("#FF151515"));

        titleView = findViewById(R.id.title_name);
        List<HotWordBean> hotWords = AppConfigManager.getInstance().getHotWords();
        String text = hotWords == null || hotWords.size() <= 0 ? "请输入搜索内容" : hotWords.get(0).getWord();
        titleView.setText(text);
        findViewById(R.id.left_con).setOnClickListener(this);
        findViewById(R.id.center_con).setOnClickListener(this);
        findViewById(R.id.right_con).setOnClickListener(this);    //消息
        findViewById(R.id.right_con_my).setOnClickListener(this);      //我
        findViewById(R.id.right_con_my).setVisibility(View.VISIBLE);

        // The network-error layout repeats the header, so its buttons get the same onClick
        // handling.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.left_con).setOnClickListener(this);
            netErrorView.findViewById(R.id.center_con).setOnClickListener(this);
            netErrorView.findViewById(R.id.right_con).setOnClickListener(this);    //消息
            netErrorView.findViewById(R.id.right_con_my).setOnClickListener(this);      //我
            netErrorView.findViewById(R.id.right_con_my).setVisibility(View.VISIBLE);
        }

        rightMsgView = findViewById(R.id.right_msg);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        // The same centering layout manager also performs the automatic smooth scroll in
        // onPlayerCallBack.
        centerLayoutManager = new CenterLayoutManager(context);
        recyclerView.setLayoutManager(centerLayoutManager);
        videoAdapter = new VideoAdapter(context, R.layout.vlog_item_layout, recyclerView);
        // The recycler view gets the wrapper rather than the adapter, so an empty adapter shows
        // the centered text view below.
        emptyWrapper = new EmptyWrapper(videoAdapter);
        videoAdapter.setPositionCallBack(this);
        //设置空布局
        TextView tv = new TextView(context);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER);
        tv.setText("暂无数据");
        emptyWrapper.setEmptyView(tv);
        recyclerView.setAdapter(emptyWrapper);

        categoryRecyclerView = findViewById(R.id.category_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        videoLoveAdapter = new VideoLoveAdapter(context, R.layout.vlog_header_item_layout);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(videoLoveAdapter);
        // Inflated with no parent and added as the strip's footer; a click opens the full channel
        // list with from set to 1.
        moreView = LayoutInflater.from(context).inflate(R.layout.vlog_header_category_more_layout, null);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard postcard = ARouter.getInstance().build("/live/allChannelList");
                postcard.withInt("from", 1);
                postcard.navigation();

            }
        });
        headerAndFooterWrapper.addFootView(moreView);
        categoryRecyclerView.setAdapter(headerAndFooterWrapper);
        // Returns false so the list still handles the touch normally; the only effect is that a
        // user drag stops the autoplay chain from choosing the next idle position.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    //手指按下或移动时停止自动滑动
                    autoScrolling = false;
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first scroll-state change after new data is consumed here and resets the
                // flag, so that change neither picks nor starts a video.
                if (dataLoaded) {
                    dataLoaded = false;
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position;
                    // After an automatic scroll the target is the next item after currentPosition,
                    // or 0 when the finished video was the last one.
                    if (autoScrolling) {
                        if (lastPage) {
                            position = 0;
                        } else {
                            position = currentPosition + 1;
                        }
                    } else {
                        // With one visible item that item is current; otherwise the item with the
                        // tallest visible part wins. For example, items 3 and 4 showing 200 and
                        // 800 pixels choose position 4.
                        int firstVisibleItemPos = centerLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPos = centerLayoutManager.findLastVisibleItemPosition();
                        if (firstVisibleItemPos == lastVisibleItemPos) {
                            position = firstVisibleItemPos;
                        } else {
                            int maxVisibleHeight = Integer.MIN_VALUE;
                            int visibleMiddleItemPos = 0;
                            //取最大显示部分的item为当前展示的视频
                            for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                                final View visibleItem = centerLayoutManager.findViewByPosition(i);
                                if (visibleItem == null) {
                                    continue;
                                }
                                // Presetting top and bottom to the same value makes the height 0
                                // if the rect is left unchanged.
                                final Rect rect = new Rect();
                                rect.top = -1;
                                rect.bottom = -1;
                                visibleItem.getLocalVisibleRect(rect);
                                final int visibleHeight = rect.bottom - rect.top;
                                if (visibleHeight > maxVisibleHeight) {
                                    maxVisibleHeight = visibleHeight;
                                    visibleMiddleItemPos = i;
                                }
                            }
                            position = visibleMiddleItemPos;
                        }
                    }
                    // The index is stored before it goes to the adapter, so the next automatic
                    // advance starts from this video.
                    currentPosition = position;
                    videoAdapter.playIfNotCurrent(currentPosition);
                }
            }
        });
    }

    /**
     * 加载更多视频
     */
    private void loadNextPage() {
        // Clearing refreshing makes onVideoListSuccess append the result with autoplay off. pageNo
        // is raised before the request, so the first load-more asks for page 2.
        refreshing = false;
        pageNo++;
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", locationId);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("locationId", locationId);
        presenter.loadVideoList(map);
    }

    @Override
    public void finish() {

        // Clears the common locationId only when start page 4 marks it as set by this screen.
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 4) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
        }
        super.finish();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // Setting refreshing makes the result replace the list. The channel strip is reloaded
        // along with page 1.
        refreshing = true;
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("locationId", locationId);
        presenter.loadVideoList(map);
        presenter.loadChannelCategories();
        presenter.start();
    }


    @Override
    public VideoPresenter initPresenter() {
        return new VideoPresenter();
    }

    @Override
    public String initTitle() {
        return "";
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
    public boolean isNetErrorDark() {
        return true;
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activtiy_volog_network_status_bad;
    }

    @Override
    public void showLoading(String msg) {
        if (refreshing) {
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Plays the refresh sound, then reloads page 1 and the channels.
        AppConfigManager.getInstance().playRefreshVoice(context);
        loadFirstPage();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Both indicators are stopped because the same failure callback serves refresh and
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        toShowToast(bean.getRtnMsg());
    }

    @Override
    public void onVideoListSuccess(List<VLogBean> beans) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null or empty result leaves the list unchanged and skips the new-video toast.
        if (beans != null && beans.size() > 0) {
            dataLoaded = true;
            if (refreshing) {
                videoAdapter.autoPlay = true;
                videoAdapter.setItems(beans);
                emptyWrapper.notifyDataSetChanged();
            } else {
                videoAdapter.autoPlay = false;
                videoAdapter.appendItems(beans);
            }
            // Compares the total reported on the first returned item with the stored
            // "newVlogCount". For example, a stored 40 and a total of 45 toast 5 new videos, while
            // a stored 0 shows nothing. This runs for every non-empty page, load-more included.
            int count = SPManager.getInstance().getInt("newVlogCount");
            int videoTotalCount = beans.get(0).getVideoTotalCount();
            debug("newCount:" + videoTotalCount + ", count:" + count);
            if (count != 0) {
                int newCount = videoTotalCount - count;
                if (newCount > 0) {
                    toShowToast("已为您上新" + newCount + "条视频");
                }
            }
        }
    }

    @Override
    public void onVideoCategorySuccess(List<VideoChannelDetailBean> categories) {
        // The more footer needs four or more channels, and the strip keeps the first five. For
        // example, 7 channels show 5 plus the footer, while 3 channels show all 3 without it.
        if (categories == null || categories.size() < 4) {
            moreView.setVisibility(View.GONE);
        } else {
            moreView.setVisibility(View.VISIBLE);
        }
        // On a null result this.categories keeps its previous value, and that value is handed to
        // the adapter again.
        if (categories != null) {
            this.categories = categories.subList(0, categories.size() > 5 ? 5 : categories.size());
        }
        videoLoveAdapter.setItems(this.categories);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onVideoLikeSuccess(ApiBean data) {

    }

    @Override
    public void onVideoSubscribeSuccess(ApiBean data) {
        // Flips the local follow flag of the channel at selectedPosition without reading the
        // response and refreshes that row in both adapters. It then copies the flag to every
        // loaded video of that channel, comparing ids as strings.
        if (categories != null && selectedPosition < categories.size()) {
            VideoChannelDetailBean channelBean = categories.get(selectedPosition);
            channelBean.setLikeFlag(channelBean.getLikeFlag() == 1 ? 0 : 1);
            videoLoveAdapter.notifyItemChanged(selectedPosition);
            headerAndFooterWrapper.notifyItemChanged(selectedPosition);
            List<VLogBean> items = videoAdapter.getItems();
            for (VLogBean vLogBean : items) {
                if (TextUtils.equals(String.valueOf(channelBean.getChannelId()), String.valueOf(vLogBean.getChannelId()))) {
                    vLogBean.setChannelLikeFlag(channelBean.getLikeFlag());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCategoryEvent(VLogCategoryEvent event) {
        // Applies a follow change from elsewhere: the first channel matching the event id gets the
        // new flag, and every loaded video of that channel is updated to match.
        if (categories != null) {
            for (VideoChannelDetailBean bean : categories) {
                if (String.valueOf(bean.getChannelId()).equals(event.id)) {
                    bean.setLikeFlag(event.userAttentionFlag);
                    break;
                }
            }
        }
        videoLoveAdapter.setItems(categories);
        headerAndFooterWrapper.notifyDataSetChanged();
        for (VLogBean vLogBean : videoAdapter.getItems()) {
            if (TextUtils.equals(event.id, String.valueOf(vLogBean.getChannelId()))) {
                vLogBean.setChannelLikeFlag(event.userAttentionFlag);
            }
        }
    }

    public void jumpToVideoDetailPage(int position) {
        // Hands the loaded videos to the detail screen through VLogListUtil under key 257, the
        // same value passed as from, along with the tapped position and the current page number.
        VLogListUtil.getInstance().putWeakValue(257, videoAdapter.getItems());
        Postcard postcard = ARouter.getInstance().build("/live/living");
        postcard.withInt("from", 257);
        postcard.withInt("currentPos", position);
        postcard.withInt("pageNo", pageNo);
        postcard.navigation();
    }

    private void updateUnreadCount() {
        String count = AppConfigManager.getInstance().getUnreadMsgCount();
        // Hides the badge for an empty, non-numeric or "0" count. Counts above 99 show as "99+",
        // so "150" becomes "99+" while "12" is shown as is.
        if (TextUtils.isEmpty(count) || !TextUtils.isDigitsOnly(count) || TextUtils.equals(count, "0")) {
            rightMsgView.setVisibility(View.GONE);
        } else {
            int num = Integer.valueOf(count);
            if (num > 99) {
                count = "99+";
            }
            rightMsgView.setVisibility(View.VISIBLE);
            rightMsgView.setText(count);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 starts the storage permission request again; if granted,
        // the first page then loads.
        if (100 == requestCode) {
            requestStoragePermission();
        }
    }

    @Override
    public void onClick(View v) {
        // Back, the message list (opened with need_login 168), search, and the user's page, or
        // login when not logged in.
        if (v.getId() == R.id.left_con) {
            onBackPressed();
        } else if (v.getId() == R.id.right_con) {
            Postcard postcard = ARouter.getInstance().build("/my/messageCategory");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (v.getId() == R.id.center_con) {
            ARouter.getInstance().build("/home/search").navigation();
        } else if (v.getId() == R.id.right_con_my) {
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
            } else {
                ARouter.getInstance().build("/live/myInfo").navigation();
            }
        }
    }

    //更新消息未读数
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        updateUnreadCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the platform result to PermissionGen, which dispatches it to the methods
        // annotated with request code 274.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Only a granted storage permission triggers the first load of videos and channels.
     */
    @PermissionSuccess(requestCode = 274)
    private void requestStorageSuccess() {
        dismissPermissionDialog();
        loadFirstPage();
    }

    /**
     * set request permission
     */
    public void requestStoragePermission() {
        // The explanation dialog is shown before the request and dismissed in
        // requestStorageSuccess.
        showPermissionDialog(274);
        PermissionGen.with(this).addRequestCode(274).permissions(PermissionUtil.STORAGE_PERMISSIONS).request();
    }

    @PermissionFail(requestCode = 274)
    private void requestStorageFail() {
        // On denial no data is requested; the denied dialog is shown with the same request code.
        PermissionUtil.showPermissionDeniedDialog(this, 274);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(VLogEvent event) {
        // Updates the like flag and count of the first loaded video whose id matches, then
        // refreshes that index in both the adapter and the empty wrapper.
        List<VLogBean> items = videoAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            VLogBean bean = items.get(i);
            if (bean.getFoodieVideoId() != event.id) {
                continue;
            }
            bean.setVideoLikeFlag(event.skuAttentionFlag);
            bean.setLikesCount(event.likeCount);
            videoAdapter.notifyItemChanged(i);
            emptyWrapper.notifyItemChanged(i);
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(VLogCollectEvent event) {
        // Same lookup as the like event, copying the collect count and flag instead.
        List<VLogBean> items = videoAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            VLogBean bean = items.get(i);
            if (bean.getFoodieVideoId() != event.id) {
                continue;
            }
            bean.setCollectCount(event.getCollectCount());
            bean.setVideoCollectFlag(event.getCollectFlag());
            videoAdapter.notifyItemChanged(i);
            emptyWrapper.notifyItemChanged(i);
            break;
        }
    }

    public void toggleSubscribeStatus(String id, int position) {
        // Logged-out users are sent to login. Otherwise the flag sent is the inverse of the
        // channel's current one, with a matching toast, and the index is kept for
        // onVideoSubscribeSuccess.
        if (!isLogin()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        selectedPosition = position;
        int attentionFlag = categories.get(position).getLikeFlag() == 1 ? 0 : 1;
        if (attentionFlag == 1) {
            ToastUtils.showTopToast(context, "谢谢你的关注");
        } else {
            ToastUtils.showTopToast(context, "已取消关注");
        }
        presenter.subscribeChannel(attentionFlag, id);
    }

    public void toggleLikeStatus(long id, int position, int likeFlag) {
        // Passes the flag to the presenter as given; position is not used.
        presenter.likeVideo(likeFlag, id);
    }

    public void toggleCollectStatus(long id, int position, int collectFlag) {
        // Overwrites selectedPosition, the same index the subscribe result reads.
        selectedPosition = position;
        presenter.subscribeVideo(collectFlag, id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player after the base teardown.
        T11VideoPlayerManager.getInstance().release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the adapter's current video when the activity comes back from being stopped.
        videoAdapter.resumeCurrentVideo();
    }

    @Override
    public void onPause() {
        // Clears the common locationId while the screen is away, and onResume sets it again, so
        // the override holds only while this screen is in front.
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 4) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
        }
        super.onPause();
        T11VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        if (!TextUtils.isEmpty(locationId)) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(locationId);
            ApiCommonParamsOverWriteManager.newInstance().setStartPage(4);
        }
        super.onResume();
    }

    /**
     * 视频播放完自动播放下一条回调
     *
     * @param position 当前视频位置
     */
    @Override
    public void onPlayerCallBack(int position) {
        // Picks the next item and wraps to 0 past the end. For example, with 10 items a finished
        // video at 9 gives 10, which is not below the count, so playback loops to 0. The app bar
        // collapses and autoScrolling is set before the smooth scroll, so the idle handler
        // advances by one instead of measuring.
        int nextPos = position + 1;
        if (videoAdapter.getItemCount() <= nextPos) {
            lastPage = true;
            //从开始位置循环播放
            nextPos = 0;
        } else {
            lastPage = false;
        }
        appBarLayout.setExpanded(false);
        autoScrolling = true;
        centerLayoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), nextPos);
    }
}
