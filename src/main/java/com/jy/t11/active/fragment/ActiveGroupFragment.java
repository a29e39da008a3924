/*
 * Paged list of group-buy activities, routed at /group/list, with a banner header, a share button,
 * a rule link and a back-to-top button. loadData, pull-to-refresh and reload go through
 * resetAndLoad; load-more goes through loadNextPage. Both paths call requestGroups, which asks the
 * presenter for pageIndex and pageSize. onBannerAndGroupsSuccess receives the banners and one page
 * of groups. It replaces or appends list items depending on refreshing, then advances pageIndex.
 * pageIndex and refreshing are the paging state shared by these methods.
 */
package com.jy.t11.active.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.jy.t11.active.R;
import com.jy.t11.active.adapter.GroupBannerAdapter;
import com.jy.t11.active.adapter.GroupListAdapter;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.contract.ActiveGroupContract;
import com.jy.t11.active.presenter.ActiveGroupPresenter;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.List;

/**
 * @name 拼团活动页面
 */

@Route(path = "/group/list")
public class ActiveGroupFragment extends BaseFragment<ActiveGroupPresenter> implements
    ActiveGroupContract.View, OnRefreshLoadMoreListener {


  public SmartRefreshLayout refreshLayout;
  public FrameLayout headerLayout;
  public NestedScrollView scrollView;
  public RecyclerView groupList;
  public GroupListAdapter groupAdapter;
  public TextView ruleView;

  // 背景
  public FrameLayout backgroundLayout;
  public Banner banner;
  /**
   * Set after the first non-empty banner list is shown. Later successful loads skip banner setup,
   * so refreshes do not rebuild the banner.
   */
  public boolean bannerLoaded = false;
  //分享活动
  public GroupBean shareGroup;

  /**
   * Next page to request, starting at 1. It increments after every successful response, empty or
   * not.
   */
  public int pageIndex = 1;
  public int pageSize = 10;
  /**
   * True while a first-page load is pending. onBannerAndGroupsSuccess uses it to choose between
   * replacing and appending.
   */
  public boolean refreshing;
  //用于返回顶部
  public ImageView backToTopView;
  public PageState pageState;

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_active_group;
  }


  @Override
  public int getBlankLayoutRes() {
    return R.layout.fragment_active_group_network_status_bad;
  }

  @Override
  public boolean hasBlankView() {
    return true;
  }

  @Override
  public void initViews(View view) {
    view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        exitPage();
      }
    });
    // Buttons on the error layout are wired only when blankView exists. Its share button just
    // shows a reload hint.
    if (blankView != null) {
      blankView.findViewById(R.id.back2).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          exitPage();
        }
      });
      blankView.findViewById(R.id.share2).setOnClickListener(new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View view) {
                                                                 ToastUtils.showTopToast(getActivity(),getResources().getString(R.string.network_error_reload));
                                                               }
                                                             }
      );
    }
    view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Sharing needs shareGroup, which is set from the first group of a successful page. Before
        // any page has loaded, the click only logs.
        if (shareGroup == null) {
          LogUtils.logVerboseStub("分享数据未配置！");
          return;
        }
        String title = shareGroup.getShareTitle();
        String targetUrl = Constant.downloadUrl;
        String content = shareGroup.getContent();
        String thumbUrl = shareGroup.getAdPlaceShareImage();

        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(getActivity());
        shareManager
            .setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ,
                PlatformEnum.WEIBO);
        // The extra path carries the selected location id. For location 12 it is
        // pages/login/login?mode=homePage&locationId=12.
        StringBuilder builder = new StringBuilder();
        builder.append("pages/login/login?mode=homePage");
        builder.append("&");
        builder.append("locationId=");
        builder.append(StoreOptionManager.getInstance().getSelectedLocationId());
        shareManager.shareLinkWithExtra(title, content, thumbUrl,
            targetUrl, builder.toString());
        shareManager.show();
        PointManager.getInstance().sendClick("app_click_grouporder_share");
      }
    });
    backgroundLayout = view.findViewById(R.id.content);
    banner = view.findViewById(R.id.banner);
    // The refresh layout is wrapped so the page can switch between the empty view and the content
    // view.
    pageState = PageStateLayout.wrap(view,R.id.refreshLayout);
    ImageView emptyImg = (ImageView) pageState.getEmptyImgView();
    emptyImg.setImageResource(R.drawable.ic_empty_group_order);
    TextView emptyMessage = (TextView) pageState.getEmptyMsgView();
    emptyMessage.setText("暂无拼团商品");
    emptyMessage.setTextColor(Color.parseColor("#ff696969"));
    emptyMessage.setTextSize(14f);
    refreshLayout = view.findViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshLoadMoreListener(this);
    groupList = view.findViewById(R.id.rv);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    groupList.setLayoutManager(layoutManager);
    groupAdapter = new GroupListAdapter(this.context, R.layout.active_group_item_layout);
    groupList.setAdapter(groupAdapter);
    headerLayout = view.findViewById(R.id.group_header);
    // The header gets top padding equal to the status bar height, so its content sits below the
    // status bar.
    int topSpace = StatesBarUtil.getStatusBarHeight(context);
    headerLayout.setPadding(0, topSpace, 0, 0);

    final int screenHeight = ScreenUtils.getScreenHeight(context);
    scrollView = view.findViewById(R.id.view_nsv);
    scrollView
        .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
          @Override
          public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX,
              int oldScrollY) {
            // Back-to-top appears once the page scrolls past one screen height. On a 2000 px
            // screen it shows at scrollY 2001 and hides at 2000.
            if (scrollY > screenHeight) {
              backToTopView.setVisibility(View.VISIBLE);
            } else {
              backToTopView.setVisibility(View.GONE);
            }
          }
        });
    backToTopView = view.findViewById(R.id.iv_top);
    backToTopView
        .setOnClickListener(view1 -> scrollToTop(view1));

    ruleView = view.findViewById(R.id.tv_rule);
    // Opens the webview route with HybridConfig.GROUP_RULE_URL passed as curUrl.
    ruleView.setOnClickListener(view1 -> {
      Postcard postcard = ARouter.getInstance().build("/commom/webview");
      postcard.withString("curUrl", HybridConfig.GROUP_RULE_URL);
      postcard.navigation(); });
  }

  private void scrollToTop(View view) {
    scrollView.smoothScrollTo(0, 0);
  }

  @Override
  public void loadData() {
    resetAndLoad();
  }

  //重置请求参数并加载
  public void resetAndLoad() {
    // Resetting to page 1 and setting refreshing makes the next success replace the list instead
    // of appending to it.
    pageIndex = 1;
    refreshing = true;
    requestGroups();
  }

  //加载下一页的拼团数据并刷新
  public void loadNextPage() {
    // Requests the current pageIndex, which the previous success already advanced.
    refreshing = false;
    requestGroups();
  }

  //请求当前页的拼团活动数据
  public void requestGroups() {
    presenter.loadData(pageIndex, pageSize);
  }

  //显示Banner
  public final void showBanners(List<GroupBannerBean> bannerList) {
    // Returns early on a null or empty list and once banners are loaded, so only the first
    // non-empty banner list is shown.
    if (bannerList == null || bannerList.size() <= 0 || bannerLoaded) {
      return;
    }
    LogUtils.logVerboseStub("bannerList:" + JSON.toJSONString(bannerList));
    // The page background comes from the first banner's backgroundColor, given without the #
    // prefix. Blank or non-hex values fall back to #F4F4F4. Example: FF6600 becomes #FF6600.
    String bgColor = bannerList.get(0).getBackgroundColor();
    GroupBannerAdapter bannerAdapter = new GroupBannerAdapter(this.context, bannerList);
    banner.setAdapter(bannerAdapter).start();
    String colorString = "#" + bgColor;
    if (TextUtils.isEmpty(bgColor)
        || !RegexUtils.isHexColor(colorString)) {
      colorString = "#F4F4F4";
    }
    backgroundLayout.setBackgroundColor(Color.parseColor(colorString));
    bannerLoaded = true;
    // A single banner is stopped and swiping is disabled. Two or more banners keep autoplay and
    // swiping.
    if (bannerList.size() == 1) {
      banner.stop();
      banner.setUserInputEnabled(false);
    } else {
      banner.start();
      banner.setUserInputEnabled(true);
    }
  }

  @Override
  public ActiveGroupPresenter createPresenter() {
    return new ActiveGroupPresenter();
  }

  @Override
  public void hideLoading(String message) {
  }

  @Override
  public void showLoading(String message) {
    if (refreshing) {
    }
  }

  @Override
  public void onBannerAndGroupsSuccess(List<GroupBannerBean> bannerList,
      List<GroupBean> groupList) {
    showBanners(bannerList);
    // Both finish calls run on every response, so the indicator that started the request stops
    // whichever it was.
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    // An empty page after items are already shown, outside a refresh, leaves the list unchanged.
    // An empty page on refresh, or with no items at all, shows the empty view.
    if (groupList == null || groupList.size() <= 0) {
      if (groupAdapter.getItemCount() > 0 && !refreshing) {
        //非初次加载，列表数据为空，表示已经加载到了最后一页
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
      } else {
        //刷新时拼团数据为空，显示空页面
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        pageState.showEmptyView();
      }
    } else {
      // The first group of each non-empty page becomes the share source, so a later page replaces
      // the one taken from an earlier page.
      shareGroup = groupList.get(0);
      // During a refresh the new page replaces the list; otherwise it is appended after the
      // existing items.
      if (refreshing) {
        if (groupAdapter != null) {
          groupAdapter.setItems(groupList);
        }
      } else {
        groupAdapter.addItems(groupList);
      }
      pageState.showContentView();
      if (groupList.size() < pageSize) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
      } else {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        logMessage("可以加载更多");
      }
    }
    refreshing = false;
    // pageIndex advances even on an empty page. If page 3 comes back empty, the next load-more
    // requests page 4.
    pageIndex++;
  }

  @Override
  public void onFailure(ApiBean errorBean) {
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    loadNextPage();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // A pull-to-refresh plays the refresh sound, then reloads from page 1.
    AppConfigManager.getInstance().playRefreshVoice(context);
    resetAndLoad();
  }

  @Override
  public void onReloadClick() {
    loadData();
  }


  @Override
  public void onDestroy() {
    // The adapter's timers are cancelled before the base teardown, so they do not outlive the
    // fragment.
    groupAdapter.cancelTimers();
    super.onDestroy();
  }

  /**
   * 关闭页面
   */
  public void exitPage() {
    // Finishes the host activity, then sends the back-click event.
    getActivity().finish();
    PointManager.getInstance().sendClick("app_click_grouporder_back");
  }
}
