/*
 * Runs the home page. loadData takes one of two paths depending on whether stores are known; the
 * presenter's callbacks then build the tab list for FeedsPagerAdpter and take theme colours and
 * the top background from the response. Extra info from the presenter is stored in fields and
 * shown one dialog at a time: HomeDialogManager calls onShowDialog with a tag, and each branch
 * either shows a dialog that hands the tag back through showDialog when dismissed, or hands it
 * back at once. A shared RecyclerView scroll listener tracks the list offset for the back-to-top
 * state. Dialogs start only while the fragment is visible; otherwise they wait for
 * onVisibilityChanged.
 */
package com.jy.t11.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.update.CustomUpdatePrompter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.FeedsPagerAdpter;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.contract.HomeV2Contract;
import com.jy.t11.home.dialog.HomeActiveDialog;
import com.jy.t11.home.dialog.HomeNoSendPackageDialog;
import com.jy.t11.home.dialog.HomeQrCodeDialog;
import com.jy.t11.home.dialog.HomeStoreOutTipDialog;
import com.jy.t11.home.event.FreshHomeTabSateEvent;
import com.jy.t11.home.event.RefreshHomePageDataEvent;
import com.jy.t11.home.event.ScrollToTopEvent;
import com.jy.t11.home.manager.HomeDialogManager;
import com.jy.t11.home.presenter.HomeV2Presenter;
import com.jy.t11.home.widget.v2.HomeSearchView;
import com.jy.t11.home.widget.v2.HomeTitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.home.fragment.HomeV2DrawableCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页（V2 旧版布局，pageUrl /home/frag/homev2）：标题、搜索、一级类目 tab 和楼层列表。
 * 第一个 tab（mId "-99"）是首页楼层 HomeV2SubFragment，其余 tab 是类目页 NewTypeShopFragment。
 * 数据由 HomeV2Presenter 提供；附加信息（吃货二维码、门店、弹窗、版本更新、公告）按 HomeDialogManager 的顺序弹出。
 */
public class HomeV2Fragment extends BaseFragment<HomeV2Presenter> implements HomeV2Contract.View,
        OnRefreshListener, HomeDialogManager.DialogShowCallback {

    public SmartRefreshLayout refreshLayout;
    public HomeTitleView titleView;
    public HomeSearchView searchView;
    public ImageView topBgImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created once in initViews with scrollListener; it is attached to the pager only by the first
     * onHomeTypeSuccess.
     */
    public FeedsPagerAdpter feedsAdapter;

    /**
     * Scroll offset of the home list; past one screen height the bottom tab shows the "back to
     * top" icon.
     */
    public int scrollOffset;
    /**
     * The state last announced through FreshHomeTabSateEvent; an event goes out only when it
     * flips.
     */
    public boolean scrolledPastTop;

    public HomeDialogManager dialogManager;
    /**
     * Every dialog shown through this fragment is added here, so the list can be passed to
     * HomeV3Fragment.dismissAllDialogs before a new round starts.
     */
    public List<Dialog> dialogQueue = new ArrayList<>();
    /**
     * Set when extra info arrives while the fragment is hidden, so the dialog queue starts at the
     * next visibility change instead.
     */
    public boolean dialogDeferred;
    /**
     * Extra info from the last onHomeExtraInfoSuccess, kept for the checks in onShowDialog.
     */
    public VLogBean vLog;
    public boolean showStoreSwitch;
    public HomeDialogBean homeDialog;
    public boolean needUpdate;
    public List<NoticeInfoBean> noticeList;
    /**
     * Stored from runOnConfirm just before the permission request starts.
     */
    public CustomUpdatePrompter.AddStoragePermissionListener storagePermissionListener;

    /**
     * Adds up dy from the list and never goes below 0. Example: offset 50 and a scroll of dy -80
     * give 0, not -30. Scroll events are ignored once the fragment is detached, because the
     * threshold needs a context for the screen height.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!isAdded()) {
                return;
            }
            onScrollOffsetChanged(Math.max(0, scrollOffset + dy));
        }
    };

    @Override
    public HomeV2Presenter createPresenter() {
        return new HomeV2Presenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_v2;
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.fragment_home_shimmer;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.fragment_home_network_status_bad;
    }

    @Override
    public boolean hasBlankView() {
        return true;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public boolean needsRouteInject() {
        return false;
    }

    @Override
    public void initViews(View view) {
        topBgImage = view.findViewById(R.id.home_v2_top_bg);
        titleView = view.findViewById(R.id.home_title_view);
        searchView = view.findViewById(R.id.home_search_view);
        tabLayout = view.findViewById(R.id.home_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The outer refresh layout only handles pull-to-refresh; load-more is switched on the home
        // page's own refresh layout through setLoadMoreEnabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        feedsAdapter = new FeedsPagerAdpter(scrollListener, getChildFragmentManager(), 0);
        // Links the tabs to the pager now; tabs appear once onHomeTypeSuccess sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void loadData() {
        // A shared instance; onHomeExtraInfoSuccess points its callback at this fragment.
        dialogManager = HomeDialogManager.getInstance();
        LocationListBean selected = StoreOptionManager.getInstance().getSelectedLocation();
        if (selected != null) {
            // Shows the remembered store at once, before any network result arrives.
            titleView.setLocationInfo(selected.getLocationName(), new MallEvent(selected));
        }
        // Without a store list the stores are loaded first; onLocationListSuccess then loads the page.
        if (CollectionUtils.isNotEmpty(StoreOptionManager.getInstance().getLocations())) {
            presenter.refreshAll();
        } else {
            presenter.loadStores(true);
        }
    }

    @Override
    public void onReloadClick() {
        // Retries through refreshAll even if the store list is still empty.
        presenter.refreshAll();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Offline pull-to-refresh ends the spinner at once with a toast; SmartRefreshLayout keeps
        // the header open until finishRefresh is called.
        if (!NetWorkUtil.isConnected(context)) {
            ToastUtils.showTopToast(context, getString(R.string.network_error_tip));
            refreshLayout.finishRefresh();
            return;
        }
        // onHomeTypeSuccess and onFailure both call finishRefresh to close the header.
        presenter.refreshOnResume();
    }

    @Override
    public void onLoadingCompleted() {
        if (getActivity() instanceof HomeActivity) {
            // Runs only when the host is HomeActivity, since the presenter reload takes that
            // activity.
            presenter.reload((HomeActivity) getActivity(), true);
        }
    }

    @Override
    public void onHomeTypeSuccess(List<NewTypeOneLevelTypeBean> types, HomeWrapBean resultBean) {
        // Results that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        refreshLayout.finishRefresh();
        // The home floors always take the first tab; the server's first-level categories follow.
        List<NewTypeOneLevelTypeBean> tabs = new ArrayList<>();
        NewTypeOneLevelTypeBean homeTab = new NewTypeOneLevelTypeBean();
        homeTab.mId = getString(R.string.home_tab_index);
        homeTab.mName = getString(R.string.home_tab);
        tabs.add(homeTab);
        if (types != null) {
            for (NewTypeOneLevelTypeBean type : types) {
                // Null entries, entries without mId and any server tab that reuses the home tab's
                // id are skipped, so the home tab appears only once. Example: a server list of
                // [home id, A, null] gives tabs [home, A].
                if (type != null && type.mId != null && !TextUtils.equals(type.mId, homeTab.mId)) {
                    tabs.add(type);
                }
            }
        }
        feedsAdapter.updateData(tabs, resultBean);
        // The first result attaches the adapter; later results refresh it in place and are the
        // only ones that post RefreshHomePageDataEvent.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(feedsAdapter);
        } else {
            feedsAdapter.notifyDataSetChanged();
            EventBusUtils.post(new RefreshHomePageDataEvent());
        }
        // A single tab, the home tab alone, hides the tab strip.
        tabLayout.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);
        if (resultBean != null) {
            // Theme values go into the shared ResConfigManager before updateStatusBarColor runs at
            // the end, which compares the text colour stored here with white.
            ResConfigManager resConfigManager = ResConfigManager.getInstance();
            resConfigManager.logoBean = resultBean.logoImg;
            resConfigManager.setTextColor(resultBean.mSelectorColorNor);
            resConfigManager.setAccentColor(resultBean.mSelectorColorPre);
            titleView.loadLogo();
            // An empty bgImg clears the old background instead of keeping the previous image.
            if (!TextUtils.isEmpty(resultBean.bgImg)) {
                GlideUtils.loadDrawable(context, resultBean.bgImg, new HomeV2DrawableCallback(this));
            } else {
                topBgImage.setImageDrawable(null);
            }
        }
        searchView.refreshHotWords();
        updateStatusBarColor();
    }

    /**
     * Shows the page's top background image (HomeV2DrawableCallback hands it over).
     */
    public void setTopDrawable(Drawable drawable) {
        // The drawable may arrive after detach, hence the guard.
        if (!isAdded() || topBgImage == null) {
            return;
        }
        topBgImage.setImageDrawable(drawable);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        // Reaches into the adapter's home page; does nothing until that page and its refresh
        // layout exist.
        if (!isAdded() || feedsAdapter == null || feedsAdapter.homeFragment == null
                || feedsAdapter.homeFragment.refreshLayout == null) {
            return;
        }
        feedsAdapter.homeFragment.refreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void onTopBannerSuccess(List<CateTopBannerBean> list) {
        // A null or empty list keeps whatever background is already shown.
        if (!isAdded() || !CollectionUtils.isNotEmpty(list)) {
            return;
        }
        // The first banner's image serves as the top background.
        GlideUtils.loadDrawable(context, list.get(0).getImgUrl(), new HomeV2DrawableCallback(this));
    }

    @Override
    public void onLocationListSuccess(List<LocationListBean> list) {
        if (!isAdded()) {
            return;
        }
        // A located user gets the store whose fence holds the fix, else the nearest one; otherwise
        // the selected store stays, or the first store when none is selected.
        LocationListBean store = null;
        if (CollectionUtils.isNotEmpty(list)) {
            if (AMapManager.getInstance().located) {
                double lat = AMapManager.getInstance().getLatitude();
                double lng = AMapManager.getInstance().getLongitude();
                store = StoreOptionManager.getInstance().findInShopLocationAt(lat, lng);
                if (store == null) {
                    store = StoreOptionManager.getInstance().findNearestStore(lat, lng);
                }
            }
            if (store == null) {
                store = StoreOptionManager.getInstance().getSelectedLocation();
            }
            if (store == null) {
                store = list.get(0);
            }
            // The choice is saved to StoreOptionManager and shown in the title before refreshAll
            // runs.
            StoreOptionManager.getInstance().selectLocation(store);
            titleView.setLocationInfo(store.getLocationName(), new MallEvent(store));
        }
        // Runs even for an empty list, so the page still loads without a store.
        presenter.refreshAll();
    }

    @Override
    public void onHomeExtraInfoSuccess(VLogBean vLogBean, boolean showStoreSwitch, HomeDialogBean dialogBean,
                                       boolean needUpdate, List<NoticeInfoBean> noticeList) {
        if (!isAdded()) {
            return;
        }
        // The presenter passes (vlog, store switch, dialog, update needed, notices).
        this.vLog = vLogBean;
        this.showStoreSwitch = showStoreSwitch;
        this.homeDialog = dialogBean;
        this.needUpdate = needUpdate;
        this.noticeList = noticeList;
        // The manager is shared, so its callback is pointed back at this fragment before each
        // start.
        dialogManager.setCallback(this);
        // Dialogs start only while the fragment is visible. Dialogs from an earlier round, held in
        // dialogQueue, go to dismissAllDialogs first.
        if (isVisible()) {
            dialogDeferred = false;
            HomeV3Fragment.dismissAllDialogs(context, dialogQueue);
            dialogManager.startDialogQueue();
        } else {
            dialogDeferred = true;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Runs the deferred round once; the flag is cleared first, so a later visibility change
        // does not start it again.
        if (visible && dialogDeferred && dialogManager != null) {
            dialogDeferred = false;
            HomeV3Fragment.dismissAllDialogs(context, dialogQueue);
            dialogManager.startDialogQueue();
        }
    }

    @Override
    public void onShowDialog(HomeDialogManager.DialogTag tag) {
        // Every branch hands the tag back through dialogManager.showDialog(tag), either at once or
        // when its dialog is dismissed; the final else covers tags whose data is missing or whose
        // condition fails.
        if (tag == HomeDialogManager.DialogTag.UPDATE_GUIDE) {
            checkAppUpdate();
        } else if (tag == HomeDialogManager.DialogTag.NO_SEND_PACKAGE_DIALOG && showStoreSwitch) {
            HomeNoSendPackageDialog dialog = new HomeNoSendPackageDialog(context);
            showQueued(dialog, tag);
        } else if (tag == HomeDialogManager.DialogTag.STORE_OUT_NOTICE && CollectionUtils.isNotEmpty(noticeList)) {
            // Only the first notice is shown, with its text and image.
            NoticeInfoBean notice = noticeList.get(0);
            showQueued(new HomeStoreOutTipDialog(context, notice.mContent, notice.mImgUrl), tag);
        } else if (tag == HomeDialogManager.DialogTag.EAT_SHOP && vLog != null) {
            HomeQrCodeDialog dialog = new HomeQrCodeDialog(getActivity());
            dialog.bindVlog(vLog);
            showQueued(dialog, tag);
        } else if ((tag == HomeDialogManager.DialogTag.ACTIVITY_TYPE && homeDialog != null && homeDialog.isActivityType())
                || (tag == HomeDialogManager.DialogTag.MATCH_GIFT && homeDialog != null && homeDialog.isNewGiftOrCouponType())) {
            // HomeActiveDialog is opened through showHomeDialog rather than show(), so it bypasses
            // showQueued. It serves both the activity tag and the gift-or-coupon tag.
            HomeActiveDialog dialog = new HomeActiveDialog(context);
            dialog.setOnDismissListener(d -> dialogManager.showDialog(tag));
            dialog.showHomeDialog(homeDialog);
            dialogQueue.add(dialog);
        } else {
            dialogManager.showDialog(tag);
        }
    }

    /**
     * Shows the dialog and hands the tag back to the queue when it closes.
     */
    public final void showQueued(Dialog dialog, HomeDialogManager.DialogTag tag) {
        // The dismiss listener is set before show(), so even a dialog dismissed straight away
        // passes its tag on.
        dialog.setOnDismissListener(d -> dialogManager.showDialog(tag));
        dialog.show();
        dialogQueue.add(dialog);
    }

    @Override
    public void onDialogsFinished() {
    }

    public final void checkAppUpdate() {
        // When no update is needed, the tag goes straight back to the queue.
        if (!needUpdate) {
            dialogManager.showDialog(HomeDialogManager.DialogTag.UPDATE_GUIDE);
            return;
        }
        // HomeV3Fragment.checkAppUpdate receives this prompter; when the prompter reports its
        // dialog hidden through setDialogVisible(false), the tag goes back to the queue.
        HomeV3Fragment.checkAppUpdate(context, dialogManager, new CustomUpdatePrompter(context) {
            @Override
            public void runOnConfirm(CustomUpdatePrompter.AddStoragePermissionListener listener) {
                storagePermissionListener = listener;
                HomeV3Fragment.requestLocationPermission(getActivity());
            }

            @Override
            public void setDialogVisible(boolean isShown) {
                if (!isShown) {
                    dialogManager.showDialog(HomeDialogManager.DialogTag.UPDATE_GUIDE);
                }
            }
        });
    }

    public final void onScrollOffsetChanged(int offset) {
        scrollOffset = offset;
        // The threshold is one screen height: on a 2000 px screen, offset 2001 flips
        // scrolledPastTop to true and 1999 flips it back. The event is posted only on a flip.
        boolean past = offset > ScreenUtils.getScreenHeight(context);
        if (past != scrolledPastTop) {
            scrolledPastTop = past;
            EventBusUtils.post(new FreshHomeTabSateEvent());
        }
    }

    /**
     * Whether the list is scrolled past one screen (the home tab then offers "back to top").
     */
    public boolean isScrolledPastTop() {
        return scrolledPastTop;
    }

    /**
     * A second tap on the home tab scrolls back to the top when the list is scrolled down or a
     * category tab is open.
     */
    public void refreshOnTabReselect() {
        if (!isAdded()) {
            return;
        }
        // Jumps to the home tab without animation, posts ScrollToTopEvent and resets the offset,
        // which also posts FreshHomeTabSateEvent if the state flips. On the home tab within one
        // screen of the top, nothing happens.
        if (scrolledPastTop || viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0, false);
            EventBusUtils.post(new ScrollToTopEvent());
            onScrollOffsetChanged(0);
        }
    }

    /**
     * White title text takes light status-bar icons, anything else dark ones.
     */
    public void updateStatusBarColor() {
        // Skipped when the fragment is detached, hidden or offline.
        if (!isAdded() || !isFragmentVisible() || !NetWorkUtil.isConnected(getActivity())) {
            return;
        }
        // Only an exact opaque white matches; any other colour, even near-white, selects dark
        // icons.
        if (ResConfigManager.getInstance().getTextColor() == Color.WHITE) {
            StatesBarUtil.setStatusBarColor(getActivity(), 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        } else {
            StatesBarUtil.setStatusBarColor(getActivity(), 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        if (!isAdded()) {
            return;
        }
        // In-shop events label the title with the store name, virtual-store events with the
        // store's address. Either way the theme is reset and the page reloaded.
        if (event.isInShop && event.mall != null) {
            titleView.setLocationInfo(event.mall.getLocationName(), event);
        } else if (event.virtualStore != null) {
            VirtualStoreBean store = event.virtualStore;
            titleView.setLocationInfo(store.shopAddress, event);
        }
        ResConfigManager.getInstance().reset();
        presenter.refreshAll();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        if (!isAdded()) {
            return;
        }
        // A login reloads through refreshOnResume, the same path as pull-to-refresh.
        presenter.refreshOnResume();
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Any failed request closes the refresh header and leaves the page content as it was.
        if (isAdded() && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
