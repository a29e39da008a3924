/*
 * Runs the home screen: a collapsing header (title, search bar, function list and a promotional
 * background image) above a single-tab feed pager, pull-to-refresh with an optional second-floor
 * promotion, a sign tip, and a queue of start-up popups. Start-up goes from loadData to a location
 * taken from AppConfigManager, from AMapManager or from nowhere, then to a store picked from
 * StoreOptionManager's list, then to presenter.loadHome. onHomeWrapSuccess stores the page styling
 * in ResConfigManager before the tabs, status bar, background and refresh header read it back. The
 * scroll offset comes from the AppBarLayout listener and, once the bar is fully collapsed, from
 * the feed lists' scroll listener; onScrollOffsetChanged turns it into view positions and alphas.
 * HomeDialogManager drives the popups by calling onShowDialog with a tag, and a handler either
 * shows its own dialog, kept in dialogQueue, and hands the tag back when it closes, or hands the
 * tag back at once.
 */
package com.jy.t11.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HomeBannerInfoBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.bean.home.HomeResBean;
import com.jy.t11.core.dailog.TopSheetDialog;
import com.jy.t11.core.event.CloseSecondFloorEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.TinyProductSeenManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.manager.update.CustomUpdateParser;
import com.jy.t11.core.manager.update.CustomUpdatePrompter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.ContextUtil;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.FileUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.RegexUtils;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.NoScrollViewPager;
import com.jy.t11.core.widget.refresh.T11HomeRefreshHeaderV3;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.SmartRefreshLayoutV2;
import com.jy.t11.home.StoreInitStateMainActivity;
import com.jy.t11.home.adapter.FeedsPagerAdpterV3;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.contract.HomeV3Contract;
import com.jy.t11.home.dialog.HomeActiveDialog;
import com.jy.t11.home.dialog.HomeLocationChangeStoreDialog;
import com.jy.t11.home.dialog.HomeNoSendPackageDialog;
import com.jy.t11.home.dialog.HomeQrCodeDialog;
import com.jy.t11.home.dialog.HomeSendPackageDialog;
import com.jy.t11.home.dialog.HomeStoreOutTipDialog;
import com.jy.t11.home.event.FreshHomeTabSateEvent;
import com.jy.t11.home.event.HomeAddTinyCardEvent;
import com.jy.t11.home.event.HomeBannerChangeEvent;
import com.jy.t11.home.event.HomeTopExpandEvent;
import com.jy.t11.home.event.NotifyLoadBottomTabEvent;
import com.jy.t11.home.event.RefreshHomePageDataEvent;
import com.jy.t11.home.event.ScrollToTopEvent;
import com.jy.t11.home.manager.HomeDialogManager;
import com.jy.t11.home.presenter.HomeV3Presenter;
import com.jy.t11.home.widget.v2.HomeSearchView;
import com.jy.t11.home.widget.v3.HomePageV3CoordinatorLayout;
import com.jy.t11.home.widget.v3.HomeSearchV3View;
import com.jy.t11.home.widget.v3.HomeTitleV3View;
import com.jy.t11.home.widget.v3.HomeTopFunctionListWidget;
import com.jy.uniapp.util.UniAppUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import app.home.fragment.HomeV3DrawableCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.dcloud.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Acts as click handler for the sign tip, the login bar and the store buttons; as the
 * pull-to-refresh listener; as the presenter's view; as the popup-queue callback; and as the
 * pager's no-scroll source.
 */
public class HomeV3Fragment extends BaseFragment<HomeV3Presenter> implements View.OnClickListener, OnRefreshListener, HomeV3Contract.View, HomeDialogManager.DialogShowCallback, NoScrollViewPager.NoScrollViewPagerStateCallBack {
    public HomePageV3CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    public HomeSearchV3View searchView;
    public ImageView topSearchBg;
    public ImageView promptBgImage;
    public SmartRefreshLayoutV2 refreshLayout;
    public ImageView secondFloorImage;

    /**
     * Stays 0 until the first background image is laid out, then is set once to
     * collapsedHeaderHeight plus the measured banner placeholder height plus 12 dp; the function
     * list's top padding subtracts it.
     */
    public int contentOffset;
    public int collapsedHeaderHeight; // 折叠后header包括状态栏高度
    /**
     * True while the app bar's absolute offset is below its total scroll range. While it is true,
     * the feed scroll listener ignores list scrolling, so the offset comes only from the app bar
     * until the bar has fully collapsed.
     */
    public boolean appBarScrollable;
    public HomeTopFunctionListWidget functionList;
    public ImageView bannerTempImage;
    public ValueAnimator signShowAnimator;
    public ValueAnimator signHideAnimator;
    /**
     * Holds the DateUtils.today() string written when the sign tip's close button is tapped, and
     * is also persisted in SPManager; the tip stays hidden while this equals today's string.
     */
    public String signCloseDate;
    public T11HomeRefreshHeaderV3 refreshHeader;
    public HomeTitleV3View titleView;
    public NoScrollViewPager viewPager;
    public FeedsPagerAdpterV3 feedsAdapter;
    public HomeDialogManager dialogManager = null;
    /**
     * Holds each dialog the popup handlers create, so dismissAllDialogs can close them before a
     * new popup run starts.
     */
    public List<Dialog> dialogQueue = new ArrayList<>();
    public FrameLayout signView;
    public TwoLevelHeader twoLevelHeader;
    /**
     * Set when signShowAnimator starts and cleared only when signHideAnimator ends, so offset
     * changes in between start the move back instead of another move out.
     */
    public boolean signAnimating;
    /**
     * Number of pixels the background image is pulled up by a negative top margin: dp_59 minus the
     * status bar, minus collapsed_header_height_v3, plus dp_73. The same amount is subtracted from
     * the function list's top padding.
     */
    public int popupExtraHeight;
    public int headerHeight;
    /**
     * Starts true so the sign tip stays hidden until setLoadMoreEnabled(false) arrives;
     * refreshLoginState sets it back to true when the user is logged out or closed the tip today.
     */
    public boolean skipSignCheck = true;
    /**
     * Offset last applied by onScrollOffsetChanged. It equals the app bar's absolute offset up to
     * the bar's scroll range, then grows with the feed lists' dy.
     */
    public int scrollOffset;
    public MallEvent mallEvent;
    public LinearLayout unloginParent;
    /**
     * Becomes true once the scroll offset passes one screen height; each flip in either direction
     * posts FreshHomeTabSateEvent, and isShowingTopTip reports it.
     */
    public boolean titleCollapsed = false;
    public HomeActiveDialog activeDialog = null;
    /**
     * Set when a location-change dialog is shown and cleared when LOCATION_STORE_CHANGE is handled
     * again, so the cloud-shop dialog that follows is delayed by 1000 ms and told so through
     * setTipText.
     */
    public boolean pendingCloudDialog = false;
    /**
     * True from initViews until the first showLocationChangeDialog call consumes it; later calls
     * only hand the tag back to the dialog manager.
     */
    public boolean locationChecked = false;
    /**
     * Set when popup data arrives while the fragment is hidden; onVisibilityChanged then starts
     * the queue on the next lazy visibility change.
     */
    public boolean dialogDeferred;
    /**
     * A value of -1 in latitude or longitude means no location is known; selectStoreFromList
     * checks both before matching stores by coordinates.
     */
    public double userLatitude = -1;
    public double userLongitude = -1;
    public String userAddress = null;
    public String locationCity;
    public VLogBean vLog;
    /**
     * Last valid search-button color from a banner change. It is reset to null on each home load
     * and is applied to the search bar only while the offset is below the collapse threshold.
     */
    public String searchButtonColor;
    public boolean storeAvailable;
    public HomeDialogBean homeDialog;
    public boolean needUpdate;
    /**
     * Initial search bar translation, equal to header_height_v3 plus the status bar height, which
     * places the bar below the title.
     */
    public int searchTranslationY;
    public List<NoticeInfoBean> noticeList;
    /**
     * Last app bar offset that was passed on, so repeated listener calls with the same offset do
     * nothing.
     */
    public int lastScrollOffset;
    /**
     * Equal to header_height_v3 minus 5 dp. Once the offset reaches it, the search bar stops
     * moving and switches to its default background.
     */
    public int searchCollapseThreshold;
    public HomeSendPackageDialog sendPackageDialog;
    public CustomUpdatePrompter.AddStoragePermissionListener storagePermissionListener;

    /**
     * Binds the views and sets their starting geometry from dimension resources and the status bar
     * height. It also wires the sign tip, the refresh layout, the two-level header and the app bar
     * listener, and applies a grayscale layer when the stored sad-theme flag is set. Every later
     * method reads the view fields assigned here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View view) {
        // Arms the first showLocationChangeDialog call.
        locationChecked = true;
        showShimmer();
        if (blankView != null) {
            HomeSearchView searchView = blankView.findViewById(R.id.home_title_search_bg2);
            searchView.setHomeFragmentNetWorkErrorWords(APP.getApp().getResources().getString(R.string.please_enter_sku));
        }
        bannerTempImage = view.findViewById(R.id.iv_banner_temp);
        unloginParent = view.findViewById(R.id.ll_unlogin_parent);
        unloginParent.setOnClickListener(this);

        signView = view.findViewById(R.id.fl_home_sign);
        signView.setOnClickListener(this);
        ImageView signIv = view.findViewById(R.id.iv_home_sign);
        GlideUtils.loadCircleImageWithFormat(R.drawable.ic_home_sign_tip, signIv, false, DecodeFormat.PREFER_ARGB_8888);
        view.findViewById(R.id.iv_home_sign_close_btn).setOnClickListener(this);
        // Restores the day the sign tip was last closed, so shouldShowSignTip can compare it with
        // today.
        signCloseDate = SPManager.getInstance().getString("key_home_sign_close_time2");
        // The animators target signView, so they can only be built after signView is found.
        initSignAnimation();

        refreshHeader = view.findViewById(R.id.t11FirstRefreshHead);

        topSearchBg = view.findViewById(R.id.iv_top_search_bar_bg);
        // The top search background starts fully transparent; updateTitleAlpha raises it toward
        // 255 as the header collapses.
        topSearchBg.setImageAlpha(0);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setDragRate(1f);
        // The header can be dragged to 1.5 times its height until updateRefreshHeader switches to
        // second-floor mode.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        secondFloorImage = view.findViewById(R.id.second_floor);
        refreshLayout.setOnRefreshListener(this);
        twoLevelHeader = view.findViewById(R.id.home_two_level_header);
        // The second floor cannot be closed by pulling, uses a floor rate of 1, and the open
        // listener returns true so opening is always allowed.
        twoLevelHeader.setEnablePullToCloseTwoLevel(false);
        twoLevelHeader.setFloorRate(1f);
        twoLevelHeader.setOnTwoLevelListener(layout -> {
            return true;
        });
        // Collapsed header height in pixels, status bar included. offsetDy adds 6 dp and becomes
        // both the background image's minimum height and the title placeholder's height.
        collapsedHeaderHeight = (int) (APP.getApp().getResources().getDimension(R.dimen.collapsed_header_height_v3) + StatesBarUtil.getStatusBarHeight(context));
        int offsetDy = collapsedHeaderHeight + ScreenUtils.dp2px(context, 6);

        promptBgImage = view.findViewById(R.id.home_promt_bg);
        promptBgImage.setMinimumHeight((int) offsetDy);
        view.findViewById(R.id.home_title_view_temp).getLayoutParams().height = offsetDy;

        Toolbar toolbar = view.findViewById(R.id.home_toolbar);
        // The toolbar height is the search bar height plus the status bar plus 11 dp; the app bar
        // gets the same top margin below, so it starts under the toolbar.
        int searchToolbarHeight = (int) APP.getApp().getResources().getDimension(R.dimen.search_height_v3) + StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 11);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) toolbar.getLayoutParams();
        params.height = searchToolbarHeight;

        popupExtraHeight = (APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_59) - StatesBarUtil.getStatusBarHeight(context)) - APP.getApp().getResources().getDimensionPixelSize(R.dimen.collapsed_header_height_v3) + APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_73);
        LinearLayout.LayoutParams lpPromptBgImage = (LinearLayout.LayoutParams) promptBgImage.getLayoutParams();
        // The negative margin pulls the background image up by popupExtraHeight so that it extends
        // behind the header.
        lpPromptBgImage.topMargin = -popupExtraHeight;

        titleView = view.findViewById(R.id.home_title_view);
        // Moves the title down below the status bar.
        ViewHelper.setTranslationY(titleView, StatesBarUtil.getStatusBarHeight(context));

        searchView = view.findViewById(R.id.home_search_view);
        headerHeight = (int) APP.getApp().getResources().getDimension(R.dimen.header_height_v3);
        searchTranslationY = headerHeight + StatesBarUtil.getStatusBarHeight(context);
        searchCollapseThreshold = headerHeight - ScreenUtils.dp2px(context, 5);
        // The search bar starts one header height plus the status bar down; onScrollOffsetChanged
        // moves it up from this point.
        ViewHelper.setTranslationY(searchView, searchTranslationY);
        initViewPager(view);

        functionList = view.findViewById(R.id.ll_home_top_function);
        AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) functionList.getLayoutParams();
        // Shifts the function list by the collapsed header height minus the toolbar height; the
        // margin is negative when the toolbar is taller.
        lp.topMargin = collapsedHeaderHeight - params.height;

        coordinatorLayout = view.findViewById(R.id.coordinator);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarParams.topMargin = searchToolbarHeight;
        // Every app bar offset change goes through onAppBarOffsetChanged, which feeds
        // onScrollOffsetChanged.
        appBarLayout.addOnOffsetChangedListener((appBar, offset) -> {
            onAppBarOffsetChanged(appBar, offset);
        });


        // Pull distance in pixels, from 230 dp, past which dragging jumps straight to the
        // promotion page.
        int promotionJumpHeight = ScreenUtils.dp2px(context, 230);

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Blocks a second jump during the same pull; it is reset when the layout reaches the
            // TwoLevel state.
            public boolean promotionJumped = false;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (promotionJumped) {
                    return;
                }

                // 下拉超过230后直接进入活动页
                if (isDragging && offset > promotionJumpHeight) {
                    // Jumps once, opens the second floor without animation, and treats the drag as
                    // 0 percent so the title and search bar stay opaque.
                    promotionJumped = true;
                    jumpToPromotionPage();
                    twoLevelHeader.openTwoLevel(false);
                    percent = 0;
                }

                refreshHeader.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
                float changePercent = 0;
                // While the layout is in TwoLevelReleased the fade stays at 0, so the title and
                // search bar remain visible.
                if (refreshLayout.getState() != RefreshState.TwoLevelReleased) {
                    changePercent = percent;
                }
                // The title and search bar fade out while the second-floor image and the refresh
                // header fade in. For example, percent 0.4 gives the title and search bar alpha
                // 0.6 and the floor image alpha 0.4. Percent can pass 1 on a long pull, so the
                // header's alpha is capped at 1.
                searchView.setAlpha(1 - changePercent);
                titleView.setAlpha(1 - changePercent);
                secondFloorImage.setAlpha(changePercent);
                refreshHeader.setAlpha(changePercent > 1 ? 1 : changePercent);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                LogUtils.logVerboseStub("首页刷新状态:" + newState);
                refreshHeader.onStateChanged(layout, oldState, newState);
                // Pulling down resets the scroll-driven layout to offset 0.
                if (newState == RefreshState.PullDownToRefresh) {
                    onScrollOffsetChanged(0);
                } else if (newState == RefreshState.TwoLevelReleased) {
                    // Releasing into the second floor opens the promotion page.
                    jumpToPromotionPage();
                } else if (newState == RefreshState.TwoLevelFinish) {
                    // Marks the second floor as shown, so the updateRefreshHeader call that
                    // follows takes its plain branch.
                    ResConfigManager.getInstance().loaded = true;
                    updateRefreshHeader();
                } else if (newState == RefreshState.TwoLevel) {
                    // Re-arms the jump for the next pull and closes the second floor at once.
                    promotionJumped = false;
                    twoLevelHeader.finishTwoLevel();
                } else if (newState == RefreshState.None) {
                }
            }
        });

        Paint paint = new Paint();
        // A color matrix with saturation 0, applied through a hardware layer paint, draws the
        // whole root view in grayscale.
        if (SPManager.getInstance().getBoolean("key_sad_theme")) {

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(grayFilter);
            View rootView = view.findViewById(R.id.v3_root_view);
            rootView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Converts the app bar's negative vertical offset into an absolute offset and switches the
     * search bar background when the offset crosses searchCollapseThreshold. It blocks coordinator
     * scrolling once the bar is fully collapsed and forwards new offsets to onScrollOffsetChanged.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int appBarLayoutScrollRange = appBarLayout.getTotalScrollRange();
        int absOffset = Math.abs(verticalOffset);
        // At or past the threshold the search bar uses its default background; below it, the
        // banner color in searchButtonColor is used. The swap runs only when this state flips.
        boolean expand = absOffset >= searchCollapseThreshold;
        if (expand != searchExpanded) {
            // 展开时变为默认背景，折叠时用服务端字段填充
            if (expand) {
                searchView.applyDefaultBackground();
            } else {
                searchView.applyBackgroundColor(searchButtonColor);
            }
            searchExpanded = expand;
        }
        // Stays true until the offset reaches the full scroll range; from then on the feed scroll
        // listener drives the offset.
        appBarScrollable = absOffset < appBarLayoutScrollRange;
        // A zero range means nothing can collapse, and an unchanged offset is skipped.
        if (appBarLayoutScrollRange > 0 && absOffset != lastScrollOffset) {
            // 判断是否完全折叠
            coordinatorLayout.setDisallowScroll(absOffset >= appBarLayoutScrollRange);
            lastScrollOffset = absOffset;
            onScrollOffsetChanged(lastScrollOffset);
        }
    }

    /**
     * Applies one scroll offset to the header: title and top background alphas, search bar
     * position, background image position, the collapsed-title flag and the sign tip animation. A
     * call with the offset already applied returns at once, so callers may invoke it freely.
     */
    public final void onScrollOffsetChanged(int absOffset) {
        if (absOffset == scrollOffset) {
            return;
        }
        scrollOffset = absOffset;
        // 更新标题透明度
        updateTitleAlpha(absOffset);
        // 更新搜索框位移
        if (absOffset < searchCollapseThreshold) {
            // The search bar moves up with the offset until the threshold, then stays at
            // searchTranslationY minus searchCollapseThreshold, which works out to the status bar
            // height plus 5 dp.
            ViewHelper.setTranslationY(searchView, -absOffset + searchTranslationY);
        } else {
            ViewHelper.setTranslationY(searchView, -searchCollapseThreshold + searchTranslationY);
        }
        // 更新此背景位移
        if (!TextUtils.equals(ResConfigManager.getInstance().resourceKey, "4")) {
            // The background image follows the offset upward unless resourceKey is "4", in which
            // case it stays in place.
            ViewHelper.setTranslationY(promptBgImage, -absOffset);
        }
        // The event is posted only when the offset crosses one screen height. For example, with a
        // 2000 px screen an offset of 2001 sets the flag and a later offset of 2000 clears it.
        if (titleCollapsed) {
            if (absOffset <= ScreenUtils.getScreenHeight(context)) {
                titleCollapsed = false;
                EventBusUtils.post(new FreshHomeTabSateEvent());
            }
        } else {
            if (absOffset > ScreenUtils.getScreenHeight(context)) {
                titleCollapsed = true;
                EventBusUtils.post(new FreshHomeTabSateEvent());
            }
        }
        // While the tip may show, the first offset change starts signShowAnimator, which moves it
        // 100 dp right. Further changes made while signAnimating is set start signHideAnimator,
        // which moves it back after a 3 s delay.
        if (shouldShowSignTip()) {
            if (!signAnimating) {
                signAnimating = true;
                signShowAnimator.start();
            } else {
                signHideAnimator.start();
            }
        }
    }

    /**
     * True while the app bar offset is at or past searchCollapseThreshold; banner colors are only
     * stored, not applied, in this state.
     */
    public boolean searchExpanded;

    /**
     * Fades the title children out and the top search background in over the first headerHeight
     * pixels of offset. For example, with headerHeight 200 and offset 50, deltaY is 150, alpha is
     * 0.75 and the background gets (1 - 0.75) * 255 = 63. At an offset of 200 or more, deltaY
     * clamps to 0 and the background is fully opaque.
     */
    public final void updateTitleAlpha(int offset) {
        int deltaY = headerHeight - Math.abs(offset);
        if (deltaY < 0) {
            deltaY = 0;
        }
        float alpha = deltaY * 1f / headerHeight;
        topSearchBg.setImageAlpha((int)((1 - alpha) * 255));
        titleView.setChildAlpha(alpha);
    }

    /**
     * Handles STORE_OUT_NOTICE. With no notices the tag goes straight back to the dialog manager;
     * otherwise only the first notice is shown, and the tag goes back when that dialog closes.
     */
    public final void showStoreOutNotice() {
        // While the fragment is detached or hidden, this returns without handing the tag back.
        if (!isAdded() || !isVisible()) {
            return;
        }
        if (noticeList == null || noticeList.isEmpty()) {
            HomeDialogManager.getInstance().showDialog(HomeDialogManager.DialogTag.STORE_OUT_NOTICE);
        } else {
            NoticeInfoBean noticeInfoBean = noticeList.get(0);
            HomeStoreOutTipDialog dialog = new HomeStoreOutTipDialog(context, noticeInfoBean.mContent, noticeInfoBean.mImgUrl);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface -> {
                HomeDialogManager.getInstance().showDialog(HomeDialogManager.DialogTag.STORE_OUT_NOTICE);
            });
            dialogQueue.add(dialog);
        }
    }

    public final void dismissAllDialogs() {
        dismissAllDialogs(context, dialogQueue);
    }

    /**
     * Dismisses and forgets the queued home dialogs; HomeV2Fragment clears its queue here too.
     */
    public static void dismissAllDialogs(Context context, List<Dialog> dialogQueue) {
        // Nothing happens unless the context is an Activity; a destroyed or finishing activity
        // also leaves the list untouched.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
            return;
        }
        for (Dialog dialog : dialogQueue) {
            dialog.dismiss();
        }
        // Clearing after the loop lets the next popup run start with an empty list.
        dialogQueue.clear();
    }

    /**
     * Runs the storage-permission step that the update prompter handed over in runOnConfirm; it
     * does nothing before any update has been confirmed.
     */
    public void triggerStoragePermissionCallback() {
        if (storagePermissionListener != null) {
            storagePermissionListener.execute();
        }
    }

    /**
     * 使用选中门店；无选中门店时跳转到初态页面
     */
    public final void fallbackToSelectedStore() {
        // With a selected store, applies that store using the current location fields, makes sure
        // a store list exists without selecting again, and loads the home page. With no selected
        // store, it opens the initial-state store page, which needs a "prop" argument in
        // getArguments().
        LocationListBean selectedLocation = StoreOptionManager.getInstance().getSelectedLocation();
        if (selectedLocation != null) {
            LogUtils.logVerboseStub("首页流程优化：无定位+但是有选中门店，使用选中门店");
            EventBusUtils.post(new NotifyLoadBottomTabEvent());
            updateStore(userLatitude, userLongitude, userAddress, locationCity, new MallEvent(selectedLocation));
            // With isReload false, a cached list is left alone and only a missing list is
            // requested.
            loadStoreList(false);
            presenter.loadHome();
        } else {
            LogUtils.logVerboseStub("首页流程优化：无定位+无选中门店：跳转到初态页面");
            StoreInitStateMainActivity.jump(context, (HomePropBean) getArguments().getSerializable("prop"));
        }
    }

    /**
     * Uses StoreOptionManager's cached list when one exists and, when isReload is true, runs store
     * selection on it immediately; without a cache, it asks the presenter for the list.
     */
    public final void loadStoreList(boolean isReload) {
        if (StoreOptionManager.getInstance().hasLocations) {
            LogUtils.logVerboseStub("首页流程优化：使用本地门店列表");
            if (isReload) {
                onLocationListSuccess(StoreOptionManager.getInstance().getLocations());
            }
        } else {
            LogUtils.logVerboseStub("首页流程优化：请求门店列表");
            presenter.loadStoreList(isReload);
        }
    }

    /**
     * Ignores results that arrive after the fragment is detached.
     */
    @Override
    public void onLocationListSuccess(List<LocationListBean> list) {
        if (!isAdded()) {
            return;
        }
        selectStoreFromList(list);
    }

    /**
     * 按定位从门店列表中选出门店，找不到时回退到选中门店
     */
    public final void selectStoreFromList(List<LocationListBean> list) {
        // A null list falls back to the cached locations; an empty result only posts
        // NotifyLoadBottomTabEvent.
        if (list == null) {
            list = StoreOptionManager.getInstance().getLocations();
        }
        if (list != null && list.size() > 0) {
            // With a known location, a store whose fence contains the point wins. Otherwise the
            // nearest cloud store is used if the city supports cloud stores, else the nearest
            // store; if still none is found, fallbackToSelectedStore takes over.
            if (userLatitude != -1.0 && userLongitude != -1.0) {
                LocationListBean bean = StoreOptionManager.getInstance().findInShopLocationAt(userLatitude, userLongitude);
                if (bean == null) {
                    LogUtils.logVerboseStub("首页流程优化：所有极速达门店不在电子围栏内");
                    if (StoreOptionManager.getInstance().supportsCloudCity(locationCity)) {
                        LogUtils.logVerboseStub("首页流程优化：找最近的云超门店");
                        bean = StoreOptionManager.getInstance().findNearestCloudStore(userLatitude, userLongitude);
                    } else {
                        LogUtils.logVerboseStub("首页流程优化：找最近的极速达门店");
                        bean = StoreOptionManager.getInstance().findNearestStore(userLatitude, userLongitude);
                    }
                    if (bean == null) {
                        LogUtils.logVerboseStub("首页流程优化：最近的云超门店：为空，按无定位，跳初态处理");
                        fallbackToSelectedStore();
                        return;
                    }
                    LogUtils.logVerboseStub("首页流程优化：寻找最近的门店所在城市："
                            + bean.getCity() + "___当前定位的城市：" + locationCity);
                    LogUtils.logVerboseStub("首页流程优化：当前定位城市使用最近门店");
                }
                // The found store becomes the selected one before updateStore, so the delivery
                // state and the title both use it.
                StoreOptionManager.getInstance().selectLocation(bean);
                updateStore(userLatitude, userLongitude, userAddress, locationCity, new MallEvent(bean));
                EventBusUtils.post(new NotifyLoadBottomTabEvent());
                presenter.loadHome();
                return;
            }
            fallbackToSelectedStore();
            return;
        }
        // Reached only when there are no stores at all; the bottom tabs are still told to load.
        EventBusUtils.post(new NotifyLoadBottomTabEvent());
        LogUtils.logVerboseStub("未获取到任何门店信息");
    }

    /**
     * Copies AMapManager's last fix into the location fields, using the AOI name when present and
     * the street address otherwise. Call it only after a fix exists, because lastLocation is read
     * without a null check.
     */
    public final void setLocationFromAMap() {
        LogUtils.logVerboseStub("首页流程优化：设置首页定位相关信息参数");
        AMapLocation location = AMapManager.getInstance().lastLocation;
        setLocationInfo(location.getLatitude(), location.getLongitude(),
                TextUtils.isEmpty(location.getAoiName()) ? location.getAddress() : location.getAoiName(),
                AMapManager.getInstance().city);
    }

    /**
     * Resolves a location before store selection. A current fix is used at once; otherwise a fresh
     * one is requested. Without location permission it goes straight to fallbackToSelectedStore.
     */
    public final void locateThenLoad() {
        if (!isAdded()) {
            return;
        }
        if (PermissionUtil.hasLocationPermission(context)) {
            LogUtils.logVerboseStub("首页流程优化：本身开启了定位");
            if (AMapManager.getInstance().located) {
                LogUtils.logVerboseStub("首页流程优化：定位本身成功");
                setLocationFromAMap();
                loadStoreList(true);
                return;
            }
            LogUtils.logVerboseStub("首页流程优化：开始启动定位");
            AMapManager.getInstance().setCallback(new AMapManager.LocationCallback() {
                @Override
                public void getLocation(AMapLocation lastLocation) {
                    LogUtils.logVerboseStub("首页流程优化：定位成功");
                    setLocationFromAMap();
                    loadStoreList(true);
                }

                @Override
                public void locationError() {
                    LogUtils.logVerboseStub("首页流程优化：定位失败");
                    // On failure the coordinates keep their earlier values, -1 if never set, so
                    // selection treats the location as unknown.
                    loadStoreList(true);
                }
            });
            AMapManager.getInstance().startLocation();
        } else {
            LogUtils.logVerboseStub("首页流程优化：未开启定位权限");
            fallbackToSelectedStore();
        }
    }

    /**
     * Finds the pager and builds its adapter with scrollListener so feed pages can report list
     * scrolling; the adapter is attached later, in setupTabs. scrollListener is a field
     * initializer, so it already exists when this runs.
     */
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
    public final void initViewPager(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setNoScrollViewPagerStateCallBack(this);
        feedsAdapter = new FeedsPagerAdpterV3(scrollListener, getChildFragmentManager(), 0);
    }

    @Override
    public HomeV3Presenter createPresenter() {
        return new HomeV3Presenter();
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
    public int getLayoutRes() {
        return R.layout.fragment_home_v3_parent;
    }

    /**
     * The sign tip may show only for a logged-in user, only after the check-in result has cleared
     * skipSignCheck, and only if it was not closed today.
     */
    public final boolean shouldShowSignTip() {
        if (!UserManager.getInstance().isLoggedIn()) {
            return false;
        }
        if (skipSignCheck) {
            return false;
        }
        String currentDate = DateUtils.today();
        return !TextUtils.equals(signCloseDate, currentDate);
    }

    public boolean needsStatusBar() {
        return true;
    }

    @Override
    public int getBlankLayoutRes() {
        return R.layout.fragment_home_network_status_bad;
    }

    /**
     * Retry from the network error page: refreshes the sign state and reloads the home data.
     */
    @Override
    public void onReloadClick() {
        refreshLoginState();
        presenter.loadHome();
    }

    @Override
    public boolean hasBlankView() {
        return true;
    }

    /**
     * Opens the second-floor target after 350 ms with zero-duration transition animations.
     * ResConfigManager's target type picks the route: 1 opens the web view with a URL built from
     * the target ids and location id, 5 opens /live/living with the target id as videoSkuId, and
     * 10 opens /live/list with it as outStoreId. Any other type opens nothing.
     */
    public final void jumpToPromotionPage() {
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(getApp(), 0, 0);
        refreshLayout.postDelayed(() -> {
            switch (ResConfigManager.getInstance().getTargetType()) {
                case 1:
                    String curUrl = DynamicJump.buildWebUrl(ResConfigManager.getInstance().getTargetIds(), ResConfigManager.getInstance().getLocationId());
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", curUrl);
                    postcard.withOptionsCompat(compat);
                    postcard.navigation();
                    break;
                case 5:
                    Postcard livingPostcard = ARouter.getInstance().build("/live/living");
                    livingPostcard.withInt("from", 273);
                    livingPostcard.withString("videoSkuId", ResConfigManager.getInstance().getTargetIds());
                    livingPostcard.withOptionsCompat(compat);
                    livingPostcard.navigation();
                    break;
                case 10:
                    Postcard liveListPostcard = ARouter.getInstance().build("/live/list");
                    liveListPostcard.withInt("from", 260);
                    liveListPostcard.withString("outStoreId", ResConfigManager.getInstance().getTargetIds());
                    liveListPostcard.withOptionsCompat(compat);
                    liveListPostcard.navigation();
                    break;
            }
        }, 350);
    }

    /**
     * Updates the title's message badge; onMsgSuccess posts this event, for example.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        if (!isAdded()) {
            return;
        }
        if (titleView != null) {
            titleView.updateMsgTip();
        }

    }

    /**
     * Reacts to the banner now on screen. It takes the banner's search-button color when that is a
     * valid color and, when no page-wide background name is set, shows the banner's background
     * image or clears it.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeBannerChangeEvent(HomeBannerChangeEvent event) {
        if (!isAdded()) {
            return;
        }
        HomeBannerInfoBean homeBannerInfoBean = ResConfigManager.getInstance().getBanner(event.getBannerTag());
        if (homeBannerInfoBean == null) {
            return;
        }
        String searchColor = homeBannerInfoBean.mSearchButtonColor;
        if (RegexUtils.isColor(searchColor)) {
            searchButtonColor = searchColor;
            // Past the collapse threshold the color is only stored; onAppBarOffsetChanged applies
            // it when the header drops below the threshold again.
            if (!searchExpanded) {
                HomeSearchV3View searchView = this.searchView;
                if (searchView != null) {
                    searchView.applyBackgroundColor(searchColor);
                }
            }
        }

        // A non-empty page name means refreshBackground owns the background image, so the banner's
        // image is ignored.
        if (!TextUtils.isEmpty(ResConfigManager.getInstance().getPageName())) {
            return;
        }
        if (!TextUtils.isEmpty(homeBannerInfoBean.mBgImg)) {
            loadBackgroundImage(homeBannerInfoBean.mBgImg);
        } else {
            promptBgImage.setImageDrawable(null);
        }
    }

    /**
     * Loads the background image, cross-fades it in over 400 ms from the image currently shown,
     * then sets the function list's top padding from the image's scaled height. A failed load or a
     * null drawable clears both the image and the padding.
     */
    public final void loadBackgroundImage(String mBgImg) {
        if (!isAdded()) {
            return;
        }
        GlideUtils.loadDrawable(context, mBgImg, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable drawable) {
                if (drawable != null) {
                    // 是否设置切换动画
                    Drawable initialImage;
                    // When the current drawable is a TransitionDrawable from an earlier load, its
                    // second layer is the image on screen and becomes the fade's start; otherwise
                    // the fade starts from transparent.
                    if (promptBgImage.getDrawable() != null
                        && promptBgImage.getDrawable() instanceof TransitionDrawable) {
                        initialImage = ((TransitionDrawable) promptBgImage.getDrawable()).getDrawable(1);
                    } else {
                        initialImage = new ColorDrawable(Color.TRANSPARENT);
                    }
                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{initialImage, drawable});
                    transitionDrawable.setCrossFadeEnabled(true);
                    transitionDrawable.startTransition(400);
                    promptBgImage.setImageDrawable(transitionDrawable);
                    // The outgoing GIF is stopped, and the incoming one restarts from its first
                    // frame.
                    if (initialImage instanceof GifDrawable) {
                        ((GifDrawable)initialImage).stop();
                    }
                    // gif 图操作
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).startFromFirstFrame();
                    }
                    // 设置图片后再调整其布局
                    promptBgImage.post(() -> {
                        // This runs after layout, via post, because bannerTempImage's measured
                        // height is needed; contentOffset is computed on the first pass only.
                        if (contentOffset <= 0) {
                            // 初始化下滑总偏移
                            contentOffset = collapsedHeaderHeight + bannerTempImage.getMeasuredHeight() + APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_12);
                        }
                        int promptBgImageHeight = 0;
                        if (ContextUtil.isActivityAlive(context)) {
                            // Height the image takes at full screen width. For example, a 1080 px
                            // screen and a 750 x 900 image give 1080 * 900 / 750 = 1296 px.
                            promptBgImageHeight = ScreenUtils.getScreenWidth(context) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                        }
                        if (promptBgImageHeight <= 0) {
                            functionList.setTopPadding(0);
                            return;
                        }
                        // Padding is the scaled image height minus popupExtraHeight minus
                        // contentOffset. For example, 1296 - 200 - 500 gives 596 px.
                        functionList.setTopPadding(promptBgImageHeight - popupExtraHeight - contentOffset);
                    });
                } else {
                    functionList.setTopPadding(0);
                    promptBgImage.setImageDrawable(null);
                }
            }

            @Override
            public void onFailure(String error) {
                functionList.setTopPadding(0);
                promptBgImage.setImageDrawable(null);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCloseSecondFloorEvent(CloseSecondFloorEvent event) {
       twoLevelHeader.finishTwoLevel();
    }

    /**
     * Expands the app bar at once, without animation.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeTopExpandEvent(HomeTopExpandEvent event) {
        appBarLayout.setExpanded(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomeResEvent(HomeResBean homeResBean) {
    }

    /**
     * Shows the second-floor image at the image view's width and shifts it up so its bottom edge
     * sits at the background image's minimum height. For example, a width of 1080 and a 750 x 1500
     * image give 2160 px; with a minimum height of 300 the translation is -1860, so the image ends
     * 300 px down.
     */
    private void setSecondFloorDrawable(Drawable drawable) {
        secondFloorImage.setImageDrawable(drawable);
        // getWidth() is 0 before layout, which makes the scaled height 0.
        int parentHeight = (secondFloorImage.getWidth() * drawable.getIntrinsicHeight()) / drawable.getIntrinsicWidth();
        parentHeight = -parentHeight + promptBgImage.getMinimumHeight();
        secondFloorImage.setTranslationY(parentHeight);
    }

    public void setSecondFloorImage(Drawable drawable) {
        setSecondFloorDrawable(drawable);
    }

    /**
     * Chooses between second-floor mode and the plain refresh header. Second-floor mode applies
     * when a second-floor bean exists and loaded is false: the custom header hides, two-level pull
     * is enabled, the header height becomes 70 with a maximum drag of about 70 * 4.285714 = 300,
     * and the page image loads through HomeV3DrawableCallback. Otherwise the plain header returns,
     * with height 15 and rate 1.5, and the floor image becomes a flat placeholder sized to the
     * background's minimum height.
     */
    public final void updateRefreshHeader() {
        if (ResConfigManager.getInstance().secondFloorBean != null && !ResConfigManager.getInstance().loaded) {
            refreshHeader.setVisibility(View.GONE);
            twoLevelHeader.setEnableTwoLevel(true);
            refreshLayout.setHeaderHeight(70);
            refreshLayout.setHeaderMaxDragRate(4.285714f);
            // An unbounded maximum height lets the tall second-floor image keep its full size.
            secondFloorImage.setMaxHeight(Integer.MAX_VALUE);
            GlideUtils.loadDrawable(context, ResConfigManager.getInstance().getPageImgUrl(), new HomeV3DrawableCallback(this));
        } else {
            refreshHeader.setVisibility(View.VISIBLE);
            twoLevelHeader.setEnableTwoLevel(false);
            refreshLayout.setHeaderHeight(15);
            refreshLayout.setHeaderMaxDragRate(1.5f);
            secondFloorImage.setImageResource(R.drawable.empty_f4f4f4_drawable);
            secondFloorImage.setMinimumHeight(promptBgImage.getMinimumHeight());
            secondFloorImage.setMaxHeight(promptBgImage.getMinimumHeight());
            secondFloorImage.setTranslationY(0);
        }
    }

    /**
     * 下拉刷新监听
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a network it shows a toast and ends the refresh at once, so the header does not
        // keep spinning. Otherwise the current time goes into AppConfigManager.extraText before
        // the user data reload; onChangeStoreEvent clears it again.
        if (!NetWorkUtil.isConnected(context)) {
            ToastUtils.showTopToast(context, getString(R.string.network_error_tip));
            this.refreshLayout.finishRefresh();
            return;
        }
        AppConfigManager.getInstance().extraText = System.currentTimeMillis() + "";
        presenter.reloadUserData();
    }

    /**
     * Presenter callback whose flag is used here as skipSignCheck: true hides the sign tip, and
     * false lets shouldShowSignTip decide. The tip's visibility updates immediately.
     */
    @Override
    public void setLoadMoreEnabled(boolean enableLoadMore) {
        if (!isAdded()) {
            return;
        }
        skipSignCheck = enableLoadMore;
        updateSignVisibility();
    }

    public final void updateSignVisibility() {
        signView.setVisibility(shouldShowSignTip() ? View.VISIBLE : View.GONE);
    }

    /**
     * signShowAnimator moves the sign tip 100 dp to the right over 500 ms. signHideAnimator moves
     * it back to 0 after a 3000 ms delay, also over 500 ms, and clears signAnimating when it ends.
     */
    public final void initSignAnimation() {
        signShowAnimator = ObjectAnimator.ofFloat(signView, "translationX", new float[]{0, ScreenUtils.dp2px(context, 100)});
        signShowAnimator.setDuration(500);
        signHideAnimator = ObjectAnimator.ofFloat(signView, "translationX", new float[]{ScreenUtils.dp2px(context, 100), 0});
        signHideAnimator.setStartDelay(3000);
        signHideAnimator.setDuration(500);
        signHideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                signAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.fragment_home_shimmer;
    }

    /**
     * Applies a loaded home page. It stops the refresh, sets the background color, scrolls to the
     * top, and saves the logo, background, search bar image, selector colors and background type
     * into ResConfigManager. It then rebuilds the function list, tabs, status bar, background,
     * refresh header, title and hot words; the ResConfigManager writes must stay ahead of the
     * calls that read them.
     */
    @Override
    public void onHomeWrapSuccess(HomeWrapBean homeWrapBean) {
        if (!isAdded()) {
            return;
        }
        if (homeWrapBean == null) {
            return;
        }
        // A new page starts with no banner search color until a HomeBannerChangeEvent supplies
        // one.
        searchButtonColor = null;
        // The set of seen tiny-product ids starts empty for each page load.
        TinyProductSeenManager.getInstance().getSeenProductIds().clear();
        refreshLayout.finishRefresh();
        String bgColor = homeWrapBean.getBgColor();
        // A bare hex value gets a leading '#', so "F4F4F4" becomes "#F4F4F4". Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (!bgColor.contains("#")) bgColor = "#" + bgColor;
        // 背景色
        coordinatorLayout.setBackgroundColor(Color.parseColor(bgColor));
        scrollToTop();
        ResConfigManager resConfigManager = ResConfigManager.getInstance();
        resConfigManager.logoBean = homeWrapBean.logoImg;
        resConfigManager.setPageName(homeWrapBean.bgImg);
        resConfigManager.setCategoryId(homeWrapBean.topSearchBarBgImg);
        resConfigManager.setTextColor(homeWrapBean.mSelectorColorNor);
        resConfigManager.setAccentColor(homeWrapBean.mSelectorColorPre);
        resConfigManager.resourceKey = homeWrapBean.mBgImgType;
        functionList.setFunctionData(homeWrapBean);
        setupTabs();
        updateStatusBarTheme();
        // Clears the old image so that only a stored page name, through refreshBackground, brings
        // a background back.
        promptBgImage.setImageDrawable(null);
        refreshBackground();
        updateRefreshHeader();
        titleView.refresh();


        // Sends an exposure event when the background type is "3".
        if (TextUtils.equals(ResConfigManager.getInstance().resourceKey, "3")){
            PointManager.getInstance().sendExpose("app_exposure_home_top_background_1");
        }

        searchView.refreshHotWords();

    }

    /**
     * Rebuilds the feed with a single home tab built from string resources. The first call
     * attaches the adapter; later calls post RefreshHomePageDataEvent so the page already attached
     * reloads. Refresh is enabled only after the tabs exist.
     */
    public final void setupTabs() {
        viewPager.setCurrentItem(0, false);
        List<NewTypeOneLevelTypeBean> list = new ArrayList<>();
        NewTypeOneLevelTypeBean bean = new NewTypeOneLevelTypeBean();
        bean.mId = getString(R.string.home_tab_index);
        bean.mName = getString(R.string.home_tab);
        list.add(bean);
        feedsAdapter.updateData(list);
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(feedsAdapter);
        } else {
            EventBusUtils.post(new RefreshHomePageDataEvent());
        }
        // Keeps every tab in memory; with one tab the limit is 1.
        viewPager.setOffscreenPageLimit(list.size());
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * First data load. It shows the login bar if needed and hooks up the dialog manager. It then
     * either uses the saved location from AppConfigManager and goes to store selection, or starts
     * locateThenLoad. It ends by refreshing the sign tip state.
     */
    @Override
    public void loadData() {
        if (getArguments() != null) {
            getArguments().getBoolean("isInitStateCheckStore", false);
        }
        updateUnloginVisibility();

        // dialogManager has to be set here, before any popup callback uses it.
        dialogManager = HomeDialogManager.getInstance();
        functionList.setHomeDialogManager(dialogManager);

        UserLocationInfoBean locationInfo = AppConfigManager.getInstance().getLocationInfo();
        if (locationInfo == null) {
            locateThenLoad();
        } else {
            setLocationInfo(locationInfo.userLatitude,
                            locationInfo.userLongitude,
                            locationInfo.userShowAddress,
                            locationInfo.userCity
            );
            loadStoreList(true);
        }
        refreshLoginState();
    }

    /**
     * On each visibility change, the check-in state is reloaded while the sign tip is allowed. A
     * popup run held back by onHomeExtraInfoSuccess starts on a lazy change.
     */
    @Override
    public void onVisibilityChanged(boolean isLazy) {
        super.onVisibilityChanged(isLazy);
        if (shouldShowSignTip()) {
            presenter.loadCheckinState();
        }
        // 弹窗队列推迟到可见时开始
        if (isLazy && dialogDeferred) {
            // Old dialogs are closed before the queue restarts, so nothing from the previous run
            // stays on screen.
            dialogDeferred = false;
            dismissAllDialogs();
            dialogManager.startDialogQueue();
        }
    }

    public final void updateUnloginVisibility() {
        unloginParent.setVisibility(UserManager.getInstance().isLoggedIn() ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载失败
     *
     * @param bean
     */
    @Override
    public void onFailure(ApiBean bean) {

    }

    /**
     * Asks for the permissions an update download needs (request code 274); HomeV2Fragment asks
     * through it too.
     */
    public static void requestLocationPermission(Activity activity) {
        // Only a BaseActivity that lacks a required permission gets the app's explanation dialog;
        // the PermissionGen request under code 274 goes out in every case.
        BaseActivity baseActivity;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        } else {
            baseActivity = null;
        }
        if (baseActivity != null && !PermissionUtil.hasPermissions(baseActivity, PermissionUtil.REQUIRED_PERMISSIONS)) {
            baseActivity.showPermissionDialog(274);
        }
        PermissionGen.with(activity)
            .addRequestCode(274)
            .permissions(PermissionUtil.REQUIRED_PERMISSIONS)
            .request();
    }

    /**
     * Scrolls back to the top when the title is collapsed or the pager is not on its first page;
     * otherwise it does nothing.
     */
    public void refreshIfNeeded() {
        if (titleCollapsed) {
            scrollToTop();
        } else {
            if (viewPager.getCurrentItem() != 0) {
                scrollToTop();
            }
        }
    }

    /**
     * 滚到顶部
     */
    public final void scrollToTop() {
        // Feed lists react to ScrollToTopEvent, and the app bar expands without animation.
        if (!isAdded()) {
            return;
        }
        EventBusUtils.post(new ScrollToTopEvent());
        appBarLayout.setExpanded(true, false);
    }

    /**
     * Dispatches by view id. The sign tip opens the text_user_point_page_route page in the uni
     * mini-program and logs a click, and its close button hides the tip for the rest of the day.
     * The store buttons open the store list or the location picker, and the login bar opens login.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (view.getId() == R.id.fl_home_sign) {
            UniAppUtil.getInstance().openUniMP(context, "__UNI__APP_ID", getString(R.string.text_user_point_page_route));
            PointManager.getInstance().sendClick("app_click_home_sign_in_1");
        } else if (view.getId() == R.id.iv_home_sign_close_btn) {
            // Storing today both in the field and in SPManager keeps the tip hidden across
            // restarts until the date changes.
            signCloseDate = DateUtils.today();
            SPManager.getInstance().put("key_home_sign_close_time2", signCloseDate);
            updateSignVisibility();
        } else if (id == R.id.home_not_inshop_close) {
        } else if (id == R.id.home_not_inshop_look_shop) {
            Postcard storeList = ARouter.getInstance().build("/home/storeList");
            storeList.withBoolean("isShowNoPeiSongText", StoreOptionManager.getInstance().isDeliveryType3());
            storeList.navigation();
        } else if (id == R.id.home_not_inshop_select) {
            ARouter.getInstance().build("/home/location").navigation(getActivity());
        } else if (id == R.id.ll_unlogin_parent) {
            ARouter.getInstance().build("/my/login").navigation();
            PointManager.getInstance().sendClick("app_click_home_boot_login_2");
        }
    }

    /**
     * After login, re-checks the sign tip, reloads the user data and hides the login bar.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        if (!isAdded()) {
            return;
        }
        refreshLoginState();
        presenter.reloadUserData();
        updateUnloginVisibility();
    }

    /**
     * Saves the unread count and posts MsgEvent, which onMsgEvent receives to update the title.
     */
    @Override
    public void onMsgSuccess(String msg) {
        if (!isAdded()) {
            return;
        }
        AppConfigManager.getInstance().setUnreadMsgCount(msg);
        EventBusUtils.post(new MsgEvent());
    }

    /**
     * When the user is logged in and did not close the tip today, asks the presenter for the
     * check-in state; otherwise hides the sign tip through setLoadMoreEnabled(true).
     */
    public final void refreshLoginState() {
        if (UserManager.getInstance().isLoggedIn() && !TextUtils.equals(signCloseDate, DateUtils.today())) {
            presenter.loadCheckinState();
        } else {
            setLoadMoreEnabled(true);
        }
    }

    public boolean isShowingTopTip() {
        return titleCollapsed;
    }

    /**
     * With no page name, the image is cleared only when no banners are stored, leaving a banner's
     * image in place, and the function list padding resets. With a page name, that page image
     * loads.
     */
    public void refreshBackground() {
        if (TextUtils.isEmpty(ResConfigManager.getInstance().getPageName())) {
            if (ResConfigManager.getInstance().isBannerMapEmpty()) {
                promptBgImage.setImageDrawable(null);
            }
            functionList.setTopPadding(0);
            return;
        }
        loadBackgroundImage(ResConfigManager.getInstance().getPageName());
    }

    /**
     * 更新状态栏主题
     */
    public void updateStatusBarTheme() {
        // Runs only while the fragment is attached, visible and online. A white selector text
        // color gets white status bar words; any other color gets dark ones.
        if (!isAdded()) return;
        if (!isFragmentVisible()) return;
        if (NetWorkUtil.isConnected(getActivity())) {
            if (ResConfigManager.getInstance().getTextColor() == Color.WHITE) {
                StatesBarUtil.setStatusBarColor(getActivity(), 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
            } else {
                StatesBarUtil.setStatusBarColor(getActivity(), 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            }
        }
    }

    /**
     * When loading completes, asks the presenter for the home popups. The host activity must be a
     * HomeActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onLoadingCompleted() {
        presenter.loadHomePopups((HomeActivity) getActivity(), true);
    }

    /**
     * Stores the inputs the popup handlers use and registers this fragment as the manager's
     * callback. It then starts the popup queue now if the fragment is visible, or marks it for
     * onVisibilityChanged.
     */
    @Override
    public void onHomeExtraInfoSuccess(VLogBean vLogBean, boolean storeAvailable, HomeDialogBean homeDialog, boolean needUpdate, List<NoticeInfoBean> noticeInfoBeans) {
        if (!isAdded()) {
            return;
        }
        this.vLog = vLogBean;
        this.storeAvailable = storeAvailable;
        this.homeDialog = homeDialog;
        this.needUpdate = needUpdate;
        this.noticeList = noticeInfoBeans;
        LogUtils.logVerboseStub("needUpdate:" + needUpdate);
        dialogManager.setCallback(this);
        if (isVisible()) {
            dialogDeferred = false;
            dismissAllDialogs();
            dialogManager.startDialogQueue();
        } else {
            dialogDeferred = true;
        }
    }

    /**
     * Routes a queue tag to its handler. MAIN_GUIDE is not handled here and goes straight back to
     * the manager.
     */
    @Override
    public void onShowDialog(HomeDialogManager.DialogTag tag) {
        if (tag == HomeDialogManager.DialogTag.UPDATE_GUIDE) {
            checkAppUpdate();
        } else if (tag == HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE) {
            // A new location-change turn starts with no pending cloud dialog.
            pendingCloudDialog = false;
            showLocationChangeDialog();
        } else if (tag == HomeDialogManager.DialogTag.CLOUD_SHOP_24H_DIALOG) {
            showCloudShopDialog();
        } else if (tag == HomeDialogManager.DialogTag.NO_SEND_PACKAGE_DIALOG) {
            showNoSendPackageDialog();
        } else if (tag == HomeDialogManager.DialogTag.MAIN_GUIDE) {
            HomeDialogManager.getInstance().showDialog(HomeDialogManager.DialogTag.MAIN_GUIDE);
        } else if (tag == HomeDialogManager.DialogTag.STORE_OUT_NOTICE) {
            showStoreOutNotice();
        } else if (tag == HomeDialogManager.DialogTag.MATCH_GIFT) {
            showActiveDialog(tag);
        } else if (tag == HomeDialogManager.DialogTag.EAT_SHOP) {
            showEatShopDialog();
        } else if (tag == HomeDialogManager.DialogTag.ACTIVITY_TYPE) {
            showActiveDialog(tag);
        } else if (tag == HomeDialogManager.DialogTag.INIT_SHOP_POPUP) {
            showInitShopPopup();
        }
    }

    /**
     * CLOUD_SHOP_24H_DIALOG. Inside any in-shop fence, or in a city without cloud support, the tag
     * goes straight back. Otherwise the send-package dialog shows, using the out-buy tip when the
     * city's store supports out-buy, and the tag goes back when the dialog closes.
     */
    public final void showCloudShopDialog() {
        if (StoreOptionManager.getInstance().isInAnyInShopFence(userLatitude, userLongitude)) {
            dialogManager.showDialog(HomeDialogManager.DialogTag.CLOUD_SHOP_24H_DIALOG);
        } else {
            if (StoreOptionManager.getInstance().supportsCloudCity(locationCity)) {
                // If the dialog from an earlier call is still showing, nothing new is shown and
                // the tag is not handed back here.
                if (sendPackageDialog != null && sendPackageDialog.isShowing()) {
                    return;
                }
                sendPackageDialog = new HomeSendPackageDialog(context);
                LocationListBean serviceLocation = StoreOptionManager.getInstance().findLocationByCity(locationCity);
                String sendPackageTip = APP.getApp().getString(R.string.text_home_send_package_cloud_tip);
                if (serviceLocation != null && StoreOptionManager.getInstance().isLocationSupportOutBuy(serviceLocation)) {
                    sendPackageTip = APP.getApp().getString(R.string.text_home_send_package_cloud_outbuy_tip);
                }
                sendPackageDialog.setTipText(pendingCloudDialog, sendPackageTip);
                // After a location-change dialog, this dialog appears 1000 ms later.
                if (pendingCloudDialog) {
                    // 延时弹出
                    functionList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendPackageDialog.show();
                        }
                    }, 1000);
                } else {
                    sendPackageDialog.show();
                }
                sendPackageDialog.setOnDismissListener(dialogInterface -> {
                    onCloudShopDialogDismiss(dialogInterface);
                });
                dialogQueue.add(sendPackageDialog);
            } else {
                dialogManager.showDialog(HomeDialogManager.DialogTag.CLOUD_SHOP_24H_DIALOG);
            }
        }
    }

    private void onCloudShopDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.CLOUD_SHOP_24H_DIALOG);
    }

    /**
     * NO_SEND_PACKAGE_DIALOG. The dialog shows only when service is unavailable for the current
     * location and city; the tag returns to the manager either at once or when the dialog is
     * dismissed.
     */
    public final void showNoSendPackageDialog() {
        if (!StoreOptionManager.getInstance().isServiceAvailable(userLatitude, userLongitude, locationCity)) {
            HomeNoSendPackageDialog dialog = new HomeNoSendPackageDialog(context);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface -> {
                onNoSendPackageDialogDismiss(dialogInterface);
            });
            dialogQueue.add(dialog);
        } else {
            dialogManager.showDialog(HomeDialogManager.DialogTag.NO_SEND_PACKAGE_DIALOG);
        }
    }

    private void onNoSendPackageDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.NO_SEND_PACKAGE_DIALOG);
    }

    /**
     * LOCATION_STORE_CHANGE. Offers to switch to the in-shop store whose fence holds the current
     * position when that store differs from the selected one. The tag goes straight back after the
     * first call, inside the no-remind window, when no such store exists, or without location
     * permission. With permission but no fix, a location request runs first.
     */
    public final void showLocationChangeDialog() {
        if (!locationChecked) {
            dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
            return;
        }
        locationChecked = false;
        long noRemindDate = SPManager.getInstance().getLong("home_location_change_no_remind_date");
        // A stored date that is positive but below 1000000000000 is discarded together with its
        // day count.
        if (noRemindDate > 0 && noRemindDate < 1000000000000L) {
            SPManager.getInstance().remove("home_location_change_no_remind_date");
            SPManager.getInstance().remove("home_location_change_no_remind_day");
        }
        int dayOffset = SPManager.getInstance().getInt("home_location_change_no_remind_day");
        // The no-remind window in milliseconds: for example, 3 days is 3 * 86,400,000 =
        // 259,200,000 ms. If less time than that has passed since the stored date, no dialog is
        // shown.
        if (noRemindDate > 0 && System.currentTimeMillis() - noRemindDate < dayOffset * 24 * 60 * 60 * 1000L) {
            // 不再提醒的天数内
            dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
            return;
        }
        if (AMapManager.getInstance().located) {
            LocationListBean locationListBean = StoreOptionManager.getInstance().findInShopLocationAt(AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude());
            if (locationListBean != null && !TextUtils.equals(locationListBean.getLocationId(), StoreOptionManager.getInstance().getSelectedLocationId())) {
                HomeLocationChangeStoreDialog dialog = new HomeLocationChangeStoreDialog(context);
                dialog.bindLocation(locationListBean);
                dialog.show();
                // Marks the next cloud-shop dialog to be delayed.
                pendingCloudDialog = true;
                dialog.setOnDismissListener(dialogInterface -> {
                    onLocationChangeDialogDismiss(dialogInterface);
                });
                dialogQueue.add(dialog);
            } else {
                dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
            }
            return;
        }
        if (PermissionUtil.hasLocationPermission(context)) {
            // 开启了定位权限，尝试定位后弹窗
            AMapManager.getInstance().setCallback(new AMapManager.LocationCallback() {
                @Override
                public void getLocation(AMapLocation lastLocation) {
                    LocationListBean locationListBean = StoreOptionManager.getInstance().findInShopLocationAt(AMapManager.getInstance().getLatitude(), AMapManager.getInstance().getLongitude());
                    if (locationListBean != null && !TextUtils.equals(locationListBean.getLocationId(), StoreOptionManager.getInstance().getSelectedLocationId())) {
                        HomeLocationChangeStoreDialog dialog = new HomeLocationChangeStoreDialog(context);
                        dialog.bindLocation(locationListBean);
                        dialog.show();
                        pendingCloudDialog = true;
                        dialog.setOnDismissListener(dialogInterface -> {
                            onOriginalLocationDialogDismiss(dialogInterface);
                        });
                        dialogQueue.add(dialog);
                    } else {
                        dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
                    }
                }

                @Override
                public void locationError() {
                    // A location failure ends the turn without a dialog.
                    dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
                }
            });
            AMapManager.getInstance().startLocation();
        } else {
            dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
        }
    }

    private void onOriginalLocationDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
    }

    private void onLocationChangeDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.LOCATION_STORE_CHANGE);
    }

    /**
     * MATCH_GIFT and ACTIVITY_TYPE share one dialog. It shows only when homeDialog is set and its
     * type fits the tag: an activity type for ACTIVITY_TYPE, a new gift or coupon for MATCH_GIFT.
     * Otherwise the tag goes straight back.
     */
    public final void showActiveDialog(HomeDialogManager.DialogTag tag) {
        if (homeDialog == null || (tag != HomeDialogManager.DialogTag.ACTIVITY_TYPE || !homeDialog.isActivityType()) && (tag != HomeDialogManager.DialogTag.MATCH_GIFT || !homeDialog.isNewGiftOrCouponType())) {
            HomeDialogManager.getInstance().showDialog(tag);
            return;
        }
        // A dialog already on screen blocks a second one, and the tag is not handed back.
        if (activeDialog != null && activeDialog.isShowing()) {
            return;
        }
        activeDialog = new HomeActiveDialog(context);
        activeDialog.setOnDismissListener(dialog -> {
            HomeDialogManager.getInstance().showDialog(tag);
        });
        activeDialog.showHomeDialog(homeDialog);
        dialogQueue.add(activeDialog);
    }

    /**
     * EAT_SHOP. With VLog data, a QR code dialog shows and an exposure event with type_id "5" is
     * sent; without it, the tag goes straight back.
     */
    public final void showEatShopDialog() {
        if (vLog != null) {
            HomeQrCodeDialog dialog = new HomeQrCodeDialog(getActivity());
            dialog.bindVlog(vLog);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface -> {
                onEatShopDialogDismiss(dialogInterface);
            });
            dialogQueue.add(dialog);
            Map<String, String> params = new HashMap<>();
            params.put("type_id", "5");
            PointManager.getInstance().sendExposeEvent("app_exposure_home_popup_1", params);
        } else {
            dialogManager.showDialog(HomeDialogManager.DialogTag.EAT_SHOP);
        }
    }

    private void onEatShopDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.EAT_SHOP);
    }

    /**
     * INIT_SHOP_POPUP. When the store is available, a top sheet names the selected store and
     * closes itself after 5000 ms; tapping outside also closes it. The tag goes back when the
     * sheet is dismissed, or at once when the store is unavailable.
     */
    public final void showInitShopPopup() {
        if (storeAvailable) {
            TextView tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_home_top_take_tip_view, null);
            // Padding keeps the text below the status bar, with 20 dp above and below.
            tipView.setPadding(0, StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 20), 0, ScreenUtils.dp2px(context, 20));
            // Assumes a selected store exists when storeAvailable is true.
            tipView.setText("尊敬的顾客您好，当前由" + StoreOptionManager.getInstance().getSelectedLocation().getLocationName() + "为你配送");
            tipView.setVisibility(View.VISIBLE);
            TopSheetDialog dialog = new TopSheetDialog(context);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(tipView);
            dialog.show();
            dialog.setOnDismissListener(dialogInterface -> {
                onInitShopDialogDismiss(dialogInterface);
            });
            dialogQueue.add(dialog);
            tipView.postDelayed(() -> {
                dismissTopSheet(dialog);
            }, 5000);
        } else {
            dialogManager.showDialog(HomeDialogManager.DialogTag.INIT_SHOP_POPUP);
        }
    }

    /**
     * The timed close is skipped if the activity is gone or the sheet was already closed.
     */
    private void dismissTopSheet(TopSheetDialog dialog) {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onInitShopDialogDismiss(DialogInterface dialog) {
        dialogManager.showDialog(HomeDialogManager.DialogTag.INIT_SHOP_POPUP);
    }

    /**
     * 设置定位的经纬度、地址和城市
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public final void setLocationInfo(double latitude, double longitude, String address, String city) {
        this.userLatitude = latitude;
        this.userLongitude = longitude;
        this.userAddress = address;
        locationCity = city;
    }

    /**
     * 门店改变时更新定位信息和标题
     */
    public final void updateStore(double latitude, double longitude, String address, String city, MallEvent mallEvent) {
        // Updates the location fields, then the mall event that AppConfigManager and the delivery
        // state use, then the address in the title.
        setLocationInfo(latitude, longitude, address, city);
        this.mallEvent = mallEvent;
        AppConfigManager.getInstance().onMallEvent(this.mallEvent);
        StoreOptionManager.getInstance().updateDeliveryState(userLatitude, userLongitude);
        titleView.setLocation(address, this.mallEvent);
    }

    /**
     * Store switch: in-shop stores supply coordinates from the mall, with getDimension used as
     * latitude, and other stores from the virtual store. The page config and extraText are cleared
     * before the home page reloads.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent msgEvent) {
        if (msgEvent.isInShop) {
            updateStore(msgEvent.mall.getDimension(), msgEvent.mall.getLongitude(), msgEvent.mall.getLocationName(), msgEvent.mall.getCity(), msgEvent);
        } else {
            VirtualStoreBean store = msgEvent.virtualStore;
            updateStore(store.latitude, store.lontitude, store.shopAddress, store.shopCity, msgEvent);
        }
        ResConfigManager.getInstance().reset();
        AppConfigManager.getInstance().extraText = null;
        presenter.loadHome();
    }

    /**
     * UPDATE_GUIDE. Without needUpdate the tag goes straight back. Otherwise the update check
     * runs: confirming in the prompter saves the storage-permission listener and asks for
     * permissions, and hiding the prompt hands the tag back.
     */
    public final void checkAppUpdate() {
        if (!needUpdate) {
            dialogManager.showDialog(HomeDialogManager.DialogTag.UPDATE_GUIDE);
            return;
        }
        checkAppUpdate(context, dialogManager, new CustomUpdatePrompter(context) {
            @Override
            public void runOnConfirm(CustomUpdatePrompter.AddStoragePermissionListener addStoragePermissionListener) {
                storagePermissionListener = addStoragePermissionListener;
                requestLocationPermission(HomeV3Fragment.this.getActivity());
            }

            @Override
            public void setDialogVisible(boolean isShown) {
                if (!isShown) {
                    dialogManager.showDialog(HomeDialogManager.DialogTag.UPDATE_GUIDE);
                }
            }
        });
    }

    /**
     * Asks the server for a newer app and lets prompter show it; with none the UPDATE_GUIDE tag goes
     * back to the queue at once. HomeV2Fragment checks through it too.
     */
    public static void checkAppUpdate(Context context, HomeDialogManager dialogManager, CustomUpdatePrompter prompter) {
        // Parsing is synchronous because isAsyncParser returns false, and downloaded packages go
        // to FileUtils' download directory.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", "ANDROID");
        UpdateManager.Builder builder = XUpdate.newBuild(context);
        builder.supportBackgroundUpdate(true);
        builder.updateUrl("jy-shop/IAppUpdateRpcService2/getNewApp");
        builder.params(params);
        builder.updateChecker(new DefaultUpdateChecker() {
            @Override
            public void onBeforeCheck() {
                super.onBeforeCheck();
            }

            @Override
            public void onAfterCheck() {
                super.onAfterCheck();
            }
        });
        builder.updateParser(new CustomUpdateParser() {
            @Override
            public void onHasUpdate(boolean hasUpdate) {
                if (!hasUpdate) {
                    dialogManager.showDialog(HomeDialogManager.DialogTag.UPDATE_GUIDE);
                }
            }

            @Override
            public boolean isAsyncParser() {
                return false;
            }

            @Override
            public void parseJson(String json, IUpdateParseCallback callback) throws Exception {

            }
        });
        builder.updatePrompter(prompter);
        builder.apkCacheDir(FileUtils.getDownloadDir(context).getAbsolutePath());
        builder.update();
    }

    /**
     * Request 4370 with RESULT_OK carries a tinyList and the clicked position. Only a list of
     * exactly 4 and a position of 0 or more are used, and a HomeAddTinyCardEvent is posted with
     * the current page's bean id when one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4370 && resultCode == Activity.RESULT_OK) {
            List tinyList = (List) data.getSerializableExtra("tinyList");
            int clickTinyIndex = data.getIntExtra("position", -1);
            if (!CollectionUtils.isNotEmpty(tinyList) || tinyList.size() != 4 || clickTinyIndex < 0) {
                return;
            }
            String beanId = feedsAdapter.getBeanId(viewPager.getCurrentItem());
            if (TextUtils.isEmpty(beanId)) return;
            HomeAddTinyCardEvent event = new HomeAddTinyCardEvent(beanId, clickTinyIndex, tinyList);
            EventBusUtils.post(event);
        }
    }

    /**
     * Passed to the feed adapter. Once the app bar is fully collapsed and the fragment is
     * attached, it adds each list's dy to scrollOffset, so the title state and the sign tip keep
     * following the list.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 头部完全折叠后才由列表滚动驱动偏移
            if (appBarScrollable) {
                return;
            }
            if (!isAdded()) {
                return;
            }
            onScrollOffsetChanged(scrollOffset + dy);
        }
    };

    /**
     * The home feed holds a single tab, so the pager is never swiped by hand.
     */
    @Override
    public boolean isNoScroll() {
        return true;
    }

    /**
     * When the popup queue finishes, the function list reloads its data.
     */
    @Override
    public void onDialogsFinished() {
        if (functionList != null) {
            functionList.refreshData();
        }
    }
}
