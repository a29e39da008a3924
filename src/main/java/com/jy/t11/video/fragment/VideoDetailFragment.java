/*
 * Shows a vertically paged, one-video-per-screen list whose contents and paging behaviour depend
 * on the integer "from" argument. initViews reads the arguments and sets up a RecyclerView with a
 * PagerSnapHelper. loadData then, for each source value, either shows a list handed over through
 * VLogListUtil or asks the presenter for a first page. Responses arrive in onVideoListSuccess and
 * replace or extend videoList according to isRefreshing; pull-to-refresh and load-more reuse the
 * same request shapes. Like, collect and subscribe actions record the tapped position and call the
 * presenter; on success they broadcast an event tagged from 2, which this fragment's own
 * subscribers ignore while applying events from elsewhere to matching items.
 */
package com.jy.t11.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.activity.BaseParentFragment;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.event.VLogCategoryEvent;
import com.jy.t11.core.event.VLogCollectEvent;
import com.jy.t11.core.event.VLogEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.VLogListUtil;
import com.jy.t11.video.R;
import com.jy.t11.video.adapter.VideoDetailAdapter;
import com.jy.t11.video.contract.VideoDetailContract;
import com.jy.t11.video.presenter.VideoDetailPresenter;
import com.jy.t11.videoplayer.T11VideoPlayer;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailFragment extends BaseParentFragment<VideoDetailPresenter>
    implements VideoDetailContract.View, OnRefreshLoadMoreListener {
  public RecyclerView recyclerView;
  public VideoDetailAdapter adapter;
  /**
   * Adapter position of the page now snapped into view; the scroll listener compares it with the
   * newly snapped position to decide whether playback must move.
   */
  public int currentPos;
  /**
   * Page last requested: refresh resets it to 1 and load-more increments it before each request.
   */
  public int pageNo;
  public int pageSize = 10;
  /**
   * Tells onVideoListSuccess whether a response replaces the list (true) or is appended (false);
   * it is set before each request is sent.
   */
  public boolean isRefreshing = false;
  public SmartRefreshLayout refreshLayout;
  /**
   * Source value from the arguments; it selects the branch taken in loadData, onLoadMore and
   * onRefresh.
   */
  public int from;
  /**
   * List the adapter shows: either the one looked up by from in initViews, or a fresh list filled
   * by responses.
   */
  public List<VLogBean> videoList;
  public String videoSkuId;
  public String outStoreId;
  public String outLocationId;
  public String channelId;
  /**
   * Positions stored by likeVideo, subscribeChannel and collectVideo so the matching success
   * callback can read the item at that adapter index.
   */
  public int likePosition;
  public int subscribePosition;
  public int collectPosition;
  /**
   * Set in onPause so that onResume resumes playback only after a real pause.
   */
  public boolean wasPaused = false;

  /**
   * The bundle must carry from, currentPos, pageNo and the id strings read in initViews.
   */
  public static VideoDetailFragment newInstance(Bundle bundle) {
    VideoDetailFragment fragment = new VideoDetailFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_vlog_detail;
  }

  @Override
  public void initViews(View view) {
    // getArguments() is used without a null check, so the fragment needs arguments set, as
    // newInstance does.
    Bundle arguments = getArguments();
    from = arguments.getInt("from");
    // The scroll listener checks this list for emptiness before indexing it.
    videoList = (List<VLogBean>) VLogListUtil.getInstance().getWeakValue(from);
    currentPos = arguments.getInt("currentPos");
    pageNo = arguments.getInt("pageNo");
    channelId = arguments.getString("channelId");
    videoSkuId = arguments.getString("videoSkuId");
    outStoreId = arguments.getString("outStoreId");
    outLocationId = arguments.getString("outLocationId");

    refreshLayout = view.findViewById(R.id.refreshLayout);
    recyclerView = view.findViewById(R.id.rv);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    // The adapter receives the starting position, the source value and the RecyclerView itself.
    adapter = new VideoDetailAdapter(context, R.layout.video_detail_item_layout, currentPos, from, recyclerView);
    recyclerView.setAdapter(adapter);

    // PagerSnapHelper makes each fling settle on a single item, giving one page per swipe.
    final PagerSnapHelper snapHelper = new PagerSnapHelper();
    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only when scrolling stops, so the snapped view is the page on screen. Example: with
        // currentPos 3, a swipe that settles on 4 calls playVideoAt for item 4 and sets currentPos
        // to 4; a swipe that snaps back to 3 changes nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          View view = snapHelper.findSnapView(layoutManager);
          if (view != null) {
            ViewHolder viewHolder = (ViewHolder) recyclerView.getChildViewHolder(view);
            int curPos = viewHolder.getAdapterPosition();
            if (currentPos != curPos) {
              T11VideoPlayer playerView = viewHolder.getView(R.id.view_video);
              if (playerView != null) {
                if (!CollectionUtils.isEmpty(videoList)) {
                  // videoList is indexed by adapter position, so it must stay in step with the
                  // adapter's items.
                  adapter.playVideoAt(viewHolder, curPos, videoList.get(curPos), playerView.getCurrentPosition());
                }
              }
            }
            // Updated even when no player view or list is found, so the next comparison uses the
            // page actually on screen.
            currentPos = curPos;
          }
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  @Override
  public void onLazyLoad() {
    LogUtils.d("BaseLazyFragment", "首次展示" + getClass().getSimpleName());
  }

  @Override
  public void onBeforeVisible() {
    LogUtils.d("BaseLazyFragment", "非首次展示" + getClass().getSimpleName());
  }

  /**
   * Releases the shared player singleton; refresh calls it before the list is replaced and
   * reloaded.
   */
  public void stopPlayer() {
    T11VideoPlayerManager.getInstance().release();
  }

  @Override
  public void loadData() {
    // Each source value sets up the refresh layout differently and either shows a list that is
    // already loaded or starts a first request with pageNo 1.
    switch (from) {
      // Refresh and load-more are both disabled here, and one item (pageNo 1, pageSize 1) is
      // requested with the store and location ids.
      case 262:
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        stopPlayer();
        videoList = new ArrayList<>();
        Map<String, Object> hotParams = new HashMap<>();
        hotParams.put("pageNo", 1);
        hotParams.put("pageSize", 1);
        hotParams.put("foodieVideoId", videoSkuId);
        hotParams.put("locationId", outLocationId);
        hotParams.put("storeId", outStoreId);
        presenter.loadVideoListByParams(hotParams);
        break;
      // These sources show the list passed in and jump to the tapped index. Load-more is on, and a
      // footer height of 0 keeps the footer out of view.
      case 256:
      case 257:
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        adapter.setItems(videoList);
        recyclerView.scrollToPosition(currentPos);
        /*初始化加载更多*/
        refreshLayout.setOnRefreshLoadMoreListener(this);
        break;
      // Shows the passed-in list with refresh and paging turned off.
      case 259:
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        adapter.setItems(videoList);
        recyclerView.scrollToPosition(currentPos);
        break;
      case 263:
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        videoList = new ArrayList<>();
        // A fresh empty list plus isRefreshing true makes the first response replace rather than
        // append.
        isRefreshing = true;
        pageNo = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("foodieVideoId", videoSkuId);
        params.put("bizType", 2);
        presenter.loadVideoListByParams(params);
        break;
      case 265:
      case 273:
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        videoList = new ArrayList<>();
        isRefreshing = true;
        pageNo = 1;
        if (CollectionUtils.isNotEmpty(videoList)) {
          for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).isCanPlayVoice = true;
          }
        }
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // These sources request through loadFilteredVideoList rather than a parameter map.
        presenter.loadFilteredVideoList(pageNo, pageSize, videoSkuId);
        break;
      case 258:
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more only; refresh stays disabled, and channelId is added to the request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        videoList = new ArrayList<>();
        isRefreshing = true;
        pageNo = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("foodieVideoId", videoSkuId);
        map.put("channelId", channelId);
        presenter.loadVideoListByParams(map);
        break;
      case 272:
        /*初始化上下拉*/
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        videoList = new ArrayList<>();
        isRefreshing = true;
        pageNo = 1;
        presenter.loadFilteredVideoList(pageNo, pageSize, videoSkuId);
        break;
      default:
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // onResume and setUserVisibleHint check the adapter for null because of this.
    adapter = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onFailure(ApiBean apiBean) {
    // Both the refresh and the load-more spinners are closed, whichever was active, before the
    // server message is shown.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    showToast(apiBean.getRtnMsg());
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // false makes the next response append. Example: after the first page (pageNo 1), load-more
    // asks for pageNo 2 with pageSize 10.
    isRefreshing = false;
    pageNo = ++pageNo;
    if (from == 263) {
      Map<String, Object> params = new HashMap<>();
      params.put("pageNo", pageNo);
      params.put("pageSize", pageSize);
      params.put("foodieVideoId", videoSkuId);
      params.put("bizType", 2);
      presenter.loadVideoListByParams(params);
    } else if (from == 262) {
      //pageNo和pageSize都传1，每次只拿一条
      Map<String, Object> hotParams = new HashMap<>();
      hotParams.put("pageNo", 1);
      hotParams.put("pageSize", 1);
      hotParams.put("foodieVideoId", videoSkuId);
      hotParams.put("locationId", outLocationId);
      hotParams.put("storeId", outStoreId);
      presenter.loadVideoListByParams(hotParams);
    } else if (from == 258) {
      Map<String, Object> map = new HashMap<>();
      map.put("pageNo", pageNo);
      map.put("pageSize", pageSize);
      map.put("foodieVideoId", videoSkuId);
      map.put("channelId", channelId);
      presenter.loadVideoListByParams(map);
    } else if (from == 256) {
      Map<String, Object> map = new HashMap<>();
      map.put("pageNo", pageNo);
      map.put("pageSize", pageSize);
      map.put("bizType", 1);
      presenter.loadVideoListByParams(map);
    } else {
      // Any other source falls back to plain paging with no extra filters.
      presenter.loadVideoList(pageNo, pageSize);
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Plays the refresh sound, resets paging and reloads page 1 for each source that fetches; for
    // 256 and 257 no request is sent and the spinner is only closed at the end, since those show
    // the list handed in.
    AppConfigManager.getInstance().playRefreshVoice(context);
    isRefreshing = true;
    pageNo = 1;
    switch (from) {
      case 258:
        stopPlayer();
        videoList = new ArrayList<VLogBean>();
        Map<String, Object> categoryRelatedParams = new HashMap<>();
        categoryRelatedParams.put("pageNo", pageNo);
        categoryRelatedParams.put("pageSize", pageSize);
        categoryRelatedParams.put("foodieVideoId", videoSkuId);
        categoryRelatedParams.put("channelId", channelId);
        presenter.loadVideoListByParams(categoryRelatedParams);
        break;
      case 265:
      case 273:
      case 272:
        stopPlayer();
        videoList = new ArrayList<VLogBean>();
        if (CollectionUtils.isNotEmpty(videoList)) {
          for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).isCanPlayVoice = true;
          }
        }
        presenter.loadFilteredVideoList(pageNo, pageSize, videoSkuId);
        break;
      case 262:
        stopPlayer();
        videoList = new ArrayList<VLogBean>();
        Map<String, Object> hotParams = new HashMap<>();
        hotParams.put("pageNo", pageNo);
        // Unlike loadData and onLoadMore for this source, refresh asks for the full pageSize.
        hotParams.put("pageSize", pageSize);
        hotParams.put("foodieVideoId", videoSkuId);
        hotParams.put("locationId", outLocationId);
        hotParams.put("storeId", outStoreId);
        presenter.loadVideoListByParams(hotParams);
        break;
      case 263:
        stopPlayer();
        videoList = new ArrayList<VLogBean>();
        Map<String, Object> followParam = new HashMap<>();
        followParam.put("pageNo", pageNo);
        followParam.put("pageSize", pageSize);
        followParam.put("foodieVideoId", videoSkuId);
        followParam.put("bizType", 2);
        presenter.loadVideoListByParams(followParam);
        break;
      default:
        break;
    }
    if(from == 256 || from == 257){
      this.refreshLayout.finishRefresh();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // All three conditions are needed, so the first resume after creation does not start playback
    // here.
    if (adapter != null && isVisible() && wasPaused) {
      wasPaused = false;
      adapter.resumeCurrentVideo();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adapter != null) {
      wasPaused = true;
      // Progress is reported before the shared player is released; the release runs even when the
      // adapter is null.
      adapter.reportPlayProgress();
    }
    T11VideoPlayerManager.getInstance().release();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Resumes the current video when the page becomes visible and reports progress when it is
    // hidden.
    if (isVisibleToUser) {
      if (adapter != null) {
        adapter.resumeCurrentVideo();
      }
    } else {
      if (adapter != null) {
        adapter.reportPlayProgress();
      }
    }
  }

  @Override
  public void onVideoDetail(VLogBean vLogBean) {
    // A null result leaves the list untouched; otherwise the list becomes just this one item.
    if (vLogBean == null) {
      return;
    }
    if (videoList == null) {
      videoList = new ArrayList<>();
    }
    videoList.clear();
    videoList.add(vLogBean);
    adapter.setItems(videoList);
  }

  @Override
  public void onVideoListSuccess(List<VLogBean> list) {
    // Spinners stop even for an empty or null result, which otherwise changes nothing.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    if (CollectionUtils.isNotEmpty(list)) {
      // Every returned item is marked as allowed to play sound.
      for (int i = 0; i < list.size(); i++) {
        list.get(i).isCanPlayVoice = true;
      }
    }
    if (list != null && list.size() > 0) {
      // Example: a refresh returning 10 items clears and refills videoList and enables auto-play
      // of the first item; a load-more returning 10 more appends them to both videoList and the
      // adapter, giving 20.
      if (isRefreshing) {
        adapter.setAutoPlayFirst(true);
        videoList.clear();
        videoList.addAll(list);
        adapter.setItems(videoList);
      } else {
        videoList.addAll(list);
        adapter.appendItems(list);
      }
    }
  }

  @Override
  public void onVideoLikeSuccess(ApiBean apiBean) {
    // Reads the item at the position stored by likeVideo and broadcasts its like flag and count as
    // the item holds them.
    VLogBean vLogBean = adapter.getItems().get(likePosition);
    VLogEvent vLogEvent = new VLogEvent(vLogBean.getFoodieVideoId(), vLogBean.getVideoLikeFlag());
    vLogEvent.setLikeCount(vLogBean.getLikesCount());
    // from 2 marks the event as posted here, so onVideoEvent skips it.
    vLogEvent.setFrom(2);
    vLogEvent.skuAttentionFlag = vLogBean.getVideoLikeFlag();
    EventBusUtils.post(vLogEvent);
  }

  @Override
  public void onVideoCancelSuccess(ApiBean apiBean) {
    // Uses the position stored by collectVideo and broadcasts the item's collect count and flag.
    VLogBean vLogBean = adapter.getItems().get(collectPosition);
    VLogCollectEvent vLogCollectEvent = new VLogCollectEvent();
    vLogCollectEvent.setId(vLogBean.getFoodieVideoId());
    vLogCollectEvent.setFrom(2);
    vLogCollectEvent.setCollectCount(vLogBean.getCollectCount());
    vLogCollectEvent.setCollectFlag(vLogBean.getVideoCollectFlag());
    EventBusUtils.post(vLogCollectEvent);
  }

  @Override
  public void onVideoSubscribeSuccess(ApiBean apiBean) {
    VLogBean vLogBean = adapter.getItems().get(subscribePosition);
    // The channel id is made a string because onVLogCategoryEvent matches channels by string id.
    VLogCategoryEvent categoryEvent = new VLogCategoryEvent("" + vLogBean.getChannelId(), vLogBean.getChannelLikeFlag());
    categoryEvent.setFrom(2);
    EventBusUtils.post(categoryEvent);
  }

  @Override
  public boolean needsEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onVLogCategoryEvent(VLogCategoryEvent categoryEvent) {
    // Skips events this fragment posted. Every item in the matching channel is updated, since the
    // loop does not stop at the first match, and then the whole list is redrawn.
    if (categoryEvent.getFrom() == 2) return;
    List<VLogBean> vLogBeans = adapter.getItems();
    for (int i = 0; i < vLogBeans.size(); i++) {
      VLogBean bean = vLogBeans.get(i);
      if (String.valueOf(bean.getChannelId()).equals(categoryEvent.id)) {
        bean.setChannelLikeFlag(categoryEvent.userAttentionFlag);
      }
    }
    adapter.notifyDataSetChanged();
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onVideoEvent(VLogEvent vLogEvent) {
    // Stops at the first item with the matching video id and redraws only that row.
    if (vLogEvent.getFrom() == 2) return;
    List<VLogBean> vLogBeans = adapter.getItems();
    for (int i = 0; i < vLogBeans.size(); i++) {
      VLogBean bean = vLogBeans.get(i);
      if (bean.getFoodieVideoId() == vLogEvent.id) {
        bean.setVideoLikeFlag(vLogEvent.skuAttentionFlag);
        bean.setLikesCount(vLogEvent.likeCount);
        adapter.notifyItemChanged(i);
        return;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onVideoCollectEvent(VLogCollectEvent collectEvent) {
    // Same pattern as onVideoEvent, but for collect count and flag.
    if (collectEvent.getFrom() == 2) return;
    List<VLogBean> vLogBeans = adapter.getItems();
    for (int i = 0; i < vLogBeans.size(); i++) {
      VLogBean bean = vLogBeans.get(i);
      if (bean.getFoodieVideoId() == collectEvent.id) {
        bean.setCollectCount(collectEvent.getCollectCount());
        bean.setVideoCollectFlag(collectEvent.getCollectFlag());
        adapter.notifyItemChanged(i);
        return;
      }
    }
  }


  /**
   * 点赞
   */
  public void likeVideo(long videoSkuId, int position, int type) {
    // Stores the position for onVideoLikeSuccess; type is passed straight to the presenter.
    likePosition = position;
    presenter.likeVideo(videoSkuId, type);
  }

  public void collectVideo(long videoSkuId, int position, int type) {
    // Stores the position that onVideoCancelSuccess reads after the status update succeeds.
    collectPosition = position;
    presenter.updateVideoStatus(type, videoSkuId);
  }

  public void subscribeChannel(long channelId, int position, int type) {
    // Stores the position for onVideoSubscribeSuccess; the channel id is sent as a string.
    subscribePosition = position;
    presenter.subscribeFoodie(channelId + "", type);
  }

  @Override
  public VideoDetailPresenter createPresenter() {
    // Reuses an existing presenter, so repeated calls return the same instance.
    if (presenter == null) {
      presenter = new VideoDetailPresenter();
    }
    return presenter;
  }

  @Override
  public boolean needsPagePoint() {
    return false;
  }

  /**
   * Returns null once onDestroy has run.
   */
  public static VideoDetailAdapter getAdapter(VideoDetailFragment fragment) {
    return fragment.adapter;
  }
}
