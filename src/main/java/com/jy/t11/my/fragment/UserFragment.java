/*
 * Drives the account tab. initViews wires the header, order shortcuts, card strip, activity area
 * and function grid, then UserPresenter is asked for data and each result is painted as it arrives
 * through the UserContract.View callbacks. Login state splits the flow: refreshLoggedInUser shows
 * the signed-in header and starts every user load, while showLoggedOutState zeroes the figures and
 * restores default styling. Visibility callbacks, EventBus events and pull-to-refresh all lead
 * back into these paths. The card result stores a flag in UserManager that picks
 * applyVipHeaderStyle or applyNormalHeaderStyle, so a colour set by one must also be reset by the
 * other and by showLoggedOutState.
 */
package com.jy.t11.my.fragment;

import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.my.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ConfigBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.event.HybridtEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.MemberEvent;
import com.jy.t11.core.event.MsgEvent;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.event.TakeSelfCodeEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.util.NotificationUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.MemberRenewView;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.core.widget.T11OrderStatusView;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.my.adapter.ActiveAdapter;
import com.jy.t11.my.adapter.IconAdapter;
import com.jy.t11.my.bean.ActiveBean;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardMixBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SignBean;
import com.jy.t11.my.bean.UserFunctionMenuBean;
import com.jy.t11.my.bean.VipCardBean;
import com.jy.t11.my.bean.VipRightDialogBean;
import com.jy.t11.my.contract.UserContract;
import com.jy.t11.my.dialog.SignDialog;
import com.jy.t11.my.dialog.VipDialog;
import com.jy.t11.my.model.UserModel;
import com.jy.t11.my.presenter.UserPresenter;
import com.jy.t11.my.util.GridItemSpace;
import com.jy.t11.my.widget.MyCardView;
import com.jy.uniapp.util.UniAppUtil;
import com.lihang.ShadowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;

@Route(path = "/my/frag/user")
public class UserFragment extends BaseFragment<UserPresenter> implements UserContract.View, View.OnClickListener {
    //订单入口及社群入口
    public View allOrdersView, unpaidView, undeliveredView, inDeliveryView, completedView, communityView;
    //待付款，待配送，配送中数量及其他文本
    public TextView unpaidCountText, undeliveredCountText, inDeliveryCountText, rechargeText, scoreText, couponText, cardTitleText, cardNumText, descText;
    //头像、二维码、签到、等级等图片
    public ImageView photoImage, userCodeImage, headerBgImage, signImage, topCodeImage, levelImage,
            levelTopImage;
    /**
     * Shows at most three entries, which onQueryMemberCardsSuccess picks from the paid card,
     * member card and coupons in that order.
     */
    public MyCardView cardView;
    public LinearLayout nameLayout;

    public T11TextView balanceText;
    public TextView couponCountText;
    public TextView giftCountText,topAccountText,topLoginText;
    public TextView nameText;
    /**
     * Wrapper around the card strip; hidden when logged out, or when the card result has neither a
     * member card nor any coupon.
     */
    public View cardLayout;
    /**
     * Starts fully transparent. updateTitleAlpha drives its alpha while scrolling, and the header
     * style methods set its background colour.
     */
    public View titleBarView;
    //优惠券、余额文字标签及未登录文本
    public TextView couponLabel, balanceLabel,unloginText;

    /**
     * Reports its own visibility wish through the listener set in initViews, and is told to
     * refresh or pause its cards by setOrderStatusActive from the lifecycle callbacks.
     */
    public T11OrderStatusView orderStatusView;
    /**
     * Holds both the ad grid and the community row; onGetActiveSuccess hides it only when neither
     * has content.
     */
    public ShadowLayout activityContainer;
    public RecyclerView activityList, photoList;
    public ActiveAdapter activityAdapter;
    public IconAdapter iconAdapter;
    /**
     * Binds functionMenus directly, so every add or remove on that list must be followed by
     * notifyDataSetChanged, as onGetActiveSuccess and updateRedDot do.
     */
    public CommonAdapter<UserFunctionMenuBean> functionAdapter;
    public RecyclerView functionList;
    /**
     * Clicks are dispatched by each entry's display name, so renaming an entry here also requires
     * renaming its case in the item click switch.
     */
    public List<UserFunctionMenuBean> functionMenus;
    /**
     * Null until the first onMemberInfoSuccess. onModifyMemberEvent patches the nickname and
     * avatar in place, and onClick passes it as an extra to the member info and card pages.
     */
    public MemberInfoBean memberInfo;//会员基本信息
    /**
     * Created on the first popup response and reused for every later popup.
     */
    public VipDialog vipDialog;

    public SmartRefreshLayout refreshLayout;
    /**
     * Stays true until loadConfigValue receives a non-empty config list; after that it is true
     * only when the first entry's value is exactly "1".
     */
    public boolean configEnabled = true;//配置项
    public NestedScrollView scrollView;

    /**
     * initViews replaces the default with the status bar height in pixels, so the fade finishes
     * after scrolling about one status bar.
     */
    public float scrollThreshold = 300; // 标题栏渐变所需的滚动距离
    /**
     * 加群领福利入口
     */
    public UserFunctionMenuBean welfareMenu;
    /**
     * Filled by onMemberRenewSuccess and hidden on logout.
     */
    public MemberRenewView renewView;

    /**
     * The ad place is requested whether or not the user is logged in. Only the user-specific part
     * branches on login state.
     */
    @Override
    public void loadData() {
        presenter.loadAdPlace();
        if (isLogin()) {
            refreshLoggedInUser();
        } else {
            showLoggedOutState();
        }
    }

    /**
     * 我的消息的红点显示
     */
    public UserFunctionMenuBean messageMenu;

    // 新手引导控制器
    public Controller guideController;


    /**
     * Binds every view and listener, builds the fixed function menu, then sets up the scroll fade
     * and pull-to-refresh. It ends by possibly showing the newbie guide and by falling back to
     * offline mode when there is no network. Every field referenced by the data callbacks is
     * assigned here, so those callbacks assume this has already run.
     */
    @Override
    public void initViews(View root) {

        //登录注册
        unloginText = root.findViewById(R.id.tv_user_header_unlogin);
        unloginText.setOnClickListener(this);

        photoImage = root.findViewById(R.id.iv_user_header_photo);
        photoImage.setOnClickListener(this);

        headerBgImage = root.findViewById(R.id.iv_user_header_bg);
        // Hidden by default; only applyVipHeaderStyle makes the header background visible.
        headerBgImage.setVisibility(View.GONE);
        //余额、积分、优惠券等文字
        rechargeText = root.findViewById(R.id.tv_recharge);
        scoreText = root.findViewById(R.id.tv_score);
        couponText = root.findViewById(R.id.tv_coupon);
        cardTitleText = root.findViewById(R.id.tv_card_title);
        renewView = root.findViewById(R.id.ll_renew);
        //登录之后数据显示
        ConstraintLayout headerLayout = root.findViewById(R.id.iv_user_header);
        levelTopImage=root.findViewById(R.id.iv_user_lv_top);

        nameText = root.findViewById(R.id.tv_user_header_name);
        descText = root.findViewById(R.id.tv_user_header_desc);
        levelImage = root.findViewById(R.id.iv_user_lv);
        nameLayout = root.findViewById(R.id.ll_name);
        userCodeImage = root.findViewById(R.id.iv_user_code);
        userCodeImage.setOnClickListener(this);

        balanceText = root.findViewById(R.id.tv_balance);
        couponCountText = root.findViewById(R.id.tv_user_header_coupon);
        giftCountText = root.findViewById(R.id.tv_gift_count);
        balanceLabel = root.findViewById(R.id.tv_balance_label);
        couponLabel = root.findViewById(R.id.tv_coupon_label);
        orderStatusView = root.findViewById(R.id.t11_server_card);
        // The status card view decides on its own whether it has anything to show; the fragment
        // only mirrors that choice onto its visibility.
        orderStatusView.setVisibleListener(isVisible -> {
            setOrderStatusVisible(isVisible);
        });
        signImage = root.findViewById(R.id.tv_user_header_sign);
        signImage.setOnClickListener(this);
        //会员卡和优惠券
        cardLayout = root.findViewById(R.id.my_card_ll);
        cardNumText = root.findViewById(R.id.tv_card_num);
        // Placeholder text formatted with 2 until onQueryMemberCardsSuccess replaces it with the
        // real total.
        cardNumText.setText(getString(R.string.user_ticket_num, 2));
        cardNumText.setOnClickListener(this);

        cardView = root.findViewById(R.id.my_card_view);
        communityView = root.findViewById(R.id.cl_community);
        communityView.setOnClickListener(this);

        activityContainer = root.findViewById(R.id.sl_activity);
        activityList = root.findViewById(R.id.activity_rv);
        // Four-column grid for ad entries; GridItemSpace supplies the spacing, with 12 dp
        // converted to pixels for the current screen.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        activityList.setLayoutManager(gridLayoutManager);
        activityList.addItemDecoration(new GridItemSpace(2, 0, ScreenUtils.dp2px(context, 12)));
        activityAdapter = new ActiveAdapter(context, R.layout.user_active_item);
        activityList.setAdapter(activityAdapter);

        photoList = root.findViewById(R.id.rv_user_photo);
        // Horizontal strip of community member icons, filled only when the active result carries a
        // non-empty list.
        photoList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconAdapter = new IconAdapter(context, R.layout.user_icon_item);
        photoList.setAdapter(iconAdapter);

        allOrdersView = root.findViewById(R.id.ll_my_all);
        allOrdersView.setOnClickListener(this);

        unpaidView = root.findViewById(R.id.ll_my_dzf);
        unpaidView.setOnClickListener(this);
        unpaidCountText = root.findViewById(R.id.tv_dzf_count);

        undeliveredView = root.findViewById(R.id.ll_my_dps);
        undeliveredView.setOnClickListener(this);
        undeliveredCountText = root.findViewById(R.id.tv_dps_count);

        inDeliveryView = root.findViewById(R.id.ll_my_psz);
        inDeliveryView.setOnClickListener(this);
        inDeliveryCountText = root.findViewById(R.id.tv_psz_count);

        completedView = root.findViewById(R.id.ll_my_ywc);
        completedView.setOnClickListener(this);

        root.findViewById(R.id.tv_user_header_coupon_lay).setOnClickListener(this);//优惠券
        root.findViewById(R.id.tv_balance_lay).setOnClickListener(this);//余额
        root.findViewById(R.id.tv_score_lay).setOnClickListener(this);//积分

        // The welfare entry is added first, so onGetActiveSuccess re-inserts it at index 0 to
        // restore its original place after hiding it.
        functionMenus = new ArrayList<>();
        welfareMenu = new UserFunctionMenuBean("加群领福利", R.drawable.ic_welfare);
        functionMenus.add(welfareMenu);
        functionMenus.add(new UserFunctionMenuBean("收货地址", R.drawable.icon_my_address));
        // messageMenu keeps a reference to this entry so updateRedDot can toggle its dot without
        // searching the list.
        functionMenus.add(messageMenu=new UserFunctionMenuBean("我的消息", R.drawable.my_icon_masg));
        functionMenus.add(new UserFunctionMenuBean("我的收藏", R.drawable.icon_my_shoucang));
        functionMenus.add(new UserFunctionMenuBean("我的关注", R.drawable.icon_my_dingyue));
        functionMenus.add(new UserFunctionMenuBean("我的足迹", R.drawable.icon_my_zuji));
        functionMenus.add(new UserFunctionMenuBean("关注店铺", R.drawable.ic_my_tab_store_order_tip));
        functionMenus.add(new UserFunctionMenuBean("T11门店", R.drawable.ic_my_store));
        functionMenus.add(new UserFunctionMenuBean("发票中心", R.drawable.icon_my_invoice));
        functionMenus.add(new UserFunctionMenuBean("大宗团购", R.drawable.icon_my_biggroupbuying));
        functionMenus.add(new UserFunctionMenuBean("联系客服", R.drawable.icon_my_service));
        functionMenus.add(new UserFunctionMenuBean("意见反馈", R.drawable.icon_my_company));
        functionMenus.add(new UserFunctionMenuBean("扫一扫", R.drawable.my_icon_qrcode));
        functionMenus.add(new UserFunctionMenuBean("设置", R.drawable.icon_my_setting));


        topAccountText=root.findViewById(R.id.tv_top_account);
        topLoginText=root.findViewById(R.id.tv_top_login);
        topCodeImage=root.findViewById(R.id.iv_top_code);
        topLoginText.setOnClickListener(this);
        topCodeImage.setOnClickListener(this);

        scrollView = root.findViewById(R.id.iv_user_scroll);
        titleBarView = root.findViewById(R.id.fl_title);
        // Title bar is padded by the status bar height so its content sits below the status bar.
        // The same height becomes the fade threshold; for example, a 72 px status bar gives a 72
        // px fade distance.
        titleBarView.setAlpha(0);//顶部标题栏，透明度为0
        titleBarView.setPadding(0,StatesBarUtil.getStatusBarHeight(context),0,0);
        scrollThreshold = StatesBarUtil.getStatusBarHeight(context);

        // Every scroll event recomputes the title alpha and re-runs the exposure visibility check.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateTitleAlpha(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        });

        functionList = root.findViewById(R.id.rv_user_function);
        functionList.addItemDecoration(RecycleViewDivider.create(context, LinearLayoutManager.HORIZONTAL, ScreenUtils.dp2px(context, 16)));
        (functionAdapter = new CommonAdapter<UserFunctionMenuBean>(context, R.layout.item_me_function, functionMenus) {
            @Override
            public void bindData(ViewHolder holder, UserFunctionMenuBean data, int position) {
                holder.setText(R.id.tv_function, data.getName());
                holder.setImageResource(R.id.iv_function, data.getResId());
                holder.setVisible(R.id.iv_red_dot,data.isShowRedDot);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // RecyclerView reports NO_POSITION (-1) for a holder no longer bound to a
                // position; in that case the click is ignored instead of indexing the list.
                if (position<0){
                    return;
                }

                // The click target is chosen by the entry's name string. The welfare entry may be
                // removed from the list, so matching by position would break after that removal.
                String text = functionMenus.get(position).getName();
                switch (text) {
                    case "大宗团购": {
                        ARouter.getInstance().build("/home/biggroupbuyingguide").navigation();

                        PointManager.getInstance().sendClick("app_click_my_bigpurchase");
                    }
                    break;
                    case "关注店铺": {
                        Postcard postcard = ARouter.getInstance().build("/my/storeOrder");
                        // Most routes here carry the same need_login extra of 168. Store list,
                        // welfare and follow-channel routes differ: the first two carry no such
                        // extra.
                        postcard.withInt("need_login", 168);
                        postcard.navigation();


                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("userid", UserManager.getInstance().getUserId());
                        PointManager.getInstance().sendClickEvent("app_click_subscription_store",eventMap);
                    }
                    break;
                    case "收货地址": {
                        Postcard postcard = ARouter.getInstance().build("/my/addressList");
                        postcard.withInt("need_login", 168);
                        postcard.withInt("source",0);
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_my_address");
                    }
                    break;
                    case "联系客服":
                        // The customer service entry only requests permissions here; what happens
                        // after the grant is handled outside this fragment.
                        requestServicePermission();
                        PointManager.getInstance().sendClick("app_click_my_service");
                        break;
                    case "设置": {
                        Postcard postcard = ARouter.getInstance().build("/my/setting");
                        postcard.withInt("need_login", 168);
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_my_setting");
                    }
                    break;
                    case "意见反馈": {
                        Postcard postcard = ARouter.getInstance().build("/my/adviceFeedback");
                        postcard.withInt("need_login", 168);
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_my_feedback");
                    }
                    break;
                    case "我的收藏":{
                        Postcard postcard = ARouter.getInstance().build("/my/collection");
                        postcard.withInt("need_login", 168);
                        postcard.navigation();

                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("userid", UserManager.getInstance().getUserId());
                        PointManager.getInstance().sendClickEvent("app_click_my_collection",eventMap);

                    }

                        break;
                    case "发票中心":{
                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withInt("need_login", 168);
                        // Invoice page URL is the fixed invoice base followed directly by the
                        // current user id.
                        postcard.withString("curUrl", HybridConfig.INVOICE_URL + UserManager.getInstance().getUserId());
                        postcard.withString("title", "发票中心");
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_my_invoice");
                    }
                        break;
                    case "我的消息":{
                        Postcard postcard = ARouter.getInstance().build("/my/messageCategory");
                        postcard.withInt("need_login", 168);
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_news");
                    }
                        break;
                    case "我的足迹":{
                        Postcard postcard = ARouter.getInstance().build("/my/footmark");
                        postcard.withInt("need_login", 168);
                        postcard.navigation();

                        PointManager.getInstance().sendClick("app_click_my_footprint");
                    }
                        break;
                    case "T11门店":
                        ARouter.getInstance().build("/home/storeList").navigation();
                        PointManager.getInstance().sendClick("app_click_my_store");
                        break;
                    case "扫一扫":
                        requestScanPermission();
                        PointManager.getInstance().sendClick("app_click_my_scan");
                        break;
                    case "加群领福利":
                        //加群领福利webview
                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withString("curUrl", HybridConfig.COMMUNITY_URL);
                        postcard.navigation();
                        PointManager.getInstance().sendClick("app_click_community_activity");
                        break;
                    case"我的关注":
                        Postcard followPostcard=ARouter.getInstance().build("/live/followChannelList");
                        followPostcard.withInt("need_login", 168);
                        followPostcard.navigation();
                        PointManager.getInstance().sendClick("app_click_my_subscribe");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        functionList.setAdapter(functionAdapter);
        // Four columns, with horizontal scrolling disabled on the layout manager so the grid only
        // lays out and never scrolls sideways.
        functionList.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });


        refreshLayout = root.findViewById(R.id.user_refresh);
        // Header height 50 and footer 30 use SmartRefreshLayout's dp units. The trigger rate is 40
        // px converted to dp divided by 50; at density 2.0 that is 20 / 50 = 0.4, so a drag of 0.4
        // header heights triggers a refresh.
        refreshLayout.setHeaderHeight(50);
        refreshLayout.setFooterHeight(30);
        refreshLayout.setHeaderTriggerRate(ScreenUtils.px2dp(context, 40)/50.0F);
        // Pull-to-refresh goes through onRefreshRequested, which plays the refresh sound before
        // reloading.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));

        // 显示新手引导
        showNewbieGuide();

        // Runs last so the offline fallback can overwrite header state that was set up earlier in
        // this method.
        shieldingOrderNotify();
    }



    /**
     * When there is no connection, cached data is loaded through the presenter and the header is
     * forced into the logged-out look, whatever the real login state.
     */
    private void shieldingOrderNotify(){
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            //离线模式

            presenter.loadOfflineData();
            showLoggedOutState();
        }
    }

    /**
     * Shows a one-time overlay guide. The "show_my_guide" preference is both read here and written
     * when the guide is removed, and it is the only thing that stops the guide from appearing
     * again. guideController keeps the built controller so shouldShowGuide and dismissGuide can
     * act on it.
     */
    public final void showNewbieGuide() {
        // 检查是否已经显示过新手引导
        boolean hasShownGuide = SPManager.getInstance().getBoolean("show_my_guide");
        if (!hasShownGuide) {
            // 创建引导页面
            GuidePage guidePage = GuidePage.newInstance();

            // 设置高亮区域（空区域，主要使用自定义布局）
            RectF highlightRect = new RectF(0, 0, 0, 0);
            // A zero-size highlight area is registered; the visible content comes entirely from
            // the custom layout inflated below.
            guidePage.addHighLight(highlightRect);

            guidePage.setLayoutRes(R.layout.user_guide_layout, R.id.ll_user_guide);
            guidePage.setOnLayoutInflatedListener((view, controller) -> {
                // 顶部小图
                ImageView topImage = view.findViewById(R.id.iv_guide_top);
                // 内容大图
                ImageView contentImage = view.findViewById(R.id.iv_guide_content);

                GlideUtils.loadImage(R.drawable.ic_guide_top, topImage);
                // Content image is decoded as ARGB_8888, while the small top image uses the
                // default loader format.
                GlideUtils.loadImageWithFormat(R.drawable.ic_guide_content, contentImage, 0, DecodeFormat.PREFER_ARGB_8888);
            });

            // Taps outside the guide do not close it, so onRemoved runs only when the guide is
            // removed through its own layout or through dismissGuide.
            guidePage.setEverywhereCancelable(false);

            // 构建引导控制器
            Builder builder = NewbieGuide.with(UserFragment.this);
            builder.setLabel("show_my_guide"); // 页面标签
            // alwaysShow(true) lets NewbieGuide show the page each time the controller is shown,
            // regardless of the show count of 1. The preference check at the top of this method is
            // what limits it to a single appearance.
            builder.setShowCounts(1) // 最大显示次数，1表示只显示一次
                    .alwaysShow(true)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            //自动滑动到底部
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }

                        // Removal scrolls back to the top and persists the shown flag. A guide
                        // removed by dismissGuide therefore also counts as shown.
                        @Override
                        public void onRemoved(Controller controller) {

                            //还原顶部
                            scrollView.fullScroll(View.FOCUS_UP);

                            // 引导结束，标记为已显示
                            SPManager.getInstance().put("show_my_guide", true);

                        }
                    })
                    .addGuidePage(guidePage);

            // 显示引导
            guideController = builder.build();
            // Kept in guideController; that field stays null if the guide was already marked as
            // shown.
            guideController.show();
        }
    }

    /**
     * Maps scroll offset to title opacity, with a 0.2 floor below which the bar stays transparent.
     * With a 72 px threshold: scrollY 10 gives 0.14, forced to 0; scrollY 36 gives 0.5; scrollY
     * 100 clamps to 1. At exactly 72 none of the three range branches runs and the ratio of 1
     * passes the floor, so the alpha set by the previous event remains.
     */
    private void updateTitleAlpha(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = (float) scrollY / scrollThreshold;

        double ratio=alpha;
        if (scrollY > 0 && scrollY < scrollThreshold) {
            titleBarView.setAlpha(alpha);
        } else if (scrollY == 0) {
            //scrollY 滚动的距离 = 0处于顶部
            titleBarView.setAlpha(0);
        } else if (scrollY > scrollThreshold) {
            titleBarView.setAlpha(1.0f);
        }

        //alpha 小于0.2时导航保持透明
        if (ratio<0.2){
            titleBarView.setAlpha(0);
        }

        // Exposure tracking is re-checked on every scroll, since scrolling changes which views are
        // actually on screen.
        T11RealVisibleUtil.getInstance().checkRealVisible();
    }

    /**
     * When logged in, the spinner is not stopped here; it stops in onGiftRechargeSuccess or
     * onFailure after the reload. When logged out, it is finished at once because nothing is
     * loaded.
     */
    private void onRefreshRequested(final RefreshLayout refreshLayout) {
        AppConfigManager.getInstance().playRefreshVoice(context);

        if (isLogin()) {
            // 已登录，用网络获取数据
            refreshLoggedInUser();
        } else {
            // 没登录，结束刷新
            refreshLayout.finishRefresh();
        }

        // 检查是否断网
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            // 用户不在线
            ToastUtils.showTopToast(context, getResources().getString(com.jy.t11.core.R.string.network_error_tip));
        } else {
            // With a connection the card view is shown again. Without one, a toast appears and the
            // card view keeps whatever visibility it had.
            cardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * If the host is a BaseActivity lacking the service permissions, its explanation dialog is
     * shown with request code 276. The PermissionGen request with the same code is sent in every
     * case, including when the permissions are already held.
     */
    public final void requestServicePermission() {
        BaseActivity baseActivity = null;
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        if (baseActivity != null && !PermissionUtil.hasPermissions(baseActivity, PermissionUtil.SERVICE_PERMISSIONS)) {
            baseActivity.showPermissionDialog(276);
        }
        PermissionGen.with(getActivity())
                .addRequestCode(276)
                .permissions(PermissionUtil.SERVICE_PERMISSIONS).request();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Any failed request ends a pending pull-to-refresh, so the spinner cannot hang on an
        // error from any of the parallel loads.
        refreshLayout.finishRefresh();
        // Only a failed check-in shows its server message; failures of other endpoints pass
        // without a message.
        if (TextUtils.equals(apiBean.getUrl(), "market-vip/ICheckinRpcService/checkin")) {
            showToast(apiBean.getRtnMsg());
        }
    }

    @Override
    public void showLoading(String reqTo) {

    }

    @Override
    public void hideLoading(String reqTo) {

    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }


    @Override
    public boolean needsEventBus() {
        return true;
    }


    /**
     * Every header, order and card tap is routed through this switch on view id, after a
     * fast-click guard that drops repeated taps.
     */
    @Override
    public void onClick(View v) {

        if (ClickUtil.isFastClick()) {
            return;
        }
        int vid = v.getId();
        // The four order shortcuts open the same order list route and differ only in curIndex,
        // from 0 for all orders up to 3 for in-delivery. The fifth shortcut opens the after-sales
        // page instead.
        if (vid == R.id.ll_my_all) {
            //全部
            Postcard postcard = ARouter.getInstance().build("/order/list");
            postcard.withInt("need_login", 168);
            postcard.withInt("curIndex", 0);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_myorder_moreorders");
        } else if (vid == R.id.ll_my_dzf) {
            //待付款
            Postcard postcard = ARouter.getInstance().build("/order/list");
            postcard.withInt("need_login", 168);
            postcard.withInt("curIndex", 1);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_myorder_unpaid");
        } else if (vid == R.id.ll_my_dps) {
            //待配送
            Postcard postcard = ARouter.getInstance().build("/order/list");
            postcard.withInt("need_login", 168);
            postcard.withInt("curIndex", 2);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_myorder_undelivery");
        } else if (vid == R.id.ll_my_psz) {
            //配送中
            Postcard postcard = ARouter.getInstance().build("/order/list");
            postcard.withInt("need_login", 168);
            postcard.withInt("curIndex", 3);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_myorder_indelivery");
        } else if (vid == R.id.ll_my_ywc) {
            //售后
            Postcard postcard = ARouter.getInstance().build("/my/Aftermarket");
            postcard.withInt("need_login", 168);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_myorder_complete");
        } else if (vid == R.id.tv_user_header_coupon_lay) {
            //优惠券
            Postcard postcard = ARouter.getInstance().build("/my/couponList");
            postcard.withInt("need_login", 168);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_coupon");
        } else if (vid == R.id.iv_user_code || vid == R.id.iv_top_code) {
            //会员码
            Postcard postcard = ARouter.getInstance().build("/my/vip");
            postcard.withInt("need_login", 168);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_membercode");
        } else if (vid == R.id.iv_user_header_photo) {//会员基本信息
            //个人信息
            Postcard postcard = ARouter.getInstance().build("/my/memberInfo");
            postcard.withInt("need_login", 168);
            // memberInfo may still be null if the member request has not returned yet; the target
            // page receives whatever is held.
            postcard.withObject("memberInfo", memberInfo);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_photo");
        } else if (vid == R.id.tv_balance_lay) {
            //充值
            Postcard postcard = ARouter.getInstance().build("/gift/recharge");
            postcard.withInt("need_login", 168);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_my_balance");
        } else if (vid == R.id.tv_score_lay) {

            // Points page opens only for a logged-in user; otherwise the login page opens and no
            // click event is sent.
            if (!UserManager.getInstance().isLoggedIn()){
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }

            UniAppUtil.getInstance().openUniMP(context, "__UNI__APPID", getString(R.string.text_user_point_page_route));//积分页
            PointManager.getInstance().sendClick("app_click_integral_Integral_entry");
        } else if (vid == R.id.tv_user_header_sign) {
            // The sign icon does not check in by itself. An already checked-in user gets nothing,
            // and anyone else, including before memberInfo has loaded, is sent to the points page.
            if (memberInfo != null && memberInfo.isCheckin()) {//已签到不用进入积分页
                LogUtils.logVerboseStub("已签到");
                return;
            }

            UniAppUtil.getInstance().openUniMP(context, "__UNI__APPID", getString(R.string.text_user_point_page_route));//积分页
            PointManager.getInstance().sendClick("app_click_integral_Integral_entry");
        } else if (vid == R.id.tv_user_header_unlogin || vid==R.id.tv_top_login) {
            ARouter.getInstance().build("/my/login").navigation();
        }//我的会员卡数字
        else if (vid == R.id.tv_card_num) {
            Postcard postcard = ARouter.getInstance().build("/my/card");
            postcard.withInt("need_login", 168);
            postcard.withObject("member", memberInfo);
            postcard.navigation();
        } else if (vid==R.id.cl_community) {
            //活动图片
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.COMMUNITY_URL);
            postcard.navigation();

            PointManager.getInstance().sendClick("app_click_community_activity_gif");
        }
    }

    /**
     * Empty, null or logged-out results hide all three badges. Otherwise only states 1 to 3 update
     * a badge, and any other state is ignored. A state missing from the list leaves its badge as
     * it was.
     */
    @Override
    public void onQueryOrderStateCountInfoSuccess(OrderStateCountWrapBean bean) {
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0 || !isLogin()) {
            unpaidCountText.setVisibility(View.INVISIBLE);
            undeliveredCountText.setVisibility(View.INVISIBLE);
            inDeliveryCountText.setVisibility(View.INVISIBLE);
            return;
        }
        for (OrderStateCountWrapBean.OrderStateCountBean stateCount : bean.getList()) {
            switch (stateCount.getState()) {
                case 1://待付款
                    setBadgeCount(unpaidCountText, stateCount.getCount());
                    break;
                case 2://待配送
                    setBadgeCount(undeliveredCountText, stateCount.getCount());
                    break;
                case 3://配送中
                    setBadgeCount(inDeliveryCountText, stateCount.getCount());
                    break;
            }
        }
    }

    //数量0不显示，按位数调整宽度，高度为15，超过99显示99+
    public final void setBadgeCount(TextView textView, int count) {
        // Badge width grows with the digit count at a fixed 15 dp height. For example, 5 gives 15
        // dp and "5", 42 gives 19 dp and "42", 99 gives 27 dp yet still reads "99", and 150 gives
        // 27 dp and "99+". Zero or a negative count hides the badge with INVISIBLE, so the view
        // keeps its layout space.
        if (count > 0) {
            ConstraintLayout.LayoutParams dz = (ConstraintLayout.LayoutParams)textView.getLayoutParams();
            if (count < 10) {
                dz.width = ScreenUtils.dp2px(context, 15);
                dz.height = ScreenUtils.dp2px(context, 15);
            } else if (count < 99) {
                dz.width = ScreenUtils.dp2px(context, 19);
                dz.height = ScreenUtils.dp2px(context, 15);
            } else {
                dz.width = ScreenUtils.dp2px(context, 27);
                dz.height = ScreenUtils.dp2px(context, 15);
            }
            textView.setLayoutParams(dz);
            textView.setText(count > 99 ? "99+" : String.valueOf(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the card strip in a fixed order: paid card (type 3 for vipType 1, or type 5 with
     * level for vipType 3), then the member card (type 1), then one type 2 entry per coupon. Paid
     * entries require T+ support in the store and an unexpired paid card. Example: vipType 3,
     * support on, a valid paid card, a member card and four coupons give type 5, type 1 and the
     * first coupon.
     */
    @Override
    public void onQueryMemberCardsSuccess(CardResBean res) {
        if (res == null || (res.getVipCardDetail() == null && !CollectionUtils.isNotEmpty(res.getCouponList()))) {
            cardLayout.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            cardNumText.setText(getString(R.string.user_card_num_txt, res.getTotalNum()));

            //具体数据设置
            List<CardMixBean> cards = new ArrayList<>();
            VipCardBean vipDetail = res.getVipCardDetail();//会员卡
            VipCardBean payVipDetail = res.getPayVipCards();//付费卡

            // The T+ flag ignores store support, so it can be true in a store without support. The
            // header style below requires both conditions.
            boolean isVip =(res.vipType == 1 || res.vipType == 3) && payVipDetail != null && !payVipDetail.expireFlag;
            //是否tplus会员
            UserManager.getInstance().setTplusFlag(isVip);
            if (res.vipType == 1 && StoreOptionManager.getInstance().isTPlusSupported() && (payVipDetail != null && !payVipDetail.expireFlag)) {
                CardMixBean zsCard = new CardMixBean();
                zsCard.setType(3);//type=1是会员 2-优惠券 3-赠送卡
                zsCard.setGiftCard(payVipDetail);
                cards.add(zsCard);
            }

            if (res.vipType == 3 && StoreOptionManager.getInstance().isTPlusSupported() && (payVipDetail != null && !payVipDetail.expireFlag)){//同时传递会员等级

                CardMixBean zsCard = new CardMixBean();
                zsCard.setType(5);
                zsCard.setGiftCard(payVipDetail);
                zsCard.setLevel(res.vipLevel);
                cards.add(zsCard);

            }

            if (vipDetail != null) {//会员卡
                CardMixBean mixCard = new CardMixBean();
                mixCard.setType(1);//1是会员
                mixCard.setGiftCard(vipDetail);
                cards.add(mixCard);
            }

            List<CouponBean> coupons = res.getCouponList();
            if (CollectionUtils.isNotEmpty(coupons)) {
                //优惠券
                for (CouponBean coupon : coupons) {
                    CardMixBean mixCard = new CardMixBean();
                    mixCard.setType(2);//2代表是优惠券
                    mixCard.setCoupon(coupon);
                    cards.add(mixCard);
                }
            }
            // Only the first three entries reach the card view. subList returns a view of cards
            // rather than a copy.
            List<CardMixBean> homeData = cards.size() > 3 ? cards.subList(0, 3) : new ArrayList<>(cards);
            cardView.setCards(homeData);
        }
        // Runs even when res is null. In that case setTplusFlag was not called, and the flag
        // stored by an earlier result decides the header style.
        if (UserManager.getInstance().isTplusFlag()&&StoreOptionManager.getInstance().isTPlusSupported()) {
            applyVipHeaderStyle();
        }else {
            applyNormalHeaderStyle();
        }
    }

    /**
     * A null result still replaces memberInfo with null while leaving the displayed name, level
     * and avatar unchanged.
     */
    @Override
    public void onMemberInfoSuccess(MemberInfoBean memberInfoBean) {
        memberInfo = memberInfoBean;
        if (memberInfoBean != null) {
            nameText.setText(memberInfoBean.getNickname());
            topAccountText.setText(memberInfoBean.getNickname());

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) levelImage.getLayoutParams();

            if (memberInfoBean.getType() == 1 || memberInfoBean.getType() == 3) {
                // -1 is ConstraintLayout's UNSET. For types 1 and 3 the level icon is tied only to
                // the photo's end and bottom; otherwise it is tied to both start and end, which
                // centres it under the photo.
                layoutParams.startToStart = -1;
            }else {
                layoutParams.startToStart=R.id.iv_user_header_photo;
            }

            layoutParams.endToEnd = R.id.iv_user_header_photo;
            layoutParams.bottomToBottom = R.id.iv_user_header_photo;

            levelImage.setLayoutParams(layoutParams);

            GlideUtils.loadImage(memberInfoBean.getTypeIcon(), levelImage);
            GlideUtils.loadImage(memberInfoBean.getTypeIcon(), levelTopImage);
            levelImage.setVisibility(View.VISIBLE);
            descText.setText(getString(R.string.user_register_days_txt, memberInfoBean.getUserRegisterDays()));

            GlideUtils.loadCircleImageWithBorderAndPlaceholder(memberInfoBean.getAvatar(), photoImage, true, ScreenUtils.dp2px(context, 1), Color.WHITE, R.drawable.icon_default_photo);
            // The icon is chosen from the check-in flag. The animation runs only while the user
            // has not checked in, and nothing here stops an animation already started.
            signImage.setImageResource(memberInfoBean.isCheckin() ? R.drawable.ic_my_unsign : R.drawable.ic_my_sign);

            if (!memberInfoBean.isCheckin()) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.user_sign_anim);
                signImage.startAnimation(shakeAnimation);
            }
        }
    }


    @Override
    public void onMsgSuccess(String msg) {
        // The raw unread count string is stored first, so MsgEvent subscribers, including
        // onMsgEvent here, read the new value when they call updateRedDot.
        AppConfigManager.getInstance().setUnreadMsgCount(msg);
        EventBusUtils.post(new MsgEvent());
    }

    @Override
    public void onSignSuccess(SignBean signBean) {
        // The dialog's sign listener calls handleSignReward, which starts presenter.signIn. A null
        // result shows no dialog.
        if (signBean != null) {
            SignDialog signDialog = new SignDialog(getActivity());
            signDialog.setData(signBean);
            signDialog.setOnSignListener(this::handleSignReward);
            signDialog.show();
        }
    }

    /**
     * True only while the fragment is attached, the guide has not been marked as shown, and a
     * controller was built in this instance.
     */
    public boolean shouldShowGuide() {
        // 检查新手引导是否已经显示过
        boolean hasShownGuide = SPManager.getInstance().getBoolean("show_my_guide");

        // 只有在页面已添加、未显示过且引导已创建时才返回true
        return isAdded() && !hasShownGuide && guideController != null;
    }

    /**
     * Removing the controller triggers onRemoved, which scrolls to the top and saves the shown
     * flag.
     */
    public void dismissGuide() {
        if (guideController != null) {
            guideController.remove();
        }
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // Same branch as loadData, so a login or logout event repaints the whole header without
        // recreating the fragment.
        if (isLogin()) {
            //已登录
            refreshLoggedInUser();
        } else {
            //未登录
            showLoggedOutState();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeChangeEvent(RechargeChangeEvent event) {
        // A balance change reloads only the balance, coupon and points figures.
        presenter.loadGiftRecharge();
    }

    /****会员编辑了信息****/
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onModifyMemberEvent(MemberEvent event) {
        // Empty fields in the event are skipped, so an event carrying only a new avatar keeps the
        // current name.
        if (!TextUtils.isEmpty(event.nick)) {
            nameText.setText(event.nick);
            // memberInfo is updated alongside the views so the object passed to the member info
            // and card pages matches what is displayed, once member info has loaded.
            if (memberInfo != null) {
                memberInfo.setNickname(event.nick);
            }
        }
        if (!TextUtils.isEmpty(event.photoUrl)) {
            GlideUtils.loadCircleImageWithBorderAndPlaceholder(event.photoUrl, photoImage, true, ScreenUtils.dp2px(context, 1), Color.WHITE, R.drawable.icon_default_photo);
            if (memberInfo != null) {
                memberInfo.setAvatar(event.photoUrl);
            }
        }
    }

    /**
     * 修改门店后已登录则重新获取数据
     *
     * @param event
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        // Both this and onStoreChangeEvent receive MallEvent. One store change therefore reloads
        // the ad place and, when logged in, all user data as well.
        if (isLogin()) {
            //已登录
            refreshLoggedInUser();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMsgEvent(MsgEvent event) {
        updateRedDot();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onTakeSelfCodeEvent(TakeSelfCodeEvent event) {
        // Pickup-code changes refresh the status cards with the same arguments refreshLoggedInUser
        // uses.
        orderStatusView.updateServiceCards(2,true);
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreChangeEvent(MallEvent event) {
        presenter.loadAdPlace();
    }

    /**
     * Same pattern as requestServicePermission, using the camera permissions and request code 275.
     */
    public final void requestScanPermission() {

        BaseActivity baseActivity = null;
        if (getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();
        }
        if (baseActivity != null && !PermissionUtil.hasPermissions(baseActivity, PermissionUtil.CAMERA_PERMISSIONS)) {
            baseActivity.showPermissionDialog(275);
        }
        PermissionGen.with(getActivity())
                .addRequestCode(275)
                .permissions(PermissionUtil.CAMERA_PERMISSIONS).request();
    }

    /**
     * Decides the welfare menu entry, the ad grid and the community row from one result. A
     * community counts as present only when its user data has a non-empty image URL. A null result
     * hides the container but leaves the menu and the community row as they were.
     */
    @Override
    public void onGetActiveSuccess(ActiveResBean activeRes) {
        //控制社群入口是否展示 如果没有社群，则隐藏加群领福利功能
        boolean hasCommunity = false;
        if (activeRes != null) {
            if (activeRes.getCommunityUserDto() != null && !TextUtils.isEmpty(activeRes.getCommunityUserDto().getImgUrl())) {
                hasCommunity = true;
            } else {
                hasCommunity = false;
            }
            // The contains checks make hiding and re-inserting idempotent, so repeated results
            // never duplicate or double-remove the welfare entry.
            if (!hasCommunity && CollectionUtils.isNotEmpty(functionMenus)&&welfareMenu!=null) {
                if (functionMenus!=null&&functionMenus.contains(welfareMenu)) {
                    functionMenus.remove(welfareMenu);
                    functionAdapter.notifyDataSetChanged();
                }
            }
            if (hasCommunity && CollectionUtils.isNotEmpty(functionMenus)&&welfareMenu!=null) {
                if (functionMenus!=null&&!functionMenus.contains(welfareMenu)) {
                    functionMenus.add(0, welfareMenu);
                    functionAdapter.notifyDataSetChanged();
                }
            }
            List<ActiveBean> actives = activeRes.getAdPlaceResDtos();
            // The container stays visible when there is a community but no ads, showing only the
            // community row.
            activityContainer.setVisibility(CollectionUtils.isNotEmpty(actives) || hasCommunity ? View.VISIBLE : View.GONE);
            if (CollectionUtils.isNotEmpty(actives)) {
                activityList.setVisibility(View.VISIBLE);
                activityAdapter.setItems(activeRes.getAdPlaceResDtos());
            } else {
                activityList.setVisibility(View.GONE);
            }
            // An empty icon list leaves the adapter's previous icons in place instead of clearing
            // them.
            if (CollectionUtils.isNotEmpty(activeRes.getCommunityUserResDtoList())) {
                iconAdapter.setItems(activeRes.getCommunityUserResDtoList());
            }

            communityView.setVisibility(hasCommunity ? View.VISIBLE : View.GONE);

        } else {
            activityContainer.setVisibility(View.GONE);
        }
    }


    /****余额、优惠券、积分****/
    @Override
    public void onGiftRechargeSuccess(GiftRechargeBean bean) {
        //结束刷新
        refreshLayout.finishRefresh();
        // A null result resets all three figures to "0" and hides both labels. The spinner is
        // stopped first in either case.
        if (bean != null) {
            PriceUtil.setPrice(balanceText, DigitFormatUtils.formatPrice(bean.getTotalBalance()));
            // Coupon count and points are shown as raw numbers, while the balance goes through
            // price formatting.
            couponCountText.setText(bean.getCouponNum() + "");
            giftCountText.setText(bean.getPoints() + "");

            // A label is shown only when its flag is exactly 1; any other value hides it.
            balanceLabel.setVisibility(bean.getBalanceLabel() == 1 ? View.VISIBLE : View.GONE);
            couponLabel.setVisibility(bean.getCouponLabel() == 1 ? View.VISIBLE : View.GONE);
        } else {
            balanceText.setText("0");
            couponCountText.setText("0");
            giftCountText.setText("0");
            balanceLabel.setVisibility(View.GONE);
            couponLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCancelStoreOrderState(String url) {

    }

    @Override
    public void onGetStoreOrderList(List<MerchantBean> lists) {

    }



    @Override
    public void onPause() {
        super.onPause();
        // Pausing deactivates the status cards; onResume re-activates them only if the fragment is
        // visible.
        setOrderStatusActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible excludes a hidden fragment, so resuming behind another tab neither reloads
        // data nor activates the cards.
        if (isVisible()) {
            refreshOnVisibilityChange(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHybridEvent(HybridtEvent event) {
        // Only hybrid events of type "4" act here, reloading the figures and member info.
        if (TextUtils.equals(event.getType(), "4")) {
            presenter.loadGiftRecharge();
            presenter.loadMemberInfo();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    public int getShimmerLayoutRes() {
        return R.layout.fragment_user_shimmer;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding passes false and showing passes true, so a tab switch toggles the status cards
        // and, when shown, reloads the user data.
        refreshOnVisibilityChange(!hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        refreshOnVisibilityChange(false);
    }

    /**
     * Shared by onResume, onHiddenChanged and onStop. It always updates the status cards, and
     * reloads only when becoming visible while logged in. Unlike refreshLoggedInUser, it does not
     * reload order counts or unread messages, and it does add the VIP popup check.
     */
    public final void refreshOnVisibilityChange(boolean isVisibleValue) {
        setOrderStatusActive(isVisibleValue);
        //可见时刷新余额积分、会员等
        if (isVisibleValue && UserManager.getInstance().isLoggedIn()) {
            // initialized comes from the base fragment; it keeps this from firing requests before
            // setup, such as an onHiddenChanged call that arrives early.
            if (presenter != null && initialized) {
                presenter.loadGiftRecharge();
                presenter.loadMemberInfo();
                presenter.loadMemberCards();
                presenter.loadMemberRenew();
                loadConfigValue();
                checkVipPopup();
            }
        }
    }

    /**
     * The renew info is stored in UserManager before the view is updated, including when it is
     * null. An open-tips message takes priority when T+ is not open; otherwise the renew view
     * shows only when both show and expire flags are set.
     */
    @Override
    public void onMemberRenewSuccess(RenewBean res) {
        UserManager.getInstance().setRenewInfo(res);
       if (res!=null){
           if (!res.isOpenTplus()&&!TextUtils.isEmpty(res.getVipOpenTips())){
               renewView.showOpenTips(res.getVipOpenTips());
           }else {
               if (res.isShowRenew()&&res.isExpireFlag()) {
                   renewView.showRenew(res,true);
               }else {
                   renewView.setVisibility(View.GONE);
               }
           }
       }else {
           renewView.setVisibility(View.GONE);
       }
    }

    /****订单状态卡片的显示****/
    private void setOrderStatusVisible(boolean isVisible){
        // INVISIBLE is not used, so a hidden status view gives up its layout space.
        orderStatusView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void setOrderStatusActive(boolean isActive) {
        // Null check because onPause or onStop can run without initViews having bound the view.
        if (orderStatusView != null) {
            orderStatusView.refreshCards(isActive);
        }
    }
    /**
     * Switches the header to the logged-in layout immediately, but starts the loads 200 ms later
     * through the refresh layout's handler. The delayed block calls presenter and orderStatusView
     * without checking that the fragment is still attached.
     */
    public final void refreshLoggedInUser() {

        topLoginText.setVisibility(View.GONE);
        topAccountText.setVisibility(View.VISIBLE);


        unloginText.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);

        //显示签到
        signImage.setVisibility(View.VISIBLE);

        cardLayout.setVisibility(View.VISIBLE);
        // The six presenter loads run in parallel. onGiftRechargeSuccess or onFailure ends a
        // pending refresh, whichever of them returns.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadGiftRecharge();
                presenter.loadMemberInfo();
                presenter.loadMemberCards();
                presenter.loadOrderStateCount();
                presenter.loadUnreadMessageCount();
                presenter.loadMemberRenew();
                loadConfigValue();
                orderStatusView.updateServiceCards(2,true);
            }
        }, 200);
    }

    /**
     * The dot shows only when notifications are enabled, the user is logged in, and the stored
     * count is a non-zero digit string. The list is refreshed on every path, so the dot always
     * matches the flag.
     */
    public final void updateRedDot(){

        //无推送权限时不显示小红点
        if (context!=null&&!new NotificationUtils(context).areNotificationsEnabled()){
            // With notifications off, the dot is cleared before the login check, so even a
            // logged-in user sees none.
            messageMenu.isShowRedDot=false;
            functionAdapter.notifyDataSetChanged();
            return;
        }

        if (!isLogin()){
            messageMenu.isShowRedDot=false;
            functionAdapter.notifyDataSetChanged();
            return;
        }
        String msgCount = AppConfigManager.getInstance().getUnreadMsgCount();

        // The unread count stored by onMsgSuccess: "3" or "03" shows the dot; "", "0" or any
        // non-digit text hides it.
        boolean isDigit = !TextUtils.isEmpty(msgCount) && TextUtils.isDigitsOnly(msgCount)&&!TextUtils.equals(msgCount,"0");

        messageMenu.isShowRedDot=isDigit;
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * Resets every figure, badge and card to the logged-out defaults and restores the normal
     * colours, the same ones applyNormalHeaderStyle sets. It also hides the level icon, renew view
     * and header background that login may have shown.
     */
    public final void showLoggedOutState() {

        //红点显示
        updateRedDot();

        // 更新UI状态为未登录
        balanceText.setText("0");
        couponCountText.setText("0");
        giftCountText.setText("0");
        balanceLabel.setVisibility(View.GONE);
        couponLabel.setVisibility(View.GONE);
        photoImage.setImageResource(R.drawable.icon_default_photo);
        nameLayout.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        // Clearing the drawable blanks the sign icon; only onMemberInfoSuccess sets an image on it
        // again.
        signImage.setImageDrawable(null);
        unloginText.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);

        unpaidCountText.setVisibility(View.INVISIBLE);
        undeliveredCountText.setVisibility(View.INVISIBLE);
        inDeliveryCountText.setVisibility(View.INVISIBLE);
        // Passing false tells the status cards there is no logged-in user, mirroring the true
        // passed after login.
        orderStatusView.updateServiceCards(2,false);

        topLoginText.setVisibility(View.VISIBLE);
        topAccountText.setVisibility(View.GONE);
        headerBgImage.setVisibility(View.GONE);


        //还原普通文本颜色，
        nameText.setTextColor(getResources().getColor(R.color.color_222222));
        topAccountText.setTextColor(getResources().getColor(R.color.color_222222));
        descText.setTextColor(getResources().getColor(R.color.color_aaaaaa));

        //二维码
        userCodeImage.setImageResource(R.drawable.ic_qrcode);
        topCodeImage.setImageResource(R.drawable.ic_qrcode);


        balanceText.setTextColor(getResources().getColor(R.color.color_222222));
        rechargeText.setTextColor(getResources().getColor(R.color.color_696969));

        //积分
        giftCountText.setTextColor(getResources().getColor(R.color.color_222222));
        scoreText.setTextColor(getResources().getColor(R.color.color_696969));

        //优惠卷
        couponCountText.setTextColor(getResources().getColor(R.color.color_222222));
        couponText.setTextColor(getResources().getColor(R.color.color_696969));

        cardTitleText.setTextColor(getResources().getColor(R.color.color_222222));
        cardNumText.setTextColor(getResources().getColor(R.color.color_aaaaaa));

        //卡片数量箭头
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_card_arrow);
        // A drawable from getDrawable has no bounds, so they are set from its intrinsic minimum
        // size before setCompoundDrawables, which uses the bounds as given.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        cardNumText.setCompoundDrawables(null, null, arrowDrawable, null);

        renewView.setVisibility(View.GONE);
        levelImage.setVisibility(View.GONE);

        //顶部设置为白色
        titleBarView.setBackgroundColor(getResources().getColor(R.color.white));
        // Background and header translation are restored together, because applyVipHeaderStyle
        // changes both.
        refreshLayout.setBackgroundResource(R.drawable.ic_my_bg);
        refreshLayout.setEnableHeaderTranslationContent(true);
    }


    /**
     * Restores the colours, code icons and background used for non-VIP members without touching
     * login visibility, so it is safe to call after refreshLoggedInUser.
     */
    public final void applyNormalHeaderStyle() {
        // 普通用户的默认样式
        nameText.setTextColor(getResources().getColor(R.color.color_222222));
        topAccountText.setTextColor(getResources().getColor(R.color.color_222222));
        descText.setTextColor(getResources().getColor(R.color.color_aaaaaa));

        userCodeImage.setImageResource(R.drawable.ic_qrcode);
        topCodeImage.setImageResource(R.drawable.ic_qrcode);

        headerBgImage.setVisibility(View.GONE);

        balanceText.setTextColor(getResources().getColor(R.color.color_222222));
        rechargeText.setTextColor(getResources().getColor(R.color.color_696969));
        giftCountText.setTextColor(getResources().getColor(R.color.color_222222));
        scoreText.setTextColor(getResources().getColor(R.color.color_696969));
        couponCountText.setTextColor(getResources().getColor(R.color.color_222222));
        couponText.setTextColor(getResources().getColor(R.color.color_696969));
        cardTitleText.setTextColor(getResources().getColor(R.color.color_222222));
        cardNumText.setTextColor(getResources().getColor(R.color.color_aaaaaa));

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_card_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        cardNumText.setCompoundDrawables(null, null, arrowDrawable, null);

        titleBarView.setBackgroundColor(getResources().getColor(R.color.white));
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setBackgroundResource(R.drawable.ic_my_bg);

    }


    /**
     * Besides recolouring, it also forces the logged-in visibility that refreshLoggedInUser sets,
     * and shows the header background image. Every colour changed here has a matching reset in
     * applyNormalHeaderStyle and showLoggedOutState.
     */
    public void applyVipHeaderStyle() {

        topLoginText.setVisibility(View.GONE);
        topAccountText.setVisibility(View.VISIBLE);


        unloginText.setVisibility(View.GONE);
        nameLayout.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);

        //显示签到
        signImage.setVisibility(View.VISIBLE);

        cardLayout.setVisibility(View.VISIBLE);

        int vipNameColor = R.color.color_2d1e42;
        nameText.setTextColor(getResources().getColor(vipNameColor));

        headerBgImage.setVisibility(View.VISIBLE);

        topAccountText.setTextColor(getResources().getColor(vipNameColor));

        //注册天数
        descText.setTextColor(getResources().getColor(R.color.color_A09AAA));


        //二维码
        userCodeImage.setImageResource(R.drawable.ic_user_code_vip);
        topCodeImage.setImageResource(R.drawable.ic_user_code_vip);

        balanceText.setTextColor(getResources().getColor(vipNameColor));
        rechargeText.setTextColor(getResources().getColor(R.color.color_766d84));

        //积分
        giftCountText.setTextColor(getResources().getColor(vipNameColor));
        scoreText.setTextColor(getResources().getColor(R.color.color_766d84));

        //优惠卷
        couponCountText.setTextColor(getResources().getColor(vipNameColor));
        couponText.setTextColor(getResources().getColor(R.color.color_766d84));

        cardTitleText.setTextColor(getResources().getColor(vipNameColor));
        cardNumText.setTextColor(getResources().getColor(R.color.color_766d84));

        Drawable arrowDrawable = getResources().getDrawable(R.drawable.icon_arrow_right_vip);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        cardNumText.setCompoundDrawables(null, null, arrowDrawable, null);

        //设置会员背景
        refreshLayout.setBackgroundResource(R.drawable.ic_user_vip_bg);


        //顶部颜色修改
        titleBarView.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
        // Pull-to-refresh stops moving the content down, so the VIP background stays in place
        // while pulling.
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    /**
     * Uses a fresh UserModel instead of the presenter, and its result only updates configEnabled.
     * A failure or empty list keeps the previous value.
     */
    public final void loadConfigValue() {
        UserModel userModel = new UserModel();
        userModel.getConfig(new OkHttpRequestCallback<ArrBean<ConfigBean>>() {
            @Override
            public void success(ArrBean<ConfigBean> bean) {
                if (CollectionUtils.isNotEmpty(bean.getData())) {
                    // Only the first config entry is read. Example: value "1" gives true, and "0"
                    // or "true" gives false.
                    configEnabled = bean.getData().get(0).value.equals("1");
                }
            }

            @Override
            public void failure(ApiBean apiBean) {
            }
        });
    }


    /**
     * Asks the server whether to show the VIP popup. The data string is parsed as JSON, and the
     * dialog request follows only when popFlag equals 1 and an openType key exists.
     */
    public final void checkVipPopup(){

        RequestFactory.getRequestManager(context).post("ty-market-scrm/IScrmRenewRpcService/giveVipPop", new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> objBean) {
                if (TextUtils.isEmpty(objBean.getData())){
                    return;
                }

                // The string is parsed with fastjson; text that is not a JSON object is not caught
                // here.
                JSONObject jsonObject = JSON.parseObject(objBean.getData());
                if (jsonObject.containsKey("popFlag")&&jsonObject.getIntValue("popFlag")==1&&jsonObject.containsKey("openType")){
                    //可以弹框
                    openVipDialogByType(jsonObject.getIntValue("openType"));
                }

            }

            @Override
            public void failure(ApiBean apiBean) {

            }
        });

    }


    /**
     * Requests the dialog content for the given openType and shows it. The same type value is
     * passed to the dialog alongside the response data.
     */
    public final void openVipDialogByType(int type) {

        Map<String,Object> map=new HashMap<>();
        map.put("openType",type);

        RequestFactory.getRequestManager(context).post("ty-market-scrm/IScrmRenewRpcService/getOpenOrRenewResult", map, new OkHttpRequestCallback<ObjBean<VipRightDialogBean>>() {
            @Override
            public void success(ObjBean<VipRightDialogBean> objBean) {
                if (objBean.getData()!=null){

                    // The dialog is created on first use and its data replaced on later calls, so
                    // two quick responses reuse one dialog instead of stacking two.
                    if (vipDialog==null){
                        vipDialog=new VipDialog(context);
                    }

                    vipDialog.setData(type,objBean.getData());
                    vipDialog.show();

                }
            }

            @Override
            public void failure(ApiBean apiBean) {

            }
        });
    }

    /**
     * The points value from the sign dialog is not used; the handler only starts presenter.signIn.
     */
    private void handleSignReward(int points) {
        presenter.signIn();//签到
    }


}
