/*
 * Shows a single product page and keeps it in step with its data, its cart and its store. Router
 * extras (skuId, storeId, locationId, autoAddCart, pickupMode) are injected before initView and
 * initData run. initData starts the presenter loads, and results come back through the
 * ProductDetailContract.View callbacks. onGetProductDetailInfoSuccess stores every bean in fields,
 * starts follow-up requests (services, add-cart check, and either reserve detail or promotion) and
 * posts refreshAllViews, which runs a fixed chain of update methods over those shared fields.
 * Later promotion or reserve results overwrite promtDetail, reserveList, prices and promtTags and
 * re-run parts of the chain, so each update method must tolerate repeated calls. EventBus
 * subscribers keep the cart badge, store, login state and recipe purchases in sync, and the share
 * builders read the same price and tag fields.
 */
package com.jy.t11.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.androidkun.xtablayout.XTabLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.MainAndAssistImgListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductAttrBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.dailog.DeliveryAddressDialog;
import com.jy.t11.core.dailog.ExpensesTaxationDialog;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.TopSheetDialog;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.TagType;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.RealVisibleInterface;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.AddCartAgent;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.CommentItemView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.T11DefaultDrawable;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.adapter.ProductDetailServiceAdapter;
import com.jy.t11.home.adapter.ProductDetailSimilarSkuAdapter;
import com.jy.t11.home.adapter.RecipePageAdapter;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.DetailTagBean;
import com.jy.t11.home.bean.FreightRuleBean;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.bean.MemberInfoBean;
import com.jy.t11.home.bean.ProductDetailSaleRankBean;
import com.jy.t11.home.bean.ProductInfoKeyValueBean;
import com.jy.t11.home.bean.ProductLikeBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.home.contract.ProductDetailContract;
import com.jy.t11.home.dialog.CouponDialog;
import com.jy.t11.home.dialog.ProductDetailInfoDialog;
import com.jy.t11.home.event.RecipeSkuBuyEvent;
import com.jy.t11.home.listener.ProductDetailImageVideoBannerViewCallback;
import com.jy.t11.home.manager.ProductDetailMarqueeViewAgent;
import com.jy.t11.home.presenter.ProductDetailPresenter;
import com.jy.t11.home.widget.CustomLinearLayout;
import com.jy.t11.home.widget.ProductDetailImageVideoBannerView;
import com.jy.t11.home.widget.ProductDetailMarqueeView;
import com.jy.t11.home.widget.v2.ProductDetailReverseSkuView;
import com.jy.t11.home.widget.v2.ProductDetailSkuView;
import com.jy.t11.home.widget.v2.ProductReverseSkuUtil;
import com.jy.t11.videoplayer.T11VideoPlayerManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * openProductInfo builds this same route path, so tapping a gift opens a new instance of this
 * activity for the gift's SKU.
 */
@Route(path = "/home/productInfo")
public class ProductDetailActivity extends BaseActivity<ProductDetailPresenter> implements View.OnClickListener, ProductDetailContract.View, OnRefreshListener {
    public FrameLayout normalLayout;
    public LinearLayout outOfDataLayout;
    /**
     * Back and share buttons drawn over the banner; the scroll listener gives this overlay the
     * complement of topCellingLayout's alpha, so one fades out as the other fades in.
     */
    public FrameLayout backShareLayout;
    /**
     * Tab toolbar that starts transparent and becomes opaque after 200px of scroll; its three tabs
     * are highlighted by updateTabSelection from scrollTabIndex.
     */
    public FrameLayout topCellingLayout;
    public FrameLayout flBack;
    public FrameLayout shareLayout;
    public LinearLayout productCellingLayout;
    public TextView productCellingText;
    public View productCellingLine;
    public LinearLayout photoDetailCellingLayout;
    public TextView photoDetailCellingText;
    public View photoDetailCellingLine;
    public LinearLayout recommendCellingLayout;
    public TextView recommendCellingText;
    public View recommendCellingLine;
    public NestedScrollView scrollView;

    //    商品tag
    public LinearLayout hotPromoLayout;
    /**
     * Shown by updateDividers only when both the promotion rows and the hot-sale row are visible.
     */
    public View firstDivider;
    /**
     * Shown by updateDividers above the limit row only when that row and at least one of the other
     * two rows are visible.
     */
    public View secondDivider;

    /**
     * Pull-down here does not reload anything: onRefresh finishes the refresh and closes the
     * activity, and initView installs a header that draws an empty view.
     */
    public SmartRefreshLayout refreshLayout;
    public ImageView backImage;
    public ImageView shareImage;

    public ImageView addressArrowImage;
    public TextView addressText;

    public FrameLayout bannerLayout;
    /**
     * Square banner sized in initView; its page callback toggles atmosphereImage when a floating
     * image exists.
     */
    public ProductDetailImageVideoBannerView imageVideoBanner;
    public ImageView defaultImage;

    //    活动
    public LinearLayout limitLayout;
    public TextView limitText;
    public ImageView atmosphereImage;
    public LinearLayout cloudDeliveryLayout;
    public ProductDetailSkuView skuView;
    /**
     * Reserve-specific SKU block; it receives the reserve list in getReverseDetailSuccess and is
     * driven together with skuView through reverseSkuUtil.
     */
    public ProductDetailReverseSkuView reverseSkuView;
    public LinearLayout deliverTimeLayout;
    public TextView deliverTimeText;
    public TextView deliverTimeTip;
    public NoScrollRecyclerView deliverRuleRecycler;
    public View deliverPromtLine;
    public LinearLayout promtLayout;
    /**
     * Emptied and rebuilt by updatePromtTags or updateReserveTags; each child is one inflated
     * coupon, gift or promotion row, and promtLayout is shown only while it has children.
     */
    public LinearLayout promtContainer;

    //    服务推荐
    public LinearLayout serviceLayout;
    public RecyclerView serviceRecycler;

    public LinearLayout productInfoDetailLayout;
    public LinearLayout productInfoContainer;
    public RecyclerView productInfoRecycler;
    public View moreProductInfoView;

    //    图片
    public RecyclerView productImgRecycler;
    public ImageView skuStablePicImage;

    //    同类推荐
    public LinearLayout recommendLayout;
    public NoScrollRecyclerView recommendRecycler;

    //    讨论
    public View commentLayout;
    public TextView commentCountText;
    public CommentItemView commentItemView;

    //    客服
    public View kefuLayout;

    //    配方
    public XTabLayout menuTabLayout;
    public ViewPager menuPager;
    public LinearLayout recipeLayout;
    /**
     * Created in onGetRecipeSuccess only when recipes exist, so it stays null for products without
     * recipes.
     */
    public RecipePageAdapter recipeAdapter;

    //    底部
    public LinearLayout productLikeLayout;
    public ImageView likeStateImage;
    public TextView likeCountText;
    public LinearLayout productCartLayout;
    public FrameLayout cartLayout;
    public TextView cartCountText;
    public LinearLayout hasStoreLayout;
    public LinearLayout reversePromptLayout;
    public TextView addCartText;
    public TextView purchaseQuantityText;
    public LinearLayout noStoreLayout;
    public TextView remindText;
    public TextView lookSimilarText;

    public ImageView goTopImage;
    /**
     * Adapter for the long detail images; getReverseDetailSuccess may prepend the reserve rule
     * image to its item list.
     */
    public CommonAdapter<ProductDetailBean.DetailImgListBean> detailImgAdapter;
    public ProductDetailServiceAdapter serviceAdapter;
    public CommonAdapter<ProductInfoKeyValueBean> productInfoAdapter;
    public ProductDetailSimilarSkuAdapter similarSkuAdapter;
    /**
     * Built in updateProductDetailInfoView only when spec props exist; while it is null,
     * showProductInfoDialog does nothing.
     */
    public ProductDetailInfoDialog productInfoDialog;
    /**
     * onDestroy clears this handler's queue and nulls the field; every place that posts to it
     * first checks for null, so no delayed finish, home jump or refresh is queued after
     * destruction.
     */
    public Handler handler = new Handler();
    public ReserveListBean reserveList;
    /**
     * Replaced by a new instance in updateProductDetailInfo once the SKU is known to be a reserve
     * SKU, so callers must read the field each time rather than hold an earlier instance.
     */
    public ProductReverseSkuUtil reverseSkuUtil;
    public TextView placeOrderText;
    public TextView deliverNotInShopText;

    //    基本数据
    @Autowired
    public long skuId;
    @Autowired
    public String storeId;
    @Autowired
    public String locationId;
    @Autowired
    public boolean autoAddCart;
    @Autowired
    public int pickupMode; //提货模式，258为自提

    public ProductDetailBean productDetail;
    /**
     * Copied from the detail bean by updateSkuPromtDetailInfo; every price display falls back to
     * it when promtPrice is not above 0.
     */
    public double buyUnitSalePrice;
    /**
     * Remains 0 until a promotion with a positive price arrives; updateSkuPromtDetailInfo only
     * overwrites it with a positive value.
     */
    public double promtPrice;
    /**
     * Chooses between the buy buttons and the no-store layout in updateBotomButtonVisibility;
     * getReverseDetailSuccess forces it to true.
     */
    public boolean hasStore;
    public DetailCouponInfoBean couponInfo;
    public ProductLikeBean productLike;
    public List<RecommendBean> recommendList;
    public FreightRuleBean freightRule;
    public List<SkuDetailServerBean> serverSkuList;
    public List<HomeBean> homeBeans;
    public PromtDetailBean promtDetail;
    public ProductDetailSaleRankBean saleRank;
    public View hotSaleView;
    public TextView hotSaleCateText;
    public ImageView logoImage;
    public CommentBean comment;
    /**
     * 是否是预约商品
     */
    public boolean isReserveMode;
    /**
     * Holds 1, 2 or 3 for the product, photo-detail or recommend tab as judged by the scroll
     * listener; it starts on the product tab.
     */
    public int scrollTabIndex = 1;
    /**
     * Status bar height plus 48dp, subtracted from section tops so a tab click lands the section
     * right under the toolbar; e.g. a 72px status bar and 144px for 48dp give 216.
     */
    public int toolbarHeight = 0;
    public List<CouponBean> coupons;
    public CouponDialog couponDialog;
    public DeliveryAddressDialog deliveryAddressDialog;
    /**
     * Set by onGetGoodsAddAtmosphereSuccess when a floating image URL arrives; the banner callback
     * toggles atmosphereImage only after that.
     */
    public boolean hasFloatingImage = false;
    /**
     * Makes the reserve-or-promotion branch in onGetProductDetailInfoSuccess run once, even though
     * a store change reloads all data through the same callback.
     */
    public boolean hasLoadedDelivery;
    /**
     * Display height minus toolbarHeight minus 40dp; e.g. 2000 - 216 - 120 = 1664, and the go-top
     * button shows only when scrolled past that.
     */
    public int scrollThreshold;
    public Animation likeAnimation;
    public ArrBean<AddressBean> addressList;
    public ConstraintLayout crossTaxLayout;
    public TextView deliveryTypeText;
    /**
     * First banner image URL, or empty when the SKU has neither video nor images; every share view
     * loads the product picture from it.
     */
    public String mainImageUrl;
    public TextView startTitleTip;
    /**
     * State value from the add-cart check; onGetProductDetailInfoSuccess and
     * updateBotomButtonVisibility branch on particular values to enable, grey out or hide the buy
     * buttons.
     */
    public int skuCanAddCartState;
    public ProductDetailMarqueeView marqueeView;
    public T11VipPriceWidgetLayout vipPriceLayout;
    /**
     * Labels for the two tag slots on the share views; filled from promotion labels, with the
     * straight-down label added only when fewer than two other labels exist.
     */
    public List<String> promtTags = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The transition is set before super.onCreate so the page slides in from the bottom;
        // finish plays the matching slide out.
        overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_activity_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.activity_product_detail_network_status_bad;
    }

    @Override
    public int getShimmerLayoutId() {
        return R.layout.activity_product_detail_shimmer;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.toolbar_product_detail_shimmer;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public ProductDetailPresenter initPresenter() {
        return new ProductDetailPresenter();
    }

    @Override
    public Map<String, String> getReportParams() {
        Map<String, String> params = new HashMap<>();
        params.put("sku_id", String.valueOf(skuId));
        return params;
    }

    @Override
    public String getPageParam() {
        return String.valueOf(skuId);
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public void initView() {
        // The status bar is made transparent with blank-style text because the banner and overlays
        // are padded to sit under it.
        StatesBarUtil.setStatusBarColor(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        vipPriceLayout = findViewById(R.id.vip_price_view);
        startTitleTip = findViewById(R.id.tv_start_title_tip);
        crossTaxLayout = findViewById(R.id.cl_cross_tax);
        crossTaxLayout.setOnClickListener(this);
        // The error layout may not exist, so its back and share buttons are wired only when the
        // base class created it; they reuse the left_go_back and iv_share_view cases in onClick.
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.left_go_back).setOnClickListener(this);
            netErrorView.findViewById(R.id.iv_share_view).setOnClickListener(this);
        }
        hotPromoLayout = findViewById(R.id.ll_hot_porm);
        firstDivider = findViewById(R.id.line1);
        secondDivider = findViewById(R.id.line2);
        limitLayout = findViewById(R.id.ll_limit);
        limitText = findViewById(R.id.tv_distributione);
        skuView = findViewById(R.id.sku_view);
        goTopImage = findViewById(R.id.iv_go_top);
        deliveryTypeText = findViewById(R.id.tv_delivery_type);
        goTopImage.setOnClickListener(this);
        // Brought to front so the go-top button draws above the scroll content.
        goTopImage.bringToFront();
        reverseSkuView = findViewById(R.id.sku_reverse_view);
        reversePromptLayout = findViewById(R.id.ll_reverse_prompt);
        placeOrderText = findViewById(R.id.tv_place_order_now);
        placeOrderText.setOnClickListener(this);
        // Built while isReserveMode still has its default false; updateProductDetailInfo rebuilds
        // it with true for reserve SKUs.
        reverseSkuUtil = new ProductReverseSkuUtil(skuView, reverseSkuView, isReserveMode);
        marqueeView = findViewById(R.id.marquee_view);
        atmosphereImage = findViewById(R.id.pd_atmosphere_iv);
        cloudDeliveryLayout = findViewById(R.id.ll_cloud_delivery);
        FrameLayout rootLayout = findViewById(R.id.fl_root);
        outOfDataLayout = findViewById(R.id.ll_out_data);
        normalLayout = findViewById(R.id.ll_normal);
        backShareLayout = findViewById(R.id.fl_back_share);
        backImage = findViewById(R.id.iv_back);
        shareImage = findViewById(R.id.iv_share);
        backShareLayout.setAlpha(1);
        // The overlay and the toolbar below both start under the status bar, so both are padded by
        // its height.
        backShareLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        shimmerContainer.findViewById(R.id.iv_shimmer_back).setOnClickListener(this);
        topCellingLayout = findViewById(R.id.rl_top_celling);
        flBack = findViewById(R.id.fl_back);
        productCellingLayout = findViewById(R.id.ll_product_celling);
        productCellingText = findViewById(R.id.tv_product_celling);
        productCellingLine = findViewById(R.id.v_product_celling);
        photoDetailCellingLayout = findViewById(R.id.ll_photo_detail_celling);
        photoDetailCellingText = findViewById(R.id.tv_photo_detail_celling);
        photoDetailCellingLine = findViewById(R.id.v_photo_detail_celling);
        recommendCellingLayout = findViewById(R.id.ll_recommand_celling);
        recommendCellingText = findViewById(R.id.tv_recommand_celling);
        recommendCellingLine = findViewById(R.id.v_recommand_celling);
        shareLayout = findViewById(R.id.fl_share);
        flBack.setOnClickListener(this);
        productCellingLayout.setOnClickListener(this);
        photoDetailCellingLayout.setOnClickListener(this);
        recommendCellingLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // The toolbar starts fully transparent; only the scroll listener changes its alpha.
        topCellingLayout.setAlpha(0);
        topCellingLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        toolbarHeight = StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 48);
        // Uses the display height, so the threshold is about one screen of scrolling below the
        // toolbar.
        scrollThreshold = ScreenUtils.getDisplayHeight(context) - toolbarHeight - ScreenUtils.dp2px(context, 40);
        scrollView = findViewById(R.id.nested_scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Cross-fade over the first 200px: at scrollY 50 the alpha is 0.25, so the toolbar
                // is a quarter visible and the back/share overlay three quarters; beyond 200 the
                // overlay is fully hidden.
                if (scrollY > 0 && scrollY <= 200) {
                    float alpha = scrollY / 200f;
                    topCellingLayout.setAlpha(alpha);
                    backShareLayout.setAlpha(1 - alpha);
                } else if (scrollY == 0) {
                    backShareLayout.setAlpha(1);
                    topCellingLayout.setAlpha(0);
                } else if (scrollY > 200) {
                    backShareLayout.setAlpha(0);
                    topCellingLayout.setAlpha(1);
                }
                // Tab choice compares scrollY with each section top minus toolbarHeight; e.g. with
                // the detail section at 1500 and the toolbar at 216, scroll 1284 or more selects
                // tab 2 until the recommend section's threshold is reached.
                if (scrollY >= 0 && scrollY < (productInfoDetailLayout.getTop() - toolbarHeight)) {
                    scrollTabIndex = 1;
                    updateTabSelection();
                } else if (scrollY >= (productInfoDetailLayout.getTop() - toolbarHeight) && scrollY < (recommendLayout.getTop() - toolbarHeight)) {
                    scrollTabIndex = 2;
                    updateTabSelection();
                } else if (scrollY >= (recommendLayout.getTop() - toolbarHeight)) {
                    scrollTabIndex = 3;
                    updateTabSelection();
                }

                // Scrolling changes which registered views are on screen, so the exposure check
                // for hotSaleView, the spec list and the detail images is re-run on every scroll
                // event.
                T11RealVisibleUtil.getInstance().checkRealVisible();

                // The go-top button is hidden again whenever scroll returns to the threshold or
                // above the top.
                if (scrollY > scrollThreshold) {
                    goTopImage.setVisibility(View.VISIBLE);
                } else {
                    goTopImage.setVisibility(View.GONE);
                }
            }
        });
        addressArrowImage = findViewById(R.id.iv_address_arrow);
        addressText = findViewById(R.id.tv_address_text);
        addressText.setOnClickListener(this);
        addressArrowImage.setOnClickListener(this);
        bannerLayout = findViewById(R.id.fl_banner);
        defaultImage = findViewById(R.id.pd_def_iv);
        imageVideoBanner = findViewById(R.id.image_video_banner);
        // Forces the banner to a square whose width and height both equal the screen width.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageVideoBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context);
        imageVideoBanner.setLayoutParams(layoutParams);
        imageVideoBanner.setCallback(new ProductDetailImageVideoBannerViewCallback() {
            @Override
            public void onPageChanged(int position, boolean isVideo) {
                // The floating atmosphere image stays on the first media page (position 0, or
                // position 1 when the callback flags video); on other pages it is hidden and the
                // marquee restarted.
                if (hasFloatingImage) {
                    if (position == 0 || (isVideo && position == 1)) {
                        atmosphereImage.setVisibility(View.VISIBLE);
                    } else {
                        atmosphereImage.setVisibility(View.GONE);
                        marqueeView.startMarquee();
                    }
                }
            }
        });
        LinearLayout skuExtraLayout = findViewById(R.id.ll_sku_extra);
        deliverTimeLayout = findViewById(R.id.ll_deliever_time);
        deliverTimeText = findViewById(R.id.tv_deliever_time);
        deliverRuleRecycler = findViewById(R.id.tv_deliever_rule);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Delivery rule names are listed vertically; updateSkuDeliveryTimeInfo sets a new adapter
        // each time it runs.
        deliverRuleRecycler.setLayoutManager(layoutManager);
        deliverPromtLine = findViewById(R.id.line_deliever_promt);
        promtLayout = findViewById(R.id.ll_promt);
        promtContainer = findViewById(R.id.ll_promt_container);

//    服务推荐
        serviceLayout = findViewById(R.id.service_ll);
        serviceRecycler = findViewById(R.id.rv_product_service);

        productInfoDetailLayout = findViewById(R.id.ll_product_info_detail);
        productInfoContainer = findViewById(R.id.ll_product_detail_instrument_container);
        productInfoRecycler = findViewById(R.id.rv_product_info);
        productImgRecycler = findViewById(R.id.rv_product_img);
        skuStablePicImage = findViewById(R.id.iv_sku_stable_pic);
        recommendLayout = findViewById(R.id.ll_recommend);
        recommendRecycler = findViewById(R.id.rv_recommend);
        deliverTimeTip = findViewById(R.id.tv_delever_time_tip);
        productLikeLayout = findViewById(R.id.ll_product_like);
        likeStateImage = findViewById(R.id.iv_like_state);
        likeCountText = findViewById(R.id.tv_like_count);
        productCartLayout = findViewById(R.id.ll_product_cart);
        cartLayout = findViewById(R.id.rl_cart);
        cartCountText = findViewById(R.id.tv_cart_count);
        hasStoreLayout = findViewById(R.id.ll_has_store);
        addCartText = findViewById(R.id.tv_add_cart);
        purchaseQuantityText = findViewById(R.id.tv_purchase_quantity);
        noStoreLayout = findViewById(R.id.ll_no_store);
        remindText = findViewById(R.id.tv_remind);
        lookSimilarText = findViewById(R.id.tv_look_similar);
        productLikeLayout.setOnClickListener(this);
        productCartLayout.setOnClickListener(this);
        addCartText.setOnClickListener(this);
        purchaseQuantityText.setOnClickListener(this);
        remindText.setOnClickListener(this);
        lookSimilarText.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Content is not moved by the pull, and the header is a blank LinearLayout whose callbacks
        // do nothing, so the gesture gives no visual refresh before onRefresh closes the page.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshHeader(new RefreshHeader() {
            @NonNull
            @Override
            public View getView() {
                return new LinearLayout(context);
            }

            @NonNull
            @Override
            public SpinnerStyle getSpinnerStyle() {
                return null;
            }

            @Override
            public void setPrimaryColors(int... colors) {

            }

            @Override
            public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

            }

            @Override
            public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

            }

            @Override
            public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {

            }

            @Override
            public void onHorizontalDrag(float percent, int offset, int height) {

            }

            @Override
            public boolean isSupportHorizontalDrag() {
                return false;
            }

            @Override
            public int onFinish(@NonNull RefreshLayout layout, boolean success) {
                return 0;
            }

            @Override
            public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            }
        });
        moreProductInfoView = findViewById(R.id.more_product_info);
        moreProductInfoView.setOnClickListener(this);
        likeAnimation = AnimationUtils.loadAnimation(this, R.anim.unlike_like);
        hotSaleView = findViewById(R.id.pd_hot_sale_lay);
        hotSaleView.setOnClickListener(this);
        hotSaleCateText = findViewById(R.id.pd_hot_sale_cate);
        logoImage = findViewById(R.id.pd_logo);
        // Pushes the logo below the status bar with 7dp extra space.
        logoImage.setPadding(0, ScreenUtils.dp2px(context, 7) + StatesBarUtil.getStatusBarHeight(this), 0, 0);
        deliverNotInShopText = findViewById(R.id.tv_delever_not_in_shop);
        // A non-empty router locationId makes it and the router storeId the values sent with API
        // requests; setStartPage(1) marks that this page set them, which resetLocationParams
        // checks before clearing.
        if (locationId != null && !TextUtils.isEmpty(locationId)) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(locationId);
            ApiCommonParamsOverWriteManager.newInstance().setStoreId(storeId);
            ApiCommonParamsOverWriteManager.newInstance().setStartPage(1);
        }
        //曝光
        T11RealVisibleUtil.getInstance().register(hotSaleView, new RealVisibleInterface.OnRealVisibleListener() {
            @Override
            public void onItemExposed(int pageStayId) {
                if (saleRank != null && saleRank.getBdResDto() != null) {
                    Map<String, String> point = new HashMap<>();
                    point.put("id", saleRank.getBdResDto().getId());
                    point.put("value", saleRank.getBdResDto().getName());
                    PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_bestsellinglist", point);
                }
            }
        });
        // Exposure of the spec list reports only the SKU id.
        T11RealVisibleUtil.getInstance().register(productInfoRecycler, new RealVisibleInterface.OnRealVisibleListener() {
            @Override
            public void onItemExposed(int pageStayId) {
                Map<String, String> point = new HashMap<>();
                point.put("skuid", String.valueOf(skuId));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_spec", point);
            }
        });
        // Exposure of the detail image list reports only the SKU id.
        T11RealVisibleUtil.getInstance().register(productImgRecycler, new RealVisibleInterface.OnRealVisibleListener() {
            @Override
            public void onItemExposed(int pageStayId) {
                Map<String, String> point = new HashMap<>();
                point.put("skuid", String.valueOf(skuId));
                PointManager.getInstance().sendExposeEvent("app_exposure_proddetail_detailimg", point);
            }
        });

        commentLayout = findViewById(R.id.ll_comment_lay);
        commentCountText = findViewById(R.id.comment_count);
        commentItemView = findViewById(R.id.comment_item);
        // Tapping the single shown comment and tapping look-more open the same comment list route.
        commentItemView.setOnClickListener(v -> openComment(v));
        findViewById(R.id.tv_look_more).setOnClickListener(v -> openCommentList(v));

        kefuLayout = findViewById(R.id.ll_product_kefu);
        kefuLayout.setOnClickListener(this);
        // The customer service entry shows only when the business config exists and enables it; a
        // missing config hides it.
        if (ResConfigManager.getInstance().getBusinessRes() != null && ResConfigManager.getInstance().getBusinessRes().businessCustomerService) {
            kefuLayout.setVisibility(View.VISIBLE);
        } else {
            kefuLayout.setVisibility(View.GONE);
        }

        menuTabLayout = findViewById(R.id.tab_menu);
        menuPager = findViewById(R.id.pager_menu);
        recipeLayout = findViewById(R.id.ll_recipe);
    }

    private void openComment(View view) {
        // Opens the comment list for this SKU and then sends the comment click event.
        Postcard postcard = ARouter.getInstance().build("/home/productCommentList");
        postcard.withString("skuId", String.valueOf(skuId));
        postcard.navigation();
        PointManager.getInstance().sendClick("app_click_proddetail_comment");
    }

    private void openCommentList(View view) {
        // Same route and click event as openComment; it is bound to the look-more text instead of
        // the comment item.
        Postcard postcard = ARouter.getInstance().build("/home/productCommentList");
        postcard.withString("skuId", String.valueOf(skuId));
        postcard.navigation();
        PointManager.getInstance().sendClick("app_click_proddetail_comment");
    }

    @Override
    public void initData() {
        // loadAllData is the request whose result arrives in onGetProductDetailInfoSuccess;
        // addresses need a logged-in user, so they load only then.
        presenter.loadAllData(storeId, skuId);
        if (isLogin()) {
            presenter.loadAddress();
        }
        // Self-pickup (258) keeps its own cart: the badge comes from loadTakeSelfCart for
        // logged-in users and is hidden for guests, while other modes show the cached global
        // count.
        if (pickupMode == 258) { //涉及到提货模式  就要把这里的购物车数量处理好
            if (isLogin()) {
                presenter.loadTakeSelfCart(storeId);
            } else {
                cartCountText.setVisibility(View.GONE);
            }
        } else {
            updateCartCount();
        }

        // Service items scroll horizontally; updateSkuDetailServerInfo fills this adapter once
        // getServerSuccess delivers data.
        serviceRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        serviceAdapter = new ProductDetailServiceAdapter(this.context, R.layout.item_product_detail_service);
        serviceRecycler.setAdapter(serviceAdapter);

        // Each detail image row only loads its URL; the list itself comes from
        // updateProductDetailInfo and getReverseDetailSuccess.
        detailImgAdapter = new CommonAdapter<ProductDetailBean.DetailImgListBean>(this.context, R.layout.pd_detail_item_layout) {
            @Override
            public void bindData(ViewHolder holder, ProductDetailBean.DetailImgListBean data, int position) {
                GlideUtils.loadImage(data.getImgUrl(), (ImageView) holder.getView(R.id.pd_item_img));
            }
        };
        productImgRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        productImgRecycler.setAdapter(detailImgAdapter);

        // The similar-SKU adapter receives cartLayout and a flag that is true only for pickupMode
        // 258.
        similarSkuAdapter = new ProductDetailSimilarSkuAdapter(this.context, R.layout.common_sku_grid_item_layout, cartLayout, pickupMode == 258);
        int intervalPx = ScreenUtils.dp2px(this.context, 12);
        int secondMarginPx = ScreenUtils.dp2px(this.context, 5);
        Drawable spaceDrawable = ContextCompat.getDrawable(this.context, R.drawable.empty_drawable);
        // Two-column staggered grid; the decoration gives 12dp outer and 5dp inner side spacing,
        // so span 0 gets left 12dp and right 5dp, span 1 the mirror, the gap between columns
        // totals 10dp, and each item has 5dp above and below.
        StaggeredGridLayoutManager staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecycler.setLayoutManager(staggeredLayoutManager);
        recommendRecycler.setItemViewCacheSize(5);
        DividerItemDecoration spaceDecoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = lp.getSpanIndex();
                if (spanIndex == 0) {
                    outRect.left = intervalPx;
                    outRect.right = secondMarginPx;
                } else {
                    outRect.left = secondMarginPx;
                    outRect.right = intervalPx;
                }
                outRect.top = outRect.bottom = secondMarginPx;
            }
        };
        // The empty drawable keeps DividerItemDecoration from drawing a visible line, so only the
        // offsets take effect.
        spaceDecoration.setDrawable(spaceDrawable);
        recommendRecycler.addItemDecoration(spaceDecoration);
        recommendRecycler.setAdapter(similarSkuAdapter);

        // Shows the address row before any list is loaded by passing null; onGetAddressSuccess
        // calls it again with the loaded addresses.
        LocationUtils.showAddressInfo(addressText, addressArrowImage, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared video player only when the loaded detail had a main video and
        // pickupMode is not 288.
        if (pickupMode != 288 && productDetail != null && productDetail.getMainVideo() != null) {
            T11VideoPlayerManager.getInstance().release();
        }
        if (handler != null) {
            // Removing all callbacks drops pending delayed finishes and posted refreshes; nulling
            // the field makes later callbacks skip posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (productInfoDialog != null) {
            // Dismissed here so the dialog does not outlive the activity window.
            productInfoDialog.dismiss();
            productInfoDialog = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes the shared player paused in onPause when the page comes back from the
        // background.
        T11VideoPlayerManager.getInstance().resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The marquee restarts on each resume and is stopped in onStop.
        marqueeView.startMarquee();
    }

    @Override
    public void onPause() {
        super.onPause();
        T11VideoPlayerManager.getInstance().pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopMarquee();
    }

    public final void resetLocationParams() {
        // Clears the API location and store override only when the start page is 1, as initView
        // sets for a router locationId; with any other start page value it does nothing.
        if (ApiCommonParamsOverWriteManager.newInstance().getStartPage() == 1) {
            ApiCommonParamsOverWriteManager.newInstance().setLocationId(null);
            ApiCommonParamsOverWriteManager.newInstance().setStoreId(null);
        }
    }

    @Override
    public void finish() {
        // The override is cleared before super.finish; onRefresh and every back button reach this
        // method.
        resetLocationParams();
        super.finish();
        overridePendingTransition(R.anim.anim_activity_bottom_silent, R.anim.anim_activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        // A repeat tap inside ClickUtil's long window is dropped for every button handled here.
        if (ClickUtil.isFastClickLong()) {
            return;
        }
        // Four ids cover the toolbar, overlay, shimmer placeholder and network error page back
        // buttons; finish runs first and the back event is sent afterwards.
        if (v.getId() == R.id.fl_back || v.getId() == R.id.iv_back || v.getId() == R.id.iv_shimmer_back || v.getId() == R.id.left_go_back) { //退出
            finish();
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_back", point);
        } else if (v.getId() == R.id.fl_share || v.getId() == R.id.iv_share || v.getId() == R.id.iv_share_view) {
            shareProduct();
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_share", point);
        } else if (v.getId() == R.id.ll_product_celling) { //商品
            // Each tab scrolls so its section's top lands at the toolbar's bottom edge, the same
            // thresholds the scroll listener uses to highlight tabs.
            scrollView.smoothScrollTo(0, bannerLayout.getTop() - toolbarHeight);
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            point.put("tab_id", "1");
            PointManager.getInstance().sendClickEvent("app_click_proddetail_tab", point);
        } else if (v.getId() == R.id.ll_photo_detail_celling) { //图文
            scrollView.smoothScrollTo(0, productInfoDetailLayout.getTop() - toolbarHeight);
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            point.put("tab_id", "2");
            PointManager.getInstance().sendClickEvent("app_click_proddetail_tab", point);
        } else if (v.getId() == R.id.ll_recommand_celling) { //推荐
            scrollView.smoothScrollTo(0, recommendLayout.getTop() - toolbarHeight);
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            point.put("tab_id", "3");
            PointManager.getInstance().sendClickEvent("app_click_proddetail_tab", point);
        } else if (v.getId() == R.id.ll_product_like) { //喜欢
            // The like event is sent before the login check, so guest taps are counted too.
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_like", point);
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            // The like request is sent on every tap; the animation and liked icon apply only when
            // the current flag is 0, and onLikeProductSuccess reloads the count so
            // updateSkuLikeCountInfo sets the icon from the server flag.
            List<Long> likeSkuList = new ArrayList<>();
            likeSkuList.add(skuId);
            presenter.likeProducts(likeSkuList);
            if (productLike != null && productLike.getLikeFlag() == 0) { //未喜欢时播放动画并显示已喜欢
                likeStateImage.startAnimation(likeAnimation);
                // The liked icon is set 250ms after the animation starts instead of at once.
                likeStateImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        likeStateImage.setImageResource(R.drawable.ic_product_detail_liked);
                    }
                }, 250);
            }
        } else if (v.getId() == R.id.ll_product_cart) { //购物车
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_addcart", point);
            // In self-pickup mode the badge's visibility is the test for a non-empty cart; with
            // items it opens the take-self pay page for the selected location, otherwise the
            // location override is cleared and the regular cart opens.
            if (pickupMode == 258) {
                if (cartCountText.getVisibility() == View.GONE) {
                    toShowToast("请先选择需要的商品");
                    return;
                }
                Postcard postcard = ARouter.getInstance().build("/takeself/pay");
                postcard.withObject("selectedStore", StoreOptionManager.getInstance().getSelectedLocation());
                postcard.withInt("need_login", 168);
                postcard.navigation();
            } else {
                resetLocationParams();
                Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
                postcard.withInt("need_login", 168);
                postcard.navigation();
            }
        } else if (v.getId() == R.id.tv_add_cart || v.getId() == R.id.tv_purchase_quantity) {
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_addcart", point);
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            if (isManualAddCartDisallowed()) {
                toShowToast(getString(R.string.free_sku_notice_text));
                return;
            }
            addToCart();
        } else if (v.getId() == R.id.tv_place_order_now) {
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            if (isManualAddCartDisallowed()) {
                toShowToast(getString(R.string.free_sku_notice_text));
                return;
            }
            buyNow();
        } else if (v.getId() == R.id.tv_remind) {
            if (!isLogin()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            // Registers the logged-in user's nickname for a notice on this SKU at the current
            // store; onNoticeSuccess shows the confirmation toast.
            presenter.sendNotice(storeId, UserManager.getInstance().getNickname(), skuId);
        } else if (v.getId() == R.id.tv_look_similar) {
            ArrayList<Long> skuList = new ArrayList<>();
            skuList.add(skuId);
            Postcard postcard = ARouter.getInstance().build("/home/productList");
            postcard.withObject("skuIdList", skuList);
            postcard.withString("storeId", productDetail != null ? productDetail.getStoreId() : "");
            postcard.withString("title", "同类商品列表");
            postcard.navigation();
        } else if (v.getId() == R.id.more_product_info) { //更多规格参数
            showProductInfoDialog();

            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(skuId));
            PointManager.getInstance().sendClickEvent("app_click_proddetail_spec", point);
        } else if (v.getId() == R.id.pd_hot_sale_lay) {
            if (saleRank == null || saleRank.getBdResDto() == null) {
                return;
            }
            // The rank page URL is the hybrid base plus the selected location id plus the category
            // id from the rank bean.
            String url = HybridConfig.SALE_RANK_URL + StoreOptionManager.getInstance().getSelectedLocationId() + "&categoryId=" + saleRank.getBdResDto().getId();
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", url);
            postcard.navigation();
            Map<String, String> point = new HashMap<>();
            point.put("id", saleRank.getBdResDto().getId());
            point.put("value", saleRank.getBdResDto().getName());
            PointManager.getInstance().sendClickEvent("app_click_proddetail_bestsellinglist", point);
        } else if (v.getId() == R.id.ll_product_kefu) {
            // The chat starts before permissions are asked; the explanation dialog shows only when
            // SERVICE_PERMISSIONS are missing, but the request with code 276 is always made, and
            // requestPhotoSuccess then opens the KeFuDialog.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            reverseSkuUtil.startServiceChat(productDetail, skuId);
            String[] permissions = PermissionUtil.SERVICE_PERMISSIONS;
            if (!PermissionUtil.hasPermissions(this, permissions)) {
                showPermissionDialog(276);
            }
            PermissionGen.with(this).addRequestCode(276).permissions(permissions).request();
        } else if (v.getId() == R.id.pd_coupon || v.getId() == R.id.tv_coupon) {
            // The coupon dialog is created once from the coupons field and reused; its callback
            // claims the tapped coupon through onCouponClick.
            if (couponDialog == null) {
                couponDialog = new CouponDialog(this, coupons);
                couponDialog.setCallback(position -> onCouponClick(position));
            }
            couponDialog.show();
        } else if (v.getId() == R.id.iv_go_top) {
            // Jumps to the top at once; the scroll listener then resets alpha, tab and the go-top
            // button.
            scrollView.scrollTo(0, 0);
        } else if (v.getId() == R.id.iv_address_arrow || v.getId() == R.id.tv_address_text) {
            // The address dialog opens only when at least one address is loaded, and a new dialog
            // is built each tap.
            if (addressList != null && CollectionUtils.isNotEmpty(addressList.getData())) {
                deliveryAddressDialog = new DeliveryAddressDialog(this);
                deliveryAddressDialog.setAddresses(addressList.getData());
                deliveryAddressDialog.show();
            }
        } else if (v.getId() == R.id.cl_cross_tax) {
            new ExpensesTaxationDialog(this).show();
        }
    }

    public final boolean isManualAddCartDisallowed() {
        // True only when the detail is loaded and its manual-add flag is 0; before data arrives
        // the buttons are allowed.
        return productDetail != null && productDetail.getIsAllowManualAddCart() == 0;
    }

    /**
     * 分享商品
     */
    public final void shareProduct() {
        // Read into a local once so the whole method works on one detail bean.
        ProductDetailBean productDetail = this.productDetail;
        if (productDetail != null) {
            String shareTitle = productDetail.getProductName();
            // Logged-in users get their nickname prefixed to the product name in the share title.
            if (isLogin()) {
                shareTitle = UserManager.getInstance().getNickname() + "推荐了" + shareTitle + "给你~";
            }

            // The field itself is filled, so later shares reuse the same location id.
            if (TextUtils.isEmpty(locationId)) {
                locationId = StoreOptionManager.getInstance().getSelectedLocationId();
            }

            // Mini program path carrying location, store and SKU so the shared link can open this
            // product.
            String path = "pages/login/login?mode=share&locationId=" + locationId + "&storeId=" + storeId + "&skuId=" + productDetail.getSkuId();
            String downloadUrl = Constant.downloadUrl;
            String desc = productDetail.getAdWords();
            String imageUrl = this.mainImageUrl;

            ShareManager shareManager = ShareManager.getInstance();
            shareManager.attach(this);
            shareManager.setPlatforms(
                    PlatformEnum.WX_FRIEND,
                    PlatformEnum.WX_CIRCLE,
                    PlatformEnum.QQ,
                    PlatformEnum.WEIBO,
                    PlatformEnum.POSTER);
            // The poster view is built now from the current prices and tags; the share callback
            // then requests a mini program code, and onGetWxProgramCodeSuccess passes its image to
            // sharePoster.
            shareManager.sharePoster(shareTitle, desc, imageUrl, downloadUrl, path, getSharePicView());
            shareManager.setShareCallback(shareBean -> {
                shareToMiniProgram(shareBean);
            });
            shareManager.show();
        }
    }

    private void shareToMiniProgram(ShareBean shareBean) {
        // The scene is "S-" plus SKU id and store id joined by dashes, e.g. S-1001-22 for SKU 1001
        // at store 22.
        String scene = "S-" + skuId + "-" + storeId;
        presenter.loadWxProgramCode(scene, "pages/login/login");
    }

    private void onCouponClick(int position) {
        // The position indexes the coupons field, which must still line up with the list the
        // dialog shows.
        presenter.loadCouponInfo(storeId, coupons.get(position).getId(), coupons.get(position).getPublishId());
    }

    public final void showProductInfoDialog() {
        // Does nothing while updateProductDetailInfoView has not built the dialog.
        if (productInfoDialog != null) {
            productInfoDialog.show();
        }
    }

    @Override
    public void onGetPromSuccess(PromtDetailBean promtBean) {
        // The field is stored even when null, but views are only updated for a non-null promotion;
        // updateProductDetailInfo(true) keeps the banner and main image as they are.
        promtDetail = promtBean;
        if (promtBean != null) {
            updatePriceInfo();
            updateSkuPromtDetailInfo();
            updateProductDetailInfo(true);
            updateMthSaleInfo();
            updatePromtTags();
        }
    }

    public final void updateMthSaleInfo() {
        // Passes null when no promotion has loaded.
        reverseSkuUtil.setMonthSaleTip(promtDetail != null ? promtDetail.mMthSaleMountStr : null);
    }

    public final void updateTabSelection() {
        // The selected tab gets dark text and a visible underline, the others grey text and
        // INVISIBLE underlines that keep their space; values outside 1 to 3 change nothing.
        switch (scrollTabIndex) {
            case 1:
                productCellingText.setTextColor(Color.parseColor("#222222"));
                productCellingLine.setVisibility(View.VISIBLE);
                photoDetailCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                photoDetailCellingLine.setVisibility(View.INVISIBLE);
                recommendCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                recommendCellingLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                productCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                productCellingLine.setVisibility(View.INVISIBLE);
                photoDetailCellingText.setTextColor(Color.parseColor("#222222"));
                photoDetailCellingLine.setVisibility(View.VISIBLE);
                recommendCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                recommendCellingLine.setVisibility(View.INVISIBLE);
                break;
            case 3:
                productCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                productCellingLine.setVisibility(View.INVISIBLE);
                photoDetailCellingText.setTextColor(Color.parseColor("#ffaaaaaa"));
                photoDetailCellingLine.setVisibility(View.INVISIBLE);
                recommendCellingText.setTextColor(Color.parseColor("#222222"));
                recommendCellingLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetRecipeSuccess(List<RecipeDetailBean> bean) {
        // The tab strip appears only for more than one recipe; the offscreen limit equals the
        // recipe count so no recipe page is dropped while the user switches tabs.
        if (CollectionUtils.isNotEmpty(bean)) {
            recipeLayout.setVisibility(View.VISIBLE);
            menuTabLayout.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);

            menuPager.setOffscreenPageLimit(bean.size());
            recipeAdapter = new RecipePageAdapter(getSupportFragmentManager(), bean, skuId, storeId);
            menuPager.setAdapter(recipeAdapter);
            menuTabLayout.setupWithViewPager(menuPager);
        } else {
            recipeLayout.setVisibility(View.GONE);
        }
        // Reserve SKUs hide the recipe section whatever the result was.
        if (productDetail != null && SkuType.isReserveSku(productDetail.getSkuType())) {
            recipeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetTakeSelfCartSuccess(CartBean bean) {
        int count = 0;
        // A null cart, null items or an empty item list all give a count of 0.
        if (bean == null || bean.getItems() == null || bean.getItems().size() <= 0) {
            count = 0;
        } else {
            List<CartItemBean> items = bean.getItems();
            for (int i = 0; i < items.size(); i++) {
                List<SkuBean> skus = items.get(i).getSkus();
                if (skus != null) {
                    for (int j = 0; j < skus.size(); j++) {
                        // Sale-mode-2 SKUs count as 1 each and others add their sale amount
                        // truncated to int; e.g. one mode-2 SKU plus a SKU with amount 3.0 gives
                        // 4.
                        if (skus.get(j).getSaleMode() == 2) {
                            count += 1;
                        } else {
                            count += (int) skus.get(j).getSaleAmount();
                        }
                    }
                }
            }
        }
        if (count == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText("" + count);
            cartCountText.setVisibility(View.VISIBLE);
        }

        // 通知全局刷新购物车（自提购物车）
        TakeSelfCartEvent loginEvent = new TakeSelfCartEvent();
        // Type 3 broadcasts the fresh self-pickup cart; onCartEvent here only handles type 7, so
        // this post is not counted twice by this page.
        loginEvent.setType(3);
        loginEvent.setCartBean(bean);
        EventBusUtils.post(loginEvent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartEvent(TakeSelfCartEvent event) {
        // Counts the same way as onGetTakeSelfCartSuccess, but only for type 7 events.
        if (event.getType() == 7) {
            CartBean cartBean = event.getCartBean();
            int count = 0;
            if (cartBean != null && cartBean.getItems() != null && cartBean.getItems().size() > 0) {
                List<CartItemBean> items = cartBean.getItems();
                for (int i = 0; i < items.size(); i++) {
                    List<SkuBean> skus = items.get(i).getSkus();
                    if (skus != null) {
                        for (int j = 0; j < skus.size(); j++) {
                            if (skus.get(j).getSaleMode() == 2) {
                                count += 1;
                            } else {
                                count += (int) skus.get(j).getSaleAmount();
                            }
                        }
                    }
                }
            }
            if (count == 0) {
                cartCountText.setVisibility(View.GONE);
            } else {
                cartCountText.setText("" + count);
                cartCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeStoreEvent(MallEvent event) {
        if (StoreOptionManager.getInstance().getSelectedLocation() != null) {
            // With a selected location, a non-nature-4 product whose store is unavailable is
            // switched to the selected shop before everything reloads; hasLoadedDelivery stays
            // true, so the reload does not repeat the reserve or promotion request.
            if (productDetail != null && productDetail.getOperationsNature().intValue() != 4 && !StoreOptionManager.getInstance().isStoreAvailable(storeId)) {
                storeId = StoreOptionManager.getInstance().getSelectedShopId();
            }
        }
        showLoading("");
        presenter.loadAllData(storeId, skuId);
        presenter.loadAddress();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        if (isLogin()) {
            // Only a logged-in state acts: the VIP card check runs and the address list reloads.
            T11VipUtil.showVipCard(context, event);
            presenter.loadAddress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecipeSkuEvent(RecipeSkuBuyEvent event) {
        Map<String, Object> params = new HashMap<>();
        params.put("addCartParamsDto", event.recipe);
        // storeId is written into the recipe after it goes into the map; the map holds the same
        // object, so the request still carries the store.
        event.recipe.storeId = storeId;
        presenter.addToCart(params);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        // Self-pickup badges come from the take-self cart events instead of the global count.
        if (pickupMode != 258) {
            updateCartCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        // Any SaveEvent starts the storage permission flow with code 274.
        requestStoragePer();
    }

    @Override
    public void getServerSuccess(List<SkuDetailServerBean> serverBeanList) {
        // A null list keeps the previous services, and the view is refreshed in both cases.
        if (serverBeanList != null) {
            this.serverSkuList = serverBeanList;
        }
        updateSkuDetailServerInfo();
    }

    @Override
    public void checkSkuCanAddCarSuccess(int state) {
        // The new state only affects updateBotomButtonVisibility here, not the enable logic run in
        // onGetProductDetailInfoSuccess.
        skuCanAddCartState = state;
        updateBotomButtonVisibility();
    }

    @Override
    public void errorFinishActivity(String msg) {
        // The toast uses the application context, so it can stay up after finish.
        ToastUtils.showTopToast(APP.getApp().getApplicationContext(), msg);
        // When the activity is already destroyed no delayed finish is queued.
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProductDetailActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Status G10002 swaps to the out-of-data layout.
        if (TextUtils.equals(bean.getRtnStatus(), "G10002")) {
            outOfDataLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        }
        // The message is shown only for the listed buy, cart and reserve endpoints; other failures
        // show nothing here.
        if (bean.getUrl().equals("s11-oms/IBuyCartRpcService/buyConfirm")
                || bean.getUrl().equals("s11-oms/IPreSaleRpcService/buyConfirm")
                || bean.getUrl().equals("s11-oms/IBuyCartV2RpcService/addUserCart")
                || bean.getUrl().equals("s11-oms/IBuyCartV2RpcService/addMainSkusIntoUserCart")
                || bean.getUrl().equals("market-app/IAppReserveQueryRpcService/queryReserveSkuDetail")) {
            ToastUtils.showTopToast(context, bean.getRtnMsg());
        }
    }

    @Override
    public void onGetProductDetailInfoSuccess(
            ProductDetailBean productDetail,
            boolean hasStore,
            MemberInfoBean memberInfoBean,
            boolean skuHasPreSale,
            List<HomeBean> homeBeans,
            DetailCouponInfoBean couponInfo,
            ProductLikeBean productLike,
            List<RecommendBean> recommendList,
            FreightRuleBean freightRule,
            ProductDetailSaleRankBean saleRank,
            int skuCanAddCartState,
            CommentBean commentBean) {
        // All fields are overwritten, including with null values, before any view reads them.
        this.productDetail = productDetail;
        this.hasStore = hasStore;
        this.homeBeans = homeBeans;
        this.couponInfo = couponInfo;
        this.productLike = productLike;
        this.recommendList = recommendList;
        this.freightRule = freightRule;
        this.saleRank = saleRank;
        this.comment = commentBean;
        this.skuCanAddCartState = skuCanAddCartState;
        // Hides the loading bar shown by onChangeStoreEvent or the base class.
        hideLoading("");
        if (this.productDetail != null) {
            // Both follow-up requests need the detail, for the SKU type and the detail's own store
            // id.
            presenter.loadSkuServer(skuId, this.storeId, this.productDetail.getSkuType());
            presenter.checkSkuCanAddCar(String.valueOf(skuId), this.productDetail.getStoreId());
        }
        // Operations nature 4 gets its own title background, the nature label and the tax row;
        // other values hide the label and row.
        if (this.productDetail != null && this.productDetail.getOperationsNature().intValue() == 4) {
            skuView.setBackgroundResource(R.drawable.shape_product_cross_title_bg);
            startTitleTip.setVisibility(View.VISIBLE);
            startTitleTip.setText(this.productDetail.getOperationsNatureDesc());
            crossTaxLayout.setVisibility(View.VISIBLE);
        } else {
            startTitleTip.setVisibility(View.GONE);
            crossTaxLayout.setVisibility(View.GONE);
        }
        if (!hasLoadedDelivery && this.productDetail != null) {
            hasLoadedDelivery = true;
            // Reserve SKUs load reserve detail and hide cloud delivery; others load promotions and
            // show it, each with its own delivery type text.
            if (SkuType.isReserveSku(this.productDetail.getSkuType())) {
                presenter.loadReserveDetail(skuId);
                cloudDeliveryLayout.setVisibility(View.GONE);
                deliveryTypeText.setText(getString(R.string.delivery_text1));
            } else {
                presenter.loadPromotion(storeId, skuId);
                cloudDeliveryLayout.setVisibility(View.VISIBLE);
                deliveryTypeText.setText(getString(R.string.delivery_text2));
            }
        }

        // A null detail shows an error toast and jumps home after 500ms, while the rest of this
        // method still runs.
        if (this.productDetail == null) {
            ToastUtils.showTopToast(this, getResources().getString(R.string.product_error));
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        T11Util.jumpToHome(0, ProductDetailActivity.this);
                    }
                }, 500);
            }
        }

        if (handler != null) {
            // refreshAllViews is posted to run after this method returns instead of being called
            // inline.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshAllViews();
                }
            });
        }

        // This runs before the posted refresh, so it sees button visibility left by earlier calls:
        // state 1 disables visible buttons and shows the not-in-shop note, 2 enables them and
        // shows the top notice, 0 and others enable them and hide the note.
        if (skuCanAddCartState == 0) {
            if (addCartText.getVisibility() == View.VISIBLE) {
                addCartText.setEnabled(true);
            }
            if (purchaseQuantityText.getVisibility() == View.VISIBLE) {
                purchaseQuantityText.setEnabled(true);
            }
            deliverNotInShopText.setVisibility(View.GONE);
        } else if (skuCanAddCartState == 1) {
            if (addCartText.getVisibility() == View.VISIBLE) {
                addCartText.setEnabled(false);
            }
            if (purchaseQuantityText.getVisibility() == View.VISIBLE) {
                purchaseQuantityText.setEnabled(false);
            }
            deliverNotInShopText.setVisibility(View.VISIBLE);
        } else if (skuCanAddCartState == 2) {
            if (addCartText.getVisibility() == View.VISIBLE) {
                addCartText.setEnabled(true);
            }
            if (purchaseQuantityText.getVisibility() == View.VISIBLE) {
                purchaseQuantityText.setEnabled(true);
            }
            showOutOfStockToast();
            deliverNotInShopText.setVisibility(View.GONE);
        } else {
            if (addCartText.getVisibility() == View.VISIBLE) {
                addCartText.setEnabled(true);
            }
            if (purchaseQuantityText.getVisibility() == View.VISIBLE) {
                purchaseQuantityText.setEnabled(true);
            }
            deliverNotInShopText.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部弹出提示，3秒后自动关闭
     */
    public final void showOutOfStockToast() {
        // The notice is a plain TextView inside a TopSheetDialog with text at the bottom.
        TextView contentView = new TextView(context);
        contentView.setBackgroundColor(Color.parseColor("#332b2b"));
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(14);
        contentView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // Top padding is the status bar plus 20dp so the text clears the status bar.
        int topPadding = StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 20);
        int bottomPadding = ScreenUtils.dp2px(context, 20);
        contentView.setPadding(0, topPadding, 0, bottomPadding);
        contentView.setText(R.string.out_store_promt_txt);
        final TopSheetDialog alertDialog = new TopSheetDialog(context);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setContentView(contentView);
        alertDialog.show();
        // Dismissed 3000ms later, or earlier by a touch outside.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                alertDialog.dismiss();
            }
        }, 3000);
    }

    @Override
    public void onAddCartSuccess(CartBean cartBean) {
        // The badge count is fetched through the cart service, not taken from the returned bean;
        // null data leaves the badge unchanged and a failure is ignored.
        toShowToast(getString(R.string.add_cart_success_text));
        ((ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation())
                .getCartCount(
                new OkHttpRequestCallback<ObjBean<Integer>>() {
                    @Override
                    public void success(ObjBean<Integer> data) {
                        if (data.getData() != null) {
                            int count = data.getData().intValue();
                            if (count == 0) {
                                cartCountText.setVisibility(View.GONE);
                            } else {
                                cartCountText.setText("" + count);
                                cartCountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void failure(ApiBean bean) {
                    }
                });
    }

    @Override
    public void onBuyConfirmSuccess(CartBean cartBean) {
        Postcard postcard = ARouter.getInstance().build("/cart/orderConfirm");
        postcard.withInt("buyCartType", 2);
        postcard.withObject("cartBean", cartBean);
        postcard.withInt("orderType", 10);
        // Opens order confirmation for the confirmed cart with request code 4371.
        postcard.navigation(this, 4371);
    }

    @Override
    public void onGetCouponSuccess(ObjBean objBean) {
        // The success toast appears before the status is checked.
        ToastUtils.showTopToast(this, context.getResources().getString(R.string.text_hand_coupon_success_tip));
        if (objBean != null && "0".equals(objBean.getRtnStatus())) {
            try {
                // With status "0" the data is parsed as the coupon id and the matching coupon is
                // marked received (1), then the dialog is refreshed; a parse error or a null
                // dialog is caught and printed.
                long resultId = Long.valueOf(objBean.getData().toString());
                for (int j = 0; j < coupons.size(); j++) {
                    if (coupons.get(j).getId() == resultId) {
                        coupons.get(j).setReceiveStatus(1);
                        break;
                    }
                }
                couponDialog.setCoupons(coupons);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetCouponError(ApiBean data) {
        // Shows the server message, or a generic failure text when none came, and closes the open
        // coupon dialog.
        if (data != null && !TextUtils.isEmpty(data.getRtnMsg())) {
            ToastUtils.showTopToast(this, data.getRtnMsg());
        } else {
            ToastUtils.showTopToast(this, "领取失败");
        }
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.dismiss();
        }
    }

    @Override
    public void onGetAddressSuccess(ArrBean<AddressBean> list) {
        addressList = list;
        // Keeps the list for the address dialog and refreshes the address row with it.
        LocationUtils.showAddressInfo(addressText, addressArrowImage, list.getData());
    }

    @Override
    public void onQueryLikeCountSuccess(ProductLikeBean productLike) {
        this.productLike = productLike;
        // Replaces the like data and refreshes the icon and count from it.
        updateSkuLikeCountInfo();
    }

    @Override
    public void onLikeProductSuccess(ProductLikeBean productLike) {
        // The like response is not read; count and flag are reloaded and reach the view through
        // onQueryLikeCountSuccess.
        presenter.loadLikeCount(storeId, skuId);
    }

    @Override
    public void onGetGoodsAddAtmosphereSuccess(GoodsAddAtmosphereBean atmosphereBean) {
        // Marquee items are built from the scroll bar list and the marquee starts at once.
        marqueeView.setDataList(ProductDetailMarqueeViewAgent.buildMarqueeBeans(atmosphereBean.getScrollBarList()));
        marqueeView.startMarquee();
        // A non-empty floating image URL sets hasFloatingImage so the banner callback can show it
        // on the first page and hide it elsewhere.
        if (atmosphereBean.getFloatingImg() != null && !atmosphereBean.getFloatingImg().equals("")) {
            hasFloatingImage = true;
            atmosphereImage.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(atmosphereBean.getFloatingImg(), atmosphereImage);
        }
    }

    @Override
    public void onNoticeSuccess(ApiBean data) {
        toShowToast(getResources().getString(com.jy.t11.core.R.string.remind_sku_success));
    }

    @Override
    public void onGetWxProgramCodeSuccess(String imgUrl) {
        // The mini program code image is loaded, then handed to the poster share; a load failure
        // ends the flow silently.
        GlideUtils.loadDrawable(context, imgUrl, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable drawable) {
                sharePosterInternal(drawable);
            }

            @Override
            public void onFailure(String errorDesc) {
            }
        });
    }

    @Override
    public void getReverseDetailSuccess(ReserveListBean reserveList) {
        // Ignored unless updateProductDetailInfo already switched to reserve mode.
        if (reserveList == null || !isReserveMode) {
            return;
        }
        // Reserve SKUs are treated as stocked, so updateBotomButtonVisibility can show the buy
        // row.
        hasStore = true;
        recipeLayout.setVisibility(View.GONE);
        this.reserveList = reserveList;
        reverseSkuView.setReserve(reserveList);
        // Delivery way 3 switches the delivery type text to the take-self string.
        if (reserveList.getDeliveryWay() == 3) {
            deliveryTypeText.setText(getResources().getString(R.string.takeself));
        }
        deliverTimeText.setText(reserveList.getDeliveryDateDesc());
        updateBotomButtonVisibility();
        updateReserveTags(reserveList);
        hotSaleView.setVisibility(View.GONE);
        // A router request to auto add applies only to periodic reserve SKUs, and only once
        // reserve detail is loaded.
        if (autoAddCart && productDetail != null && SkuType.isPeriodicReserveSku(productDetail.getSkuType())) {
            addToCart();
        }
        // The reserve rule image goes first in the detail images, creating the list when the
        // adapter has none.
        if (!TextUtils.isEmpty(reserveList.getReserveRuleImgUrl()) && detailImgAdapter != null) {
            ProductDetailBean.DetailImgListBean detailImgListBean = new ProductDetailBean.DetailImgListBean();
            detailImgListBean.setImgUrl(reserveList.getReserveRuleImgUrl());
            if (detailImgAdapter.getItems() == null) {
                List<ProductDetailBean.DetailImgListBean> detailImgList = new ArrayList<>();
                detailImgList.add(detailImgListBean);
                detailImgAdapter.setItems(detailImgList);
            } else {
                detailImgAdapter.getItems().add(0, detailImgListBean);
            }
            detailImgAdapter.notifyDataSetChanged();
        }
        // Delivery info is refreshed after reserveList and the delivery date text are set.
        updateSkuDeliveryTimeInfo();
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        PermissionUtil.showPermissionSettingDialog(this, 274);
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
        // Storage granted for request 274; only the explanation dialog is closed.
        dismissPermissionDialog();
    }

    public void requestStoragePer() {
        String[] permissions = PermissionUtil.STORAGE_PERMISSIONS;
        // The explanation dialog shows only when permissions are missing, but the request is
        // always sent so PermissionGen calls the matching success or fail method.
        if (!PermissionUtil.hasPermissions(this, permissions)) {
            showPermissionDialog(274);
        }
        PermissionGen.with(this).addRequestCode(274).permissions(permissions).request();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhotoFail() {
        PermissionUtil.showPermissionSettingDialog(this, 276);
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhotoSuccess() {
        // With request 276 granted, the customer service dialog opens for the product detail page.
        dismissPermissionDialog();
        KeFuDialog jyServiceDialog = new KeFuDialog(this.context, KeFuPageEnum.PAGE_PRODUCT_DETAIL.getCode());
        jyServiceDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards results so PermissionGen calls the methods annotated for codes 274 and 276.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void hideLoading(String text) {
        NGLoadingBar.hide();
    }

    @Override
    public void showLoading(String text) {
        NGLoadingBar.show(context);
    }

    public final void sharePoster(Drawable drawable) {
        // This sheet offers save-to-album instead of the poster option; the card view is the
        // shared image and the postcard view is attached, both built with the mini program code.
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        shareManager.setPlatforms(
                PlatformEnum.WX_FRIEND,
                PlatformEnum.WX_CIRCLE,
                PlatformEnum.QQ,
                PlatformEnum.WEIBO,
                PlatformEnum.SAVE_ALBUM);
        shareManager.shareView(getShareCardView(drawable));
        shareManager.attachView(getSharePostcardView(drawable));
        shareManager.show();
    }

    public final View getShareCardView(Drawable qrCode) {
        // Both share entry points use the wrap card layout through this method.
        return getShareCardWrapView(qrCode);
    }

    public final void refreshAllViews() {
        // Order matters: updateSkuPromtDetailInfo copies prices from the beans before
        // updatePriceInfo and reverseSkuUtil.updatePrice read them, and updateDividers runs last
        // after every row has set its visibility.
        updateMthSaleInfo();
        updateSkuPromtDetailInfo();
        updateProductDetailInfo(false);
        updatePriceInfo();
        updateBottomDescInfo();
        reverseSkuUtil.updatePrice(buyUnitSalePrice, promtPrice);
        reverseSkuUtil.setCouponInfo(couponInfo);
        updateSkuPreSaleAndGroupShoppingInfo();
        updateSkuLikeCountInfo();
        updateSkuDeliveryTimeInfo();
        updateSimilarSkuListInfo();
        updateSaleRankInfo();
        updateCommentInfo();
        updateLimitBuyText();
        // A visible VIP price replaces the struck-out old price.
        if (vipPriceLayout.getVisibility() == View.VISIBLE) {
            skuView.oldPrice.setVisibility(View.GONE);
        }
        updateDividers();
    }

    public final void updateCommentInfo() {
        // With no comment the whole block is hidden.
        if (comment == null) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
            // The count text is set only when positive, leaving the layout's default text
            // otherwise.
            if (comment.inviteCount > 0) {
                commentCountText.setText(String.valueOf(comment.inviteCount));
            }
            commentItemView.bindComment(true, comment);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSaleRankInfo() {
        // Rank -1, a missing rank bean or reserve mode hides the row; a visible row with no
        // category bean keeps its previous text.
        if (saleRank == null || saleRank.getRankNum() == -1 || isReserveMode) {
            hotSaleView.setVisibility(View.GONE);
        } else {
            hotSaleView.setVisibility(View.VISIBLE);
            ProductDetailSaleRankBean.RankBean bean = saleRank.getBdResDto();
            if (bean != null) {
                SpannableString spannableString = null;
                // A positive rank appends TOP and the number in red after the dark prefix, e.g.
                // rank 3 ends with TOP3; rank 0 shows only the prefix.
                if (saleRank.getRankNum() > 0) {
                    String pre = "入选「" + bean.getBdTitleCn() + "」热销榜";
                    String all = pre + "TOP" + saleRank.getRankNum();
                    spannableString = new SpannableString(all);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_222222)), 0, pre.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_cc2225)), pre.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    String all = "入选「" + bean.getBdTitleCn() + "」热销榜";
                    spannableString = new SpannableString(all);
                }
                hotSaleCateText.setText(spannableString);
            }
        }
        // The row's visibility changed, so divider state is recalculated.
        updateDividers();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh is finished before closing so the layout leaves its refreshing state.
        refreshLayout.finishRefresh();
        finish();
    }

    public final void updateReserveTags(ReserveListBean bean) {
        List<DetailTagBean> tags = new ArrayList<>();

        // Holds the last single-gift promotion that carries gift data; it drives the gift row
        // below.
        ReserveListBean.SingleGiftDto singleGiftDto = null;
        if (productDetail != null) {
            if (!TextUtils.isEmpty(productDetail.getAdWords())) {
                tags.add(new DetailTagBean(productDetail.getAdWords(), -2));
            }
            // The add-cart purchase text is left out for periodic reserve SKUs.
            if (!TextUtils.isEmpty(productDetail.getAddCartBuyStr()) && !SkuType.isPeriodicReserveSku(productDetail.getSkuType())) {
                tags.add(new DetailTagBean(productDetail.getAddCartBuyStr(), -1));
            }
            // Any service tag adds one free-service detail tag.
            if (productDetail.getServiceTags().size() > 0) {
                tags.add(new DetailTagBean("免费服务", -1));
            }
            String baseTag = null;
            if (bean != null && CollectionUtils.isNotEmpty(bean.getPromtSkuDtoList())) {
                List<ReserveListBean.PromtSkuDto> promotionTags = bean.getPromtSkuDtoList();
                for (int i = 0; i < promotionTags.size(); i++) {
                    ReserveListBean.PromtSkuDto promotionTag = promotionTags.get(i);
                    // Single straight-down, discount, step reduction and step discount promotions
                    // become detail tags; the straight-down label is also kept as the fallback
                    // base tag.
                    if (promotionTag.getType() == TagType.SINGLE_STRAIGHT_DOWN.getCode()
                            || promotionTag.getType() == TagType.SINGLE_DISCOUNT.getCode()
                            || promotionTag.getType() == TagType.SINGLE_STEP_REDUCTION.getCode()
                            || promotionTag.getType() == TagType.SINGLE_STEP_DISCOUNT.getCode()) {
                        tags.add(new DetailTagBean(promotionTag.getLabel(), promotionTag.getType()));
                        if (promotionTag.getType() == TagType.SINGLE_STRAIGHT_DOWN.getCode()) {
                            baseTag = promotionTag.getLabel();
                        }
                    }
                    // Every promotion except straight-down adds its label to promtTags, which this
                    // method appends to without clearing first.
                    if (promotionTag.getType() != TagType.SINGLE_STRAIGHT_DOWN.getCode()) {
                        promtTags.add(promotionTag.getLabel());
                    }
                    if (promotionTag.getType() == TagType.SINGLE_GIFT.getCode() && promotionTag.getPromtSingleGiftDto() != null) {
                        singleGiftDto = promotionTag.getPromtSingleGiftDto();
                    }
                }
            }
            // The straight-down label is added only when fewer than two labels exist; e.g. one
            // discount label plus a straight-down label gives both share slots.
            if (promtTags.size() < 2 && !TextUtils.isEmpty(baseTag)) {
                promtTags.add(baseTag);
            }
            reverseSkuUtil.setTagsAndReserve(tags, reserveList, promtDetail);
        }

        // A gift with a name replaces all promotion rows with one gift row, no arrow and no
        // divider; without it the whole promotion block is hidden.
        if (singleGiftDto != null && !TextUtils.isEmpty(singleGiftDto.getSkuName())) {
            promtContainer.removeAllViews();
            View view = LayoutInflater.from(ProductDetailActivity.this.context).inflate(R.layout.product_promt_item_layout, null);
            view.findViewById(R.id.pd_coupon).setVisibility(View.GONE);
            ConstraintLayout zengLayout = view.findViewById(R.id.pd_zeng);
            zengLayout.setVisibility(View.VISIBLE);
            TextView zengLayoutTag = view.findViewById(R.id.pd_zeng_tag);
            View bottomDivider = view.findViewById(R.id.bottom_divider);
            ImageView arrowImage = view.findViewById(R.id.iv_arrow);
            FrameLayout.LayoutParams bottomDividerLp = (FrameLayout.LayoutParams) zengLayout.getLayoutParams();
            // Sets a 6dp bottom margin on the gift layout's existing params.
            bottomDividerLp.bottomMargin = ScreenUtils.dp2px(context, 6);
            zengLayoutTag.setText("赠品：" + singleGiftDto.getSkuName());
            arrowImage.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            long id = singleGiftDto.getSkuId();
            // Tapping opens the gift's detail page through openProductInfo, which ignores this
            // SKU's own id.
            view.setOnClickListener(v -> openProductInfo(id, v));
            promtContainer.addView(view);
            promtLayout.setVisibility(View.VISIBLE);
        } else {
            promtLayout.setVisibility(View.GONE);
        }
        // Promotion visibility changed, so divider state is recalculated.
        updateDividers();
    }

    public final void updateCartCount() {
        // Reads the cached global cart count; 0 hides the badge.
        int count = AppConfigManager.getInstance().getCartCount();
        if (count == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText("" + count);
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    public final void updatePromtTags() {
        List<DetailTagBean> tags = new ArrayList<>();
        String baseTag = null;
        // Runs only for non-reserve products; reserve SKUs get their tags from updateReserveTags.
        if (productDetail != null && !isReserveMode) {
            if (!TextUtils.isEmpty(productDetail.getAdWords())) {
                // Ad words come first, then the first promotion label word, then a free-service
                // tag, each with its own negative code.
                tags.add(new DetailTagBean(productDetail.getAdWords(), -2));
            }

            if (promtDetail != null && CollectionUtils.isNotEmpty(promtDetail.getLabelWords())) {
                tags.add(new DetailTagBean(promtDetail.getLabelWords().get(0), -3));
            }

            if (productDetail.getServiceTags().size() > 0) {
                tags.add(new DetailTagBean("免费服务", -1));
            }
            // Cleared here, so repeated calls rebuild the share labels instead of stacking them.
            promtTags.clear();
            if (promtDetail != null) { //优惠信息
                if (promtDetail.getPromtList() != null && promtDetail.getPromtList().size() > 0) {
                    int promtCount = promtDetail.getPromtList().size();
                    for (int i = 0; i < promtCount; i++) {
                        PromtDetailBean.PromtListBean promtObj = promtDetail.getPromtList().get(i);
                        // Types 100, 101, 150 and 151 become detail tags; type 100's label is kept
                        // as the base tag and every other label goes into promtTags.
                        if (promtObj.getType() == 100 || promtObj.getType() == 101 || promtObj.getType() == 150 || promtObj.getType() == 151) {
                            tags.add(new DetailTagBean(promtObj.getLabel(), promtObj.getType()));
                            if (promtObj.getType() == 100) {
                                baseTag = promtObj.getLabel();
                            }
                        }
                        if (promtObj.getType() != 100) {
                            promtTags.add(promtObj.getLabel());
                        }
                    }
                }
            }
            // The base tag fills a share slot only when fewer than two other labels exist.
            if (promtTags.size() < 2 && !TextUtils.isEmpty(baseTag)) {
                promtTags.add(baseTag);
            }
            // The add-cart purchase text is added last, after the promotion tags.
            if (!TextUtils.isEmpty(productDetail.getAddCartBuyStr())) {
                tags.add(new DetailTagBean(productDetail.getAddCartBuyStr(), -1));
            }

            reverseSkuUtil.setTagsAndReserve(tags, reserveList, promtDetail);

            // Self-pickup shows no promotion or coupon rows.
            if (pickupMode == 258) {
                promtLayout.setVisibility(View.GONE);
            } else {
                promtContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(ProductDetailActivity.this.context);
                if (promtDetail != null) {
                    if (CollectionUtils.isNotEmpty(promtDetail.getCouponList())) { //优惠卷
                        // The coupons field is replaced only when the promotion has coupons, so
                        // onClick and onCouponClick keep the last non-empty list.
                        coupons = promtDetail.getCouponList();
                        View view = inflater.inflate(R.layout.product_promt_item_layout2, null);
                        ((CustomLinearLayout) view.findViewById(R.id.pd_coupon)).setOnInterceptTouchEvent(true);
                        view.findViewById(R.id.pd_zeng).setVisibility(View.GONE);
                        view.findViewById(R.id.pd_coupon).setVisibility(View.VISIBLE);
                        TextView couponTextView = view.findViewById(R.id.tv_coupon);
                        String couponString = "";
                        // Descriptions are joined with "、", e.g. coupons A, B and C give "A、B、C".
                        if (CollectionUtils.isNotEmpty(coupons)) {
                            for (int i = 0; i < coupons.size(); i++) {
                                if (i != coupons.size() - 1) {
                                    couponString += coupons.get(i).getDesc() + "、";
                                } else {
                                    couponString += coupons.get(i).getDesc();
                                }
                            }
                        }
                        couponTextView.setText(couponString);
                        View bottomDivider = view.findViewById(R.id.bottom_divider);
                        // The divider under the coupon row shows only when promotion rows may
                        // follow.
                        if (CollectionUtils.isEmpty(promtDetail.getPromtList())) {
                            bottomDivider.setVisibility(View.GONE);
                        } else {
                            bottomDivider.setVisibility(View.VISIBLE);
                        }
                        // Both the row and its text open the coupon dialog through onClick's
                        // pd_coupon or tv_coupon case.
                        view.findViewById(R.id.pd_coupon).setOnClickListener(ProductDetailActivity.this);
                        view.findViewById(R.id.tv_coupon).setOnClickListener(ProductDetailActivity.this);
                        promtContainer.addView(view);
                    }

                    if (CollectionUtils.isNotEmpty(promtDetail.getPromtList())) { //赠品、单品，满折
                        int promtCount = promtDetail.getPromtList().size();
                        for (int i = 0; i < promtCount; i++) {

                            PromtDetailBean.PromtListBean promt = promtDetail.getPromtList().get(i);
                            // Only types 200, 300, 400, 500, 600, 700 and 750 get a row; other
                            // types are skipped.
                            if (promt.getType() == 200 || promt.getType() == 300 || promt.getType() == 400 || promt.getType() == 500 || promt.getType() == 700 || promt.getType() == 750 || promt.getType() == 600) {
                                View view = inflater.inflate(R.layout.product_promt_item_layout, null);
                                view.findViewById(R.id.pd_zeng).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.pd_coupon).setVisibility(View.GONE);
                                TextView tag = view.findViewById(R.id.pd_zeng_tag);
                                TextView info = view.findViewById(R.id.pd_zeng_desc);
                                View bottomDivider = view.findViewById(R.id.bottom_divider);
                                // The divider is hidden for the last index of the full promotion
                                // list, not the last row actually added.
                                if (i == promtCount - 1) {
                                    bottomDivider.setVisibility(View.GONE);
                                } else {
                                    bottomDivider.setVisibility(View.VISIBLE);
                                }
                                ImageView arrowIv = view.findViewById(R.id.iv_arrow);
                                // Type 200 shows the first gift's name and no arrow; other types
                                // show their label with an arrow.
                                if (promt.getType() == 200) {
                                    tag.setText("赠品：" + promt.getGiftList().get(0).getName());
                                    arrowIv.setVisibility(View.GONE);
                                } else {
                                    tag.setText(promt.getLabel());
                                    arrowIv.setVisibility(View.VISIBLE);
                                }
                                info.setText(promt.getAdword());
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Map<String, String> point = new HashMap<>();
                                        point.put("skuid", String.valueOf(skuId));
                                        point.put("promotion_id", String.valueOf(promt.getPromtId()));
                                        point.put("value", promt.getLabel());
                                        PointManager.getInstance().sendClickEvent("app_click_proddetail_promotion", point);
                                        // Type 200 opens the first gift unless it is this SKU,
                                        // type 300 does nothing, and the remaining types open the
                                        // full-reduction page with from 3, the promotion id and
                                        // store.
                                        if (promt.getType() == 200) {
                                            long id = promt.getGiftList().get(0).getId();
                                            if (id == skuId) {
                                                return;
                                            } else {
                                                openProductInfo(id, v);
                                            }
                                        } else if (promt.getType() == 300) {
                                        } else if (promt.getType() == 400 || promt.getType() == 500 || promt.getType() == 750 || promt.getType() == 700 || promt.getType() == 600) {
                                            //打开满减活动页
                                            Postcard postcard = ARouter.getInstance().build("/cart/fullReduce");
                                            postcard.withInt("from", 3);
                                            postcard.withLong("promtId", promt.getPromtId());
                                            postcard.withString("storeId", storeId);
                                            postcard.navigation();
                                        }
                                    }
                                });
                                // Every row after the first child gets a 20dp top margin.
                                if (promtContainer.getChildCount() > 0) {
                                    LinearLayout.LayoutParams postcardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    postcardParams.topMargin = ScreenUtils.dp2px(this.context, 20);
                                    view.setLayoutParams(postcardParams);
                                }
                                promtContainer.addView(view);
                            }
                        }
                    }
                    // The block shows only when at least one coupon or promotion row was added.
                    if (promtContainer.getChildCount() > 0) {
                        promtLayout.setVisibility(View.VISIBLE);
                    } else {
                        promtLayout.setVisibility(View.GONE);
                    }
                } else {
                    promtLayout.setVisibility(View.GONE);
                }
            }
        }
        updateDividers();
    }

    public final void updateDividers() {
        // The wrapper is hidden only when promotion, hot-sale and limit rows are all gone.
        if (promtLayout.getVisibility() == View.GONE && hotSaleView.getVisibility() == View.GONE && limitLayout.getVisibility() == View.GONE) {
            hotPromoLayout.setVisibility(View.GONE);
        } else {
            hotPromoLayout.setVisibility(View.VISIBLE);
        }

        // The first divider separates promotion and hot-sale rows and shows only when both do.
        if (promtLayout.getVisibility() == View.VISIBLE && hotSaleView.getVisibility() == View.VISIBLE) {
            firstDivider.setVisibility(View.VISIBLE);
        } else {
            firstDivider.setVisibility(View.GONE);
        }

        // The second divider sits above the limit row and shows when it and either other row are
        // visible.
        if (limitLayout.getVisibility() == View.VISIBLE && (promtLayout.getVisibility() == View.VISIBLE || hotSaleView.getVisibility() == View.VISIBLE)) {
            secondDivider.setVisibility(View.VISIBLE);
        } else {
            secondDivider.setVisibility(View.GONE);
        }
    }

    private void openProductInfo(long id, View v) {
        // The same SKU id is ignored so a gift that is the product itself does not reopen the
        // page; the current store carries over.
        if (id != skuId) {
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withLong("skuId", id);
            postcard.withString("storeId", storeId);
            postcard.navigation();
        }
    }

    public final void updateLimitBuyText() {
        // The limit shows only when the maximum is at most five times the start quantity; e.g.
        // sale mode 1 with start 2 and max 10 shows 10 with the buy unit.
        if (productDetail != null && productDetail.getBuyRule() != null) {
            if (productDetail.getSaleMode() == 1) {
                if (productDetail.getBuyRule().getMaxBuyUnitNum() <= productDetail.getBuyRule().getStartBuyUnitNum() * 5) {
                    limitLayout.setVisibility(View.VISIBLE);
                    limitText.setText(productDetail.getBuyRule().getMaxBuyUnitNum() + productDetail.getBuyUnit().getUnit());
                }
            } else if (productDetail.getSaleMode() == 2) {
                // Sale mode 2 quantities are in grams: a start above 1000 shows the maximum
                // divided by 1000 with a kg suffix and makes the row visible, while smaller starts
                // set gram text only and leave the row's visibility as it was.
                if (productDetail.getBuyRule().getStartBuyUnitNum() > 1000) {
                    if (productDetail.getBuyRule().getMaxBuyUnitNum() <= productDetail.getBuyRule().getStartBuyUnitNum() * 5) {
                        limitLayout.setVisibility(View.VISIBLE);
                        limitText.setText(productDetail.getBuyRule().getMaxBuyUnitNum() / 1000 + "kg");
                    }
                } else {
                    if (productDetail.getBuyRule().getMaxBuyUnitNum() <= productDetail.getBuyRule().getStartBuyUnitNum() * 5) {
                        limitText.setText(productDetail.getBuyRule().getMaxBuyUnitNum() + "g");
                    }
                }
            }
        }
    }

    public final View getSharePicView() {
        // Inflated against the content root without attaching, so layout params resolve while the
        // share manager places the view.
        FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        View postcardView = LayoutInflater.from(this.context).inflate(com.jy.t11.core.R.layout.content_pd_share_container_pic, rootView, false);

        TextView skuNameTextView = postcardView.findViewById(com.jy.t11.core.R.id.tv_sku_name);
        skuNameTextView.setText(productDetail.getProductName());
        TextView priceTextView = postcardView.findViewById(com.jy.t11.core.R.id.tv_price);
        String priceStr;
        TextView unitText = postcardView.findViewById(com.jy.t11.core.R.id.tv_unit);
        // The slash in the buy unit becomes 每, e.g. "/kg" turns into "每kg:".
        unitText.setText(productDetail.getBuyUnit().getUnit().replace("/", "每") + ":");
        // The promotion price is used when above 0, else the sale price; this view requires a
        // loaded detail.
        if (promtPrice > 0) {
            priceStr = DigitFormatUtils.formatPrice(promtPrice);
        } else {
            priceStr = DigitFormatUtils.formatPrice(buyUnitSalePrice);
        }
        int pointLocation = priceStr.indexOf(".");
        // Strings longer than 4 characters get 22sp with the decimal part at 15sp, shorter ones
        // 33sp and 20sp; e.g. "12.50" uses 22sp and "9.9" uses 33sp.
        if (priceStr.length() > 4) {
            priceTextView.setTextSize(22);
            if (pointLocation == -1) {
                priceTextView.setText(priceStr);
            } else {
                priceTextView.setText(TextViewUtils.highlightFirstWithSize(priceStr, priceStr.substring(pointLocation), 15));
            }
        } else {
            priceTextView.setTextSize(33);
            if (pointLocation == -1) {
                priceTextView.setText(priceStr);
            } else {
                priceTextView.setText(TextViewUtils.highlightFirstWithSize(priceStr, priceStr.substring(pointLocation), 20));
            }
        }

        TextView tag1Textview = postcardView.findViewById(com.jy.t11.core.R.id.tv_tag_1);
        TextView tag2Textview = postcardView.findViewById(com.jy.t11.core.R.id.tv_tag_2);
        // The first label fills slot one; slot two is filled only when a second label exists.
        if (promtTags == null || promtTags.size() == 0) {
            tag1Textview.setVisibility(View.GONE);
            tag2Textview.setVisibility(View.GONE);
        } else {
            tag1Textview.setVisibility(View.VISIBLE);
            tag1Textview.setText(promtTags.get(0));
            if (promtTags.size() > 1) {
                tag2Textview.setVisibility(View.VISIBLE);
                tag2Textview.setText(promtTags.get(1));

            }
        }

        final ImageView imageView = postcardView.findViewById(com.jy.t11.core.R.id.header);

        // The header image is loaded only when the promotion carries a share URL, and it fills in
        // after the view is returned.
        if (promtDetail != null && !TextUtils.isEmpty(promtDetail.getSkuShareUrl())) {
            GlideUtils.loadDrawable(context, promtDetail.getSkuShareUrl(), new ImageLoadCallback2() {
                @Override
                public void onSuccess(Drawable drawable) {
                    imageView.setImageDrawable(drawable);
                }

                @Override
                public void onFailure(String errorDesc) {
                }
            });
        }

        final ImageView productImage = postcardView.findViewById(com.jy.t11.core.R.id.iv_sku);
        final ImageView logoImage = postcardView.findViewById(com.jy.t11.core.R.id.img_logo);
        // The product bitmap loads after return, and setShareLogo then picks the logo variant from
        // its colour.
        GlideUtils.loadBitmap(context, mainImageUrl, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                setShareLogo(productImage, logoImage, bitmap);
            }

            @Override
            public void onFailure(String errorDesc) {
            }
        });

        return postcardView;
    }

    public final View getSharePostcardView(Drawable qrCode) {
        // Inflated against the share dialog's layout, which must exist before this is called.
        FrameLayout rootView = ShareManager.getInstance().getDialogLayout();
        View postcardView = LayoutInflater.from(this.context).inflate(R.layout.content_product_detail_sharing_postcard, rootView, false);

        final ImageView productImage = postcardView.findViewById(R.id.iv_sku);
        final ImageView logoImage = postcardView.findViewById(R.id.img_logo);
        TextView skuNameTextView = postcardView.findViewById(R.id.tv_sku_name);
        TextView priceTextView = postcardView.findViewById(R.id.tv_price);
        TextView unitText = postcardView.findViewById(R.id.tv_unit);
        skuNameTextView.setText(reverseSkuUtil.getSkuName());
        String price;
        // Reserve mode with reserve data and SKU type 6 uses list minimums: the promotion minimum
        // when positive, else the original minimum.
        if (isReserveMode && reserveList != null && productDetail.getSkuType() == 6) {
            price = reserveList.getListMinOriginalPrice() + "";
            if (reserveList.getListMinPromotionPrice() > 0) {
                price = reserveList.getListMinPromotionPrice() + "";
            }
            String unit = reverseSkuUtil.getSkuUnit();
            // A unit starting with "/" gets the minimum count inserted, e.g. "/份" with count 3
            // becomes "/3份".
            if (!TextUtils.isEmpty(unit) && unit.startsWith("/")) {
                unit = unit.replace("/", "/" + reserveList.getListMinCount());
            }
            unitText.setText(unit);
        } else {
            // Other SKUs show the promotion price when positive, else the sale price, as the plain
            // string of the double.
            if (promtPrice > 0) {
                price = promtPrice + "";
            } else {
                price = buyUnitSalePrice + "";
            }
            unitText.setText(reverseSkuUtil.getSkuUnit());
        }
        priceTextView.setText(price);

        LinearLayout tagLay = postcardView.findViewById(R.id.tag_lay);
        TextView tagTV1 = postcardView.findViewById(R.id.tv_tag_1);
        TextView tagTV2 = postcardView.findViewById(R.id.tv_tag_2);
        ImageView tagIV1 = postcardView.findViewById(R.id.img_tag_1);
        ImageView tagIV2 = postcardView.findViewById(R.id.img_tag_2);
        // With no labels the tag row is hidden; with one label the second text and icon are
        // hidden.
        if (promtTags.size() == 0) {
            tagLay.setVisibility(View.GONE);
        } else {
            tagLay.setVisibility(View.VISIBLE);
            tagTV1.setText(promtTags.get(0));
            if (promtTags.size() > 1) {
                tagTV2.setText(promtTags.get(1));
                tagTV2.setVisibility(View.VISIBLE);
                tagIV2.setVisibility(View.VISIBLE);
            } else {
                tagIV2.setVisibility(View.GONE);
                tagTV2.setVisibility(View.GONE);
            }
        }

        // A null QR drawable leaves the layout's default image.
        if (qrCode != null) {
            ImageView qrIV = postcardView.findViewById(R.id.qrcode_img);
            qrIV.setImageDrawable(qrCode);
        }

        GlideUtils.loadDrawable(this.context, mainImageUrl, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable drawable) {
                productImage.setImageDrawable(drawable);
                Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                float density = ScreenUtils.dp2px(context, 23);
                // Logo contrast: samples the pixel at the horizontal centre, 23dp from the top,
                // and a light pixel selects the light logo.
                int pixel = bitmap.getPixel(bitmap.getWidth() / 2, (int) density);
                boolean isLight = BitmapUtils.isLightColor(pixel);
                logoImage.setImageResource(isLight ? R.drawable.icon_pd_share_logo_light : R.drawable.icon_pd_share_logo_dark);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure a default drawable fills the product image and the dark logo is used.
                Drawable drawable = new T11DefaultDrawable(productImage);
                productImage.setImageDrawable(drawable);
                logoImage.setImageResource(R.drawable.icon_pd_share_logo_dark);
            }
        });
        return postcardView;
    }

    public final View getShareCardWrapView(Drawable qrCode) {
        FrameLayout rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        View cardView = LayoutInflater.from(this.context).inflate(R.layout.t11_share_card_view_product_detail_wrap, rootView, false);

        final ImageView productImage = cardView.findViewById(R.id.iv_sku);
        final ImageView logoImage = cardView.findViewById(R.id.img_logo);
        TextView skuNameTextView = cardView.findViewById(R.id.tv_sku_name);
        TextView priceTextView = cardView.findViewById(R.id.tv_price);
        TextView unitText = cardView.findViewById(R.id.tv_unit);
        skuNameTextView.setText(reverseSkuUtil.getSkuName());
        String price;
        // Same price rule as the non-reserve branch of getSharePostcardView; this card has no
        // reserve-specific price.
        if (promtPrice > 0) {
            price = promtPrice + "";
        } else {
            price = buyUnitSalePrice + "";
        }
        priceTextView.setText(price);
        unitText.setText(reverseSkuUtil.getSkuUnit());

        LinearLayout tagLay = cardView.findViewById(R.id.tag_lay);
        TextView tagTV1 = cardView.findViewById(R.id.tv_tag_1);
        TextView tagTV2 = cardView.findViewById(R.id.tv_tag_2);
        ImageView tagIV1 = cardView.findViewById(R.id.img_tag_1);
        ImageView tagIV2 = cardView.findViewById(R.id.img_tag_2);
        // Tag slots follow the same rule as the postcard: hidden when empty, second slot only with
        // two labels.
        if (promtTags.size() == 0) {
            tagLay.setVisibility(View.GONE);
        } else {
            tagLay.setVisibility(View.VISIBLE);
            tagTV1.setText(promtTags.get(0));
            if (promtTags.size() > 1) {
                tagTV2.setText(promtTags.get(1));
                tagTV2.setVisibility(View.VISIBLE);
                tagIV2.setVisibility(View.VISIBLE);
            } else {
                tagIV2.setVisibility(View.GONE);
                tagTV2.setVisibility(View.GONE);
            }
        }

        if (qrCode != null) {
            ImageView qrIV = cardView.findViewById(R.id.qrcode_img);
            qrIV.setImageDrawable(qrCode);
        }

        // Colour sampling and the failure fallback match getSharePostcardView.
        GlideUtils.loadDrawable(this.context, mainImageUrl, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable drawable) {
                productImage.setImageDrawable(drawable);
                Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                float density = ScreenUtils.dp2px(context, 23);
                int pixel = bitmap.getPixel(bitmap.getWidth() / 2, (int) density);
                boolean isLight = BitmapUtils.isLightColor(pixel);
                logoImage.setImageResource(isLight ? R.drawable.icon_pd_share_logo_light : R.drawable.icon_pd_share_logo_dark);
            }

            @Override
            public void onFailure(String errorMsg) {
                Drawable drawable = new T11DefaultDrawable(productImage);
                productImage.setImageDrawable(drawable);
                logoImage.setImageResource(R.drawable.icon_pd_share_logo_dark);
            }
        });
        return cardView;
    }

    /**
     * 图文分享
     *
     * @param qrCode
     */
    private void sharePosterInternal(Drawable qrCode) {
        // Called once the mini program code drawable has loaded.
        sharePoster(qrCode);
    }

    public void setShareLogo(ImageView productImage, ImageView logoImage, Bitmap bitmap) {
        // The bitmap must be at least 23dp tall; e.g. where 23dp is 69px, a 750px-wide bitmap is
        // sampled at (375, 69).
        productImage.setImageBitmap(bitmap);
        float density = ScreenUtils.dp2px(context, 23);
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, (int) density);
        boolean isLight = BitmapUtils.isLightColor(pixel);
        logoImage.setImageResource(isLight ? com.jy.t11.core.R.drawable.icon_pd_share_logo_light : com.jy.t11.core.R.drawable.icon_pd_share_logo_dark);
    }

    /**
     * 更新底部固定图片
     */
    public void updateBottomDescInfo() {
        // Only the first bean's image is used; an empty list or URL leaves the image as it was.
        if (homeBeans != null && homeBeans.size() > 0 && !TextUtils.isEmpty(homeBeans.get(0).getImgUrl())) {
            GlideUtils.loadImage(homeBeans.get(0).getImgUrl(), skuStablePicImage);
        }
    }

    public void updateSkuDeliveryTimeInfo() {
        // The tip is always hidden and the delivery block always shown when this runs.
        deliverTimeTip.setVisibility(View.GONE);
        deliverTimeLayout.setVisibility(View.VISIBLE);
        // Nature 4 builds rule names from the shipping warehouse and fee, creating the freight
        // bean when absent, and hides the delivery time text.
        if (productDetail != null && productDetail.getOperationsNature().intValue() == 4) {
            if (freightRule == null) {
                freightRule = new FreightRuleBean();
            }

            List<String> freightRuleNameList = new ArrayList<>();
            if (!TextUtils.isEmpty(productDetail.getDeliveryWarehouse())) {
                freightRuleNameList.add("现货,从" + productDetail.getDeliveryWarehouse() + "发货");
            }
            if (!TextUtils.isEmpty(productDetail.getDeliveryFee())) {
                freightRuleNameList.add(productDetail.getDeliveryFee());
            }
            freightRule.setFreightRuleName(freightRuleNameList);

            deliverTimeText.setVisibility(View.GONE);
        } else if (!isReserveMode) {
            deliverTimeText.setText(freightRule != null ? freightRule.getDeliveryTimeAreaText() : "");
            deliverTimeText.setVisibility(View.VISIBLE);
        }
        if (freightRule != null) {
            if (!isReserveMode) {
                // A new adapter is set on each call; rule names are hidden for self-pickup or an
                // empty list.
                if (freightRule.getFreightRuleName() != null && freightRule.getFreightRuleName().size() > 0 && pickupMode != 258) {
                    deliverRuleRecycler.setAdapter(new CommonAdapter<String>(this.context, R.layout.deliver_rule_item_layout, freightRule.getFreightRuleName()) {
                        @Override
                        public void bindData(ViewHolder holder, String name, int position) {
                            holder.setText(R.id.tv_rule, name);
                            // Nature 4 rules are dark text, all others red.
                            if (productDetail.getOperationsNature().intValue() == 4) {
                                holder.setTextColor(R.id.tv_rule, ProductDetailActivity.this.getColor(R.color.color_222222));
                            } else {
                                holder.setTextColor(R.id.tv_rule, ProductDetailActivity.this.getColor(R.color.color_cc2225));
                            }
                        }
                    });
                    deliverRuleRecycler.setVisibility(View.VISIBLE);
                } else {
                    deliverRuleRecycler.setVisibility(View.GONE);
                }
            }
        } else if (!isReserveMode) {
            deliverTimeText.setText("");
        }
        deliverPromtLine.setVisibility(View.VISIBLE);
    }

    public final void addToCart() {
        if (this.productDetail != null) {
            // Reserve SKUs go through the reserve add path with position -1 and send the subscribe
            // add-cart event.
            if (SkuType.isReserveSku(this.productDetail.getSkuType())) {
                Map<String, String> point = new HashMap<>();
                point.put("skuid", String.valueOf(productDetail.getSkuId()));
                PointManager.getInstance().sendClickEvent("app_click_subscribe_addcart", point);
                CartUtil.addReserveSku(context, imageVideoBanner, cartLayout, -1, this.productDetail.getSkuId(), productDetail.getStoreId());
            } else {
                // Other SKUs build the props bean with delivery text only when freight data exists
                // outside self-pickup, and self-pickup switches the cart type to TAKE_SELF.
                ProductPropsDialogBean bean = SkuPropsUtil.fromProductDetail(productDetail, promtDetail, freightRule != null && pickupMode != 258 ? freightRule.getDeliveryTimeAreaText() : "");
                AddCartType addCartType = AddCartType.ORDINARY;
                if (pickupMode == 258) {
                    addCartType = AddCartType.TAKE_SELF;
                }
                CartUtil.addCartNoPosition(context, imageVideoBanner, cartLayout, bean, addCartType, productDetail.getStoreId());
            }
        }
    }

    public final void buyNow() {
        if (productDetail != null) {
            Map<String, String> point = new HashMap<>();
            point.put("skuid", String.valueOf(productDetail.getSkuId()));
            PointManager.getInstance().sendClickEvent("app_click_subscribe_pay", point);
            // A reserve SKU buys through the cycle pre-sale bean only when reserveList has loaded;
            // otherwise it falls to the pre-sale add-cart path below.
            if (SkuType.isReserveSku(productDetail.getSkuType()) && reserveList != null) {
                ProductPropsDialogBean bean = SkuPropsUtil.fromReserveList(reserveList, 2);
                bean.setCyclePreSale(true);
                AddCartAgent.addReserveSku(context, bean, productDetail.getSkuId(), productDetail.getSkuType(), productDetail.getStoreId());
            } else {
                ProductPropsDialogBean bean = SkuPropsUtil.fromProductDetail(productDetail, promtDetail, freightRule != null && pickupMode != 258 ? freightRule.getDeliveryTimeAreaText() : "");
                CartUtil.addCartNoPosition(context, imageVideoBanner, cartLayout, bean, AddCartType.PRE_SALE, productDetail.getStoreId());
            }
        }
    }

    public void updateSkuDetailServerInfo() {
        // An empty or null service list hides the whole section.
        if (CollectionUtils.isNotEmpty(serverSkuList)) {
            serviceAdapter.setItems(serverSkuList);
            serviceLayout.setVisibility(View.VISIBLE);
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    public void updateBotomButtonVisibility() {
        LogUtils.debug("productDetailActivity", "skuHasStore" + hasStore + "..skuHasPreSale");
        if (productDetail != null) {
            // bizStatus 1 or state -2 swaps the buy row for the no-store layout.
            if (productDetail.getBizStatus() == 1 || skuCanAddCartState == -2) {
                hasStoreLayout.setVisibility(View.GONE);
                noStoreLayout.setVisibility(View.VISIBLE);
            } else {
                // State -3 greys and disables add-cart and shows the not-in-shop note, leaving the
                // buy row and no-store layout as they were.
                if (skuCanAddCartState == -3) {
                    addCartText.setBackgroundResource(R.drawable.shape_unable_add_cart);
                    addCartText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                    deliverNotInShopText.setVisibility(View.VISIBLE);
                    if (addCartText.getVisibility() == View.VISIBLE) {
                        addCartText.setEnabled(false);
                    }
                } else {
                    // Only bizStatus 90 changes the buttons in this branch; other statuses leave
                    // them as set before.
                    if (productDetail.getBizStatus() == 90) {
                        if (hasStore) {
                            hasStoreLayout.setVisibility(View.VISIBLE);
                            noStoreLayout.setVisibility(View.GONE);

                            hasStoreLayout.setVisibility(View.VISIBLE);
                            // Self-pickup shows add-cart without restyling; otherwise a disallowed
                            // manual add is greyed, reserve mode gets the blue style and the rest
                            // the default style.
                            if (pickupMode == 258) {
                                addCartText.setVisibility(View.VISIBLE);
                            } else {
                                if (isManualAddCartDisallowed()) {
                                    addCartText.setBackgroundResource(R.drawable.shape_unable_add_cart);
                                    addCartText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                                } else {
                                    if (isReserveMode) {
                                        addCartText.setBackground(getResources().getDrawable(R.drawable.shape_product_detail_add_card_blue));
                                        addCartText.setTextColor(getResources().getColor(R.color.color_2d83ea));
                                    } else {
                                        addCartText.setBackgroundResource(R.drawable.shape_product_detail_add_cart);
                                        addCartText.setTextColor(context.getResources().getColor(R.color.white));
                                    }
                                }
                                addCartText.setVisibility(View.VISIBLE);
                            }
                            // A non-empty purchase text outside reserve mode replaces add-cart
                            // with the purchase-quantity button showing that text.
                            if (productDetail.getAddCartBuyStr() == null || productDetail.getAddCartBuyStr().equals("") || isReserveMode) {
                                addCartText.setVisibility(View.VISIBLE);
                                purchaseQuantityText.setVisibility(View.GONE);
                            } else {
                                addCartText.setVisibility(View.GONE);
                                purchaseQuantityText.setVisibility(View.VISIBLE);
                                purchaseQuantityText.setText(productDetail.getAddCartBuyStr());
                            }
                        } else {
                            hasStoreLayout.setVisibility(View.GONE);
                            noStoreLayout.setVisibility(View.VISIBLE);
                            noStoreLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新详情基本数据
     */
    public void updateProductDetailInfo(boolean isFormPromotionInfo) {
        if (productDetail != null) {
            // A reserve SKU switches on reserve mode and rebuilds reverseSkuUtil; nothing in this
            // class switches the mode back off.
            if (SkuType.isReserveSku(productDetail.getSkuType())) {
                isReserveMode = true;
                addCartText.setBackground(getResources().getDrawable(R.drawable.shape_product_detail_add_card_blue));
                addCartText.setTextColor(getResources().getColor(R.color.white));
                reverseSkuUtil = new ProductReverseSkuUtil(skuView, reverseSkuView, isReserveMode);
                reversePromptLayout.setVisibility(View.VISIBLE);
                placeOrderText.setVisibility(View.VISIBLE);
                recipeLayout.setVisibility(View.GONE);
            }
            // Promotion prices are pushed before the detail so the SKU views use current values.
            if (promtDetail != null) {
                reverseSkuUtil.setPromptDetail(promtDetail);
                reverseSkuUtil.updatePrice(buyUnitSalePrice, promtPrice);
            }
            if (vipPriceLayout.getVisibility() == View.VISIBLE) {
                skuView.oldPrice.setVisibility(View.GONE);
            }
            outOfDataLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            // Calls triggered by a promotion skip the banner rebuild, so the banner and
            // mainImageUrl only change on the full refresh.
            if (!isFormPromotionInfo) {
                MainAndAssistImgListBean mainVideoObj = productDetail.getMainVideo();
                List<MainAndAssistImgListBean> mainAndAssistImgList = productDetail.getMainAndAssistImgList();
                if (mainAndAssistImgList == null) {
                    mainAndAssistImgList = new ArrayList<>();
                }
                // With no video and no images a default drawable replaces the banner and
                // mainImageUrl becomes empty; a video with no images leaves mainImageUrl
                // unchanged.
                if (mainVideoObj == null && mainAndAssistImgList.size() == 0) { //默认图
                    defaultImage.setImageDrawable(new T11DefaultDrawable(defaultImage));
                    defaultImage.setVisibility(View.VISIBLE);
                    imageVideoBanner.setVisibility(View.INVISIBLE);
                    mainImageUrl = "";
                } else { //banner图
                    defaultImage.setVisibility(View.GONE);
                    // The banner receives the SKU id as its id argument.
                    String spuId = String.valueOf(skuId);
                    imageVideoBanner.setData(mainVideoObj, mainAndAssistImgList, spuId, isReserveMode);
                    //刷新sku图片
                    imageVideoBanner.setVisibility(View.VISIBLE);
                    if (mainAndAssistImgList.size() > 0) {
                        mainImageUrl = mainAndAssistImgList.get(0).getImgUrl();
                    }
                }
            }
            reverseSkuUtil.setSkuDetail(productDetail);
            // This view builder relies on productDetail being non-null, which the surrounding
            // check ensures.
            updateProductDetailInfoView();

            //详情图
            detailImgAdapter.setItems(productDetail.getDetailImgList());
        }
    }

    public void updateProductDetailInfoView() {
        // Each prop becomes "name：" plus its value.
        List<ProductAttrBean> skuCategoryProps = productDetail.getSkuCategoryProps();
        if (CollectionUtils.isNotEmpty(skuCategoryProps)) {
            productInfoContainer.setVisibility(View.VISIBLE);
            List<ProductInfoKeyValueBean> productInfoKeyValueBeans = new ArrayList<>();
            for (ProductAttrBean attr : skuCategoryProps) {
                productInfoKeyValueBeans.add(new ProductInfoKeyValueBean(attr.getName() + "：", attr.getValue()));
            }
            if (productInfoKeyValueBeans.size() > 0) {
                productInfoDialog = new ProductDetailInfoDialog(this.context, productInfoKeyValueBeans);

                productInfoRecycler.setLayoutManager(new LinearLayoutManager(this.context));
                List<ProductInfoKeyValueBean> shownKeyValueBeans = null;
                // More than four props shows the first four and the more button, while the dialog
                // gets the full list; e.g. six props show four here and all six in the dialog.
                if (productInfoKeyValueBeans.size() > 4) {
                    //显示4个，在点击查看详情
                    shownKeyValueBeans = productInfoKeyValueBeans.subList(0, 4);
                } else {
                    shownKeyValueBeans = new ArrayList<>(productInfoKeyValueBeans);
                }
                productInfoAdapter = new CommonAdapter<ProductInfoKeyValueBean>(this.context, R.layout.item_product_info, shownKeyValueBeans) {
                    @Override
                    public void bindData(ViewHolder holder, ProductInfoKeyValueBean data, int position) {
                        int itemValueId = R.id.item_value;
                        holder.setText(itemValueId, data.getVuale());
                        int itemKeyId = R.id.item_key;
                        holder.setText(itemKeyId, data.getName());
                        // The bottom divider is hidden on the last shown row.
                        if (position == getItems().size() - 1) {
                            holder.setVisible(R.id.item_bottom_divider, false);
                        } else {
                            holder.setVisible(R.id.item_bottom_divider, true);
                        }
                    }
                };
                productInfoRecycler.setAdapter(productInfoAdapter);

                productInfoDetailLayout.setVisibility(View.VISIBLE);
                moreProductInfoView.setVisibility(productInfoKeyValueBeans.size() > 4 ? View.VISIBLE : View.GONE);
            } else {
                productInfoDetailLayout.setVisibility(View.GONE);
                productInfoContainer.setVisibility(View.GONE);
                moreProductInfoView.setVisibility(View.GONE);
            }
        } else {
            productInfoDetailLayout.setVisibility(View.GONE);
            moreProductInfoView.setVisibility(View.GONE);
            productInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 更新销售价和促销价
     */
    public void updateSkuPromtDetailInfo() {
        if (productDetail != null) {
            // The sale price is always re-read from the detail, but the promotion price changes
            // only when the new one is above 0.
            buyUnitSalePrice = productDetail.getBuyUnitSalePrice4Show();
        }
        if (promtDetail != null && promtDetail.getPrice() > 0) {
            promtPrice = promtDetail.getPrice();
        }
    }

    /**
     * 更新促销标签和底部按钮
     */
    public void updateSkuPreSaleAndGroupShoppingInfo() {
        // Promotion rows run before the buttons because both read the same detail and promotion
        // fields.
        updatePromtTags();
        updateBotomButtonVisibility();
    }

    public final void updatePriceInfo() {
        if (promtDetail != null) {
            String showPriceString;
            // With isTplusFlag set and a VIP level three or four price type, the promotion price
            // or sale price fallback shows as String.valueOf, e.g. 12.5 gives "12.5"; otherwise
            // the member price string from the promotion is used.
            if (UserManager.getInstance().isTplusFlag()
                    && (T11VipUtil.isVipLevelThree(promtDetail.mPriceType) || T11VipUtil.isVipLevelFour(promtDetail.mPriceType))) {
                double price = promtPrice;
                if (price <= 0) {
                    price = buyUnitSalePrice;
                }
                showPriceString = String.valueOf(price);
            } else {
                showPriceString = promtDetail.mMemberPrice;
            }
            vipPriceLayout.updatePrice(showPriceString, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_PRODUCT_POP_SPEC_RECOMMEND_TYPE, promtDetail.mPriceType);
        } else {
            // Without promotion data the VIP price is hidden.
            vipPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新同类商品列表
     */
    public void updateSimilarSkuListInfo() {
        // An empty or null list hides the recommend section, whose top also sets tab 3's scroll
        // threshold.
        if (recommendList == null || recommendList.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            similarSkuAdapter.setItems(recommendList);
        }
    }

    /**
     * 更新SKU点赞数据
     */
    public void updateSkuLikeCountInfo() {
        // Flag 1 shows the liked icon; without like data a default prompt text and the unliked
        // icon are shown.
        if (productLike != null) {
            likeStateImage.setImageResource(productLike.getLikeFlag() == 1 ? R.drawable.ic_product_detail_liked : R.drawable.ic_product_detail_like);
            likeCountText.setText(productLike.getLikeCountStr());
        } else {
            likeCountText.setText("我要推荐");
            likeStateImage.setImageResource(R.drawable.ic_product_detail_like);
        }
    }
}
