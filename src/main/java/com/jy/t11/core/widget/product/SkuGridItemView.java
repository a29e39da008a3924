/*
 * Renders one product as a grid card and handles its taps. onFinishInflate inflates the card
 * layout and calls bindViews, which caches the child views and registers this view as the click
 * handler for the cart, remind and presale buttons. Each bind variant funnels into bindItem, which
 * stores the product and its cart context in fields, sets every tag, price and image, and then
 * calls updatePriceLayout to rewire the price constraints. Taps read those fields later: a card
 * tap opens a detail page and logs a click, the cart button adds to the cart and logs it, and the
 * remind button requests a restock reminder. bindViews must run before any bind, and a bind must
 * run before any tap.
 */
package com.jy.t11.core.widget.product;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.ShopBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.TinyProductSeenManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.uniapp.util.UniAppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通类型的sku
 */
public class SkuGridItemView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Assigned from getContext() in bindViews, then used for navigation, toasts, resources and dp
     * conversion.
     */
    public Context context;
    public ImageView cartButton;
    public DeleteTextView oldPriceText;
    public T11VipPriceWidgetLayout vipPriceView;
    public TextView priceText;
    public TextView nearBuyCountText;
    public FrameLayout vipDeletePriceLayout;
    public TextView nucleusText;
    public TextView nameText;
    public ImageView atmosphereImage;
    /**
     * The product from the last bind, null before the first one; trackAddCart and trackItemClick
     * return early while it is null.
     */
    public CommonSkuListBean sku;
    public ImageView itemImage;
    public View saleOutView;
    public TextView promptTip;
    public TextView rankTip;
    /**
     * Six dp converted to pixels in bindViews and passed to the Glide helpers for the main image
     * and the floating image.
     */
    public int imageSize;
    public PageEnum pageEnum;
    public TextView unitText;
    /**
     * Code converted by AddCartType.fromCode when the add-to-cart dialog opens; bind passes 1 and
     * the other bind variants pass it through.
     */
    public int addCartType = 1;
    public int position;

    public TextView remindText;
    /**
     * Forwarded unchanged to CartUtil; bind sets 1 and bindWithAddCartType and bindWithView set
     * -1.
     */
    public int cartIndex = -1;
    public ImageView rightTopTip;
    public TextView cloudTip;
    /**
     * Only bindWithView supplies a view here, so after the other variants it is null; it is handed
     * to CartUtil together with itemImage.
     */
    public View anchorView;
    public LinearLayout shoppingTipLayout;
    public TextView startTitleTip;
    public TextView presaleText;
    public ConstraintLayout merchantLayout;
    public ImageView storeImage;
    public TextView storeName;
    public TextView reverseSkuTypeTip;
    /**
     * Zero means the card background has only the rounded shape; a non-zero id adds a drawable
     * beneath it.
     */
    public int backgroundResId = 0;

    /**
     * Reads no XML attributes, so backgroundResId stays 0 unless setBackgroundResourceId is
     * called.
     */
    public SkuGridItemView(@NonNull Context context) {
        super(context);
    }

    /**
     * Opens a mini-program page through UniAppUtil, passing the store id as a string into the
     * route format resource.
     */
    private void openStoreDetail(ShopBean shopBean, View view) {
        UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0", context.getString(R.string.text_t11_market_store_single_detail_page_route, shopBean.getmStoreId() + ""));
    }

    /**
     * Navigation runs before tracking, and tracking reads sku and pageEnum from the last bind.
     */
    private void handleItemClick(View view) {
        openDetail();
        trackItemClick();
    }

    /**
     * Does nothing when the product has no stock. A logged-out user is sent to the login route and
     * nothing is added. Reserve products go straight to CartUtil.addReserveSku; all other products
     * are converted with SkuPropsUtil and shown in the add-to-cart dialog.
     */
    public final void addToCart() {
        if (sku.isHasStock()) {
            //未登录  去登录页
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
            } else {
                if(SkuType.isReserveSku(sku.mSkuType)){
                    CartUtil.addReserveSku(context, itemImage, anchorView, cartIndex, sku.getSkuId(), sku.getStoreId());
                }else {
                    ProductPropsDialogBean productPropsDialogBean = SkuPropsUtil.fromCommonSku(sku);
                    CartUtil.addCartWithDialog(
                            context,
                            itemImage,
                            anchorView,
                            cartIndex,
                            productPropsDialogBean,
                            AddCartType.fromCode(addCartType),
                            sku.getStoreId());
                }
            }
        }
    }
    /**
     * 构建 layer drawable
     */
    public final Drawable buildBackground(int id) {
        // LayerDrawable draws its array in order, so the backgroundResId drawable sits underneath
        // and the given shape is on top. With backgroundResId equal to 0 the result has a single
        // layer.
        Drawable shape = getResources().getDrawable(id);

        Drawable[] layers = backgroundResId ==0? new Drawable[]{shape}:new Drawable[]{getResources().getDrawable(backgroundResId), shape};
        return new LayerDrawable(layers);
    }

    /**
     * Must run after the layout is inflated, or every lookup returns null. The rank tip and
     * merchant listeners are not set here; bindItem sets them on each bind.
     */
    public final void bindViews() {
        context = getContext();
        startTitleTip = findViewById(R.id.tv_start_title_tip);
        shoppingTipLayout = findViewById(R.id.ll_shopping_tip);
        atmosphereImage = findViewById(R.id.item_atmosphere_img);
        rightTopTip = findViewById(R.id.iv_right_top_tip);
        itemImage = findViewById(R.id.item_img);
        rankTip = findViewById(R.id.tv_rank_tip);
        saleOutView = findViewById(R.id.item_sale_out);
        cloudTip = findViewById(R.id.tv_cloud_tip);
        promptTip = findViewById(R.id.item_promt);
        nameText = findViewById(R.id.item_name);
        nucleusText = findViewById(R.id.item_nucleus);
        nearBuyCountText = findViewById(R.id.tv_near_buy_count_item);
        vipDeletePriceLayout = findViewById(R.id.fl_vip_delete_price);
        oldPriceText = findViewById(R.id.item_old_price);
        vipPriceView = findViewById(R.id.vip_price_view);
        priceText = findViewById(R.id.item_price);
        unitText = findViewById(R.id.item_unit);
        cartButton = findViewById(R.id.item_cart);
        remindText = findViewById(R.id.cat_remind);
        presaleText = findViewById(R.id.tv_presale);
        reverseSkuTypeTip = findViewById(R.id.tv_reverse_sku_type);
        presaleText.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        remindText.setOnClickListener(this);
        imageSize = ScreenUtils.dp2px(context, 6);
        merchantLayout = findViewById(R.id.merchant_cl);
        storeImage = findViewById(R.id.store_iv);
        storeName = findViewById(R.id.store_tv);
    }

    /**
     * Uses cartIndex 1, no anchor view and add-cart type 1.
     */
    public void bind(CommonSkuListBean sku, int position, PageEnum pageEnum) {
        bindItem(sku, position, pageEnum, 1, null, 1);
    }

    public void bindWithAddCartType(CommonSkuListBean sku, int position, PageEnum pageEnum, int addCartType) {
        bindItem(sku, position, pageEnum,  -1, null,addCartType);
    }

    /**
     * Fields are stored first because the click handlers and listeners read them later. Each block
     * below sets both the shown and hidden states, so a recycled card keeps nothing from the
     * previous product.
     */
    public void bindItem(CommonSkuListBean sku, int position, PageEnum pageEnum, int cartIndex, View anchorView, int addCartType) {
        this.cartIndex = cartIndex;
        this.anchorView = anchorView;
        this.addCartType = addCartType;
        this.sku = sku;
        this.pageEnum = pageEnum;
        this.position = position;

        // The background is rebuilt on every bind, so a backgroundResId change takes effect at the
        // next bind.
        setBackground(buildBackground(R.drawable.t11_conner_6_solid_white));
        String url = sku.mTempControlImgUrl;
        // Loads sku.mTempControlImgUrl into the top-right image, with an empty drawable as the
        // placeholder.
        GlideUtils.loadCircleImageWithPlaceholder(url, rightTopTip, false, R.drawable.empty_drawable);
        //有库存,可以加购
        if (sku.isHasStock()) {
            // The sold-out overlay and remind button are shown exactly when the cart button is
            // hidden.
            saleOutView.setVisibility(View.GONE);
            remindText.setVisibility(View.GONE);
            cartButton.setVisibility(View.VISIBLE);
        } else {
            //售完,不可以加购
            saleOutView.setVisibility(View.VISIBLE);
            remindText.setVisibility(View.VISIBLE);
            cartButton.setVisibility(View.GONE);
        }

        //是否显示云仓跨仓发货
        CloudTipsBean cloudTipBean = sku.getCloudTipBean();
        // The cloud tip is shown only when the product carries a CloudTipsBean, with that bean's
        // description as its text.
        if (cloudTipBean == null) {
            cloudTip.setVisibility(View.GONE);
        } else {
            cloudTip.setText(cloudTipBean.getDesc());
            cloudTip.setVisibility(View.VISIBLE);
        }
        //促销标识
        if (sku.getPromtTagList() != null && sku.getPromtTagList().size() > 0 && !TextUtils.isEmpty(sku.getPromtTagList().get(0))) {
            // Only the first promotion tag is shown. A null or empty list, or an empty first tag,
            // hides the tip.
            promptTip.setVisibility(View.VISIBLE);
            List<String> promtTagList = sku.getPromtTagList();
            promptTip.setText(promtTagList.get(0));
            promptTip.setBackgroundResource(R.drawable.shape_feeds_shopping_start_tip_bg);
        } else {
            promptTip.setVisibility(View.GONE);
        }
        //显示原价
        if (sku.getOrigePrice() > 0) {
            // A value of 0 or below hides the original price; for example 12.5 is shown as
            // "¥12.5".
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText("¥" + sku.getOrigePrice());
        } else {
            oldPriceText.setVisibility(View.GONE);
        }
        //更新会员价
        vipPriceView.updatePrice(sku.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_FEEDS_TYPE, sku.mPriceType);
        //显示会员价时，不显示原价
        if (vipPriceView.getVisibility() == View.VISIBLE) {
            // The member-price view decides its own visibility inside updatePrice, so this check
            // must follow that call.
            oldPriceText.setVisibility(View.GONE);
        }
        //预购 常规预购
        if (SkuType.isReserveSku(sku.mSkuType)) {
            // RESERVE_SKU gets the blue reservation label; every other reserve type gets the
            // yellow periodic one.
            reverseSkuTypeTip.setVisibility(View.VISIBLE);
            if (sku.mSkuType == SkuType.RESERVE_SKU.getKey()) {
                reverseSkuTypeTip.setText(R.string.reservation);
                reverseSkuTypeTip.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
            } else {
                reverseSkuTypeTip.setText(R.string.periodic_reservation);
                reverseSkuTypeTip.setBackgroundResource(R.drawable.shape_reserve_bg_yellow);
            }
        } else {
            reverseSkuTypeTip.setVisibility(View.GONE);
        }
        // Assumes getBuyUnit() returns a non-null unit.
        unitText.setText(sku.getBuyUnit().getUnit());
        GlideUtils.loadTopRoundedImage(sku.getImgUrl(), itemImage, imageSize);
        if (!TextUtils.isEmpty(sku.getFloatingImg())) {
            atmosphereImage.setVisibility(VISIBLE);
            GlideUtils.loadImageWithPlaceholder(sku.getFloatingImg(), atmosphereImage, imageSize, R.drawable.empty_drawable);
        } else {
            atmosphereImage.setVisibility(GONE);
        }

        if (CollectionUtils.isNotEmpty(sku.getLabelWords())) {
            nucleusText.setText(sku.getLabelWords().get(0));
            nucleusText.setVisibility(View.VISIBLE);
        } else {
            nucleusText.setVisibility(View.GONE);
        }
        //购买人数
        if (TextUtils.isEmpty(sku.getBuyLabel())) {
            // An empty buy label hides the recent-buyer count.
            nearBuyCountText.setVisibility(GONE);
        } else {
            nearBuyCountText.setVisibility(View.VISIBLE);
            nearBuyCountText.setText(sku.getBuyLabel());
        }
        if(cloudTip.getVisibility()==GONE && nearBuyCountText.getVisibility() ==  GONE&& promptTip.getVisibility()==GONE){
            // The tip row is hidden only when the cloud, buyer-count and promotion tips are all
            // gone, so this must follow all three blocks.
            shoppingTipLayout.setVisibility(GONE);
        }else{
            shoppingTipLayout.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(sku.getRankLabel())) {
            // The listener is cleared as well, so a recycled card does not open the previous
            // product's ranking.
            rankTip.setVisibility(View.GONE);
            rankTip.setOnClickListener(null);
        } else {
            rankTip.setVisibility(View.VISIBLE);
            rankTip.setText(sku.getRankLabel());
            rankTip.setOnClickListener(v -> {
                // The URL is built as RANK_URL + the selected location id + "&categoryId=" + the
                // product's rank category id, then opened on the webview route. The lambda
                // captures the product passed to this bind.
                String rankUrl = HybridConfig.RANK_URL + StoreOptionManager.getInstance().getSelectedLocationId() +
                        "&categoryId=" + sku.mRankCategoryId;
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                postcard.withString("curUrl", rankUrl);
                postcard.navigation();
            });
        }

        /**外购品以及文字*/
        if(sku.isOutBuySku()){
            // Products bought in from outside show their operations-nature text as a tip before
            // the name.
            startTitleTip.setVisibility(VISIBLE);
            startTitleTip.setText(sku.operationsNatureDesc);
        }else {
            startTitleTip.setVisibility(GONE);
        }
        if(startTitleTip.getVisibility()==VISIBLE){
            // The name is indented by the tip's text width plus dp_6, so the tip can sit at the
            // start of the first line. For example, if the tip is 40px wide and dp_6 resolves to
            // 18px, the name is indented by 58px.
            float startTitleWidth = TextViewUtils.measureTextWidth(startTitleTip)+context.getResources().getDimensionPixelSize(R.dimen.dp_6);
            nameText.setText(TextViewUtils.indentText(startTitleWidth,sku.getSkuName()));
        }else{
            nameText.setText(sku.getSkuName());
        }

        //商家
        ShopBean shop = sku.getShop();
        // The merchant row appears only on the search grid, and only for third-platform products
        // that carry a shop.
        if (pageEnum == PageEnum.SEARCH_GRID && shop != null && sku.isThirdPlat()) {
            merchantLayout.setVisibility(VISIBLE);
            GlideUtils.loadCircleImage(shop.getLogo(), storeImage, true);
            storeName.setText(shop.getStoreName());
            merchantLayout.setOnClickListener(v -> openStoreDetail(shop, v));
        } else {
            merchantLayout.setVisibility(GONE);
        }

        // Sets a 10dp bottom padding on every bind.
        setPadding(0, 0, 0, ScreenUtils.dp2px(context, 10));
        // Reads the visibility of the member price and the original price, so it must run after
        // those blocks.
        updatePriceLayout();
        // Re-registered on every bind; the handler reads the fields stored above.
        setOnClickListener(this::handleItemClick);
    }

    /**
     * The only variant that supplies an anchor view; it uses cartIndex -1.
     */
    public void bindWithView(CommonSkuListBean sku, int position, PageEnum pageEnum, View anchorView, int addCartType) {
        bindItem(sku, position, pageEnum, -1, anchorView,addCartType);
    }


    public final void remindSku() {
        // A logged-out user goes to login and no request is sent.
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        // Sends the store id, sku id and user nickname. On failure the server's message is shown,
        // and on success a fixed string is shown.
        SkuModel skuModel = new SkuModel();
        skuModel.skuRemind(sku.getStoreId(),sku.getSkuId(), UserManager.getInstance().getNickname(), new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void failure(ApiBean rtnInfo) {
                ToastUtils.showTopToast(context, rtnInfo.getRtnMsg());
            }

            @Override
            public void success(ApiBean rtnInfo) {
                ToastUtils.showTopToast(context, context.getResources().getString(R.string.remind_sku_success));
            }
        });
    }

    /**
     * 根据会员价是否显示调整价格区域的约束与样式
     */
    public final void updatePriceLayout() {
        // The casts rely on these children being direct children of this ConstraintLayout, which
        // the inflate in onFinishInflate provides. The params objects are edited in place.
        ConstraintLayout.LayoutParams priceParams = (ConstraintLayout.LayoutParams) priceText.getLayoutParams();
        ConstraintLayout.LayoutParams unitParams = (ConstraintLayout.LayoutParams) unitText.getLayoutParams();
        ConstraintLayout.LayoutParams vipDeletePriceParams = (ConstraintLayout.LayoutParams) vipDeletePriceLayout.getLayoutParams();
        ConstraintLayout.LayoutParams vipPriceParams = (ConstraintLayout.LayoutParams) vipPriceView.getLayoutParams();
        // T-plus users with a visible member price get a compact 15sp price stacked directly below
        // the delete-price layout, shown as plain "¥ " plus the promotion price.
        if (UserManager.getInstance().isTplusFlag() && vipPriceView.getVisibility() == VISIBLE) {
            vipDeletePriceParams.bottomToTop = priceText.getId();
            priceParams.topToBottom = vipDeletePriceLayout.getId();
            priceParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            priceParams.topMargin = ScreenUtils.dp2px(context, 3);
            priceText.setPadding(0, 0, 0, 0);
            priceParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            priceText.setTextSize(15);
            priceText.setText("¥ " + sku.getPromtPrice());

            unitParams.bottomMargin = ScreenUtils.dp2px(context, 1.5f);
            // A visible member price is top-aligned with the price text at an 11dp margin;
            // otherwise the price is chained above the member-price view.
            if (vipPriceView.getVisibility() == VISIBLE) {
                priceParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topToTop = priceText.getId();
                vipPriceParams.topMargin = ScreenUtils.dp2px(context, 11);
            } else {
                priceParams.bottomToTop = vipPriceView.getId();
                vipPriceParams.topToBottom = priceText.getId();
                vipPriceParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topMargin = 0;
            }

        } else {
            // With the original price visible, the price top aligns to the delete-price layout's
            // top plus 16.5dp. Otherwise the price is chained directly below that layout with no
            // margin.
            if (oldPriceText.getVisibility() == VISIBLE) {
                vipDeletePriceParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                priceParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                priceParams.topToTop = vipDeletePriceLayout.getId();
                priceParams.topMargin = ScreenUtils.dp2px(context, 16.5f);
            } else {
                vipDeletePriceParams.bottomToTop = priceText.getId();
                priceParams.topToBottom = vipDeletePriceLayout.getId();
                priceParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                priceParams.topMargin = 0;

            }
            // This branch uses a 30dp-tall, 27sp price with 4dp top padding, and its text goes
            // through PriceUtil.setPriceText instead of the plain "¥ " form.
            priceText.setPadding(0, ScreenUtils.dp2px(context, 4), 0, 0);
            priceParams.height = ScreenUtils.dp2px(context, 30);
            priceText.setTextSize(27);
            PriceUtil.setPriceText(priceText, sku.getPromtPrice()+"",15);
            unitParams.bottomMargin = ScreenUtils.dp2px(context, 3.5f);

            // The same member-price placement as the T-plus branch, but with a 27dp top margin.
            if (vipPriceView.getVisibility() == VISIBLE) {
                priceParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topToTop = priceText.getId();
                vipPriceParams.topMargin = ScreenUtils.dp2px(context, 27);
            } else {
                priceParams.bottomToTop = vipPriceView.getId();
                vipPriceParams.topToBottom = priceText.getId();
                vipPriceParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                vipPriceParams.topMargin = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The cart tap is tracked even when addToCart adds nothing, for example when the user is
        // logged out or the product is out of stock. Only the cart and remind ids are handled.
        int id = v.getId();
        if (id == R.id.item_cart) {
            addToCart();
            trackAddCart();
        } else if (id == R.id.cat_remind) {
            remindSku();
        }
    }

    public SkuGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads itemBackgroundResource from the item styleable, defaulting to 0, and recycles the
        // TypedArray immediately.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ALLShoppingGirdItemStyleable);
        backgroundResId = typedArray.getResourceId(R.styleable.ALLShoppingGirdItemStyleable_itemBackgroundResource, 0);
        typedArray.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates into this view as the parent, so the layout's children become this
        // ConstraintLayout's children. bindViews must follow.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sku_gird_item_view, this);
        bindViews();

    }
    /**
     * 跳转商品详情（大品或小品）
     */
    public final void openDetail() {
        //	skuMicroDetailFlag   (0 大品， 1 小品)
        if (sku.skuMicroDetailFlag == 0) {
            // A flag of 0 opens the full product page; any other value opens the tiny detail page.
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withLong("skuId",sku.getSkuId());
            postcard.withString("storeId",sku.getStoreId());
            postcard.navigation();
        } else {
            // Only on HomeActivity, and only the first time a sku id is opened, is the tiny detail
            // started with request code 4370, which requires the context to be an Activity. The id
            // is recorded in the seen set before navigating, so later opens of the same sku use
            // plain navigation.
            String className = context.getClass().getName();
            boolean isHome = !TextUtils.isEmpty(className) && className.equals("com.jy.t11.home.HomeActivity");
            if (isHome && !TinyProductSeenManager.getInstance().getSeenProductIds().contains(sku.getSkuId())) {
                TinyProductSeenManager.getInstance().getSeenProductIds().add(sku.getSkuId());
                Postcard postcard = ARouter.getInstance().build("/home/tinyDetail");
                postcard.withString("skuId",String.valueOf(sku.getSkuId()));
                postcard.withInt("position",position);
                postcard.withString("locationId",sku.getLocationId());
                postcard.withString("storeId", sku.getStoreId());

                postcard.navigation((Activity) context,4370);

            } else {
                // Carries the same extras as the branch above, but navigates without expecting a
                // result.
                Postcard postcard = ARouter.getInstance().build("/home/tinyDetail");
                postcard.withString("skuId",String.valueOf(sku.getSkuId()));
                postcard.withInt("position",position);
                postcard.withString("locationId",sku.getLocationId());
                postcard.withString("storeId", sku.getStoreId());

                postcard.navigation();
            }
        }
    }

    /**
     * Sends the same event name on every page, carrying only the sku id.
     */
    public final void trackAddCart() {
        if (sku == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("skuid", String.valueOf(sku.getSkuId()));
        PointManager.getInstance().sendClickEvent("app_click_sku_feeds_wall_addcart_1",map);
    }

    /**
     * Sends an event only for the home feed and the timely-delivery store page. The home feed adds
     * type_id: "6" for tiny-detail products and the operator flag for all others.
     */
    public final void trackItemClick() {
        if (sku == null) return;
        if (pageEnum == PageEnum.HOME_FEEDS_PAGE) {
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(sku.getSkuId()));
            map.put("value", sku.getSkuName());
            if(sku.skuMicroDetailFlag == 1){
                map.put("type_id", "6");
            }else {
                map.put("type_id", sku.mOperatorSkuFlag);
            }
            PointManager.getInstance().sendClickEvent("app_click_home_waterfall_commodity_2",map);
        }else if(pageEnum == PageEnum.TIMELY_DELIVERY_STORES){
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(sku.getSkuId()));
            map.put("value", sku.getSkuName());
            PointManager.getInstance().sendClickEvent("app_click_instant_delivery_sort_product",map);
        }
    }

    /**
     * Read only by buildBackground, so the new background appears at the next bind.
     */
    public void setBackgroundResourceId(int backgroundId) {
        backgroundResId = backgroundId;
    }
}
