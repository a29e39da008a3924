/*
 * Screen showing a vertical, auto-advancing list of videos the user has interacted with, above a
 * horizontal row of up to five channels. Loading starts only once storage permission is granted:
 * refreshFirstPage and loadNextPage call presenter.loadLikedVideoList, and onVideoListLikeSuccess
 * replaces or appends the items and sets the refresh and load-more switches. Playback is driven by
 * two paths that share lastPosition, touchScrolling, reachedEnd and skipNextScroll. The adapter's
 * position callback smooth-scrolls to the next item, and the idle-scroll handler picks the item to
 * play and passes it to the adapter. Event-bus handlers and presenter results keep like, collect
 * and channel-subscription flags in step between the two lists.
 */
package com.jy.t11.video;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.utils.CenterLayoutManager;
import com.jy.t11.core.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.event.VLogCollectEvent;
import com.jy.t11.core.event.VLogEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.video.adapter.VideoAdapter;
import com.jy.t11.video.adapter.VideoLoveAdapter;
import com.jy.t11.video.bean.VideoChannelDetailBean;
import com.jy.t11.video.contract.VideoMineContract;
import com.jy.t11.video.presenter.VideoMinePresenter;
import com.jy.t11.video.util.VideoPlayerPositionCallBack;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/live/likeList")
public class VideoMineListActivity extends BaseActivity<VideoMinePresenter> implements VideoMineContract.View, OnRefreshLoadMoreListener, View.OnClickListener {

    /**
     * Filled from the "from" intent extra when the ARouter injector runs; it stays 0 if the extra
     * is absent.
     */
    @Autowired
    public int from;
    TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView videoRecyclerView, categoryRecyclerView;
    private VideoAdapter videoAdapter;
    private VideoLoveAdapter categoryAdapter;
    private List<VideoChannelDetailBean> categoryList = new ArrayList<>();
    private View moreCategoryView;
    HeaderAndFooterWrapper headerWrapper;
    private TextView rightMsgView;
    private PageState pageState;
    /**
     * Page size sent to the presenter; a response with fewer items than this is treated as the
     * last page.
     */
    private int pageSize = 10;
    /**
     * One-based page number: refreshFirstPage resets it to 1 and loadNextPage pre-increments it,
     * so the first load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Category row index recorded by toggleCollectStatus and read back by onVideoSubscribeSuccess
     * when the subscribe result arrives.
     */
    private int selectedIndex = -1;
    /**
     * Last index handed to videoAdapter.playIfNotCurrent; the automatic-advance branch of the
     * scroll listener counts forward from it.
     */
    int lastPosition = 0;//记录上一次滑动的位置
    /**
     * Chooses replace (true) versus append (false) when a page arrives in onVideoListLikeSuccess.
     */
    private boolean isRefreshing = false;//是不是刷新
    /**
     * Set true by the adapter's position callback and cleared by any touch down or move, so the
     * idle handler can tell a programmatic scroll from a finger scroll.
     */
    private boolean touchScrolling = false;//是否为播放结束后的自动滚动
    private boolean reachedEnd = false;//循环到头部了
    /**
     * Set when a non-empty page arrives; the next scroll-state change of any kind is swallowed and
     * the flag cleared.
     */
    private boolean skipNextScroll = false;//更新adapter后或新刷新加载更多后跳过onScrollChanged
    @Autowired
    public String vlogSkuId;
    /**
     * Used both to smooth-scroll to a position and to look up visible positions in the idle
     * handler.
     */
    private CenterLayoutManager videoLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vlog_mine_list;
    }

    @Override
    public void initData() {
        // The list itself is not requested here; requestStorageSuccess triggers the first page
        // load.
        updateMsgBadge();
        requestStoragePermission();
    }

    @Override
    public void initView() {
        // Keeps the display awake while videos play on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatesBarUtil.setStatusBarColor(this, Color.parseColor("#151515"), StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        rootLayout.setBackgroundColor(Color.parseColor("#FF151515"));

        findViewById(R.id.right_con_my).setVisibility(View.GONE);
        findViewById(R.id.left_con).setOnClickListener(this);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("互动的视频");
        rightMsgView = findViewById(R.id.right_msg);

        // The dark network-error layout carries its own title bar, so it gets the same back
        // handler, hidden right button and title.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.left_con).setOnClickListener(this);
            netErrorView.findViewById(R.id.right_con_my).setVisibility(View.GONE);
            ((TextView) netErrorView.findViewById(R.id.tv_title)).setText("互动的视频");
        }
        refreshLayout = findViewById(R.id.refreshLayout);
        videoRecyclerView = findViewById(R.id.rv);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        videoLayoutManager = new CenterLayoutManager(context);
        videoRecyclerView.setLayoutManager(videoLayoutManager);

        videoAdapter = new VideoAdapter(context, R.layout.vlog_item_layout, videoRecyclerView);
        // The callback value is used as the current index: the next index is that value plus one,
        // wrapping to 0 past the end. With 3 items, a value of 2 gives 3, which is not below 3, so
        // the list scrolls to 0 and reachedEnd becomes true.
        videoAdapter.setPositionCallBack(new VideoPlayerPositionCallBack() {
            @Override
            public void onPlayerCallBack(int millis) {

                int nextPosition = millis + 1;

                if (videoAdapter.getItemCount() <= nextPosition) {
                    reachedEnd = true;
                    nextPosition = 0;
                } else {
                    reachedEnd = false;
                }

                // Marks the coming scroll as automatic so the idle handler advances from
                // lastPosition instead of measuring visible views.
                touchScrolling = true;

                videoLayoutManager.smoothScrollToPosition(videoRecyclerView, new RecyclerView.State(), nextPosition);

            }


        });
        videoRecyclerView.setAdapter(videoAdapter);

        // Wraps the refresh layout in a page-state container; the empty view's link opens the live
        // list.
        pageState = PageStateLayout.wrap(this, R.id.refreshLayout);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_infomation_tip);
        ((TextView)pageState.getEmptyMsgView()).setText("暂无互动");
        ((TextView)pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ffffffff"));
        ((TextView)pageState.getEmptyMsgView()).setTextSize(16);
        pageState.getEmptyMsgContentView().setVisibility(View.GONE);
        pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
        ((TextView)pageState.getEmptySubMsgView()).setText("去逛逛");
        ((TextView)pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView)pageState.getEmptySubMsgView()).setTextSize(12);
        int dp18 = ScreenUtils.dp2px(context, 18);
        int dp6 = ScreenUtils.dp2px(context, 6);
        pageState.getEmptySubMsgView().setPadding(dp18, dp6, dp18, dp6);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        // mutate() lets the alpha of 51 out of 255 apply only to this view's background, not to
        // other users of the same drawable.
        pageState.getEmptySubMsgView()
                .getBackground().mutate().setAlpha(51);
        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //常用直播间列表
                ARouter.getInstance().build("/live/list").navigation();
            }
        });

        categoryRecyclerView = findViewById(R.id.category_rv);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context);
        categoryLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new VideoLoveAdapter(context,R.layout.vlog_header_item_layout);
        // Wraps the channel adapter so the "more" view can be added as a header; changes to the
        // channel data must also be notified through this wrapper.
        headerWrapper = new HeaderAndFooterWrapper<VideoChannelDetailBean>(categoryAdapter);
        moreCategoryView = LayoutInflater.from(context).inflate(R.layout.vlog_header_category_more_layout, null);
        moreCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频栏目列表
                Postcard f = ARouter.getInstance().build("/live/allChannelList");
                // The channel list screen receives "from" = 1.
                f.withInt("from", 1);
                f.navigation();
            }
        });
        headerWrapper.addHeaderView(moreCategoryView);
        categoryRecyclerView.setAdapter(headerWrapper);

        //触摸时清除自动滚动标记
        videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                // Clears the automatic flag as soon as the user touches, so the next idle state
                // measures what is on screen. Returning false leaves the touch to the
                // RecyclerView.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    touchScrolling = false;
                }
                return false;
            }
        });


        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // This check runs before the IDLE test, so the state change right after new data
                // arrives never starts playback here.
                if (skipNextScroll) {

                    skipNextScroll = false;
                    return;
                }


                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Falls back to 0 when no visible view can be measured.
                    int position = 0;
                    if (touchScrolling) {

                        int fPosition = lastPosition;

                        // Automatic path: with lastPosition 1 and reachedEnd false the result is
                        // 2; with reachedEnd true it is 0, matching the callback's wrap.
                        position = !reachedEnd ? fPosition + 1 : 0;

                    } else {

                        // Manual path: plays whichever visible item shows the most height on
                        // screen.
                        int fPosition = videoLayoutManager.findFirstVisibleItemPosition();
                        int lPosition = videoLayoutManager.findLastVisibleItemPosition();

                        if (fPosition == lPosition) {//第一条就是最后一条
                            position = fPosition;
                        } else {
                            // MIN_VALUE lets the first measured view win; the strict comparison
                            // keeps the earlier item on a tie. If item 3 shows 200px and item 4
                            // shows 900px, position becomes 4.
                            int height = Integer.MIN_VALUE;
                            for (int i = fPosition; i <= lPosition; i++) {
                                View view = videoLayoutManager.findViewByPosition(i);
                                if (view == null) {
                                    continue;
                                }
                                // The rect starts at top and bottom -1, a height of 0, before
                                // getLocalVisibleRect fills in the visible part.
                                Rect rect = new Rect();
                                rect.top = -1;
                                rect.bottom = -1;
                                view.getLocalVisibleRect(rect);

                                if (rect.bottom - rect.top > height) {
                                    height = rect.bottom - rect.top;
                                    position = i;
                                }

                            }

                        }


                    }

                    // Recorded before playing so the next automatic advance counts from the item
                    // actually chosen.
                    lastPosition = position;
                    videoAdapter.playIfNotCurrent(lastPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public VideoMinePresenter initPresenter() {
        return new VideoMinePresenter();
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    private void loadNextPage() {
        // Clearing the flag makes the response append, with autoPlay off.
        isRefreshing = false;

        // pageIndex is incremented before the call; onFailure does not decrement it.
        presenter.loadLikedVideoList(1, ++pageIndex, pageSize, vlogSkuId);
    }

    private void refreshFirstPage() {
        // Setting the flag makes the response replace the list and turn autoPlay on.
        isRefreshing = true;
        pageIndex = 1;
        presenter.loadLikedVideoList(1,pageIndex, pageSize, vlogSkuId);
    }

    @Override
    public void showLoading(String msg) {
        if (isRefreshing) {
        }
    }

    private void updateMsgBadge() {
        String msgUnReadCount = AppConfigManager.getInstance().getUnreadMsgCount();

        // The badge shows only for a non-empty, all-digit count other than "0"; "150" becomes
        // "99+", "7" stays "7", and anything else hides it.
        if (!TextUtils.isEmpty(msgUnReadCount) && TextUtils.isDigitsOnly(msgUnReadCount) && !TextUtils.equals(msgUnReadCount, "0")) {

            msgUnReadCount = Integer.valueOf(msgUnReadCount) > 99 ? "99+" : msgUnReadCount;
            rightMsgView.setVisibility(View.VISIBLE);
            rightMsgView.setText(msgUnReadCount);
        } else {
            rightMsgView.setVisibility(View.GONE);
        }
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
    public void onVideoListLikeSuccess(List<VLogBean> datas) {
        // Shown at once; the check at the end of the method may still switch to the empty view.
        pageState.showContentView();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (datas != null && datas.size() > 0) {
            // Arms the one-shot skip so the adapter update does not trigger the idle handler's
            // playback choice.
            skipNextScroll = true;

            if (isRefreshing) {
                videoAdapter.autoPlay = true;

                videoAdapter.setItems(datas);

            } else {
                videoAdapter.autoPlay = false;

                videoAdapter.appendItems(datas);
            }

            //是否全部拿完
            if (datas.size() < pageSize) {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }

            //新视频上新提示
            SPManager spManager = SPManager.getInstance();

            // Stored count from the last load, compared with the total on the first returned item.
            // With stored 20 and new 23 the toast reports 3. A stored 0 means no earlier value, so
            // no toast. The new total is saved either way.
            int count = spManager.getInt("newVlogCount");
            int newCount = datas.get(0).getVideoTotalCount();

            debug("newCount:" + newCount + ", count:" + count);

            if (count != 0) {
                count = newCount - count;
                if (count > 0) {
                    toShowToast("已为您上新" + count + "条视频");
                }
            }

            spManager.put("newVlogCount", newCount);

        } else  {

            // An empty load-more keeps the existing items and only stops paging. An empty refresh
            // disables both gestures and clears the list below.
            if (videoAdapter.getItemCount() > 0 && !isRefreshing) {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
            }

            if (isRefreshing) {
                videoAdapter.autoPlay = true;
                videoAdapter.setItems(null);
            }
        }



        //判断是不是空白页
        if (videoAdapter != null && videoAdapter.getItems() != null && videoAdapter.getItems().size() > 0) {
            pageState.showContentView();
        } else {
            pageState.showEmptyView();
        }
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Both indicators stop whichever request failed; the items and paging switches are left as
        // they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        toShowToast(bean.getRtnMsg());
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        AppConfigManager.getInstance().playRefreshVoice(context);
        refreshFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        loadNextPage();
    }

    /**
     * Stores the tapped channel row so the asynchronous result can find it; the flag is passed on
     * unchanged.
     */
    public void toggleCollectStatus(long skuId, int position, int userAttentionFlag) {
        selectedIndex = position;
        presenter.subscribeVideo(String.valueOf(skuId), userAttentionFlag);
    }

    public void onVideoSubscribeSuccess(ApiBean apiBean) {

        // Toggles the local flag (1 becomes 0, anything else becomes 1), refreshes the row in both
        // the adapter and the header wrapper, then copies the new flag onto every loaded video in
        // the same channel. Channel ids are compared as strings.
        VideoChannelDetailBean bean = categoryList.get(selectedIndex);
        // Flips the subscription: 1 becomes 0, and any other value becomes 1.
        bean.setLikeFlag(bean.getLikeFlag() == 1 ? 0 : 1);
        categoryAdapter.notifyItemChanged(selectedIndex);
        headerWrapper.notifyItemChanged(selectedIndex);
        List<VLogBean> vLogBeanList = videoAdapter.getItems();

        for (VLogBean vLogBean : vLogBeanList) {
            if (TextUtils.equals(String.valueOf(bean.getChannelId()), String.valueOf(vLogBean.getChannelId()))) {
                vLogBean.setChannelLikeFlag(bean.getLikeFlag());
            }
        }

    }

    @Override
    public void onVideoLikeOrSubscribe(ApiBean data, int actionType) {
        // Only action type 7 is routed to subscription handling; other action types are ignored
        // here.
        if (actionType == 7) {
            onVideoSubscribeSuccess(data);
        }
    }


    @Override
    public void onVideoCategorySuccess(List<VideoChannelDetailBean> datas) {

        // The "more" entry appears for 4 or more channels, and the row keeps at most 5. With 8
        // channels, 5 are shown and "more" is visible; with 3, all 3 are shown and it is hidden.
        if (datas != null && datas.size() >= 4) {
            moreCategoryView.setVisibility(View.VISIBLE);
        } else {
            moreCategoryView.setVisibility(View.GONE);
        }

        if (datas != null) {
            int size = 5;
            // subList returns a view backed by the presenter's list, not a copy.
            categoryList = datas.subList(0, datas.size() <= size ? datas.size() : size);

        }
        // Appends on each call; with a null response the previous categoryList is appended again.
        categoryAdapter.appendItems(categoryList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_con) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        // Re-reads the unread count from AppConfigManager on any message event.
        updateMsgBadge();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(VLogEvent event) {
        // Updates the like flag and count of the first video whose id matches, then redraws just
        // that row.
        List<VLogBean> list = videoAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            VLogBean item = list.get(i);
            if (item.getFoodieVideoId() == event.id) {
                item.setVideoLikeFlag(event.skuAttentionFlag);
                item.setLikesCount(event.likeCount);
                videoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCategoryEvent(VLogCategoryEvent event) {
        //修改订阅状态图标
        for (VideoChannelDetailBean bean : categoryList) {
            if (String.valueOf(bean.getChannelId()).equals(event.id)) {//字符串比对
                bean.setLikeFlag(event.userAttentionFlag);
                break;
            }
        }
        categoryAdapter.setItems(categoryList);
        headerWrapper.notifyDataSetChanged();

        List<VLogBean> list = videoAdapter.getItems();
        for (VLogBean item : list) {
            if (TextUtils.equals(event.id, String.valueOf(item.getChannelId()))) {
                item.setChannelLikeFlag(event.userAttentionFlag);
            }
        }


    }

    public void toggleLikeStatus(long skuId, int position, int userAttentionFlag) {

        // The position is not used; the result comes back through onVideoLikeOrSubscribe.
        presenter.likeVideo(String.valueOf(skuId), userAttentionFlag);

    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Resumes the adapter's current video when the screen returns from the background.
        videoAdapter.resumeCurrentVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player manager is shared, so pausing here stops whatever it is playing; onDestroy
        // releases it.
        T11VideoPlayerManager.getInstance().pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        T11VideoPlayerManager.getInstance().release();
    }

    @Override
    public void onPointerCaptureChanged(boolean isGotCapture) {

    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoEvent(VLogCollectEvent event) {
        // Same lookup as the like handler, but it copies the collect count and flag.
        List<VLogBean> list = videoAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            VLogBean item = list.get(i);
            if (item.getFoodieVideoId() == event.id) {

                item.setCollectCount(event.getCollectCount());
                item.setVideoCollectFlag(event.getCollectFlag());

                videoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 100 runs the storage permission request again.
        if (100 == requestCode) {
            requestStoragePermission();
        }
    }

    /* -------------------------------- 权限相关 -------------------------------- */
    public void requestStoragePermission() {
        // Request code 274 links the dialog, the request and the annotated success and fail
        // handlers below.
        showPermissionDialog(274);
        PermissionGen
                .with(this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        dismissPermissionDialog();
        // The first page of videos is loaded from here once storage permission is granted.
        refreshFirstPage();
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // On denial a tip is shown and no list request is made.
        PermissionUtil.showDeniedTip(this, 274);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to PermissionGen so that it can invoke the annotated 274
        // handlers.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }
}
