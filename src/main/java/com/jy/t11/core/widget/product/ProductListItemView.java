/*
 * A product list row that loads its own child layout, fills it from a CommonSkuListBean and sends
 * taps to the cart, the restock reminder or the detail page. When the view is inflated from XML,
 * onFinishInflate inflates item_list_sku_type_view into it and calls initViews, which caches the
 * children and the context; bindData needs both. bindData keeps the bean, page, position,
 * animation view and cart type in fields that the click handlers and tracking methods read later.
 * The PageEnum changes behavior: BIG_BUSINESS hides prices, skips the cart login check and blocks
 * detail navigation, while CATEGORY_PRODUCT turns on click tracking and limits the name to one
 * line when labels show.
 */
package com.jy.t11.core.widget.product;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.aservice.sku.SkuModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CloudTipsBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.LabelBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.T11VipUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListItemView extends ConstraintLayout implements View.OnClickListener {

    public TextView skuNameView;//商品名称
    public T11VipPriceWidgetLayout vipPriceView;
    public TextView skuDescView;//商品描述
    public TextView priceView;//价格
    public DeleteTextView oldPriceView;//原价
    public ImageView skuImage;//商品图片
    public ImageView addCartView;//添加购物车
    public View tplusLayout;//tplus价格布局
    public TextView tplusPriceView;//tplus价格
    public FlowLayout promtLayout;
    public TextView unitView;//单位
    public TextView remindView;//提醒
    public TextView presaleView;//预售
    public View saleOutView;//销完布局
    public TextView nearBuyCountView;//复购
    /**
     * Set by bindData and handed, together with skuImage and position, to the CartUtil add-to-cart
     * calls.
     */
    public View animView;
    /**
     * Defaults to 1 until bindData overwrites it; addToCart turns it into an AddCartType with
     * fromCode.
     */
    public int addCartType = 1;
    /**
     * Stays -1 until bindData runs; bindDataDefault also passes -1 on purpose.
     */
    public int position = -1;

    /**
     * Set only in initViews from getContext(), so it is null before inflation; bindData, the
     * reminder toasts and getItemContext all read it.
     */
    public Context context;
    public CommonSkuListBean skuBean;
    public PageEnum pageEnum;

    public ProductListItemView(@NonNull Context context) {
        super(context);
    }

    public ProductListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加购物车
     */
    public final void addToCart() {
        // BIG_BUSINESS pages skip the login check. Every other page sends a logged-out user to the
        // login route and adds nothing.
        if (pageEnum != PageEnum.BIG_BUSINESS && !UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login")
                .navigation();
            return;
        }

        // Reserve SKUs go straight to addReserveSku with only ids. All other SKUs are turned into
        // a ProductPropsDialogBean and go through the dialog path, which also gets the cart type.
        if (SkuType.isReserveSku(skuBean.mSkuType)) {
            CartUtil.addReserveSku(context, skuImage, animView, position,
                skuBean.getSkuId(), skuBean.getStoreId());
        } else {
            ProductPropsDialogBean bean = SkuPropsUtil.fromCommonSku(skuBean);
            CartUtil.addCartWithDialog(context, skuImage, animView,
                position, bean, AddCartType.fromCode(addCartType), skuBean.getStoreId());
        }
    }

    /**
     * 通知
     */
    public final void remindSku() {
        // Unlike addToCart, the reminder needs login on every page, BIG_BUSINESS included.
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login")
                .navigation();
            return;
        }

        SkuModel model = new SkuModel();
        // Both callbacks show a toast through getItemContext, which gives back the context field
        // set in initViews, not a context captured at call time.
        model.skuRemind(skuBean.getStoreId(),
            skuBean.getSkuId(),
            UserManager.getInstance().getNickname(),
            new OkHttpRequestCallback<ApiBean>() {
                @Override
                public void failure(ApiBean error) {

                    ToastUtils.showTopToast(getItemContext(ProductListItemView.this),
                        error.getRtnMsg());
                }

                @Override
                public void success(ApiBean data) {
                    ToastUtils.showTopToast(getItemContext(ProductListItemView.this),
                        getItemContext(ProductListItemView.this).getResources().getString(R.string.remind_sku_success));
                }
            }
        );
    }

    /**
     * 查看商品详情
     */
    public final void openProductDetail() {
        // Rows on BIG_BUSINESS pages never open the detail page, although the row click listener
        // still runs.
        if (pageEnum == PageEnum.BIG_BUSINESS) {
            return;
        }
        // The "from" extra is 258 for TAKE_SELF_SOURCE pages and 272 for every other page.
        int from = pageEnum == PageEnum.TAKE_SELF_SOURCE ? 258 : 272;
        //跳转详情
        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
        postcard.withLong("skuId", skuBean.getSkuId())
            .withInt("from", from);
        postcard.withString("storeId", skuBean.getStoreId())
            .navigation();
    }

    /**
     * Must run after item_list_sku_type_view is inflated into this view, or every findViewById
     * returns null. It also makes this view the click listener for the cart, remind and presale
     * buttons.
     */
    public final void initViews() {
        setBackgroundColor(Color.WHITE);
        context = getContext();
        nearBuyCountView = findViewById(R.id.tv_near_buy_count);
        vipPriceView = findViewById(R.id.vip_price_view);
        skuImage = findViewById(R.id.iv_sku);
        saleOutView = findViewById(R.id.fl_sale_out);
        skuNameView = findViewById(R.id.tv_sku_name);
        skuDescView = findViewById(R.id.tv_sku_desc);
        promtLayout = findViewById(R.id.ll_promt);
        tplusLayout = findViewById(R.id.ll_tplus);
        tplusPriceView = findViewById(R.id.tv_tplus_price);
        oldPriceView = findViewById(R.id.tv_old_price);
        priceView = findViewById(R.id.tv_price);
        unitView = findViewById(R.id.tv_unit);
        addCartView = findViewById(R.id.iv_add_cart);
        remindView = findViewById(R.id.tv_remind);
        presaleView = findViewById(R.id.tv_presale);

        addCartView.setOnClickListener(this);
        remindView.setOnClickListener(this);
        presaleView.setOnClickListener(this);
    }

    public void bindData(CommonSkuListBean skuBean, int apiSort, PageEnum pageEnum, int position, View view, int addCartType) {
        this.position = position;
        this.animView = view;
        this.addCartType = addCartType;
        this.skuBean = skuBean;
        this.pageEnum = pageEnum;

        // In-stock rows show the cart button. Out-of-stock rows show the sold-out overlay and the
        // remind button instead.
        if (skuBean.isHasStock()) {//有货
            saleOutView.setVisibility(GONE);
            remindView.setVisibility(GONE);
            addCartView.setVisibility(VISIBLE);
        } else {//无货
            saleOutView.setVisibility(VISIBLE);
            remindView.setVisibility(VISIBLE);
            addCartView.setVisibility(GONE);
        }
        //标题前的提示标签
        TextView startTitleTipView = findViewById(R.id.tv_start_title_tip);
        if (skuBean.isOutBuySku()) {
            startTitleTipView.setVisibility(View.VISIBLE);
            startTitleTipView.setText(skuBean.operationsNatureDesc);
        } else {
            startTitleTipView.setVisibility(View.GONE);
        }
        // When the tip is shown, the name's first line is indented by the tip's measured width
        // plus dp_6 so the text starts after the tip. For example, a 40px tip with dp_6 at 18px
        // gives a 58px indent.
        if (startTitleTipView.getVisibility() == View.VISIBLE) {
            float padding = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
            float textWidth = TextViewUtils.measureTextWidth(startTitleTipView);
            padding += textWidth;
            skuNameView.setText(TextViewUtils.indentText(padding, skuBean.getSkuName()));
        } else {

            skuNameView.setText(skuBean.getSkuName());
        }

        skuDescView.setText(skuBean.getSkuDesc());
        GlideUtils.loadImage(skuBean.getImgUrl(), skuImage);
        // A positive VIP price shows the T+ price and hides the original price. Otherwise the
        // original price shows only when it is above zero; for example, vip 0 and original 12.5
        // shows "¥" plus the formatted 12.5.
        if (skuBean.getVipPrice() > 0.0) {
            tplusLayout.setVisibility(View.VISIBLE);
            oldPriceView.setVisibility(View.INVISIBLE);
            tplusPriceView.setText(String.format("¥%s", DigitFormatUtils.formatPrice(skuBean.getVipPrice())));
        } else {
            tplusLayout.setVisibility(View.INVISIBLE);
            if (skuBean.getOrigePrice() > 0.0) {
                oldPriceView.setVisibility(View.VISIBLE);
                oldPriceView.setText(String.format("¥%s", DigitFormatUtils.formatPrice(skuBean.getOrigePrice())));
            } else {
                oldPriceView.setVisibility(View.INVISIBLE);
            }
        }

        double promtPrice = skuBean.getPromtPrice();
        LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) priceView.getLayoutParams();
        LinearLayout.LayoutParams unitPriceLayoutParams = (LinearLayout.LayoutParams) unitView.getLayoutParams();
        // A T+ user seeing a level-three or level-four price type gets a 15sp price with a "¥ "
        // prefix. The unit's bottom margin is 0 when the unit text contains "g" (so both "500g"
        // and "kg") and 1dp otherwise. All other cases use the 21sp PriceUtil format with a 1dp
        // margin.
        if (UserManager.getInstance().isTplusFlag() && (T11VipUtil.isVipLevelThree(skuBean.mPriceType) || T11VipUtil.isVipLevelFour(skuBean.mPriceType))) {
            priceView.setTextSize(15);
            priceView.setText("¥ " + DigitFormatUtils.formatPrice(promtPrice));
            priceLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            unitPriceLayoutParams.bottomMargin = ScreenUtils.dp2px(context, skuBean.getBuyUnit().getUnit().contains("g") ? 0 : 1);
        } else {
            priceView.setTextSize(21);
            PriceUtil.setPriceText(priceView, promtPrice + "", 21);
            priceLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            unitPriceLayoutParams.bottomMargin = ScreenUtils.dp2px(context, 1);
        }

        nearBuyCountView.setText(skuBean.getBuyLabel());
        View selfBuyView = findViewById(R.id.fl_desc_near_buy);
        // The desc/near-buy container is hidden only when both the buy label and the description
        // are empty.
        selfBuyView.setVisibility(TextUtils.isEmpty(skuBean.getBuyLabel()) && TextUtils.isEmpty(skuBean.getSkuDesc()) ? View.GONE : View.VISIBLE);
        // The description hides only when a buy label is also present, so the buy label takes the
        // row. With one of them empty the description stays visible, even if it is the empty one.
        if (TextUtils.isEmpty(skuBean.getBuyLabel()) || TextUtils.isEmpty(skuBean.getSkuDesc())) {
            skuDescView.setVisibility(View.VISIBLE);
        } else {
            skuDescView.setVisibility(View.GONE);
        }
        // Always visible; an empty buy label just renders as empty text.
        nearBuyCountView.setVisibility(View.VISIBLE);


        unitView.setText(skuBean.getBuyUnit().getUnit());

        //标签逻辑
        List<LabelBean> promtList = new ArrayList<>();

        //云标签
        if (CollectionUtils.isNotEmpty(skuBean.getCloudTips())) {
            for (CloudTipsBean bean : skuBean.getCloudTips()) {
                // Only cloud tips of type 10 with a non-empty description become labels; other
                // types are dropped.
                if (!TextUtils.isEmpty(bean.getDesc()) && bean.getType() == 10) {
                    promtList.add(new LabelBean(bean.getType(), bean.getDesc()));
                }
            }
        }

        // SKU type 7 uses the reservation string and type 6 the periodic reservation string; the
        // SKU type doubles as the label tag.
        if (skuBean.mSkuType == 6 || skuBean.mSkuType == 7) {
            promtList.add(new LabelBean(skuBean.mSkuType,
                context.getString(skuBean.mSkuType == 7
                    ? R.string.reservation : R.string.periodic_reservation)));
        }

        if (CollectionUtils.isNotEmpty(skuBean.getLabelWords())) {
            promtList.add(new LabelBean(1, skuBean.getLabelWords().get(0)));
        }

        // Temperature control 4 adds the refrigerated text and 5 the frozen text, both with tag 2;
        // other values add nothing.
        if (skuBean.getTempContrl() == 4 || skuBean.getTempContrl() == 5) {
            promtList.add(new LabelBean(2, skuBean.getTempContrl() == 4 ? "冷藏" : "冷冻"));
        }

        if (skuBean.getPromtTagList() != null && skuBean.getPromtTagList().size() > 0) {
            List<LabelBean> beans = new ArrayList<>();
            for (String text : skuBean.getPromtTagList()) {
                beans.add(new LabelBean(3, text));
            }
            promtList.addAll(beans);
        }

        if (promtList.size() > 0) {

            promtLayout.setVisibility(View.VISIBLE);
            // Old label views are cleared first because the same row view can be bound again with
            // a different SKU.
            promtLayout.removeAllViews();

            // At most three labels, indices 0 to 2, are shown. With five collected labels, only
            // the first three are shown.
            for (int i = 0; i < promtList.size() && i <= 2; i++) {
                TextView promtView = new TextView(context);
                // A label with an empty name adds no view but still uses one of the three slots.
                if (!TextUtils.isEmpty(promtList.get(i)
                    .getName())) {
                    promtView.setText(promtList.get(i)
                        .getName());
                    LinearLayout.LayoutParams promtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins give a 2dp gap on each side between labels. The right margin is
                    // checked against the full list, so the third shown label still gets one when
                    // more labels were collected.
                    if (i > 0) {
                        promtParams.leftMargin = ScreenUtils.dp2px(context, 2);
                    }
                    if (i < (promtList.size() - 1)) {
                        promtParams.rightMargin = ScreenUtils.dp2px(context, 2);
                    }
                    promtView.setGravity(Gravity.CENTER);
                    promtView.setLayoutParams(promtParams);
                    promtView.setTextSize(10);
                    promtView.setSingleLine(true);
                    promtView.setEllipsize(TextUtils.TruncateAt.END);
                    // Tag picks the style: 2 blue, 1 green, 6 and 7 white on the reserve
                    // background with side padding, 10 the cloud-tip style, and any other tag the
                    // red promotion style.
                    if (promtList.get(i)
                        .getTag() == 2) {
                        promtView.setTextColor(Color.parseColor("#0072CC"));
                        promtView.setBackgroundResource(R.drawable.shape_common_sku_blue_promt_bg);
                    } else if (promtList.get(i)
                        .getTag() == 1) {
                        promtView.setTextColor(Color.parseColor("#0D9F15"));
                        promtView.setBackgroundResource(R.drawable.shape_common_sku_green_promt_bg);
                    } else if (promtList.get(i)
                        .getTag() == 7) {
                        promtView.setTextColor(Color.WHITE);
                        promtView.setPadding(ScreenUtils.dp2px(context, 4), 0, ScreenUtils.dp2px(context, 4), 0);
                        promtView.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
                    } else if (promtList.get(i)
                        .getTag() == 6) {
                        promtView.setTextColor(Color.WHITE);
                        promtView.setPadding(ScreenUtils.dp2px(context, 4), 0, ScreenUtils.dp2px(context, 4), 0);
                        promtView.setBackgroundResource(R.drawable.shape_reserve_bg_blue);
                    } else if (promtList.get(i).getTag() == 10) {
                        //云标签
                        promtView.setPadding(ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1),
                            ScreenUtils.dp2px(context, 4), ScreenUtils.dp2px(context, 1));
                        promtView.setTextColor(Color.parseColor("#2E90FF"));
                        promtView.setBackgroundResource(R.drawable.cloud_tips_bg);
                    } else {
                        promtView.setTextColor(Color.parseColor("#cc2225"));
                        promtView.setBackgroundResource(R.drawable.shape_common_sku_promt_bg);
                    }
                    promtLayout.addView(promtView);
                }
            }
        } else {
            promtLayout.setVisibility(View.GONE);
        }

        //分类页有标签时名称只显示一行
        if (pageEnum == PageEnum.CATEGORY_PRODUCT) {
            // On category pages the name gets one line when labels show and two lines otherwise.
            if (promtLayout.getVisibility() == View.VISIBLE) {
                skuNameView.setLines(1);
            } else {
                skuNameView.setLines(2);
            }
        } else if (pageEnum == PageEnum.BIG_BUSINESS) {
            //把价格等信息去掉
            promtLayout.setVisibility(GONE);
            // These run after the earlier visibility logic, so on BIG_BUSINESS pages prices, stock
            // state and the remind button are always hidden and the cart button is always shown,
            // whatever the stock.
            tplusLayout.setVisibility(View.INVISIBLE);
            oldPriceView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            unitView.setVisibility(View.INVISIBLE);
            saleOutView.setVisibility(GONE);
            //添加购物车
            remindView.setVisibility(GONE);
            addCartView.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind; it opens the detail page and then sends the category
        // click event.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetail();
                //打点
                trackWeakSortClick();
            }
        });

        // The widget decides its own visibility from the member price and price type. When it is
        // visible the original price is removed with GONE, which overrides the INVISIBLE/VISIBLE
        // choice made earlier.
        vipPriceView.updatePrice(skuBean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_COUP_LIST_TYPE,
            skuBean.mPriceType);
        if (vipPriceView.getVisibility() == VISIBLE) {
            oldPriceView.setVisibility(GONE);
        }

        LinearLayout.LayoutParams lineLayoutParams = (LinearLayout.LayoutParams) findViewById(R.id.item_line).getLayoutParams();
        ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) findViewById(R.id.ll_bottom).getLayoutParams();
        //添加的顶头距离
        if (CollectionUtils.isEmpty(promtList) && findViewById(R.id.fl_desc_near_buy).getVisibility() == View.GONE) {
            // With no labels collected and the desc row gone, the bottom block sits 27dp down when
            // the VIP widget shows and 45dp when it does not; the divider gets 5dp or 10dp. The
            // test uses the collected label list, not whether promtLayout is shown.
            bottomLayoutParams.topMargin = context.getResources().getDimensionPixelSize((vipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45));
            lineLayoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        } else if (!CollectionUtils.isEmpty(promtList) && findViewById(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE) {
            // With labels and a visible desc row, the spacing is fixed at 47dp and 10dp whatever
            // the VIP widget state.
            bottomLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
            lineLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        } else {
            // In the mixed cases the bottom offset is 45dp when the VIP widget is gone and 28dp
            // otherwise; the divider follows the same 5dp/10dp rule.
            bottomLayoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
            lineLayoutParams.topMargin = context.getResources().getDimensionPixelSize(vipPriceView.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        }
    }

    /**
     * Same as bindData but with position -1, for rows that have no list index.
     */
    public void bindDataDefault(CommonSkuListBean skuBean, int apiSort,
                                PageEnum pageEnum, View view, int addCartType) {
        bindData(skuBean, apiSort, pageEnum, -1, view, addCartType);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs only when the view is inflated from XML; a view built with new never inflates its
        // children or calls initViews.
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_sku_type_view, this);
        initViews();
    }

    //----------------------------打点--------------------------------------
    //加入购物车
    public final void trackAddCart() {
        // Only category product pages send the add-cart event, with the SKU id as the single
        // parameter.
        if (pageEnum == PageEnum.CATEGORY_PRODUCT) {
            Map<String, String> params = new HashMap<>();
            params.put("skuid", String.valueOf(skuBean.getSkuId()));
            PointManager.getInstance().sendClickEvent("app_click_weaksort_addcart", params);
        }
    }

    //商品点击
    public final void trackWeakSortClick() {
        // Only category product pages send the item click event, keyed the same way as
        // trackAddCart.
        if (pageEnum == PageEnum.CATEGORY_PRODUCT) {
            Map<String, String> params = new HashMap<>();
            params.put("skuid", String.valueOf(skuBean.getSkuId()));
            PointManager.getInstance().sendClickEvent("app_click_weaksort_click", params);
        }
    }

    @Override
    public void onClick(View v) {
        // The cart event is tracked after addToCart returns, even when addToCart only sent the
        // user to login. Only the cart and remind ids are handled here.
        int id = v.getId();
        if (id == R.id.iv_add_cart) {
            addToCart();
            trackAddCart();
        } else if (id == R.id.tv_remind) {
            remindSku();
        }
    }

    /**
     * Static entry points that just forward to the instance's detail, tracking and context
     * members.
     */
    public static void onItemClickDetail(ProductListItemView component) {
        component.openProductDetail();
    }

    public static void onItemClickTrack(ProductListItemView component) {
        component.trackWeakSortClick();
    }

    public static Context getItemContext(ProductListItemView component) {
        return component.context;
    }
}
