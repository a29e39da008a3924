/*
 * Hosts a two-page pager (cart at position 0, the bought list at position 1) under a header with
 * two tab labels, a back icon and an edit text. Every tab change goes through selectTab, which
 * moves the pager and restyles the header labels and their copies in the blank network-error
 * layout; currentTab keeps repeat selections from doing work. The header height and background
 * depend on the Plus flags and are reapplied on resume, unhide, login and store events. Each of
 * those reapplications calls loadData, which asks the presenter for addresses. onGetAddressSuccess
 * keeps the result and rebroadcasts it as a CartLocationEvent.
 */
package com.jy.t11.cart.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.cart.CartActivity;
import com.jy.t11.cart.R;
import com.jy.t11.cart.contract.CartWrapContract;
import com.jy.t11.cart.event.DelEvent;
import com.jy.t11.cart.presenter.CartWrapPresenter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.CartLocationEvent;
import com.jy.t11.core.event.CartNetWorkBadStatusChange;
import com.jy.t11.core.event.JumpToCartTabEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.ViewShimmerNetStatus;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.view.SmartRefreshLayoutV3;
import com.jy.t11.core.widget.NoScrollViewPager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The same route string is also passed to the cart page as its pageUrl argument in initFragments.
 */
@Route(path = "/cart/wrap")
public class CartWrapFragment extends BaseFragment<CartWrapPresenter> implements
    CartWrapContract.View, View.OnClickListener {

  public ImageView iconBack;
  public TextView cartName;
  public TextView boughtName;
  public ImageView headerBg;
  public TextView rightText;
  public View cartIndicator;
  public View boughtIndicator;
  /**
   * Starts at -1 so that the first selectTab(0) from setupViewPager passes the equality guard and
   * styles the header.
   */
  public int currentTab = -1;
  /**
   * Set through setDelCallback; while it is null, tapping the edit text only sends the click
   * point.
   */
  public DelCallback delCallback;
  public View statusView;

  /**
   * Called from onClick when the right-hand edit text is tapped.
   */
  public interface DelCallback {

    void onEditRequested();
  }

  public NoScrollViewPager pager;

  /**
   * Holds the last non-empty address list from the presenter, or null when the response had no
   * data.
   */
  public List<AddressBean> addressList;

  /**
   * These toolbar copies are bound only when blankView exists, so every use of them checks for
   * null first.
   */
  public ImageView toolbarIconBack;
  public TextView toolbarCartName;
  public TextView toolbarBoughtName;

  @Override
  public void initViews(View view) {
    // In the blank layout the edit text is disabled and greyed, and its tab labels and back icon
    // share this fragment's click handler.
    if (blankView != null) {
      toolbarIconBack = blankView.findViewById(R.id.icon_back);
      toolbarCartName = blankView.findViewById(R.id.cart_name);
      toolbarBoughtName = blankView.findViewById(R.id.bought_name);
      TextView right = blankView.findViewById(R.id.right_txt);
      right.setEnabled(false);
      right.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
      toolbarIconBack.setOnClickListener(this);
      toolbarCartName.setOnClickListener(this);
      toolbarBoughtName.setOnClickListener(this);
      SmartRefreshLayoutV3 refresh = blankView.findViewById(R.id.refresh);
      refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
          // When offline, only a toast is shown and the blank view stays up. When online, the
          // content is swapped back in and the same event as onReloadClick is posted.
          // finishRefresh runs in both branches so the spinner always stops.
          if (!NetWorkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.show(context,
                getResources().getString(com.jy.t11.core.R.string.network_error_tip));
          } else {
            blankView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            EventBusUtils.post(new CartNetWorkBadStatusChange());
          }
          refresh.finishRefresh();
        }
      });
    }
    iconBack = view.findViewById(R.id.icon_back);
    cartName = view.findViewById(R.id.cart_name);
    boughtName = view.findViewById(R.id.bought_name);
    headerBg = view.findViewById(R.id.cart_header_bg);
    rightText = view.findViewById(R.id.right_txt);
    statusView = view.findViewById(R.id.status_view);

    //shimmer
    if (getActivity() instanceof CartActivity) {
      view.findViewById(R.id.iv_back_shimmer).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          PointManager.getInstance().sendClick("app_click_shopcart_back");
          if (getActivity() != null) {
            getActivity().finish();
          }
        }
      });
    }

    cartIndicator = view.findViewById(R.id.cart_indicator);
    boughtIndicator = view.findViewById(R.id.bought_indicator);
    cartName.setOnClickListener(this);
    boughtName.setOnClickListener(this);

    pager = view.findViewById(R.id.pager_c);
    pager.setNoScrollViewPagerStateCallBack(() -> false);
    iconBack.setOnClickListener(this);
    rightText.setOnClickListener(this);

    // This must run after all findViewById calls. selectTab(0) styles cartName, boughtName and
    // rightText, and applyLayoutParams sizes statusView, pager and headerBg.
    setupViewPager();
    refreshHeader();
  }

  @Override
  public void onReloadClick() {
    // Posts the same event as a successful pull-to-refresh in the blank view.
    EventBusUtils.post(new CartNetWorkBadStatusChange());
  }

  public ImageView getHeaderBg() {
    return headerBg;
  }

  @Override
  public CartWrapPresenter createPresenter() {
    return new CartWrapPresenter();
  }


  /**
   * A limit of 2 with only two pages keeps both pages attached.
   * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page on screen reach the resumed state.
   */
  public final void setupViewPager() {
    pager.setOffscreenPageLimit(2);
    CartWrapPageAdapter adapter = new CartWrapPageAdapter(getChildFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    pager.setAdapter(adapter);
    selectTab(0);
  }

  /**
   * Header background height is 300dp when hasPlus, else 58dp. The pager's top margin is 44dp plus
   * the status bar. For example, at density 3 with a 72px status bar, the margin is 132 + 72 =
   * 204px. hasPlus needs both the user flag and store support, while the tab colours check only
   * the user flag.
   */
  public final void applyLayoutParams() {
    // 状态栏
    ConstraintLayout.LayoutParams rootParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        StatesBarUtil.getStatusBarHeight(context)
    );
    statusView.setLayoutParams(rootParams);

    // Plus会员卡情况下的背景切换
    boolean hasPlus = UserManager.getInstance().isTplusFlag()
        && StoreOptionManager.getInstance().isTPlusSupported();

    // 内容区
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    );
    contentParams.topMargin =
        ScreenUtils.dp2px(context, 44.0F)
            + StatesBarUtil.getStatusBarHeight(context);
    pager.setLayoutParams(contentParams);

    // 头部背景区
    ConstraintLayout.LayoutParams headerParams = new ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ScreenUtils.dp2px(context,
            hasPlus ? 300.0F : 58.0F)
    );
    headerBg.setLayoutParams(headerParams);

    headerBg.setImageResource(hasPlus ? R.drawable.ic_cart_tplus_tips : R.drawable.cart_top_bg);
  }

  /**
   * Calling with false does nothing. Calling with true reloads addresses and switches the status
   * bar to dark icons, so every resume or unhide also issues an address request.
   */
  public final void applyStatusBar(boolean visible) {
    if (visible) {
      loadData();
      // 设置状态栏为深色图标
      StatesBarUtil.setStatusBar(getActivity(), 0,
          StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
    }
  }

  /**
   * Repeats selectTab's styling without moving the pager, touching the toolbar labels or checking
   * currentTab. Any value other than 0, including the initial -1, gets the bought-tab style.
   */
  public final void updateTabTextStyle(int currentTab) {
    boolean hasPlus = UserManager.getInstance().isTplusFlag();
    if (currentTab == 0) {
      cartName.setTextSize(20);
      cartName.setTextColor(context.getResources()
          .getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_cc2225));
      cartName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      cartIndicator.setVisibility(View.GONE);
      boughtName.setTextSize(16);
      boughtName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_222222));
      boughtName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      boughtIndicator.setVisibility(View.GONE);
      rightText.setVisibility(View.VISIBLE);
    } else {
      cartName.setTextSize(16);
      cartName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_222222));
      cartName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      cartIndicator.setVisibility(View.GONE);
      boughtName.setTextSize(20);
      boughtName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_cc2225));
      boughtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      boughtIndicator.setVisibility(View.GONE);
      rightText.setVisibility(View.GONE);
    }
  }

  /**
   * 仅在 CartActivity 中显示返回按钮，并刷新头部布局和状态栏。
   */
  public final void refreshHeader() {
    if (getActivity() instanceof CartActivity) {
      iconBack.setVisibility(View.VISIBLE);
      iconBack.setImageResource(R.drawable.icon_back);
      if (toolbarIconBack != null) {
        toolbarIconBack.setVisibility(View.VISIBLE);
        toolbarIconBack.setImageResource(R.drawable.icon_back);
      }
    } else {
      iconBack.setVisibility(View.GONE);
      if (toolbarIconBack != null) {
        toolbarIconBack.setVisibility(View.GONE);
      }
    }
    applyLayoutParams();
    applyStatusBar(true);
  }

  public void setDelCallback(DelCallback delCallback) {
    this.delCallback = delCallback;
  }

  /**
   * On any tab but 0 the edit text is hidden whatever enabled says. On tab 0 it is shown and
   * toggled between an enabled dark state and a disabled grey state.
   */
  public void setEditEnabled(boolean enabled) {
    if (currentTab != 0) {
      rightText.setVisibility(View.GONE);
      return;
    }
    if (enabled) {
      rightText.setEnabled(true);
      rightText.setTextColor(context.getResources().getColor(R.color.color_222222));
    } else {
      rightText.setEnabled(false);
      rightText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
    }
    rightText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    // The fast-click guard applies to all four ids, so rapid tab switches are dropped as well.
    if (ClickUtil.isFastClick()) { // 防止连续点击
      return;
    }
    int id = v.getId();
    if (id == R.id.icon_back) {
      PointManager.getInstance().sendClick("app_click_shopcart_back");
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else if (id == R.id.right_txt) {
      PointManager.getInstance().sendClick("app_click_shopcart_edit");
      if (delCallback != null) {
        delCallback.onEditRequested();
      }
    } else if (id == R.id.cart_name) {
      selectTab(0);
    } else if (id == R.id.bought_name) {
      selectTab(1);
    }
  }

  /**
   * The guard makes reselecting the current tab a no-op. Plus colours apply only to the main
   * labels; the toolbar copies always use red for the selected tab and dark for the other. Both
   * indicators stay GONE in either branch, and the edit text is shown only on the cart tab.
   */
  public final void selectTab(int position) {
    if (position == currentTab) {
      return;
    }
    currentTab = position;
    boolean hasPlus = UserManager.getInstance().isTplusFlag();
    pager.setCurrentItem(position);
    if (position == 0) {
      cartName.setTextSize(20);
      cartName.setTextColor(context.getResources()
          .getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_cc2225));
      cartName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      if (toolbarCartName != null) {
        toolbarCartName.setTextSize(20);
        toolbarCartName.setTextColor(context.getResources().getColor(R.color.color_cc2225));
        toolbarCartName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
      cartIndicator.setVisibility(View.GONE);
      boughtName.setTextSize(16);
      boughtName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_222222));
      boughtName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      if (toolbarBoughtName != null) {
        toolbarBoughtName.setTextSize(16);
        toolbarBoughtName.setTextColor(context.getResources().getColor(R.color.color_222222));
        toolbarBoughtName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      }
      boughtIndicator.setVisibility(View.GONE);
      rightText.setVisibility(View.VISIBLE);
    } else {
      cartName.setTextSize(16);
      cartName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_222222));
      cartName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      if (toolbarCartName != null) {
        toolbarCartName.setTextSize(16);
        toolbarCartName.setTextColor(context.getResources().getColor(R.color.color_222222));
        toolbarCartName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      }
      cartIndicator.setVisibility(View.GONE);
      boughtName.setTextSize(20);
      boughtName.setTextColor(
          context.getResources().getColor(hasPlus ? R.color.color_2d1e42 : R.color.color_cc2225));
      boughtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      if (toolbarBoughtName != null) {
        toolbarBoughtName.setTextSize(20);
        toolbarBoughtName.setTextColor(context.getResources().getColor(R.color.color_cc2225));
        toolbarBoughtName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
      boughtIndicator.setVisibility(View.GONE);
      rightText.setVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onAddressEvent(AddressEvent event) {
    // Only ADD and DELETE trigger a reload; other address event types are ignored.
    if (event.type == AddressEnum.ADD || event.type == AddressEnum.DELETE) {
      loadData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onCartViewShimmerNetStatusEvent(ViewShimmerNetStatus event) {
    // Only type 1 events toggle the shimmer: a true status shows it and a false status hides it.
    if (event != null && event.getType() == 1) {
      if (event.isStatus()) {
        showShimmer();
      } else {
        hideShimmer();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onDelEvent(DelEvent event) {
    // Only the text colour changes here, not the enabled state. The colour can therefore disagree
    // with whatever setEditEnabled set last.
    if (event.getDelete()) {
      rightText.setTextColor(context.getResources()
          .getColor(UserManager.getInstance().isTplusFlag() ? R.color.color_2d1e42 : R.color.color_222222));
    } else {
      rightText.setTextColor(context.getResources()
          .getColor(UserManager.getInstance().isTplusFlag() ? R.color.color_766d84 : R.color.color_aaaaaa));
    }
  }

  @Override
  public void onFailure(ApiBean bean) {

  }

  @Override
  public void onGetAddressSuccess(ArrBean<AddressBean> arrBean) {
    // Both a null response and an empty list leave addressList null, so subscribers receive null
    // rather than an empty list.
    if (arrBean != null && CollectionUtils.isNotEmpty(arrBean.getData())) {
      addressList = arrBean.getData();
    } else {
      addressList = null;
    }
    EventBusUtils.post(new CartLocationEvent(addressList));
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Becoming visible again reapplies the layout and, through applyStatusBar, reloads addresses.
    if (!hidden) {
      applyLayoutParams();
      applyStatusBar(true);
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onJumpToCartTabEvent(JumpToCartTabEvent event) {
    // Always switches to the bought page; if it is already selected, selectTab returns without
    // change.
    selectTab(1);
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onLoginEvent(LoginEvent event) {
    // Rereads the Plus flags after login so the header height, background and label colours match
    // the new account.
    applyLayoutParams();
    updateTabTextStyle(currentTab);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Passing false makes this a no-op; nothing is undone on pause.
    applyStatusBar(false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // A hidden fragment skips the reload here; onHiddenChanged covers it when it is shown again.
    if (isVisible()) {
      applyLayoutParams();
      applyStatusBar(true);
    }
  }

  @Override
  public boolean hasBlankView() {
    // Returning true makes the base fragment create blankView from getBlankLayoutRes, which
    // initViews then wires.
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onStoreChangeEvent(MallEvent event) {
    applyLayoutParams();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_cart_wrap;
  }

  @Override
  public int getBlankLayoutRes() {
    return R.layout.fragment_cart_network_status_bad;
  }

  @Override
  public void loadData() {
    presenter.loadAddresses();
  }

  @Override
  public boolean needsEventBus() {
    return true;
  }

  @Override
  public int getShimmerLayoutRes() {
    // The shimmer layout depends on the host. The extra shimmer content is used only inside
    // CartActivity, and other hosts get 0.
    if (getActivity() instanceof CartActivity) {
      return R.layout.fragment_cart_wrap_shimmer_cart;
    }
    return R.layout.fragment_cart_wrap_shimmer_main;
  }

  @Override
  public int getShimmerContentRes() {
    if (getActivity() instanceof CartActivity) {
      return R.layout.toolbar_fragment_cart_shimmer;
    }
    return 0;
  }

  public static class CartWrapPageAdapter extends FragmentPagerAdapter {

    /**
     * Filled once in the constructor, so getItem hands back the same instances on every call.
     */
    public List<BaseFragment> fragments = new ArrayList<>();

    public CartWrapPageAdapter(@NonNull FragmentManager fm, int behavior) {
      super(fm, behavior);
      initFragments();
    }

    /**
     * Insertion order fixes the positions: cart at 0 and bought at 1. selectTab and getPageTitle
     * rely on these indices.
     */
    public final void initFragments() {
      // CartFragment，显示购物车
      Fragment cartFragment = new CartFragment();
      Bundle cartArgs = new Bundle();
      cartArgs.putString("pageUrl", "/cart/wrap");
      cartFragment.setArguments(cartArgs);
      fragments.add((BaseFragment) cartFragment);
      // BoughtFragment，显示常买清单
      fragments.add(new BoughtFragment());
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return "购物车";
      } else if (position == 1) {
        return "常购清单";
      }
      // Any position other than 0 or 1 gets an empty title.
      return "";
    }
  }
}
