/*
 * Runs the app's main screen: a bottom bar with four fixed tabs (home, category, cart, my) and an
 * optional middle tab, each fixed tab backed by a fragment that is created on first use and then
 * shown or hidden inside R.id.viewpage. Tab clicks, EventBus events, the back key and onNewIntent
 * all route through selectTab. selectTab picks the fragment and then calls switchFragment,
 * updateTabSelection and refreshTabContent, in that order. The presenter loads the bottom tab
 * configuration; onGetHomeBottomTabSuccess hands it to HomeBottomTabManager with this activity as
 * listener, and updateMiddleTab shows or hides the middle tab. currentTabId and currentFragment
 * are the shared state that decide which tab is marked selected and which fragment gets hidden
 * next.
 */
package com.jy.t11.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.AdBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.NetWorkState;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.CartTabEvent;
import com.jy.t11.core.event.HomeTabEvent;
import com.jy.t11.core.event.JumpToHomeTabEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.OneLoginPreTokenEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.interfaces.NetWorkMonitor;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.NetWorkMonitorManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.update.UpdateHttpService;
import com.jy.t11.core.service.UploadPointService;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.JinHuaTelUtil;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.ShortcutBadgerEx;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.blurview.BlurView;
import com.jy.t11.core.widget.blurview.RenderScriptBlur;
import com.jy.t11.home.bean.CateTopBannerBean;
import com.jy.t11.home.bean.HomeBottomTabBean;
import com.jy.t11.home.contract.HomeInfoContract;
import com.jy.t11.home.event.FreshHomeTabSateEvent;
import com.jy.t11.home.event.NotifyLoadBottomTabEvent;
import com.jy.t11.home.fragment.HomeV2Fragment;
import com.jy.t11.home.fragment.HomeV3Fragment;
import com.jy.t11.home.fragment.TopCategoryFragment;
import com.jy.t11.home.manager.HomeBottomTabManager;
import com.jy.t11.home.presenter.HomeInfoPresenter;
import com.jy.t11.my.fragment.UserFragment;
import com.jy.t11.video.VideoAdsActivity;
import com.jy.uniapp.event.NeedFreshCartEventBean;
import com.jy.uniapp.util.UniAppUtil;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HomeActivity extends BaseActivity<HomeInfoPresenter> implements View.OnClickListener, HomeBottomTabManager.HomeBottomTabListener, HomeInfoContract.View {

    /**
     * Ads parsed in initView from the JSON string extra "adList"; null when the extra is missing
     * or cannot be parsed. showVlogAdIfNeeded scans it for an entry with pageType 1.
     */
    public List<AdBean> adList;

    /**
     * Read from the "prop" extra and copied into the home fragment's arguments when that fragment
     * is first created; null when the activity was started through jump() without a prop.
     */
    public HomePropBean homeProp;

    /**
     * Middle tab configuration. It is set only when the server returns exactly five tabs (the
     * third one) and is null otherwise. Both updateMiddleTab and the tab_c_lay click read it.
     */
    public HomeBottomTabBean bottomTabBean;

    /**
     * Created on the first selection of tab 1 as either HomeV3Fragment or HomeV2Fragment, so every
     * caller checks the concrete type with instanceof before calling into it.
     */
    public Fragment homeFragment;

    /**
     * Created through ARouter on first selection and reused afterwards, so its state survives tab
     * switches; the same holds for the cart and user fragments.
     */
    public Fragment topCategoryFragment;

    public Fragment cartFragment;

    public Fragment userFragment;

    /**
     * Fragment currently shown, or null before the first switchFragment call; that null case makes
     * switchFragment add the fragment without hiding anything.
     */
    public Fragment currentFragment;

    public View middleTabView;

    /**
     * Tab icons whose drawables come from bottomTabManager; their selected state follows
     * currentTabId through updateTabSelection.
     */
    public GifImageView tabHomeIv;
    public GifImageView tabCateIv;
    public GifImageView tabCartIv;
    public GifImageView tabMyIv;

    public TextView homeTitle;
    public TextView cateTitle;
    public TextView cartTitle;
    public TextView myTitle;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    public long lastBackTime;

    /**
     * Holds one of R.id.tab_1_lay to tab_4_lay, or 0 before any selection, so the first
     * selectTab(R.id.tab_1_lay) is not rejected by selectTab's equality check.
     */
    public int currentTabId; //当前选中的tab

    /**
     * Cart badge; updateCartCount hides it when the stored count is 0.
     */
    public TextView cartCount;
    // 标记是否需要在 HomeFragment 初始化时检查门店
    public boolean initStateCheckStore;
    /**
     * Page state wrapper around R.id.rl_root; initData switches it to the content view.
     */
    public PageState pageState;

    /**
     * Middle tab layout used when the middle tab has a name (icon plus title); middlePartLayout is
     * the icon-only layout used when the name is empty.
     */
    public LinearLayout middleCompLayout;

    public LinearLayout middlePartLayout;

    public ImageView middleCompIcon;

    public TextView middleTitle;

    public ImageView middlePartIcon;

    /**
     * Bottom bar view that blurRootBar wires to the content root so the content behind the bar is
     * blurred.
     */
    public BlurView blurView;
    /**
     * Created first in initView, because updateTabSelection and loadBottomTabSuccessCallBack read
     * its drawables, colors and names.
     */
    public HomeBottomTabManager bottomTabManager;
    /**
     * Set by updateMiddleTab to bottomTabBean != null; onClick ignores middle tab clicks unless
     * this is true and bottomTabBean is non-null.
     */
    public boolean hasMiddleTab = false;

    /**
     * Starts the activity with no tab position, so onNewIntent leaves the current tab unchanged.
     */
    public static void jump() {
        jump(-1);
    }

    /**
     * Starts from the application context, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
     * A position is stored only when non-negative, and onNewIntent reacts only to 0 (home) and 2
     * (cart). For example, jump(2) delivered to onNewIntent selects the cart tab, subject to the
     * login check in selectTab.
     */
    public static void jump(int homePosition) {
        Intent intent = new Intent(APP.getApp(), HomeActivity.class);
        if (homePosition >= 0) {
            intent.putExtra("jump_home_position", homePosition);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pageUrl", "/home/home");
        APP.getApp().startActivity(intent);
    }

    @Override
    public HomeInfoPresenter initPresenter() {
        return new HomeInfoPresenter();
    }

    /**
     * Same as the four-argument jump with isInitStateCheckStore set to false.
     */
    public static void jump(Context context, List<AdBean> adList, HomePropBean prop) {
        jump(context, adList, prop, false);
    }

    /**
     * The ad list travels as a fastjson string because the extra holds text; initView parses it
     * back, and a malformed string leaves adList null. The prop travels as a Serializable extra.
     */
    public static void jump(Context context, List<AdBean> adList, HomePropBean prop, boolean isInitStateCheckStore) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("prop", prop);
        intent.putExtra("adList", JSON.toJSONString(adList));
        intent.putExtra("isInitStateCheckStore", isInitStateCheckStore);
        intent.putExtra("pageUrl", "/home/home");
        context.startActivity(intent);
    }

    @Override
    public void showLoading(String msgTip) {

    }

    @Override
    public void hideLoading(String successTip) {

    }

    @Override
    public void onFailure(ApiBean apiBean) {
    }

    /**
     * Maps the server tab list onto the bar. With five entries, index 2 is the middle tab: it is
     * kept in bottomTabBean and removed, so the manager receives the four regular tabs. For
     * example, [A,B,C,D,E] gives bottomTabBean = C and setupTabs([A,B,D,E]). With four entries
     * there is no middle tab. Any other size, or an empty or null list, falls back to the
     * manager's default tabs. updateMiddleTab runs last in every branch so the middle tab view
     * always follows bottomTabBean.
     */
    @Override
    public void onGetHomeBottomTabSuccess(List<HomeBottomTabBean> bottomTabBeans) {
        if (CollectionUtils.isNotEmpty(bottomTabBeans)) {
            if (bottomTabBeans.size() == 5) {
                bottomTabBean = bottomTabBeans.get(2);
                bottomTabBeans.remove(bottomTabBean);//移除中间tab
                bottomTabManager.setupTabs(bottomTabBeans, this);
            } else if (bottomTabBeans.size() == 4) {
                bottomTabBean = null;
                bottomTabManager.setupTabs(bottomTabBeans, this);
            } else {
                bottomTabBean = null;
                bottomTabManager.initTabs(this);
            }
        } else {
            bottomTabBean = null;
            bottomTabManager.initTabs(this);
        }
        updateMiddleTab();
    }

    public void onGetActTabSuccess(List<CateTopBannerBean> activityTabBeans) {

    }

    @Override
    public void loadBottomTabSuccessCallBack() {
        tabHomeIv.setImageDrawable(bottomTabManager.homeTabDrawable);
        homeTitle.setTextColor(bottomTabManager.homeTitleColor);
        homeTitle.setText(bottomTabManager.homeTabName);
        tabCateIv.setImageDrawable(bottomTabManager.categoryTabDrawable);
        cateTitle.setTextColor(bottomTabManager.categoryTitleColor);
        cateTitle.setText(bottomTabManager.categoryTabName);
        tabCartIv.setImageDrawable(bottomTabManager.cartTabDrawable);
        cartTitle.setTextColor(bottomTabManager.cartTitleColor);
        cartTitle.setText(bottomTabManager.cartTabName);
        tabMyIv.setImageDrawable(bottomTabManager.myTabDrawable);
        myTitle.setTextColor(bottomTabManager.myTitleColor);
        myTitle.setText(bottomTabManager.myTabName);
        updateTabSelection(currentTabId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 4370 with RESULT_OK is forwarded to the home fragment, and only while
        // that fragment is attached; every other result stops at super.
        super.onActivityResult(requestCode, resultCode, data);
        // 将该请求码的结果转交给首页 Fragment
        if (requestCode == 4370
                && resultCode == RESULT_OK) {
            if (homeFragment != null && homeFragment.isAdded()) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        presenter.loadBottomTabs();
        presenter.loadGiftCardInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T11RealVisibleUtil.getInstance().clearAll();
        NetWorkMonitorManager.getInstance().unregister(this);
        AMapManager.getInstance().release();

        if (bottomTabManager != null) {
            bottomTabManager.releaseDrawables();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(HomeTabEvent event) {
        int selectItem = event.getIndex();
        if (selectItem == -1) return;
        int tabResId = selectItem == 0 ? R.id.tab_1_lay :
                selectItem == 1 ? R.id.tab_2_lay :
                        selectItem == 2 ? R.id.tab_3_lay :
                                selectItem == 3 ? R.id.tab_4_lay : R.id.tab_1_lay;
        selectTab(tabResId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onJumpToHomeTabEvent(JumpToHomeTabEvent event) {
        selectTab(R.id.tab_1_lay);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNotifyLoadBottomTabEvent(NotifyLoadBottomTabEvent event) {
        presenter.loadMerchantByLocation();
        presenter.loadBottomTabs();
        presenter.loadGiftCardInfo();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void reFreshHomeTabSateEvent(FreshHomeTabSateEvent event) {
        setHomeTabRes();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (!isLogin()) {
            AppConfigManager.getInstance().onCartResult(null);
            updateCartCount();
        } else {
            T11VipUtil.showVipCard(context, loginEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent cartEvent) {
        if (cartEvent.getCartCount() != -1) {
            AppConfigManager.getInstance().setCartCount(cartEvent.getCartCount());
        }
        updateCartCount();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        int unreadNum = 0;
        if (!StringUtils.isEmpty(AppConfigManager.getInstance().getUnreadMsgCount())) {
            unreadNum = Integer.parseInt(AppConfigManager.getInstance().getUnreadMsgCount());
        }
        ShortcutBadgerEx.applyCount(context, unreadNum);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshAllCartPlaceFromUniApp(NeedFreshCartEventBean bean) {
        ((ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation()).getCartInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOneLoginPreTokenEvent(OneLoginPreTokenEvent event) {
        OneLoginHelper.with().preGetToken("", 2000, new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                LogUtils.logVerboseStub("LoginInterceptor json:" + jsonObject.toString());
                ARouter.getInstance().build("/my/login").navigation();
            }
        });
    }

    @Override
    public boolean shouldSkipNetErrorPage() {
        return true;
    }

    @Override
    public int getShimmerLayoutId() {
        return R.layout.activity_home_shimmer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Nullable
    @Override
    public ActionBar getSupportActionBar() {
        return super.getSupportActionBar();
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public String initTitle() {
        return "首页";
    }

    @Override
    public boolean isNeedRegisterARoute() {
        return false;
    }

    @Override
    public void initView() {
        // 初始化底部栏管理器
        bottomTabManager = new HomeBottomTabManager();

        StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        try {
            // Any parse failure is swallowed, leaving adList null so later code treats it as "no
            // ads".
            String adListStr = getIntent().getStringExtra("adList");
            if (!TextUtils.isEmpty(adListStr)) {
                this.adList = JSON.parseArray(adListStr, AdBean.class);
            }
        } catch (Exception ignore) {
            this.adList = null;
        }

        homeProp = (HomePropBean) getIntent().getSerializableExtra("prop");
        initStateCheckStore = getIntent().getBooleanExtra("isInitStateCheckStore", false);

        LinearLayout tab1 = findViewById(R.id.tab_1_lay);
        LinearLayout tab2 = findViewById(R.id.tab_2_lay);
        LinearLayout tab3 = findViewById(R.id.tab_3_lay);
        LinearLayout tab4 = findViewById(R.id.tab_4_lay);
        middleTabView = findViewById(R.id.tab_c_lay);
        tabHomeIv = findViewById(R.id.gif_home_view);
        homeTitle = findViewById(R.id.tv_home_title);
        tabCateIv = findViewById(R.id.gif_cate_view);
        cateTitle = findViewById(R.id.tv_cate_title);
        tabCartIv = findViewById(R.id.gif_cart_view);
        cartTitle = findViewById(R.id.tv_cart_title);
        tabMyIv = findViewById(R.id.gif_my_view);
        myTitle = findViewById(R.id.tv_my_title);

        middleCompLayout = findViewById(R.id.tab_middle_comp_lay);
        middlePartLayout = findViewById(R.id.tab_middle_part_lay);

        middleCompIcon = findViewById(R.id.iv_middle_comp_view);
        middleTitle = findViewById(R.id.tv_middle_title);
        middlePartIcon = findViewById(R.id.iv_middle_part_view);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        middleTabView.setOnClickListener(this);

        cartCount = findViewById(R.id.cart_count);
        pageState = PageStateLayout.wrap(this, R.id.rl_root);
        blurView = findViewById(R.id.bl_home_bottom_view);

    }


    @Override
    public void initData() {
        if (PermissionUtil.hasLocationPermission(context)) {
            AMapManager.getInstance().startLocation();
        }
        AppConfigManager.getInstance().extraText = null;
        pageState.showContentView();
        checkAppUpdate();
        blurBottomBar();
        UploadPointService.startUploadPoint(this);
        showVlogAdIfNeeded();

    }

    /**
     * 底部栏添加模糊效果
     */
    public final void blurBottomBar() {
        // Blurs the activity's content root behind blurView. The window background is used as the
        // clear drawable so transparent areas are filled before blurring.
        View decorView = getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        RenderScriptBlur algorithm = new RenderScriptBlur(this);
        blurView.setupWith(rootView).setFrameClearDrawable(windowBackground).setBlurAlgorithm(algorithm);
    }

    public final void showVlogAdIfNeeded() {
        // Selects the home tab first, before any of the early returns, so the first tab selection
        // happens whether or not an ad is shown.
        selectTab(R.id.tab_1_lay);

        // Skips the ad when the stored completion date equals DateUtils.today(), so a finished ad
        // is not replayed on the same day.
        if (TextUtils.equals(SPManager.getInstance().getString("AdVlogPlayCompleteToday"), DateUtils.today())) {
            return;
        }

        if (adList == null || adList.size() <= 0) {
            return;
        }
        // Opens only the first ad with pageType 1 and stops; for example, with pageTypes [0, 1, 1]
        // the second entry is played.
        for (AdBean adBean : adList) {
            if (adBean.pageType == 1) {
                VideoAdsActivity.jump(context, adBean);
                return;
            }
        }
    }

    public final void checkAppUpdate() {
        //更新app
        XUpdate update = XUpdate.get();
        update.debug(false);
        update.isWifiOnly(false);
        update.isGet(false);
        update.isAutoMode(false);
        update.setOnUpdateFailureListener(new OnUpdateFailureListener() {
            @Override
            public void onFailure(UpdateError updateError) {
                int code = updateError.getCode();
            }
        });
        update.supportSilentInstall(false);
        update.setIUpdateHttpService(new UpdateHttpService());
        update.init(APP.getApp());
    }

    /**
     * 更新购物车数量
     */
    public final void updateCartCount() {
        // A stored count of 0 hides the badge; any other value is shown as text.
        int num = AppConfigManager.getInstance().getCartCount();
        if (num == 0) {
            cartCount.setVisibility(View.GONE);
        } else {
            cartCount.setText(num + "");
            cartCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab click sends "app_click_main_tab_2" with label_id 1 to 5. A re-tap on the
        // current cart tab posts CartTabEvent, because selectTab would ignore the same id.
        int viewId = v.getId();
        Map<String, String> param = new HashMap<>();

        if (viewId == R.id.tab_1_lay) {
            param.put("label_id", "1");
            PointManager.getInstance().sendClickEvent("app_click_main_tab_2", param);
        } else if (viewId == R.id.tab_2_lay) {
            param.put("label_id", "2");
            PointManager.getInstance().sendClickEvent("app_click_main_tab_2", param);
        } else if (viewId == R.id.tab_3_lay) {
            param.put("label_id", "3");
            PointManager.getInstance().sendClickEvent("app_click_main_tab_2", param);
            if (currentTabId == viewId) { //当前页面切换到购物车刷新数据
                EventBusUtils.post(new CartTabEvent());
            }
        } else if (viewId == R.id.tab_4_lay) {
            param.put("label_id", "4");
            PointManager.getInstance().sendClickEvent("app_click_main_tab_2", param);
        } else if (viewId == R.id.tab_c_lay) {
            // The middle tab never selects a fragment. It jumps through DynamicJump, passing
            // targetUrl when targetType is 11 and targetId otherwise, and it returns before
            // selectTab.
            if (!hasMiddleTab || bottomTabBean == null) {
                return;
            }
            DynamicJump.jumpByCode(context, bottomTabBean.targetType,
                    bottomTabBean.targetType == 11 ? bottomTabBean.targetUrl : bottomTabBean.targetId, null, bottomTabBean.storeId);
            param.put("label_id", "5");
            PointManager.getInstance().sendClickEvent("app_click_main_tab_2", param);
            return;
        }
        // A re-tap on the current home tab asks the attached home fragment to refresh instead of
        // reselecting it.
        if (viewId == currentTabId && viewId == R.id.tab_1_lay) {
            if (homeFragment != null && homeFragment.isAdded()) {
                if (homeFragment instanceof HomeV3Fragment) {
                    ((HomeV3Fragment) homeFragment).refreshIfNeeded();
                } else if (homeFragment instanceof HomeV2Fragment) {
                    ((HomeV2Fragment) homeFragment).refreshOnTabReselect();
                }
            }
            return;
        }
        selectTab(viewId);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentFragment instanceof HomeV3Fragment) {//判断是不是首页
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastBackTime) > 2000) {
                    toShowToast("请再按一次退出应用");
                    lastBackTime = System.currentTimeMillis();
                } else {
                    //退出
                    ActivityManager.getInstance().exit();
                }
                return true;
            } else if (currentFragment instanceof UserFragment
                    && ((UserFragment) currentFragment).shouldShowGuide()) {
                ((UserFragment) currentFragment).dismissGuide();
                return true;
            } else {
                selectTab(R.id.tab_1_lay);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    public final void selectTab(int viewId) {
        // The cart tab requires login: a logged-out user is sent to the login route and
        // currentTabId stays unchanged. Selecting the current id again does nothing.
        if (!isLogin() && viewId == R.id.tab_3_lay) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        if (currentTabId == viewId) return;
        currentTabId = viewId;
        Fragment selectedFragment = null;
        if (currentTabId == R.id.tab_1_lay) {
            if (homeFragment == null) {
                // The home variant comes from T11Util.getHomePage(). "/home/frag/homev2" gives
                // HomeV2Fragment; any other value, known or not, gives HomeV3Fragment, with
                // pageUrl rewritten to "/home/frag/homev3". The arguments also carry prop and
                // isInitStateCheckStore.
                String pageUrl = T11Util.getHomePage();
                Bundle data = new Bundle();
                data.putString("pageUrl", pageUrl);
                data.putSerializable("prop", homeProp);
                data.putBoolean("isInitStateCheckStore", initStateCheckStore);
                //优先显示首页V3，其次V2
                if (TextUtils.equals(pageUrl, "/home/frag/homev3")) {
                    data.putString("pageUrl", "/home/frag/homev3");
                    homeFragment = new HomeV3Fragment();
                } else if (TextUtils.equals(pageUrl, "/home/frag/homev2")) {
                    data.putString("pageUrl", "/home/frag/homev2");
                    homeFragment = new HomeV2Fragment();
                } else {
                    data.putString("pageUrl", "/home/frag/homev3");
                    homeFragment = new HomeV3Fragment();
                }
                homeFragment.setArguments(data);
            }
            selectedFragment = homeFragment;
        } else if (currentTabId == R.id.tab_2_lay) {
            if (topCategoryFragment == null) {
                // Category, cart and user fragments come from ARouter by path with a matching
                // pageUrl string and are cast to Fragment.
                Postcard postcard = ARouter.getInstance().build("/home/frag/topCategory");
                postcard.withString("pageUrl", "/home/frag/topCategory");
                topCategoryFragment = (Fragment) postcard.navigation();
            }
            selectedFragment = topCategoryFragment;
        } else if (currentTabId == R.id.tab_3_lay) {
            if (cartFragment == null) {
                Postcard postcard = ARouter.getInstance().build("/cart/wrap");
                postcard.withString("pageUrl", "/cart/wrap");
                cartFragment = (Fragment) postcard.navigation();
            }
            selectedFragment = cartFragment;
        } else if (currentTabId == R.id.tab_4_lay) {
            if (userFragment == null) {
                Postcard postcard = ARouter.getInstance().build("/my/frag/user");
                postcard.withString("pageUrl", "/my/frag/user");
                userFragment = (Fragment) postcard.navigation();
            }
            selectedFragment = userFragment;
        }

        if (selectedFragment == null) {
            return;
        }
        // The switch runs first, so updateTabSelection (home scroll state) and refreshTabContent
        // (status bar) work on the fragment that is now current.
        switchFragment(selectedFragment);

        updateTabSelection(currentTabId);

        refreshTabContent(currentTabId);
    }

    /**
     * Shows targetFrag in R.id.viewpage. The first match whose simple class name equals the
     * target's is removed before targetFrag is added, so two fragments of one class do not stack
     * there. The current fragment is hidden rather than removed, which keeps its state for later.
     * commitNowAllowingStateLoss runs synchronously, so isAdded is already accurate on the next
     * call, and it does not throw after state has been saved.
     */
    public void switchFragment(Fragment targetFrag) {
        if (currentFragment == targetFrag) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // With no current fragment there is nothing to hide; the target is only checked for an
        // existing copy and then added.
        if (currentFragment == null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if(TextUtils.equals(targetFrag.getClass().getSimpleName(), fragment.getClass().getSimpleName())){
                    transaction.remove(fragment);
                    LogUtils.logVerboseStub("首页Tab页面：有相同页面正在移除老页面");
                    break;
                }
            }
            transaction.add(R.id.viewpage, targetFrag).commitNowAllowingStateLoss();
        } else {
            if (!targetFrag.isAdded()) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragment : fragments) {
                    if(TextUtils.equals(targetFrag.getClass().getSimpleName(), fragment.getClass().getSimpleName())){
                        transaction.remove(fragment);
                        LogUtils.logVerboseStub("首页Tab页面：有相同页面正在移除老页面");

                        break;
                    }
                }
                transaction.hide(currentFragment)
                        .add(R.id.viewpage, targetFrag)
                        .commitNowAllowingStateLoss();
            } else {
                // An already added target is only shown, without checking for copies.
                transaction.hide(currentFragment)
                        .show(targetFrag)
                        .commitNowAllowingStateLoss();
            }
        }
        currentFragment = targetFrag;
    }

    public final void refreshTabContent(int tabId) {
        // Clears rootLayout's padding before the tab applies its own status bar handling. The home
        // tab delegates to its variant's status bar method, the my tab sets color 0 with
        // BLANK_STATE_WORD_COLOR, the category tab updates its padding, and the cart tab gets only
        // the padding reset.
        rootLayout.setPadding(0, 0, 0, 0);
        if (tabId == R.id.tab_1_lay) {
            if (homeFragment instanceof HomeV3Fragment) {
                ((HomeV3Fragment) homeFragment).updateStatusBarTheme();
            } else if (homeFragment instanceof HomeV2Fragment) {
                ((HomeV2Fragment) homeFragment).updateStatusBarColor();
            }
        } else if (tabId == R.id.tab_4_lay) {
            StatesBarUtil.setStatusBarColor(HomeActivity.this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        } else if (tabId == R.id.tab_2_lay) {
            ((TopCategoryFragment) topCategoryFragment).updateStatusBarPadding();
        }
    }

    public final void updateTabSelection(int tabId) {
        // For the home tab the icon is homeDownChangeDrawable when the fragment reports its
        // scrolled state, and homeTabDrawable otherwise, including when homeFragment is still
        // null.
        if (tabId == R.id.tab_1_lay) {
            boolean isHomeScrollDown = false;
            if (homeFragment instanceof HomeV3Fragment) {
                isHomeScrollDown = ((HomeV3Fragment) homeFragment).isShowingTopTip();
            } else if (homeFragment instanceof HomeV2Fragment) {
                isHomeScrollDown = ((HomeV2Fragment) homeFragment).isScrolledPastTop();
            }
            tabHomeIv.setImageDrawable(homeFragment != null && isHomeScrollDown ? bottomTabManager.homeDownChangeDrawable : bottomTabManager.homeTabDrawable);
        }
        // Marks only the pair matching tabId as selected; an id outside the four tabs, such as 0,
        // deselects all of them.
        tabHomeIv.setSelected(tabId == R.id.tab_1_lay);
        homeTitle.setSelected(tabId == R.id.tab_1_lay);
        tabCateIv.setSelected(tabId == R.id.tab_2_lay);
        cateTitle.setSelected(tabId == R.id.tab_2_lay);
        tabCartIv.setSelected(tabId == R.id.tab_3_lay);
        cartTitle.setSelected(tabId == R.id.tab_3_lay);
        tabMyIv.setSelected(tabId == R.id.tab_4_lay);
        myTitle.setSelected(tabId == R.id.tab_4_lay);

        // 添加tab切换时的动画效果
        if (tabId == R.id.tab_1_lay) {
            bottomTabManager.restartGifAnimation(tabHomeIv);
        } else if (tabId == R.id.tab_2_lay) {
            bottomTabManager.restartGifAnimation(tabCateIv);
        } else if (tabId == R.id.tab_3_lay) {
            bottomTabManager.restartGifAnimation(tabCartIv);
        } else if (tabId == R.id.tab_4_lay) {
            bottomTabManager.restartGifAnimation(tabMyIv);
        }
    }

    @Override
    public void onStart() {
        // Registers with the network monitor; the matching unregister is in onDestroy.
        super.onStart();
        NetWorkMonitorManager.getInstance().register(this);
    }

    @NetWorkMonitor(monitorFilter = NetWorkState.NONE)
    public void onNetWorkStateChange(NetWorkState netWorkState) {
        ToastUtils.showTopToast(APP.getApp(), "网络好像断开了");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Clears initStateCheckStore so a home fragment created after this intent does not repeat
        // the store check, and closes any open uni mini program. Position 0 selects home and 2
        // selects cart; any other value, including the default -1, keeps the current tab.
        super.onNewIntent(intent);
        initStateCheckStore = false;
        UniAppUtil.getInstance().closeUniMP();
        int position = intent.getIntExtra("jump_home_position", -1);
        if (position == 0) { //首页
            selectTab(R.id.tab_1_lay);
        } else if (position == 2) { //购物车
            selectTab(R.id.tab_3_lay);
        }
    }

    /**
     * Acts only while UserFragment is shown: when its configEnabled is set, opens the service
     * dialog for the personal center page, otherwise dials the service number.
     */
    public final void contactService() {
        if (currentFragment instanceof UserFragment) {
            if (((UserFragment) currentFragment).configEnabled) {
                new KeFuDialog(context, KeFuPageEnum.PAGE_PERSONAL_CENTER.getCode()).show();
            } else {
                AndroidUtils.callPhone(context, JinHuaTelUtil.getServiceTel());
            }
        }
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        dismissPermissionDialog();
        if (homeFragment instanceof HomeV3Fragment && homeFragment.isAdded()) {
            ((HomeV3Fragment) homeFragment).triggerStoragePermissionCallback();
        } else if (homeFragment instanceof HomeV2Fragment && ((HomeV2Fragment) homeFragment).storagePermissionListener != null) {
            ((HomeV2Fragment) homeFragment).storagePermissionListener.execute();
        }
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // Any exception from showing the settings dialog is ignored.
        try {
            PermissionUtil.showPermissionSettingDialog(this, 274);
        } catch (Exception ignore) {
        }
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        dismissPermissionDialog();
        contactService();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        PermissionUtil.showPermissionSettingDialog(this, 276);
    }

    @PermissionSuccess(requestCode = 275)
    public void requestCameraSuccess() {
        dismissPermissionDialog();
        Postcard postcard = ARouter.getInstance().build("/zxing/capture");
        postcard.withInt("from", 1);
        postcard.navigation();
    }

    @PermissionFail(requestCode = 275)
    public void requestCameraFail() {
        PermissionUtil.showPermissionSettingDialog(this, 275);
    }


    public ImageView getCartTab() {
        return tabCartIv;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 更新首页底部中间tab
     */
    public final void updateMiddleTab() {
        hasMiddleTab = bottomTabBean != null;
        if (bottomTabBean != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) middleTabView.getLayoutParams();
            if (TextUtils.isEmpty(bottomTabBean.mName)) {
                middleCompLayout.setVisibility(View.GONE);
                middlePartLayout.setVisibility(View.VISIBLE);
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
                layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                middleTabView.setLayoutParams(layoutParams);
                GlideUtils.loadCircleImage(bottomTabBean.mPreAnimUrl, middlePartIcon, false);
            } else {
                middleCompLayout.setVisibility(View.VISIBLE);
                middlePartLayout.setVisibility(View.GONE);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                GlideUtils.loadCircleImage(bottomTabBean.mPreAnimUrl, middleCompIcon, false);
                middleTitle.setText(bottomTabBean.mName);
                try {
                    middleTitle.setTextColor(Color.parseColor(bottomTabBean.mPreTabTitleColor));
                } catch (Exception e) {
                }
            }
            middleTabView.setLayoutParams(layoutParams);
            middleTabView.setVisibility(View.VISIBLE);
        } else {
            middleTabView.setVisibility(View.GONE);
        }
    }

    /**
     * Only on the home tab: the icon becomes homeDownChangeDrawable when the fragment is scrolled
     * and homeTopChangeDrawable otherwise (updateTabSelection uses homeTabDrawable instead), and
     * its GIF restarts. On any other tab, the home icon is only deselected.
     */
    public void setHomeTabRes() {
        //如果当前在首页
        if (currentTabId == R.id.tab_1_lay) {
            boolean isHomeScrollDown = false;
            if (homeFragment instanceof HomeV3Fragment) {
                isHomeScrollDown = ((HomeV3Fragment) homeFragment).isShowingTopTip();
            } else if (homeFragment instanceof HomeV2Fragment) {
                isHomeScrollDown = ((HomeV2Fragment) homeFragment).isScrolledPastTop();
            }
            tabHomeIv.setImageDrawable(homeFragment != null && isHomeScrollDown ? bottomTabManager.homeDownChangeDrawable : bottomTabManager.homeTopChangeDrawable);
            tabHomeIv.setSelected(true);
            bottomTabManager.restartGifAnimation(tabHomeIv);
        } else {
            tabHomeIv.setSelected(false);
        }
    }


}
