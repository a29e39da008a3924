/*
 * Shows a group-buy activity page: the activity's prices and countdowns, the product and its
 * services, the groups already formed, likes, comments and delivery info. Loading is a chain of
 * presenter callbacks. queryGroupDetail leads to onGroupDetailSuccess, which asks for group info
 * and delivery info. onGroupInfoSuccess stores every result in fields and posts refreshAllInfo,
 * whose update methods read those fields rather than arguments. Buttons add the SKU to the cart,
 * open the group pay page, or join or share an existing group; a join is first checked by the
 * server and answered in onCheckedSuccess. Sharing sets shareGroupFlag and asks for a mini-program
 * code, and the code's arrival builds one of two posters. When an outStoreId extra is present, the
 * page overrides the common API location while shown, and clears it on pause or finish when the
 * start page is still 2.
 */
package com.jy.t11.active;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.active.adapter.ProductDetailServiceAdapter;
import com.jy.t11.active.bean.DeliveryBean;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupOrderPayEvent;
import com.jy.t11.active.bean.GroupSummaryBean;
import com.jy.t11.active.bean.GroupTimeCountDownBean;
import com.jy.t11.active.bean.ProductLikeBean;
import com.jy.t11.active.bean.PromtDetailBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.active.bean.SummaryBean;
import com.jy.t11.active.contract.ActiveGroupDetailContract;
import com.jy.t11.active.dialog.GroupDeliveryAddressDialog;
import com.jy.t11.active.dialog.GroupNowDialog;
import com.jy.t11.active.presenter.ActiveGroupDetailPresenter;
import com.jy.t11.active.util.TickUtil;
import com.jy.t11.active.widget.GroupDetailImageVideoBannerView;
import com.jy.t11.active.widget.GroupTogetherView;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.RealVisibleInterface;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AddCartAnimUtil;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.CommentItemView;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.product.SkuPropsUtil;

import app.image.load.ImageLoadHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/group/detail")
public class ActiveGroupDetailActivity extends BaseActivity<ActiveGroupDetailPresenter>
        implements ActiveGroupDetailContract.View, View.OnClickListener, ItemCallback<SummaryBean> {
    /**
     * Used to defer refreshAllInfo to a later main-thread turn. onDestroy drops queued work and
     * sets this to null, after which onGroupInfoSuccess still stores results but redraws nothing.
     */
    public Handler mainHandler = new Handler();
    /**
     * Read from the "id" extra. It keys the detail, group-info and delivery queries and the share
     * paths, and getPageParam returns it as text.
     */
    @Autowired
    public long activityId;
    /**
     * Starts from the "skuId" extra, but onGroupDetailSuccess overwrites it with the loaded
     * activity's SKU; every later query, click event and comment link uses the current value.
     */
    @Autowired
    public long skuId;
    /**
     * Non-empty means the page was opened for a specific store. initView and onResume then push it
     * as the API location id with start page 2, and it is the store fallback while groupDetail is
     * still null.
     */
    @Autowired
    public String outStoreId;
    /**
     * Only read when shareMiniProgram builds the scene string for the activity mini-program code.
     */
    @Autowired
    public String storeId;

    public FrameLayout backShareLayout;
    public ImageView backView;
    public ImageView shareView;
    public NestedScrollView nestedScrollView;
    public LinearLayout serviceLayout;
    public GroupDetailImageVideoBannerView bannerView;
    public ConstraintLayout groupInfoLayout;
    public ImageView groupTypeIcon;
    public TextView groupPriceView;
    public TextView alonePriceView;
    public TextView groupCountView;
    public TextView groupTimeDescView;
    public LinearLayout timeCountLayout;
    public TextView remainDayView;
    public TextView remainHoursView;
    public TextView remainMinView;
    public TextView remainSecView;
    public TextView joinerNumView;
    public TextView skuNameView;
    public TextView skuAdwordView;
    public RecyclerView serviceRecyclerView;
    public RecyclerView imgRecyclerView;
    public ImageView stablePicView;
    public LinearLayout likeLayout;
    public ImageView likeStateView;
    public TextView likeCountView;
    public LinearLayout cartLayout;
    public FrameLayout cartFrame;
    public TextView cartCountView;
    public TextView emptyStoreView;
    public LinearLayout hasStoreLayout;
    public TextView buyAloneView;
    public TextView startGroupView;
    public TextView groupStateWordView;
    public View suctionLayout;
    public ImageView evenHeaderView1;
    public ImageView evenHeaderView2;
    public ImageView evenHeaderView3;
    public TextView evenNameView;
    public TextView evenLackView;
    public TextView evenTimeView;
    public TextView evenButton;
    public LinearLayout evenTxtLayout;
    public View lineFirst;
    public View lineSecond;

    public ProductDetailServiceAdapter serviceAdapter;
    public GroupTogetherView joinerView;
    public CommonAdapter<GroupDetailBean.DetailImgListBean> detailImgAdapter;

    /**
     * Set by shareSummaryInvite and read by buildSharePosterView; it stays null until an invite
     * share has been opened.
     */
    public GroupDetailBean shareGroupDetail;
    /**
     * Null until onGroupDetailSuccess. Most update, share and pay methods check it first;
     * addToCart and buildGroupPosterView need it to be set before they are called.
     */
    public GroupDetailBean groupDetail;
    public ProductDetailFromGroupBean productFromGroup;
    /**
     * True only when the detail's enough flag equals 1; updateSkuStoreInfo uses it to choose
     * between the sold-out view and the buy buttons.
     */
    public boolean enoughStock;

    public View ruleLayout;
    public TextView placeOrderView;
    public ImageView addressArrowView;
    public TextView addressTextView;
    public TextView deliveryTimeView;
    public View commentLayout;
    public TextView commentCountView;
    public CommentItemView commentItemView;

    public AddressWrapBean addressBean;
    public GroupDeliveryAddressDialog deliveryDialog;
    /**
     * Holds whichever activity countdown is running, including the follow-up end countdown started
     * from the begin countdown's onFinish, so both a refresh and onDestroy cancel the live one.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_group_detail;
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
    public ActiveGroupDetailPresenter initPresenter() {
        return new ActiveGroupDetailPresenter();
    }

    @Override
    public void initView() {

        // The override is applied before initData issues any query, so the first requests already
        // carry this store. Start page 2 is the marker that onPause and finish check before
        // clearing the location.
        if (!TextUtils.isEmpty(outStoreId)) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(outStoreId);
            ApiCommonParamsOverWriteManager.newInstance().setStartPage(2);
        }

        StatesBarUtil.setStatusBar(ActiveGroupDetailActivity.this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        backShareLayout = findViewById(R.id.fl_back_share);
        backView = findViewById(R.id.iv_back);
        shareView = findViewById(R.id.iv_share);
        serviceLayout = findViewById(R.id.ly_service);
        backShareLayout.setAlpha(1.0f);
        // Top padding equal to the status bar height keeps the back and share icons out of the
        // status bar area.
        backShareLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        nestedScrollView = findViewById(R.id.nested_scrollView);

        suctionLayout = findViewById(R.id.ll_suction);
        evenHeaderView1 = suctionLayout.findViewById(R.id.even_header_1);
        evenHeaderView2 = suctionLayout.findViewById(R.id.even_header_2);
        evenHeaderView3 = suctionLayout.findViewById(R.id.even_header_3);
        evenNameView = suctionLayout.findViewById(R.id.even_name);
        evenLackView = suctionLayout.findViewById(R.id.even_lack_txt);
        evenTimeView = suctionLayout.findViewById(R.id.even_time_txt);
        evenButton = suctionLayout.findViewById(R.id.even_btn);
        evenTxtLayout = suctionLayout.findViewById(R.id.even_txt_lay);
        lineFirst = suctionLayout.findViewById(R.id.line_fir);
        lineSecond = suctionLayout.findViewById(R.id.line_sec);

        FrameLayout bannerLayout = findViewById(R.id.fl_banner);
        bannerView = findViewById(R.id.image_video_banner);
        // Width and height are both set to the screen width, so the banner is always a full-width
        // square.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context);
        bannerView.setLayoutParams(layoutParams);
        groupInfoLayout = findViewById(R.id.cl_group_info);
        groupTypeIcon = findViewById(R.id.iv_group_type);
        groupPriceView = findViewById(R.id.tv_group_price);
        alonePriceView = findViewById(R.id.tv_alone_price);
        groupCountView = findViewById(R.id.tv_gruop_count);
        groupTimeDescView = findViewById(R.id.tv_group_time_desc);
        timeCountLayout = findViewById(R.id.ll_time_down_count);
        remainDayView = findViewById(R.id.tv_group_remain_day);
        remainHoursView = findViewById(R.id.tv_group_remain_hours);
        remainMinView = findViewById(R.id.tv_group_remain_min);
        remainSecView = findViewById(R.id.tv_group_remain_sec);
        joinerNumView = findViewById(R.id.tv_group_joiner_num);
        skuNameView = findViewById(R.id.tv_sku_name);
        skuAdwordView = findViewById(R.id.tv_sku_adword);
        serviceRecyclerView = findViewById(R.id.rv_product_service);
        ImageView groupRuleIcon = findViewById(R.id.iv_group_rule);
        imgRecyclerView = findViewById(R.id.rv_product_img);
        stablePicView = findViewById(R.id.iv_sku_stable_pic);
        likeLayout = findViewById(R.id.ll_product_like);
        likeStateView = findViewById(R.id.iv_like_state);
        likeCountView = findViewById(R.id.tv_like_count);
        cartLayout = findViewById(R.id.ll_product_cart);
        cartFrame = findViewById(R.id.rl_cart);
        cartCountView = findViewById(R.id.tv_cart_count);
        emptyStoreView = findViewById(R.id.tv_group_empty);
        hasStoreLayout = findViewById(R.id.ll_has_store);
        buyAloneView = findViewById(R.id.tv_buy_alone);
        startGroupView = findViewById(R.id.tv_start_group);
        groupStateWordView = findViewById(R.id.tv_group_state_word);

        likeLayout.setOnClickListener(ActiveGroupDetailActivity.this);
        cartLayout.setOnClickListener(ActiveGroupDetailActivity.this);
        buyAloneView.setOnClickListener(ActiveGroupDetailActivity.this);
        startGroupView.setOnClickListener(ActiveGroupDetailActivity.this);
        groupStateWordView.setOnClickListener(ActiveGroupDetailActivity.this);

        pdLogoView = findViewById(R.id.pd_logo);
        // The logo's top padding is 7dp plus the status bar height.
        pdLogoView.setPadding(0, ScreenUtils.dp2px(context, 7) + StatesBarUtil.getStatusBarHeight(ActiveGroupDetailActivity.this), 0, 0);

        joinerView = findViewById(R.id.joiner_view);
        // Taps on a group in the joiner list arrive in callback(SummaryBean) through this
        // listener.
        joinerView.setListener(this);

        ruleLayout = findViewById(R.id.ll_rule);
        ruleLayout.setOnClickListener(ActiveGroupDetailActivity.this);
        placeOrderView = findViewById(R.id.tv_place_order);

        addressArrowView = findViewById(R.id.iv_address_arrow);
        addressArrowView.setOnClickListener(ActiveGroupDetailActivity.this);
        addressTextView = findViewById(R.id.tv_address_text);
        addressTextView.setOnClickListener(ActiveGroupDetailActivity.this);
        deliveryTimeView = findViewById(R.id.tv_delivery_time);

        // Every exposed detail image sends the same event carrying only the skuid; the position is
        // not included. skuId is read when the exposure happens, so it is the loaded activity's
        // SKU once the detail has arrived.
        T11RealVisibleUtil.getInstance().register(imgRecyclerView, new RealVisibleInterface.OnRealVisibleListener() {
            @Override
            public void onItemExposed(int position) {
                Map<String, String> map = new HashMap<>();
                map.put("skuid", String.valueOf(skuId));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_detailimg", map);
            }
        });

        commentLayout = findViewById(R.id.ll_comment_lay);
        commentCountView = findViewById(R.id.comment_count);
        commentItemView = findViewById(R.id.comment_item);
        // The single comment item and the look-more link both open the product comment list for
        // the current skuId and send the same click event.
        commentItemView.setOnClickListener(v -> onCommentClick(v));
        findViewById(R.id.tv_look_more).setOnClickListener(v -> onLookMoreClick(v));
    }

    @Override
    public void initData() {

        // Only logged-in users have saved addresses to fetch. Otherwise the address row shows
        // LocationUtils' default for a null bean, and addressBean stays null, so tapping the
        // address does nothing.
        if (isLogin()) {
            presenter.queryAddressList();
        } else {
            LocationUtils.showAddressInfo(addressTextView, addressArrowView, null);
        }
        //拉取所有的数据
        presenter.queryGroupDetail(activityId);

        new AddCartAnimUtil(context);

        updateCartCount();

        // refreshAllInfo fills serviceAdapter and detailImgAdapter, so both must exist before the
        // posted refresh runs.
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        serviceAdapter = new ProductDetailServiceAdapter(context, R.layout.item_product_detail_service);
        serviceRecyclerView.setAdapter(serviceAdapter);
        // Each detail image item only loads its URL into the item's image view; updateImgListRule
        // replaces the whole list.
        detailImgAdapter = new CommonAdapter<GroupDetailBean.DetailImgListBean>(context, R.layout.pd_detail_item_layout) {
            @Override
            public void bindData(ViewHolder holder, GroupDetailBean.DetailImgListBean body, int position) {
                GlideUtils.loadImage(body.getImgUrl(), holder.getView(R.id.pd_item_img));
            }
        };
        imgRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        imgRecyclerView.setAdapter(detailImgAdapter);
    }

    @Override
    public void showLoading(String message) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String message) {
        NGLoadingBar.hide();
    }

    @Override
    public void onResume() {
        // Re-applied on every resume because onPause clears the location id. It is set before
        // super.onResume, so the override is in place before the base class's resume work.
        if (!TextUtils.isEmpty(outStoreId)) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(outStoreId);
            ApiCommonParamsOverWriteManager.newInstance().setStartPage(2);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Clears the location only when the start page is 2, the value set above; the start page
        // itself stays at 2.
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 2) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
        }
        super.onPause();
    }

    @Override
    public void finish() {
        //当跳转过来再finish的时候就清空。
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 2) {
            // Same check as onPause, so leaving through finish clears the override even if onPause
            // has not run yet.
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
        }
        super.finish();
    }

    /**
     * Hides the badge for a count of zero; any other count is shown as its plain decimal text, for
     * example 12 as "12".
     */
    public final void updateCartCount() {
        int cartCount = AppConfigManager.getInstance().getCartCount();
        if (cartCount == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(cartCount + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        updateCartCount();
    }

    /**
     * A store change only reloads the address list; the group detail is not queried again here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        //切换店铺操作，需要重新加载商品信息。
        presenter.queryAddressList();
    }

    /**
     * Reloads group info for the loaded detail's store, or for outStoreId while no detail has
     * arrived; the result comes back through onGroupInfoSuccess and redraws the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshInfo(GroupOrderPayEvent event) {
        //根据支付成功通知，重新加载团信息
        presenter.queryGroupInfo((groupDetail != null ? groupDetail.getStoreId() : outStoreId), activityId, skuId);
    }

    @Override
    public void onClick(View v) {
        // One guard covers every click target handled below, so rapid taps on any of them are
        // dropped.
        if (ClickUtil.isFastClickLong()) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_back", map);
            finish();
        } else if (v.getId() == R.id.iv_share) {
            shareGroup();

            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_grouporder_proddetail", map);
        } else if (v.getId() == R.id.ll_product_like) {
            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_like", map);
            // Liking needs a login; anonymous users go to the login route and no like request is
            // sent.
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            List<Long> skuIds = new ArrayList<>();
            skuIds.add(skuId);
            presenter.likeOrViewSku(skuIds);
        } else if (v.getId() == R.id.ll_product_cart) {
            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_addcart", map);
            ARouter.getInstance().build("/cart/cartdetail").withInt("need_login", 168).navigation();
        } else if (v.getId() == R.id.tv_buy_alone) {
            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_grouporder_soloorder", map);
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            // Buying alone adds the group SKU to the cart at the single-buy price that
            // updateGroupDetailInfo stored.
            addToCart();
        } else if (v.getId() == R.id.tv_start_group) {
            Map<String, String> map = new HashMap<>();
            map.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_grouporder_grouporder", map);
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            openGroupPay();
        } else if (v.getId() == R.id.tv_group_state_word) {
            // Shows the state label's current text, such as not-started or ended, as a toast.
            ToastUtils.showTopToast(context, groupStateWordView.getText().toString());
        } else if (v.getId() == R.id.ll_rule) {
            ARouter.getInstance().build("/commom/webview").withString("curUrl", HybridConfig.GROUP_RULE_URL).navigation();
        } else if (v.getId() == R.id.iv_address_arrow || v.getId() == R.id.tv_address_text) {
            // addressBean is only set by onGetAddressSuccess, so the dialog cannot open for
            // logged-out users or before the address list arrives.
            if (addressBean != null) {
                deliveryDialog = new GroupDeliveryAddressDialog(this);
                deliveryDialog.showAddresses(addressBean);
                deliveryDialog.show();
            }
        }
    }

    /**
     * Shares the activity itself and does nothing until groupDetail has loaded. Clearing
     * shareGroupFlag makes the later poster come from buildGroupPosterView. The share callback
     * asks for the activity mini-program code, which arrives in onGetWxProgramCodeSuccess.
     */
    public final void shareGroup() {
        if (groupDetail != null) {
            String wechatMniId = Constant.WX_MINI_PROGRAM_ID;
            // Example: with activityId 34 and detail store 12, the path starts
            // "/pages/login/login?mode=sGD&id=34&storeId=12&locationId=" and ends with the unique
            // store id.
            String wechatMniPath = "/pages/login/login?mode=sGD&id=" + activityId + "&storeId=" + groupDetail.getStoreId() + "&locationId=" + ApiCommonParamsOverWriteManager.newInstance().getUniqueStoreId();
            String desc = groupDetail.getDesc();
            shareGroupFlag = false;

            ShareManager manager = ShareManager.getInstance();
            manager.attach(ActiveGroupDetailActivity.this);
            manager.setPlatforms(
                    PlatformEnum.WX_FRIEND,
                    PlatformEnum.WX_CIRCLE,
                    PlatformEnum.QQ,
                    PlatformEnum.WEIBO,
                    PlatformEnum.POSTER//海报总是放在最后
            );
            // shareDesc comes from onGroupDetailSuccess and shareImgUrl from
            // updateGroupDetailInfo; the image URL is passed in two argument positions.
            manager.shareLinkFull(shareDesc, desc, shareImgUrl, wechatMniId, wechatMniPath, shareImgUrl);
            //小程序码获取
            manager.setShareCallback((ShareBean shareBean) -> shareMiniProgram(shareBean));
            manager.show();
        }
    }

    @Override
    public void onGroupDetailSuccess(GroupDetailBean groupDetail) {
        skuId = groupDetail.getSkuId();
        //团信息刷新再加载团信息
        this.groupDetail = groupDetail;
        //更新sku是否还有库存情况，因为这个信息同时也在groupDetail 中，所以一起处理
        this.enoughStock = groupDetail.getEnoughFlag() == 1;
        presenter.queryGroupInfo(groupDetail.getStoreId(), activityId, skuId);

        // Delivery type 3 is passed as 3; every other type, including 0, is sent as 1.
        presenter.queryDeliveryInfo(activityId, (this.groupDetail.getDeliveryType() == 3 ? 3 : 1));
        this.shareDesc = groupDetail.getDesc();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Every failed request ends here and only shows the server's message; all fields keep
        // their previous values.
        ToastUtils.showTopToast(context, apiBean.getRtnMsg());
    }

    @Override
    public void onGroupInfoSuccess(ProductDetailFromGroupBean productFromGroup,
                                   PromtDetailBean productFromSearch,
                                   List<SkuDetailServerBean> skuServiceList,
                                   GroupSummaryBean groupSummary,
                                   List<GroupBannerBean> bannerList,
                                   ProductLikeBean productLike, CommentBean commentBean) {
        this.productFromGroup = productFromGroup;
        this.skuServiceList = skuServiceList;
        this.groupSummary = groupSummary;
        this.bannerList = bannerList;
        this.productLike = productLike;
        this.commentBean = commentBean;
        //统一刷新UI
        if (mainHandler != null) {
            // Posting runs the refresh on the main looper after the current work finishes; once
            // onDestroy has nulled mainHandler, nothing is posted.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refreshAllInfo();
                }
            });
        }
    }

    /**
     * Part of the order matters. updateGroupDetailInfo sets price, shareImgUrl and the on-screen
     * texts that addToCart, shareGroup and buildGroupPosterView later read.
     * updateProductDetailInfo sets squareImgUrl for the poster.
     */
    public final void refreshAllInfo() {
        updateProductDetailInfo();
        updateGroupDetailInfo();
        updateProductServiceInfo();
        updateGroupSummaryInfo();
        updateImgListRule();
        updateSkuStoreInfo();
        updateLikeCountInfo();
        updateCommentInfo();
    }

    @Override
    public void onGetWxProgramCodeSuccess(String url) {
        if (groupDetail != null) {
            GlideUtils.loadDrawable(context, url, new ImageLoadCallback2() {
                @Override
                public void onSuccess(Drawable drawable) {
                    ShareManager manager = ShareManager.getInstance();
                    manager.attach(ActiveGroupDetailActivity.this);
                    manager.setPlatforms(
                            PlatformEnum.WX_FRIEND,
                            PlatformEnum.WX_CIRCLE,
                            PlatformEnum.QQ,
                            PlatformEnum.WEIBO,
                            PlatformEnum.SAVE_ALBUM
                    );
                    // Two poster views are built because a view can have only one parent: one is
                    // wrapped with the code for shareView, and the other goes to attachView.
                    manager.shareView(
                            wrapPosterView(
                                    drawable,
                                    shareGroupFlag ? buildSharePosterView() : buildGroupPosterView()
                            )
                    );
                    manager.attachView(
                            shareGroupFlag ? buildSharePosterView() : buildGroupPosterView()
                    );
                    manager.show();

                }

                @Override
                public void onFailure(String errMsg) {
                    ImageLoadHelper.loadImage(this, errMsg);
                }
            });
        }
    }

    /**
     * The joiner list's bottom is read once, at binding time, so the threshold does not follow
     * later layout changes until the next binding; each binding replaces the previous scroll
     * listener.
     */
    private void bindScrollListener() {
        //参团人列表底部位置
        int offset = joinerView.getBottom();
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(offset, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * scrollView滚动监听
     */
    private void onScrollChanged(int offset, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with the joiner list ending at 800 px, scrollY 801 shows the sticky join bar
        // and scrollY 800 hides it.
        if (scrollY > offset) {
            suctionLayout.setVisibility(View.VISIBLE);
        } else {
            suctionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These hold the latest group-info results for the update methods; price is the single-buy
     * price taken from the detail.
     */
    public List<SkuDetailServerBean> skuServiceList;
    public GroupSummaryBean groupSummary;
    public List<GroupBannerBean> bannerList;
    public ProductLikeBean productLike;
    public double price;
    public CommentBean commentBean;

    /**
     * Replaces only the summary and redraws the joiner section; nothing is drawn unless
     * groupDetail is already set.
     */
    public void onGetGroupSummaryListSuccess(GroupSummaryBean result) {
        this.groupSummary = result;
        updateGroupSummaryInfo();
    }

    @Override
    public void onCheckedSuccess(ApiBean apiBean) {
        // Answer to checkJoinGroupOrder. Status "001024" offers to start a new group instead, "0"
        // opens the pay page to join groupId, and any other status shows the returned message.
        if (TextUtils.equals(apiBean.getRtnStatus(), "001024")) {
            showGroupNowDialog();
        } else if (TextUtils.equals(apiBean.getRtnStatus(), "0")) {
            // groupId is the value that callback stored before it sent the check.
            ARouter.getInstance().build("/group/pay").withInt("need_login", 168)
                    .withString("groupId", groupId).withObject("groupSku", groupDetail).navigation();
        } else {
            ToastUtils.showTopToast(context, apiBean.getRtnMsg());
        }
    }

    @Override
    public void onLikeProductSuccess(ProductLikeBean productLike) {
        //更新likeCountView 与 likeStateView

        presenter.queryLikeCount(groupDetail != null ? groupDetail.getStoreId() : outStoreId, skuId);
    }

    @Override
    public void onQueryLikeCountSuccess(ProductLikeBean productLike) {
        this.productLike = productLike;
        updateLikeCountInfo();
    }

    @Override
    public void callback(SummaryBean summaryBean) {
        // The list dialog is closed first, so it is gone before login, sharing or checking starts.
        joinerView.dismissDialog();
        if (!isLogin()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        //用户自己是否在拼团内
        boolean joined = false;
        // Membership is a string match of the current user id against the group's joined ids; the
        // first match ends the scan.
        for (String userId : summaryBean.getJoinUserids()) {
            if (TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
                //已经在拼团内
                joined = true;
                break;
            }
        }
        if (joined) {
            //自己在拼团内则直接打开邀请
            shareSummaryInvite(groupDetail, summaryBean);
        } else {
            if (summaryBean.getGroupType() == 1 && !UserManager.getInstance().isNoFirstOrder()) {
                //老客无法参加新客拼
                showInviteDialog();
            } else {
                //还可以拼团
                groupId = summaryBean.getGroupId();
                //校验团是否还可以加入
                presenter.checkJoinGroupOrder(groupId);
                LogUtils.logVerboseStub("activity callback:" + groupId);
            }
        }
    }

    @Override
    public String getPageParam() {
        return String.valueOf(activityId);
    }

    public void updateSkuStoreInfo() {
        if (enoughStock) {
            emptyStoreView.setVisibility(View.GONE);
            hasStoreLayout.setVisibility(View.VISIBLE);
        } else {
            emptyStoreView.setVisibility(View.VISIBLE);
            hasStoreLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Offered when the chosen group can no longer be joined. Confirming checks login again and
     * then starts the user's own group through openGroupPay.
     */
    public final void showGroupNowDialog() {
        GroupNowDialog dialog = new GroupNowDialog(context);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                if (!isLogin()) {
                    ARouter.getInstance().build("/my/login").navigation();
                    return;
                }
                openGroupPay();
            }

            @Override
            public void onCancelClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * openGroupPay runs from onCancelClick; onConfirmClick and onSingleClick do nothing.
     */
    public final void showInviteDialog() {
        CommonDialog dialog = new CommonDialog(
                context,
                "",
                "该活动仅限邀请新用户，您可选择开团邀请新用户。",
                getString(R.string.group_now),
                "取消"
        );

        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
            }

            @Override
            public void onCancelClick(View v) {
                openGroupPay();
            }
        });

        dialog.show();
    }

    /**
     * 更新商品图片信息
     */
    public void updateProductDetailInfo() {
        if (productFromGroup != null) {
            //侧边图列表
            List<String> images = new ArrayList<>();
            ProductDetailBean.SquareImgBean squareImg = productFromGroup.getSquareImg();
            List<MainAndAssistImgListBean> assistList = productFromGroup.getMainAndAssistImgList();
            if (assistList != null && assistList.size() > 0) {
                for (MainAndAssistImgListBean bean : assistList) {
                    images.add(bean.getImgUrl());
                }
            }
            if (squareImg != null) {
                images.add(0, squareImg.getImgUrl());
                squareImgUrl = squareImg.getImgUrl();
            }
        }
    }

    public void updateGroupDetailInfo() {
        if (groupDetail != null) {
            // This local list shadows the bannerList field; updateImgListRule reads the field,
            // which comes from group info.
            List<GroupDetailBean.SkuImageDtosBean> bannerList = groupDetail.getSkuImageDtos();
            if (bannerList != null && bannerList.size() > 0) {
                bannerView.bindImages(bannerList, String.valueOf(skuId));
                bannerView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the square banner's space in the layout.
                bannerView.setVisibility(View.INVISIBLE);
            }
            // Types other than 1 and 2 leave the icon, background and place-order label as they
            // were.
            switch (groupDetail.getType()) {
                case 1:
                    groupTypeIcon.setBackgroundResource(R.drawable.ic_older_g);
                    groupInfoLayout.setBackgroundResource(R.drawable.shape_group_pd_top_old_new_group_bg);
                    placeOrderView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    groupTypeIcon.setBackgroundResource(R.drawable.ic_super_g);
                    groupInfoLayout.setBackgroundResource(R.drawable.shape_group_pd_top_cheap_group_bg);
                    placeOrderView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            price = groupDetail.getPrice();
            // The price is joined as a double, so 12.5 shows as "¥12.5" and 10 as "¥10.0".
            alonePriceView.setText("单买" + "¥" + price);
            SpannableString alone = TextViewUtils.styleFirstWithSize("¥" + price + "\n单独购买", "¥" + price, Typeface.BOLD, 16);
            buyAloneView.setText(alone);
            PriceUtil.setPriceText(groupPriceView, "¥" + groupDetail.getGroupPrice(), 22f);
            SpannableString group = TextViewUtils.styleFirstWithSize("¥" + groupDetail.getGroupPrice() + "\n" + getString(R.string.group_now), "¥" + groupDetail.getGroupPrice(), Typeface.BOLD, 16);
            startGroupView.setText(group);
            groupCountView.setText(groupDetail.getGroupNum() + "人团");

            GroupTimeCountDownBean bean = buildCountDownBean(groupDetail);
            // buildCountDownBean gives group type 3 for any check status other than 5 or 6; no
            // timer is started then.
            if (bean.getGroupType() == 3) {
                //倒计时结束
                groupTimeDescView.setText("活动已结束");
                timeCountLayout.setVisibility(View.GONE);
            } else {
                // Cancel first: refreshAllInfo runs again after each payment event, and two live
                // timers would both write to the same countdown views.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Ticks every second over the server-based remaining time; a remaining time of
                // zero or less goes straight to onFinish.
                countDownTimer = new CountDownTimer(bean.getBetween(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        switch (bean.getGroupType()) {
                            case 1:
                                timeCountLayout.setVisibility(View.VISIBLE);
                                groupTimeDescView.setText("距活动开始还有:");
                                contentUpdate(millisUntilFinished);
                                break;
                            case 2:
                                timeCountLayout.setVisibility(View.VISIBLE);
                                groupTimeDescView.setText("距活动结束还剩:");
                                contentUpdate(millisUntilFinished);
                                break;
                            default:
                                break;

                        }
                    }

                    // When the start countdown ends, a second timer counts down to the end time
                    // measured from the device clock and replaces countDownTimer, so it can still
                    // be cancelled. When the end countdown ends, the digits are hidden.
                    @Override
                    public void onFinish() {
                        switch (bean.getGroupType()) {
                            case 1:
                                //距活动开始
                                final long aloneTime = groupDetail.getEndTime() - new Date().getTime();
                                countDownTimer = new CountDownTimer(aloneTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        timeCountLayout.setVisibility(View.VISIBLE);
                                        groupTimeDescView.setText("距活动结束还剩:");
                                        contentUpdate(millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {
                                        timeCountLayout.setVisibility(View.GONE);
                                        groupTimeDescView.setText("活动已结束");
                                    }
                                }.start();
                                break;
                            case 2:
                                //距活动结束
                                timeCountLayout.setVisibility(View.GONE);
                                groupTimeDescView.setText("活动已结束");
                            default:
                                break;
                        }
                    }

                    // Example: 3,725,000 ms left is 3725 s, which updateCountDown expects as [day,
                    // hour, min, sec] = [0, 1, 2, 5] and shows as 01:02:05 with no day label.
                    private void contentUpdate(long millisUntilFinished) {
                        int[] times = DateUtils.splitSeconds(millisUntilFinished / 1000);
                        updateCountDown(times);
                    }
                }.start();
            }

            skuNameView.setText(groupDetail.getSkuName());
            if (TextUtils.isEmpty(groupDetail.getAdWords())) {
                skuAdwordView.setVisibility(View.GONE);
            } else {
                skuAdwordView.setVisibility(View.VISIBLE);
                skuAdwordView.setText(groupDetail.getAdWords());
            }
            // Check status 5 shows "not started", 6 shows the start-group button, and any other
            // status shows "ended" with the button hidden; buildCountDownBean uses the same codes.
            switch (groupDetail.getCheckStatus()) {
                case 5: //未开始
                    groupStateWordView.setVisibility(View.VISIBLE);
                    groupStateWordView.setText("活动未开始");
                    startGroupView.setVisibility(View.GONE);
                    break;
                case 6: //可拼团
                    startGroupView.setVisibility(View.VISIBLE);
                    groupStateWordView.setVisibility(View.GONE);
                    break;
                default:
                    groupStateWordView.setVisibility(View.VISIBLE);
                    groupStateWordView.setText("活动已结束");
                    startGroupView.setVisibility(View.GONE);
                    break;

            }
            // shareGroup reads this as both the share image and its thumbnail.
            shareImgUrl = groupDetail.getShareImg();
        }
    }

    public void updateProductServiceInfo() {
        // A null or empty service list hides the whole service row.
        if (CollectionUtils.isNotEmpty(skuServiceList)) {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceAdapter.setItems(skuServiceList);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    public void updateGroupSummaryInfo() {
        // Draws the joined-groups list and the sticky bar for its first group, but only once
        // groupDetail has loaded.
        if (this.groupDetail != null) {
            // A missing summary or zero joiners hides the count and clears the list, but leaves
            // summary and the sticky bar's content as they were.
            if (this.groupSummary != null && this.groupSummary.getTotalJoinNum() > 0) {
                joinerNumView.setVisibility(View.VISIBLE);
                joinerNumView.setText("共有" + this.groupSummary.getTotalJoinNum() + "人参与活动");
                joinerView.setData(this.groupSummary.getPage() != null ? this.groupSummary.getPage().getList() : null, this);
                if (this.groupSummary.getPage() != null && CollectionUtils.isNotEmpty(this.groupSummary.getPage().getList())) {
                    SummaryBean item = this.groupSummary.getPage().getList().get(0);
                    // The first group becomes summary, which the sticky bar's timer, its button
                    // and the scroll binding all use.
                    this.summary = item;
                    if (item != null) {
                        // Created only once, so later refreshes reuse the running timer. It reads
                        // summary on every tick, so it follows whichever first group is current.
                        if (summaryTimer == null) {
                            summaryTimer = new CountDownTimer(24 * 60 * 60 * 1000L, 100) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Each 100 ms tick shows the stored left time, then subtracts
                                    // 100 from it in the bean itself, so 5000 ms becomes 4900
                                    // after one tick; the timer stops after 24 hours.
                                    long time = summary.getLeftTime();
                                    TickUtil.setCountdownText(evenTimeView, time);
                                    summary.setLeftTime(time - 100L);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            summaryTimer.start();
                        }
                        // The current user's own group shows its first head image with a 1dp gold
                        // border, and other groups show it without a border; the head image list
                        // needs at least one entry here.
                        if (TextUtils.equals(item.getFirstUserId(), UserManager.getInstance().getUserId())) {
                            GlideUtils.loadCircleImageWithBorderAndPlaceholder(item.getHeadImgs().get(0), evenHeaderView1, true, ScreenUtils.dp2px(context, 1), Color.parseColor("#EABF7F"), R.drawable.icon_default_photo);
                        } else {
                            GlideUtils.loadCircleImageWithPlaceholder(item.getHeadImgs().get(0), evenHeaderView1, true, R.drawable.icon_default_photo);
                        }
                        boolean hasPIN;
                        // More than two members shows three avatar slots and hides the name; two
                        // or fewer shows only the first avatar with the first user's name.
                        if (item.getTotalAmount() > 2) {
                            evenNameView.setVisibility(View.GONE);
                            //多张头像
                            evenHeaderView2.setVisibility(View.VISIBLE);
                            evenHeaderView3.setVisibility(View.VISIBLE);
                            // Slots without a matching head image show the default photo.
                            if (item.getHeadImgs().size() > 2) {
                                GlideUtils.loadCircleImageWithPlaceholder(item.getHeadImgs().get(1), evenHeaderView2, true, R.drawable.icon_default_photo);
                                GlideUtils.loadCircleImageWithPlaceholder(item.getHeadImgs().get(2), evenHeaderView3, true, R.drawable.icon_default_photo);
                            } else if (item.getHeadImgs().size() > 1) {
                                GlideUtils.loadCircleImageWithPlaceholder(item.getHeadImgs().get(1), evenHeaderView2, true, R.drawable.icon_default_photo);
                                GlideUtils.loadCircleImageWithPlaceholder(null, evenHeaderView3, true, R.drawable.icon_default_photo);
                            } else {
                                GlideUtils.loadCircleImageWithPlaceholder(null, evenHeaderView2, true, R.drawable.icon_default_photo);
                                GlideUtils.loadCircleImageWithPlaceholder(null, evenHeaderView3, true, R.drawable.icon_default_photo);
                            }

                        } else {
                            //单张头像
                            evenHeaderView2.setVisibility(View.GONE);
                            evenHeaderView3.setVisibility(View.GONE);
                            evenNameView.setVisibility(View.VISIBLE);
                            evenNameView.setText(item.getFirstUserName());
                        }
                        // Example: a diff amount of 2 gives "还差2人成团" with the first "2" in red.
                        evenLackView.setText(TextViewUtils.highlightFirstWithColor("还差" + item.getDiffAmount() + "人成团", String.valueOf(item.getDiffAmount()), Color.parseColor("#cc2225")));
                        hasPIN = false;
                        for (String userId : item.getJoinUserids()) {
                            if (TextUtils.equals(userId, UserManager.getInstance().getUserId())) {
                                //已经在拼团内显示为去邀请
                                hasPIN = true;
                                break;
                            }
                        }
                        // Members see the invite label right-aligned with the first divider;
                        // everyone else sees the join label left-aligned with the second divider.
                        if (hasPIN) {
                            evenButton.setText("去邀请");
                            lineFirst.setVisibility(View.VISIBLE);
                            lineSecond.setVisibility(View.GONE);
                            evenTxtLayout.setGravity(Gravity.RIGHT);
                        } else {
                            evenButton.setText("一起拼");
                            lineFirst.setVisibility(View.GONE);
                            lineSecond.setVisibility(View.VISIBLE);
                            evenTxtLayout.setGravity(Gravity.LEFT);
                        }
                        // Returning false leaves the touch unconsumed, so the button gets only the
                        // down event; callback() runs on it, once per tap.
                        evenButton.setOnTouchListener((view, motionEvent) -> onJoinTouch(view, motionEvent));
                    }
                }
            } else {
                joinerNumView.setVisibility(View.GONE);
                joinerView.setData(null, this);
            }
            // The scroll listener is bound only once some first group has been stored in summary.
            if (summary != null) {
                // 等待布局完成后再绑定滚动监听
                joinerView.postDelayed(() -> bindScrollListener(), 300l);
            }
        }
    }

    public CountDownTimer summaryTimer;

    /**
     * Ignores anything that is not a four-element array; the day label is shown only for a
     * positive day count.
     */
    public final void updateCountDown(int[] times) {
        //[day, hour, min, sec]
        if (times != null && times.length == 4) {
            int day = times[0];
            int hour = times[1];
            int min = times[2];
            int sec = times[3];


            if (day > 0) {
                remainDayView.setVisibility(View.VISIBLE);
                remainDayView.setText(day + "天");
                // %02d pads to two digits, so 5 shows as "05".
                remainHoursView.setText(String.format("%02d", hour));
                remainMinView.setText(String.format("%02d", min));
                remainSecView.setText(String.format("%02d", sec));
            } else {
                remainDayView.setVisibility(View.GONE);
                remainHoursView.setText(String.format("%02d", hour));
                remainMinView.setText(String.format("%02d", min));
                remainSecView.setText(String.format("%02d", sec));
            }
            // Type 1 activities use one digit color; every other type, and an unloaded detail, use
            // the other.
            if (groupDetail != null && groupDetail.getType() == 1) {
                remainHoursView.setTextColor(getColor(R.color.color_08ffa4));
                remainMinView.setTextColor(getColor(R.color.color_08ffa4));
                remainSecView.setTextColor(getColor(R.color.color_08ffa4));
            } else {
                remainHoursView.setTextColor(getColor(R.color.color_f5ff00));
                remainMinView.setTextColor(getColor(R.color.color_f5ff00));
                remainSecView.setTextColor(getColor(R.color.color_f5ff00));
            }
        }

    }

    public void updateImgListRule() {
        if (groupDetail != null) {
            // The detail images come from the group detail. The fixed picture under them is the
            // first entry of the group-info banner list, and it is skipped when that entry's URL
            // is empty.
            detailImgAdapter.setItems(groupDetail.getDetailImgList());
            if (bannerList != null && bannerList.size() > 0) {
                if (!TextUtils.isEmpty(bannerList.get(0).getImgUrl())) {
                    GlideUtils.loadImage(bannerList.get(0).getImgUrl(), stablePicView);
                }
            }
        }
    }

    public void updateLikeCountInfo() {
        if (productLike != null) {
            // Counts above 1000 are divided by 1000 and formatted with scale 1, so 1500 passes
            // 1.5f; a count of exactly 1000 stays "1000人推荐".
            if (productLike.getLikeCount() > 1000) {
                String likeCount = DigitFormatUtils.formatScale((float) productLike.getLikeCount() / 1000f, 1);
                likeCountView.setText(likeCount + "k人推荐");
            } else {
                likeCountView.setText(productLike.getLikeCount() + "人推荐");
            }
            // Like flag 1 shows the filled icon; any other value shows the outline.
            likeStateView.setImageResource(productLike.getLikeFlag() == 1 ? R.drawable.ic_product_detail_liked : R.drawable.ic_product_detail_like);
        } else {
            likeCountView.setVisibility(View.INVISIBLE);
            likeStateView.setImageResource(R.drawable.ic_product_detail_like);
        }
    }

    public final void updateCommentInfo() {
        if (commentBean == null) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            // The count text is written only for a positive invite count; otherwise the previous
            // text stays.
            if (this.commentBean.inviteCount > 0) {
                commentCountView.setText("(" + this.commentBean.inviteCount + ")");
            }
            commentItemView.bindComment(true, this.commentBean);
        }
    }

    /**
     * Remaining time is measured against the server time in the detail, not the device clock.
     * Example: check status 5 with a begin time 10,000 ms after the server time gives type 1 and
     * 10,000 ms.
     */
    public final GroupTimeCountDownBean buildCountDownBean(GroupDetailBean bean) {
        GroupTimeCountDownBean countDownBean = new GroupTimeCountDownBean();
        long between;
        switch (bean.getCheckStatus()) {
            case 5: //距活动开始还有
                between = bean.getBeginTime() - bean.getServerTime();
                countDownBean.setGroupType(1);
                break;
            case 6: //距活动结束还剩
                between = bean.getEndTime() - bean.getServerTime();
                countDownBean.setGroupType(2);
                break;
            default: //活动结束
                countDownBean.setGroupType(3);
                // Type 3 with -1 means no countdown should run.
                between = -1l;
                break;
        }
        countDownBean.setBetween(between);
        return countDownBean;
    }

    private void onCommentClick(View view) {
        Postcard card = ARouter.getInstance().build("/home/productCommentList");
        card.withString("skuId", String.valueOf(skuId));
        card.navigation();
        PointManager.getInstance().sendClick("app_click_proddetail_comment");
    }

    private void onLookMoreClick(View view) {
        Postcard card = ARouter.getInstance().build("/home/productCommentList");
        card.withString("skuId", String.valueOf(skuId));
        card.navigation();
        PointManager.getInstance().sendClick("app_click_proddetail_comment");
    }

    /**
     * 添加购物车
     */
    public final void addToCart() {
        // groupDetail must be loaded. price is the single-buy price from updateGroupDetailInfo,
        // and the banner and cart views are passed to CartUtil along with the group store id.
        ProductPropsDialogBean propsDialogBean = SkuPropsUtil.fromGroupDetail(groupDetail, productFromGroup, price);
        CartUtil.addCartNoPosition(context, bannerView, cartFrame, propsDialogBean, AddCartType.GROUP, groupDetail.getStoreId());
    }

    //拼团下单
    public final void openGroupPay() {
        // Starts a new group. Unlike the join path in onCheckedSuccess, no groupId is added, only
        // the group SKU; without a loaded detail it only logs.
        if (groupDetail != null) {
            Postcard card = ARouter.getInstance().build("/group/pay");
            card.withInt("need_login", 168);
            card.withObject("groupSku", groupDetail);
            card.navigation();
        } else {
            LogUtils.logVerboseStub("group is null...");
        }
    }

    private boolean onJoinTouch(View v, MotionEvent motionEvent) {
        // callback reads summary at touch time, so the bar always acts on the current first group.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            callback(summary);
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Stops the timers and queued refreshes so they do not touch views after destruction;
        // nulling mainHandler also makes later onGroupInfoSuccess calls skip the refresh.
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (summaryTimer != null) {
            summaryTimer.cancel();
            summaryTimer = null;
        }
        joinerView.release();
    }

    public void finishCurrent() {
        // Walks the activity stack from index 0, finishes the first live instance of this class it
        // finds, then stops; any other instances stay open.
        Stack<WeakReference<Activity>> weakReferenceStack = ActivityManager.getInstance().getActivityStack();
        if (weakReferenceStack != null && weakReferenceStack.size() > 0) {
            for (WeakReference<Activity> activityWeakReference : weakReferenceStack) {
                if (activityWeakReference != null && activityWeakReference.get() != null && TextUtils.equals(activityWeakReference.get().getClass().getName(), "com.jy.t11.active.ActiveGroupDetailActivity")) {
                    activityWeakReference.get().finish();
                    return;
                }
            }
        }
    }

    @Override
    public void onGetAddressSuccess(AddressWrapBean addressWrapBean) {
        //更新地址
        this.addressBean = addressWrapBean;
        // Keeps the wrapper so that tapping the address can open the delivery dialog with it.
        LocationUtils.showAddressWrapInfo(addressTextView, addressArrowView, addressWrapBean);
    }

    @Override
    public void onGetDeliveryInfoSuccess(DeliveryBean deliveryBean) {
        // A null delivery bean leaves the delivery time text unchanged.
        if (deliveryBean != null) {
            deliveryTimeView.setText(deliveryBean.getDeliveryTimeAreaText());
        }
    }

    /**
     * True after an invite share and false after an activity share; onGetWxProgramCodeSuccess
     * picks the poster builder from it.
     */
    public boolean shareGroupFlag = false;
    /**
     * The group chosen in callback; onCheckedSuccess reads it when opening the pay page.
     */
    public String groupId = null;
    /**
     * First group of the latest summary list, shared by the sticky bar timer, onJoinTouch and the
     * scroll binding.
     */
    public SummaryBean summary = null;

    /**
     * Request code 274 ties the storage request to its success and failure handlers; success needs
     * no work here.
     */
    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        PermissionUtil.showDeniedDialog(ActiveGroupDetailActivity.this, 274);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        requestStoragePer();
    }

    public void requestStoragePer() {
        PermissionGen.with(ActiveGroupDetailActivity.this)
                .addRequestCode(274)
                .permissions(PermissionUtil.STORAGE_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results so PermissionGen can call the handler annotated for code 274.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public ImageView pdLogoView;
    public String squareImgUrl;
    public String shareImgUrl;
    public String shareDesc;

    /**
     * Places a poster view, at 270 by 320 dp, into the share card layout next to the mini-program
     * code image. If the poster already has a parent, that parent loses all its children, not only
     * the poster.
     */
    public final View wrapPosterView(Drawable posterBitmap, View posterView) {
        FrameLayout parentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // The content view is passed only for layout params; attachToRoot is false, so nothing is
        // added to the window.
        View contentView = LayoutInflater.from(context).inflate(R.layout.t11_share_card_view_active_group_wrap, parentView, false);
        ImageView codeView = contentView.findViewById(R.id.iv_code);
        codeView.setImageDrawable(posterBitmap);
        FrameLayout postcardFrame = contentView.findViewById(com.jy.t11.core.R.id.fl_postcard_sharing);
        if (posterView.getParent() != null) {
            ((ViewGroup) posterView.getParent()).removeAllViews();
        }
        postcardFrame.addView(posterView, ScreenUtils.dp2px(context, 270), ScreenUtils.dp2px(context, 320));
        return contentView;
    }

    @NonNull
    public final View buildGroupPosterView() {
        // Copies texts from the on-screen views, so it shows whatever updateGroupDetailInfo last
        // wrote. The crossed-out price appears only for a positive single-buy price, and
        // groupDetail and its buy unit must be set.
        ViewGroup parentView = ShareManager.getInstance().getDialogLayout();
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_group_detail_sharing_postcard, parentView, false);
        TextView groupNum = contentView.findViewById(R.id.tv_group_num);
        ImageView skuImg = contentView.findViewById(R.id.iv_sku);
        TextView skuName = contentView.findViewById(R.id.tv_sku_name);
        TextView adWords = contentView.findViewById(R.id.tv_sku_desc);
        DeleteTextView oriPrice = contentView.findViewById(R.id.tv_ori_price);
        TextView realPrice = contentView.findViewById(R.id.tv_price);
        TextView skuPriceUnit = contentView.findViewById(R.id.tv_unit);

        groupNum.setText(groupCountView.getText().toString());
        GlideUtils.loadImage(squareImgUrl, skuImg);
        skuName.setText(skuNameView.getText().toString());
        adWords.setText(skuAdwordView.getText().toString());
        if (price > 0) {
            oriPrice.setVisibility(View.VISIBLE);
            oriPrice.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(price)));
        } else {
            oriPrice.setVisibility(View.GONE);
        }
        realPrice.setText(groupPriceView.getText().toString());
        skuPriceUnit.setText(groupDetail.getBuyUnit().getUnit());
        return contentView;
    }

    /**
     * Built from shareGroupDetail rather than the screen. Example: group price 9.9 and price 15
     * show 9.9 with 15 crossed out; a group price of 0 shows only the price.
     */
    public final View buildSharePosterView() {
        ViewGroup parentView = ShareManager.getInstance().getDialogLayout();
        View contentView = LayoutInflater.from(context).inflate(R.layout.content_group_detail_sharing_postcard, parentView, false);
        TextView groupNum = contentView.findViewById(R.id.tv_group_num);
        ImageView skuImg = contentView.findViewById(R.id.iv_sku);
        TextView skuName = contentView.findViewById(R.id.tv_sku_name);
        TextView adWords = contentView.findViewById(R.id.tv_sku_desc);
        DeleteTextView oriPrice = contentView.findViewById(R.id.tv_ori_price);
        TextView realPrice = contentView.findViewById(R.id.tv_price);
        TextView skuPriceUnit = contentView.findViewById(R.id.tv_unit);

        groupNum.setText(shareGroupDetail.getGroupNum() + "人团");
        GlideUtils.loadImage(shareGroupDetail.getImgUrl(), skuImg);
        skuName.setText(shareGroupDetail.getSkuName());
        adWords.setText(shareGroupDetail.getAdWords());
        if (shareGroupDetail.getGroupPrice() > 0) {
            realPrice.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(shareGroupDetail.getGroupPrice())));
            oriPrice.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(shareGroupDetail.getPrice())));
            oriPrice.setVisibility(View.VISIBLE);
        } else {
            realPrice.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(shareGroupDetail.getPrice())));
            oriPrice.setVisibility(View.GONE);
        }
        skuPriceUnit.setText(shareGroupDetail.getBuyUnit().getUnit());
        return contentView;
    }

    /**
     * Shares an existing group. The title is the desc, or the SKU name when the desc is empty, and
     * the path carries the group id and the unique store id.
     */
    public final void shareSummaryInvite(GroupDetailBean groupSku, SummaryBean summaryBean) {
        String skuName = TextUtils.isEmpty(groupSku.getDesc()) ? groupSku.getSkuName() : groupSku.getDesc();
        String wechatMniId = Constant.WX_MINI_PROGRAM_ID;
        String wechatMniPath = "/pages/login/login?mode=sG&gId=" + summaryBean.getGroupId() + "&sId=" + ApiCommonParamsOverWriteManager.newInstance().getUniqueStoreId();
        String shareTitle = groupSku.getAdWords();
        String shareImageUrl = groupSku.getImgUrl();
        shareGroupDetail = groupSku;
        // Set before the share sheet is shown, so the poster step builds the invite poster from
        // shareGroupDetail.
        shareGroupFlag = true;
        ShareManager manager = ShareManager.getInstance();
        manager.attach(ActiveGroupDetailActivity.this);
        manager.setPlatforms(
                PlatformEnum.WX_FRIEND,
                PlatformEnum.WX_CIRCLE,
                PlatformEnum.QQ,
                PlatformEnum.WEIBO,
                PlatformEnum.POSTER//海报总是放在最后
        );
        manager.shareLinkWithExtra(skuName, shareTitle, shareImageUrl, wechatMniId, wechatMniPath);
        manager.setShareCallback((ShareBean shareBean) -> shareGroupMiniProgram(summaryBean, shareBean));
        manager.show();
    }

    /**
     * The scene is "sGD-" + storeId + "-" + activityId, for example "sGD-12-34"; the code image
     * comes back in onGetWxProgramCodeSuccess.
     */
    private void shareMiniProgram(ShareBean shareBean) {
        //请求活动小程序码
        presenter.getWxSpCode("sGD-" + storeId + "-" + activityId, "pages/login/login");
    }

    /**
     * Scene for a single group: store 12 and group 56 give "G-12-56".
     */
    private void shareGroupMiniProgram(SummaryBean summaryBean, ShareBean shareBean) {
        //请求拼团小程序码
        presenter.getWxSpCode("G-" + summaryBean.getStoreId() + "-" + summaryBean.getGroupId(), "pages/login/login");
    }
}
