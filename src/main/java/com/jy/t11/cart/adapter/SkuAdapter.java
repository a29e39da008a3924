/*
 * Binds each cart line item (SkuBean) into a swipeable row showing a check mark, name, image,
 * price with a unit suffix, a quantity stepper, a gift list, temperature and delivery labels, and
 * a tag row built by buildLabels. Row actions are checking, deleting, stepping the quantity,
 * switching promotion and editing specs. Each sends a cart request through CartModel or the
 * ICartService looked up via ARouter, and shows NGLoadingBar while it runs. On success each asks
 * the shared refreshListener to refresh. storeId, reverse, activeGroup and activityId are
 * adapter-wide state read by bindData and the request builders, so the owner sets them before rows
 * are bound.
 */
package com.jy.t11.cart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.cart.R;
import com.jy.t11.cart.bean.LabelBean;
import com.jy.t11.cart.bean.PromotionBean;
import com.jy.t11.cart.bean.TMartDetailBean;
import com.jy.t11.cart.dialog.MultiPromtDialog;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.cart.widget.TagListView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.ICartCallback;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CycleAttributeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.SkuAddCartPropsBean;
import com.jy.t11.core.bean.T11DetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.CountView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;
import com.jy.uniapp.util.UniAppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuAdapter extends CommonAdapter<SkuBean> {
    /**
     * Supplies the text of the promotion-switch tag in buildLabels; when it is null or its label
     * is empty, the tag falls back to "换促销".
     */
    public ActiveGroupBean activeGroup;
    /**
     * Told after each successful cart request and asked to show the cart guide; every use is
     * null-checked, so it may stay unset.
     */
    public CartRefreshListener refreshListener;
    /**
     * Chooses the detail route in onItemClick and the spec-edit path in showSpecDialog, and
     * decides whether the combined service tag gets a right arrow.
     */
    public boolean reverse;
    /**
     * Sent as "storeId" by check toggles and quantity edits and placed in the detail route.
     * Deletion, promotion switching and spec edits use each SKU's own store id instead.
     */
    public String storeId;
    /**
     * Set once in the constructor as the inverse of the "show_cart_guide" preference. Nothing in
     * this class resets it, so every bind with tags posts a guide check while it stays true.
     */
    public boolean shouldShowCartGuide;
    /**
     * When true, the last row gets the 8 dp divider instead of the 25 dp one.
     */
    public boolean lastItemPadding;
    /**
     * Adapter-wide source activity id for promotion queries from tag clicks. It starts from
     * activeGroup and is replaced by the id picked in showPromotionDialog, so one pick affects
     * later tag clicks on every row.
     */
    public long activityId;
    /**
     * Field initializers run after super(context, resource) returns, so CommonAdapter's
     * constructor must already have set context for these dp2px calls.
     */
    public int lastDividerHeight = ScreenUtils.dp2px(context, 8);
    /**
     * Divider heights are in pixels: 25 dp under ordinary rows, and the 8 dp value under the last
     * row only when lastItemPadding is set.
     */
    public int dividerHeight = ScreenUtils.dp2px(context, 25);

    /**
     * Reads the guide preference at construction, so a change to it takes effect only in a new
     * adapter.
     */
    public SkuAdapter(Context context, int resource) {
        super(context, resource);
        shouldShowCartGuide = !SPManager.getInstance().getBoolean("show_cart_guide");
    }

    /**
     * The group must be non-null, because its activity id is read immediately into activityId.
     */
    public void setActiveGroup(ActiveGroupBean activeGroup) {
        this.activeGroup = activeGroup;
        activityId = activeGroup.getActivityId();
    }

    public void setLastItemPadding(boolean lastItemPadding) {
        this.lastItemPadding = lastItemPadding;
    }

    public void setRefreshListener(CartRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * Sets every view of a recycled row from one SKU. Each visible/gone or enabled/disabled choice
     * writes both outcomes, so a reused holder never keeps the previous SKU's state. Click and
     * amount listeners are created anew on each bind and capture this SKU.
     */
    @Override
    public void bindData(ViewHolder holder, final SkuBean sku, int position) {
        View view = holder.getView(R.id.sku_item_divider);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cast needs the divider's layout params to be LinearLayout params. Only position
        // getItemCount() - 1 counts as last, so with 5 rows only position 4 gets the short
        // divider.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        //购物车每个商品item之间的分隔条高度
        if (lastItemPadding && (position == getItemCount() - 1)) {
            params.height = lastDividerHeight;
        } else {
            params.height = dividerHeight;
        }


        view.setLayoutParams(params);//插入分隔条
        // A tap anywhere on the row opens the product detail; see onItemClick for the route
        // choice.
        holder.setOnClickListener(R.id.sku_lay, v -> onItemClick(sku, v));
        // Plus-styled check icons are used only when the user has the T+ flag and the current
        // store supports T+; the checked state itself always comes from the SKU.
        if( UserManager.getInstance().isTplusFlag()&& StoreOptionManager.getInstance().isTPlusSupported() ){
            holder.setImageResource(R.id.sku_check, sku.isIsCheck() ? R.drawable.ic_cart_plus_checked : R.drawable.ic_cart_plus_unchecked);
        }else {
            holder.setImageResource(R.id.sku_check, sku.isIsCheck() ? R.drawable.ic_cart_checked : R.drawable.ic_cart_unchecked);
        }

        TextView startTitleView = holder.getView(R.id.tv_start_title_tip);
        // Out-buy SKUs show the first labelBeforeName entry as a prefix tag; with an empty list
        // the tag stays visible but blank.
        if (sku.isOutBuySku()) {
            startTitleView.setVisibility(View.VISIBLE);
            startTitleView.setText(CollectionUtils.isNotEmpty(sku.labelBeforeName) ? sku.labelBeforeName.get(0) : "");
        } else {
            startTitleView.setVisibility(View.GONE);
        }
        //商品名称
        TextView skuNameView = holder.getView(R.id.sku_name);
        // The name's first line is indented by the prefix tag's measured text width plus dp_6, so
        // the text starts after the tag that sits over it.
        if (startTitleView.getVisibility() == View.VISIBLE) {
            float width = TextViewUtils.measureTextWidth(startTitleView) + context.getResources().getDimensionPixelSize(com.jy.t11.core.R.dimen.dp_6);
            skuNameView.setText(TextViewUtils.indentText(width, sku.getName()));
        } else {
            skuNameView.setText(sku.getName());
        }
        //图片
        ImageView skuImgView = holder.getView(R.id.sku_img);
        GlideUtils.loadImageWithRadius(sku.getImg(), skuImgView, ScreenUtils.dp2px(context, 4));
        // The straight-down badge needs a type 100 promotion on a SKU that is not T+. buildLabels
        // also skips type 100, so this badge is its only sign in the row.
        boolean hasType100Promotion = hasType100Promotion(sku);
        double displayPrice = getDisplayPrice(sku);
        String unitSuffix = getPriceUnit(sku);
        boolean straightDownPrice = hasType100Promotion && !sku.isTPlus();


        //价格
        if (sku.getSkuType() == 6) {
            // For skuType 6 the total price is printed directly; getDisplayPrice would return the
            // same value for this type.
            PriceUtil.setPriceText((TextView) holder.getView(R.id.sku_price), sku.getTotalPrice());
            holder.setText(R.id.price_unit, unitSuffix);
        } else {
            holder.setText(R.id.price_unit, unitSuffix);
            if (sku.getDirectPrice() > 0) {
                PriceUtil.setPriceText((TextView) holder.getView(R.id.sku_price), displayPrice);
            } else {
                PriceUtil.setPriceText((TextView) holder.getView(R.id.sku_price), displayPrice);
            }

        }

        // T+ SKUs show the member price icon next to the price, matching getDisplayPrice, which
        // returns the member price for them.
        if (sku.isTPlus()) {
            holder.setVisible(R.id.iv_tPlus, true);
            GlideUtils.loadImage(sku.getMemberPriceDetailIcon(), (ImageView) (holder.getView(R.id.iv_tPlus)));
        } else {
            holder.setVisible(R.id.iv_tPlus, false);
        }

        //checkbox 选择框
        holder.setOnClickListener(R.id.sku_check_click, v -> onCheckClick(sku, holder, v));
        //删除
        holder.setOnClickListener(R.id.sku_delete, v -> onDeleteClick(sku, v));
        //商品数量
        CountView countView = holder.getView(R.id.sku_amount);
        // SkuType 6 rows hide the stepper, so their quantity cannot be changed from the list.
        countView.setVisibility(sku.getSkuType() != 6 ? View.VISIBLE : View.GONE);
        // currentAmount uses the same unit as the start and max limits: whole units, or grams for
        // saleMode 2. For example, 0.5 kg becomes 500 before the comparisons below.
        int currentAmount = (int) sku.getSaleAmount();
        if (sku.getSaleMode() == 2) {
            // For weighed goods the max is stored in grams and given to the stepper in kg. Amounts
            // under 1 kg are shown in grams, so 0.25 is passed as 250 with "g".
            countView.setGoodsStorage(sku.getMaxBuyUnitNum() / 1000F);
            if (sku.getSaleAmount() < 1) {
                countView.setAmountWithUnit(sku.getSaleAmount() * 1000, "g");
            } else {
                countView.setAmountWithUnit(sku.getSaleAmount(), "kg");
            }
            //称重商品按克计算
            currentAmount = (int) (sku.getSaleAmount() * 1000);
        } else {
            countView.setGoodsStorage(sku.getMaxBuyUnitNum());
            countView.setAmountTxt((int) sku.getSaleAmount());
        }

        // Only an exact match with a limit disables a button. A weighed SKU with a start of 500
        // and an amount of 0.5 kg disables decrease.
        if (currentAmount == sku.getStartBuyUnitNum()) {
            countView.setDecreaseEnable(false);
        } else {
            countView.setDecreaseEnable(true);
        }
        if (currentAmount == sku.getMaxBuyUnitNum()) {
            countView.setIncreaseEnable(false);
        } else {
            countView.setIncreaseEnable(true);
        }
        // The edit listener attached below ignores typed input, so quantity only changes through
        // the increase and decrease callbacks.
        countView.setListener(createAmountListener(sku, countView));
        countView.setEditListener(text -> {

        });

        //赠品信息
        RecyclerView gifts = holder.getView(R.id.sku_gifts);
        // A null or empty gift list hides the list. Otherwise a new layout manager and adapter are
        // built on every bind from this SKU's gifts.
        if (sku.getGiftSkus() == null || sku.getGiftSkus().size() == 0) {
            gifts.setVisibility(View.GONE);
        } else {
            gifts.setVisibility(View.VISIBLE);
            gifts.setLayoutManager(new LinearLayoutManager(context));
            CommonAdapter<GiftSkusBean> adapter = new CommonAdapter<GiftSkusBean>(context, R.layout.sku_gift_item_layout, sku.getGiftSkus()) {
                @Override
                public void bindData(ViewHolder holder, GiftSkusBean gift, int position) {
                    holder.setText(R.id.gift_name, gift.getName());
                    // The gift's own price is shown with a ¥ sign while the payable price is fixed
                    // at 0.
                    holder.setText(R.id.gift_del_price, "¥" + gift.getPrice());
                    PriceUtil.setPriceText((TextView) holder.getView(R.id.gift_price), 0);
                    holder.setText(R.id.gift_unit, gift.getBuyUnit().getUnit());
                    GlideUtils.loadImageWithRadius(gift.getImg(), (ImageView) holder.getView(R.id.gift_img), ScreenUtils.dp2px(context, 4));
                    if (gift.getSaleMode() == 2) {
                        // Weighed gifts under 1 kg are shown in grams built from the double, so
                        // 0.5 becomes "500.0g"; amounts from 1 up are shown in kg.
                        if (gift.getSaleAmount() < 1) {
                            holder.setText(R.id.gift_count, gift.getSaleAmount() * 1000 + "g");
                        } else {
                            holder.setText(R.id.gift_count, gift.getSaleAmount() + "kg");
                        }
                    } else {
                        // Unit-sold gifts show the count followed by the buy unit with every "/"
                        // removed, so a unit of "/box" reads "box".
                        holder.setText(R.id.gift_count, gift.getSaleAmount() + gift.getBuyUnit().getUnit().replace("/", ""));
                    }
                    // The gift detail route uses the parent SKU's store id with the gift's SKU id;
                    // fast repeated taps are dropped.
                    holder.setOnClickListener(R.id.cl_gift, v -> {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                        postcard.withString("storeId", sku.getStoreId());
                        postcard.withLong("skuId", gift.getSkuId());
                        postcard.withInt("product_group", 158);
                        postcard.navigation();
                    });
                }

            };
            gifts.setAdapter(adapter);
        }

        //冷链
        if (sku.getTempControl() == 4) {
            // Temperature code 4 shows the cold storage text and 5 the freezing text; any other
            // code hides the label.
            holder.setText(R.id.cold_tv, context.getString(R.string.cart_cold_storage));
            holder.setVisible(R.id.cold_tv, true);
        } else if (sku.getTempControl() == 5) {
            holder.setText(R.id.cold_tv, context.getString(R.string.cart_freezing));
            holder.setVisible(R.id.cold_tv, true);
        } else {
            holder.setVisible(R.id.cold_tv, false);
        }
        //标签
        List<LabelBean> labels = buildLabels(sku, isReverse());
        if (CollectionUtils.isNotEmpty(labels)) {
            holder.setVisible(R.id.label_ll, true);
            TagListView labelLl = holder.getView(R.id.label_ll);
            labelLl.setTags(labels);
            labelLl.setOnTagClickListener((v, tag) -> onLabelClick(sku, v, tag));
            //引导
            if (shouldShowCartGuide) {
                // Posted so the tag views have been added and laid out before showGuideOnTag reads
                // a child by index.
                labelLl.post(() -> showGuideOnTag(labels, labelLl));
            }
        } else {
            holder.setVisible(R.id.label_ll, false);
        }

        //配送标签
        if (sku.operationsNature == 1) {
            // operationsNature 1, 2 and 4 pick their own text colour and background; any other
            // value gets the same style as 1.
            holder.setTextColor(R.id.tv_delivery_label, context.getResources().getColor(R.color.color_cc2225));
            holder.setBackgroundRes(R.id.tv_delivery_label, R.drawable.cart_speed_label_bg);
        } else if (sku.operationsNature == 2) {
            holder.setTextColor(R.id.tv_delivery_label, context.getResources().getColor(R.color.color_2e90ff));
            holder.setBackgroundRes(R.id.tv_delivery_label, R.drawable.cart_cloud_label_bg);
        } else if (sku.operationsNature == 4) {
            holder.setTextColor(R.id.tv_delivery_label, context.getResources().getColor(R.color.color_5422cc));
            holder.setBackgroundRes(R.id.tv_delivery_label, R.drawable.cart_outbuy_label_bg);
        } else {
            holder.setTextColor(R.id.tv_delivery_label, context.getResources().getColor(R.color.color_cc2225));
            holder.setBackgroundRes(R.id.tv_delivery_label, R.drawable.cart_speed_label_bg);
        }
        // A missing delivery label is written as an empty string so that a recycled row does not
        // keep the old text.
        holder.setText(R.id.tv_delivery_label, !TextUtils.isEmpty(sku.deliveryTimeLabel) ? sku.deliveryTimeLabel : "");


        holder.setVisible(R.id.tv_straight_down, straightDownPrice);
        // The no-coupon badge is shown only when useCoupon is exactly 0.
        holder.setVisible(R.id.sku_unavailable_coupon, sku.getUseCoupon() == 0);

        //侧滑删除
        final SwipeLayout swipeLayout = holder.getView(R.id.sku_swipe);
        // Old listeners are removed first because the holder is reused; otherwise a swipe would
        // also flip the flag on a SKU bound earlier.
        swipeLayout.removeAllSwipeListener();
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartClose(SwipeLayout layout) {

                LogUtils.logVerboseStub("SwipeLayout onStartClose...");
                // The swipe state lives on the bean, so it survives the row being rebound or
                // refreshed.
                sku.isExpandDeleteState = false;
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                LogUtils.logVerboseStub("SwipeLayout onStartOpen...");
                sku.isExpandDeleteState = true;
            }
        });
        // Runs after layout: a SKU recorded as open is opened, any other closed.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                if (sku.isExpandDeleteState) {
                    swipeLayout.open(false);
                } else {
                    swipeLayout.close(false);
                }
            }
        });

    }

    /**
     * 删除商品
     */
    public final void deleteSku(SkuBean skuBean) {
        List<SkuDto> skuList = new ArrayList<>();
        skuList.add(new SkuDto(skuBean.getStoreId(), skuBean.getSkuId()));
        NGLoadingBar.show(context);
        // The server call removes by itemId alone, as a one-element list. The loading bar is
        // dismissed on both outcomes; a failure shows nothing and the row stays until the next
        // refresh.
        List<String> itemIds = new ArrayList<>();
        itemIds.add(skuBean.getItemId());
        CartModel model = new CartModel();
        model.removeCartItems(itemIds, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> bean) {
                NGLoadingBar.dismiss();
                if (refreshListener!=null){
                    // A null argument asks the listener to refresh without handing it new cart
                    // data.
                    refreshListener.refresh(null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
            }
        });
    }

    /**
     * Fast repeated taps are ignored. In reverse mode the native detail page is opened with
     * isReverse set. Otherwise a mini program is opened with a route formatted from the adapter's
     * storeId and the SKU id.
     */
    private void onItemClick(SkuBean skuBean, View view) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (isReverse()) {
            //逆向单 商详页路由
            Postcard postcard = ARouter.getInstance().build("/home/productInfo");
            postcard.withString("storeId", skuBean.getStoreId());
            postcard.withLong("skuId", skuBean.getSkuId());
            postcard.withInt("product_group", 158);
            postcard.withBoolean("isReverse", true);
            postcard.navigation();
        } else {
            //跳到商品详情页
            UniAppUtil.getInstance().openUniMP(context,
                    "__UNI__0000000",
                    context.getString(R.string.text_t11_market_store_sku_detail_page_route, getStoreId(), skuBean.getSkuId() + "")
            );
        }


    }

    /**
     * Check taps go straight to toggleCheck with the bound holder.
     */
    private void onCheckClick(SkuBean skuBean, ViewHolder viewHolder, View view) {
        toggleCheck(skuBean, viewHolder);
    }

    /**
     * Deletes at once; no confirmation step happens in this method.
     */
    private void onDeleteClick(SkuBean skuBean, View view) {


        deleteSku(skuBean);
    }

    /**
     * Only two tag types act on a tap. Type 2 loads alternative promotions for the adapter-wide
     * activityId. Type 4 opens the spec dialog and reports a click event with the SKU id and name.
     * Types 1 and 3 do nothing.
     */
    private void onLabelClick(SkuBean skuBean, TextView tv, LabelBean tag) {

        if (ClickUtil.isFastClick()) {
            return;
        }
        if (tag.getType() == 2) {

            //换促销
            loadPromotions(activityId, skuBean.getSkuId(), skuBean.getStoreId());
        } else if (tag.getType() == 4) {
            //规格框
            showSpecDialog(skuBean);
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(skuBean.getSkuId()));
            params.put("value", skuBean.getName());
            PointManager.getInstance().sendClickEvent("app_click_specification_entrance", params);
        }
    }

    /**
     * 给备注信息弹窗显示引导
     */
    private void showGuideOnTag(List<LabelBean> labels, TagListView tagListView) {
        // Only the first type 4 tag gets the guide. The tag's list index is used as the child
        // index, which relies on TagListView adding one child per tag in list order.
        for (int i = 0; i < labels.size(); i++) {
            LabelBean labelBean = labels.get(i);
            //备注信息
            if (labelBean.getType() == 4) {
                if (refreshListener != null) {
                    refreshListener.guideShow(tagListView.getChildAt(i), true);
                }
                break;
            }
        }
    }

    /**
     * Sends the inverse of the SKU's current check state for its itemId and the adapter's storeId.
     * The bean itself is not changed, so the check icon only updates when the refresh rebinds the
     * row.
     */
    public final void toggleCheck(SkuBean skuBean, ViewHolder viewHolder) {
        NGLoadingBar.show(context);
        CartModel model = new CartModel();
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", getStoreId());
        params.put("isChecked", !skuBean.isCheck());
        params.put("skuId", skuBean.getSkuId());
        params.put("itemId", skuBean.getItemId());
        params.put("optLevel", 3);
        params.put("command", "check");
        params.put("buyCartType", 1);
        model.optGoods(params, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> bean) {
                //成功后重新加载
                NGLoadingBar.dismiss();
                if (refreshListener != null) {
                    refreshListener.refresh(null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                // The server message is shown only when non-empty; otherwise a failure just hides
                // the loading bar.
                if (!TextUtils.isEmpty(bean.getRtnMsg())) {
                    DialogUtil.showTopNoticeWithIcon(context, bean.getRtnMsg(), context.getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        });
    }

    /**
     * Rules are tried in order and the first match wins. Types 6 and 7 use the total price, and T+
     * SKUs use the member price. SaleMode 1 uses the direct price when positive, else the price.
     * Other modes use the total when it is positive and differs from the original total, else the
     * original total. Example: total 12.5 and original 15 give 12.5; total 0 gives 15.
     */
    public final double getDisplayPrice(SkuBean skuBean) {
        if (skuBean.getSkuType() == 6 || skuBean.getSkuType() == 7) {
            return skuBean.getTotalPrice();
        }

        // T+优先会员价
        if (skuBean.isTPlus()) 
        return skuBean.getMemberPrice();
        

        
        // A direct price of 0 or less counts as absent, so a unit SKU with price 20 and direct
        // price 0 shows 20.
        if (skuBean.getSaleMode() == 1) {
            return skuBean.getDirectPrice() > 0 ? skuBean.getDirectPrice() : skuBean.getPrice();
        }
        return skuBean.getTotalPrice() > 0 && skuBean.getTotalOriPrice() != skuBean.getTotalPrice() ? skuBean.getTotalPrice() : skuBean.getTotalOriPrice();
    }

    /**
     * Every type other than 6 and 7 just gets "/" plus the total buy unit name.
     */
    public final String getPriceUnit(SkuBean skuBean) {
        String totalBuyUnitName = skuBean.getTotalBuyUnitName();

        if (skuBean.getSkuType() == 6 || skuBean.getSkuType() == 7) {
            // The count is delivery times (at least 1) times saleAmount, truncated to int in unit
            // mode only, so 4 deliveries of 2 give "/8box". For skuType 6 with deliveryMode above
            // 1, the stored amount is used instead.
            double total = (skuBean.getDeliveryTimes() > 0 ? skuBean.getDeliveryTimes() : 1) * skuBean.getSaleAmount();
            if (skuBean.getSkuType() == 6 && skuBean.getDeliveryMode() > 1) {
                total = skuBean.getAmount();
            }
            // Rounded to whole grams, so 3 deliveries of 0.6 give 1.8 and not 1.7999999999999998.
            total = Math.round(total * 1000) / 1000.0;
            // A unit count of 1 or less omits the number, so one delivery of 1 gives "/box" rather
            // than "/1box".
            int amount = (int) total;
            if (skuBean.getSaleMode() == 1) {
                return "/" + (amount > 1 ? amount : "") + totalBuyUnitName;
            } else {
                // For other sale modes a count of at least 1 is shown in kg, e.g. "/2.5kg", and
                // a smaller one in g, e.g. "/500.0g".
                return "/" + (total >= 1 ? total + "kg" : total * 1000 + "g");
            }
        }

        return "/" + totalBuyUnitName;
    }

    /**
     * A null or empty promotion list gives false; any single type 100 entry gives true.
     */
    public final boolean hasType100Promotion(SkuBean skuBean) {
        List<SkuBean.PromtDetailListBean> promotions = skuBean.getPromtDetailList();
        if (CollectionUtils.isNotEmpty(promotions)) {
            for (SkuBean.PromtDetailListBean promotion : promotions) {
                if (promotion.getType() == 100) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 构造列表中标签数据
     */
    public final List<LabelBean> buildLabels(SkuBean skuBean, boolean reverse) {
        // Tags are added in a fixed order. A type 1 exchange tag comes first for skuType 3, then a
        // type 2 promotion-switch tag when more promotions exist, then one type 3 tag per shown
        // promotion. Last comes at most one type 4 tag joining all service text. onLabelClick and
        // showGuideOnTag act on these type numbers.
        List<LabelBean> labels = new ArrayList<>();
        if (skuBean.getSkuType() == 3) {
            LabelBean labelBean = new LabelBean();
            labelBean.setType(1);
            labelBean.setLabel("换购品");
            labelBean.setColor(context.getResources().getColor(R.color.color_cc2225));
            labelBean.setBackgroundResId(R.drawable.cart_label_active_bg);
            labels.add(labelBean);
        }
        //换促销标签
        if (skuBean.isHasMore()) {
            LabelBean labelBean = new LabelBean();
            labelBean.setType(2);
            labelBean.setLabel(activeGroup != null && !TextUtils.isEmpty(activeGroup.getLabel()) ? activeGroup.getLabel() : "换促销");
            labelBean.setColor(context.getResources().getColor(R.color.color_cc2225));
            labelBean.setBackgroundResId(R.drawable.cart_label_active_bg);
            labelBean.setRightDrawableResId(R.drawable.ic_red_arrow);
            labels.add(labelBean);
        }
        //包含的营销活动标签
        List<SkuBean.PromtDetailListBean> promotions = skuBean.getPromtDetailList();
        // Promotion types 100, 102 and 103 get no tag; every other entry adds a tag carrying its
        // own label.
        if (CollectionUtils.isNotEmpty(promotions)) {
            for (SkuBean.PromtDetailListBean promotion : promotions) {
                //100、102、103类型不展示标签
                if (promotion.getType() == 100
                        || promotion.getType() == 102
                        || promotion.getType() == 103) {
                    continue;
                }
                LabelBean labelBean = new LabelBean();
                labelBean.setType(3);
                labelBean.setLabel(promotion.getLabel());
                labelBean.setColor(context.getResources().getColor(R.color.color_cc2225));
                labelBean.setBackgroundResId(R.drawable.cart_label_active_bg);
                labels.add(labelBean);
            }
        }
        //如果有服务标签再插入
        StringBuilder serviceTags = new StringBuilder();
        // Service text is joined with "/" from cycle purchase details, spec option names and the
        // remark, and the process type is then put in front.
        CycleAttributeBean cycleBean = skuBean.getCycleAttribute();
        if (cycleBean != null) {
            // With deliveryMode 1 the send-type copy comes first, then the send-mode text plus "配送
            // 首次" and the first date without the current year. A copy "A" and desc "B" give "A/B配送
            // 首次" followed by the date.
            if (skuBean.getDeliveryMode() == 1) {
                if (skuBean.getCycleAttribute().getSendType() != null
                        && skuBean.getCycleAttribute().getSendType().getCopywritingDesc() != null) {
                    serviceTags.append(skuBean.getCycleAttribute().getSendType().getCopywritingDesc());
                }
                if (skuBean.getCycleAttribute().getSendMode() != null) {
                    String desc = skuBean.getCycleAttribute().getSendMode().getDesc()
                            + "配送"
                            + " 首次" + DateUtils.stripCurrentYear(skuBean.getCycleAttribute().getSendMode().getDateStr());
                    if (!TextUtils.isEmpty(serviceTags)) {
                        serviceTags.append("/").append(desc);
                    } else {
                        serviceTags.append(desc);
                    }
                }
            } else {
                // Other delivery modes build a single detail string from the send-mode text, the
                // delivery count, the amount per delivery and the first date.
                if (skuBean.getCycleAttribute().getSendMode() != null) {
                    String desc = skuBean.getCycleAttribute().getSendMode().getDesc();
                    serviceTags.append(desc);
                }
                // Weighed goods show the amount per delivery in kg from 1 up, or in grams below,
                // so 0.5 gives "500.0g". Other goods show the send-type count, when present,
                // followed by the buy unit name.
                String buyWeight = skuBean.getSaleMode() == 2
                        ? (skuBean.getSaleAmount() >= 1 ? skuBean.getSaleAmount() + "kg" : skuBean.getSaleAmount() * 1000 + "g")
                        : (skuBean.getCycleAttribute().getSendType() != null ? String.valueOf(skuBean.getCycleAttribute().getSendType().getCount()) : "") + skuBean.getBuyUnitName();
                // With text "每周", 4 deliveries and 0.5 kg the result is "每周/4次/每次500.0g 首次"
                // followed by the date.
                String deliveryDetail = String.format("%s/%d次/每次%s 首次%s"
                        , serviceTags
                        , skuBean.getDeliveryTimes()
                        , buyWeight
                        , DateUtils.stripCurrentYear(skuBean.getDeliveryDate()));
                // The builder is cleared because the formatted string already contains its old
                // text as the first field.
                serviceTags.setLength(0);
                serviceTags.append(deliveryDetail);
            }
        }

        // Spec option names are joined with "/" and separated from earlier text by one "/", so
        // options "大" and "冰" after "X" give "X/大/冰".
        if (skuBean.getSkuProps() != null) {
            if (skuBean.getSkuProps().getSkuLabels() != null && skuBean.getSkuProps().getSkuLabels().size() > 0) {
                List<SkuBean.SkuLableBean> skuLables = skuBean.getSkuProps().getSkuLabels();
                if (!TextUtils.isEmpty(serviceTags)) {
                    serviceTags.append("/");
                }
                for (int j = 0; j < skuLables.size(); j++) {
                    serviceTags.append(j == skuLables.size() - 1 ? skuLables.get(j).getOptionName() : skuLables.get(j).getOptionName() + "/");
                }

            }

            // The remark goes last, with a leading "/" only when text already precedes it.
            String remark = skuBean.getSkuProps().getRemark();
            if (!TextUtils.isEmpty(remark)) {
                if (!TextUtils.isEmpty(serviceTags)) {
                    serviceTags.append("/" + remark);
                } else {
                    serviceTags.append(remark);
                }
            }
        }
        // The process type is always first, so "P" with "X/大" gives "P/X/大".
        if (!TextUtils.isEmpty(skuBean.getProcessType())) {
            if (TextUtils.isEmpty(serviceTags)) {
                serviceTags = new StringBuilder(skuBean.getProcessType());
            } else {
                serviceTags.insert(0, skuBean.getProcessType() + "/");
            }
        }
        if (!TextUtils.isEmpty(serviceTags)) {
            LabelBean labelBean = new LabelBean();
            labelBean.setType(4);
            labelBean.setLabel(serviceTags.toString());
            labelBean.setColor(context.getResources().getColor(R.color.color_222222));
            labelBean.setBackgroundResId(R.drawable.cart_label_remark_bg);
            // The arrow appears only in reverse mode, where tapping this tag opens the spec dialog
            // path that builds a dialog.
            labelBean.setRightDrawableResId(reverse ? R.drawable.ic_black_arrow : 0);
            labels.add(labelBean);
        }
        return labels;
    }

    /**
     * Fetches the other promotions this SKU could join instead of srcActivityId and opens the
     * picker on success; a failure shows the server message.
     */
    public final void loadPromotions(long srcActivityId, long skuId, String storeId) {
        CartModel model = new CartModel();
        model.queryOtherMultiPromotion(srcActivityId, skuId, storeId, new OkHttpRequestCallback<ArrBean<PromotionBean>>(new TypeReference<ArrBean<PromotionBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<PromotionBean> bean) {
                showPromotionDialog(bean.getData(), skuId, srcActivityId, storeId);
            }

            @Override
            public void failure(ApiBean bean) {
                ToastUtils.showTopToast(context, bean.getRtnMsg());
            }
        });
    }

    /**
     * Picking a promotion moves the SKU from srcActivityId to the chosen activity with the item
     * checked, then refreshes with the cart returned by the server.
     */
    public final void showPromotionDialog(List<PromotionBean> promotions, long skuId, long srcActivityId, String storeId) {
        MultiPromtDialog promtDialog = new MultiPromtDialog(context);
        promtDialog.bindPromotions(promotions, srcActivityId);
        promtDialog.setItemCallback(new ItemCallback<PromotionBean>() {
            @Override
            public void callback(PromotionBean promotionBean) {
                // The adapter-wide activityId changes before the request is sent, so later
                // promotion lookups on any row start from the new activity even if this edit
                // fails.
                activityId = promotionBean.getId();
                HashMap<String, Object> params = new HashMap<>();
                //换促销只能选中
                params.put("isCheck", true);
                params.put("skuId", skuId);
                params.put("srcActivityId", srcActivityId);
                params.put("activityId", promotionBean.getId());
                params.put("buyCartType", 1);
                params.put("storeId", storeId);
                editCart(params);
            }
        });
        promtDialog.show();
    }

    /**
     * The cart service is looked up by ARouter path on each call, and its result is cast to
     * ICartService. The updated cart from the response is handed to the refresh listener.
     */
    public final void editCart(HashMap<String, Object> params) {
        NGLoadingBar.show(context);
        ICartService cartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        cartService.editCartInfo(params, new ICartCallback() {
            @Override
            public void getCartInfo(ObjBean<CartBean> bean) {
                NGLoadingBar.dismiss();
                if (refreshListener != null) {
                    refreshListener.refresh(bean.getData());
                }
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                ToastUtils.showTopToast(context, bean.getRtnMsg());
            }
        });
    }

    public String getStoreId() {
        return storeId;
    }

    /**
     * Sends a relative quantity change. On failure the amount listener that createAmountListener
     * removed is put back, so the stepper works again. On success it stays removed here, and the
     * row only gets a fresh listener when bindData runs again.
     */
    public final void editCartAmount(HashMap<String, Object> params, CountView countView, CountView.OnAmountChangeListener listener) {
        NGLoadingBar.show(context);
        ICartService cartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        cartService.editCartInfoNew(params, new ICartCallback() {
            @Override
            public void getCartInfo(ObjBean<CartBean> bean) {
                NGLoadingBar.dismiss();
                if (refreshListener != null) {
                    refreshListener.refresh(null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                NGLoadingBar.dismiss();
                countView.setListener(listener);
                ToastUtils.showTopToast(context, bean.getRtnMsg());
            }
        });
    }

    /**
     * In reverse mode the SKU detail is loaded first. SkuType 6 also loads the reserve detail, and
     * a selection dialog is shown only if setData accepts the built bean. Other types hand the
     * detail to CartUtil's add-to-cart dialog.
     */
    public final void showSpecDialog(SkuBean sku) {
        CartModel model = new CartModel();
        if (isReverse()) {
            model.loadSkuDetail(sku.getStoreId(), sku.getSkuId(), new OkHttpRequestCallback<ObjBean<T11DetailBean>>() {
                @Override
                public void success(ObjBean<T11DetailBean> bean) {
                    T11DetailBean data = bean.getData();
                    if (data != null) {
                        if (sku.getSkuType() == 6) {
                            model.queryReserveSkuDetail(sku.getSkuId(), new OkHttpRequestCallback<ObjBean<ReserveListBean>>() {
                                @Override
                                public void success(ObjBean<ReserveListBean> reserveBean) {
                                    if (reserveBean.getData() != null) {
                                        ProductPropsDialogBean dialogBean = SkuPropsUtil.fromT11DetailReserve(data, sku, reserveBean.getData());
                                        ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
                                        // When setData returns false, no dialog is shown and
                                        // nothing is sent.
                                        if (dialog.setData(dialogBean)) {
                                            dialog.setCallback(new ProductPropsSelectDialog.ProductAddCartPropsCallback() {
                                                @Override
                                                public void onPropsConfirmed(SkuAddCartPropsBean bean, double amount) {
                                                    NGLoadingBar.show(context);
                                                    Map<String, Object> params = new HashMap<>();
                                                    //周期购
                                                    if (dialogBean.getCycleDeliveryType() == 3) {
                                                        // For cycle delivery type 3 the chosen date,
                                                        // delivery date, times and mode are copied into the
                                                        // cycle attribute, and the bean's amount is sent
                                                        // instead of the dialog amount.
                                                        bean.getCycleAttributeBean().getSendMode().setDateStr(bean.getDateStr());
                                                        bean.getCycleAttributeBean().getSendMode().setDeliveryDate(Long.valueOf(bean.getDeliveryDate()));
                                                        bean.getCycleAttributeBean().setDeliveryTimes(bean.getDeliveryTimes());
                                                        bean.getCycleAttributeBean().setDeliveryMode(bean.getDeliveryMode());
                                                        params.put("amount", bean.getAmount());
                                                    } else {
                                                        params.put("amount", amount);
                                                    }
                                                    // The SKU id comes from the reserve detail, not from
                                                    // the cart row.
                                                    params.put("skuId", reserveBean.getData().getSkuId());
                                                    // Delivery times and mode are copied again for every
                                                    // delivery type, so the cycle attribute sent below
                                                    // always carries the dialog's choice.
                                                    bean.getCycleAttributeBean().setDeliveryTimes(bean.getDeliveryTimes());
                                                    bean.getCycleAttributeBean().setDeliveryMode(bean.getDeliveryMode());
                                                    params.put("skuType", sku.getSkuType());
                                                    // Periodic reserve SKUs are additionally marked with
                                                    // addType 2.
                                                    if (SkuType.isPeriodicReserveSku(sku.getSkuType())) {
                                                        params.put("addType", 2);
                                                    }
                                                    params.put("processType", bean.getServiceTag());
                                                    params.put("skuProps", bean.getSkuSpecProp());
                                                    params.put("buyCartType", 1);
                                                    params.put("cycleAttribute", bean.getCycleAttributeBean());
                                                    params.put("storeId", sku.getStoreId());
                                                    ICartService cartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
                                                    cartService.editCartInfo(params, new ICartCallback() {
                                                        @Override
                                                        public void getCartInfo(ObjBean<CartBean> bean) {
                                                            NGLoadingBar.dismiss();
                                                            if (refreshListener != null) {
                                                                refreshListener.refresh(bean.getData());
                                                            }
                                                        }

                                                        @Override
                                                        public void failure(ApiBean bean) {
                                                            NGLoadingBar.dismiss();
                                                            ToastUtils.showTopToast(context, bean.getRtnMsg());
                                                        }
                                                    });

                                                }
                                            });

                                            dialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void failure(ApiBean bean) {

                                }
                            });
                        } else {
                            // Non-reserve SKUs go through the shared add-to-cart props dialog with
                            // the SKU's own store id; this adapter does not refresh afterwards.
                            ProductPropsDialogBean dialogBean = SkuPropsUtil.fromT11Detail(data, sku);
                            CartUtil.addCartWithPropsDialog(context, dialogBean, sku.getStoreId());
                        }
                    }
                }

                @Override
                public void failure(ApiBean bean) {

                }
            });
        } else {
            model.loadMtSkuDetail(sku.getSkuId(), new OkHttpRequestCallback<ObjBean<TMartDetailBean>>() {
                @Override
                public void success(ObjBean<TMartDetailBean> bean) {
                }

                @Override
                public void failure(ApiBean bean) {

                }
            });
        }


    }

    /**
     * 构造商品数量变更的监听
     */
    public final CountView.OnAmountChangeListener createAmountListener(final SkuBean sku, final CountView countView) {
        // Each tap sends a relative change of -1 or +1, never an absolute amount. The limits are
        // checked against the bean from the last bind, using grams for weighed goods. The listener
        // is removed before each request, so further taps are ignored until editCartAmount puts it
        // back or the row is rebound.
        return new CountView.OnAmountChangeListener() {
            @Override
            public void onAmountDecreased(double amount) {
                //判断是否到最小值
                int currentAmount = (int) sku.getSaleAmount();
                if (sku.getSaleMode() == 2) {
                    //称重商品按克计算
                    currentAmount = (int) (sku.getSaleAmount() * 1000);
                }

                // At the start amount a toast is shown and no request is sent; a weighed SKU at
                // 0.5 kg with a start of 500 stops here.
                if (currentAmount == sku.getStartBuyUnitNum()) {
                    //达到最小值
                    ToastUtils.showTopToast(context, context.getString(R.string.cart_amount_min));
                } else {
                    //修改数量
                    countView.setListener(null);
                    // This listener itself is passed along so that editCartAmount can re-attach it
                    // after a failed request.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("amount", -1);
                    map.put("skuId", sku.getSkuId());
                    map.put("itemId", sku.getItemId());
                    // SkuType 7 is passed through, and every other type is sent as 1.
                    map.put("skuType", sku.getSkuType() != 7 ? 1 : 7);
                    map.put("buyCartType", 1);
                    map.put("storeId", getStoreId());
                    editCartAmount(map, countView, this);
                }

            }

            @Override
            public void onAmountIncreased(double amount) {
                //判断是否到最大值
                int currentAmount = (int) sku.getSaleAmount();
                if (sku.getSaleMode() == 2) {
                    //称重商品按克计算
                    currentAmount = (int) (sku.getSaleAmount() * 1000);
                }
                // At the max a popup is anchored over the stepper instead of a toast, and no
                // request is sent.
                if (currentAmount == sku.getMaxBuyUnitNum()) {
                    //达到最大值
                    showSuitPopup(countView, context.getString(R.string.cart_amount_max));
                } else {
                    //增加数量
                    countView.setListener(null);
                    // As in the decrease path, the listener is removed first and passed along so
                    // that a failure restores it.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("amount", 1);
                    map.put("skuId", sku.getSkuId());
                    map.put("itemId", sku.getItemId());
                    map.put("skuType", sku.getSkuType() != 7 ? 1 : 7);
                    map.put("buyCartType", 1);
                    map.put("storeId", getStoreId());
                    editCartAmount(map, countView, this);
                }

            }
        };
    }

    /**
     * Shows a short message bubble centred above the given view; the window is focusable, so
     * touches outside dismiss it.
     */
    public void showSuitPopup(CountView view, String msg) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.cart_suit_pop_win, null, false);
        TextView tvLabel = inflate.findViewById(R.id.tv_label);
        tvLabel.setText(msg);
        PopupWindow popupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Measured before showing, because the offsets below need the popup's size while it is
        // still off screen.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int popupHeigh = inflate.getMeasuredHeight();
        int popupWidth = inflate.getMeasuredWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The bubble's centre sits over the view's centre and its bottom meets the view's top. A
        // view at x 100 with width 80 and a popup 120 wide gives x = 100 + 40 - 60 = 80.
        popupWindow.showAtLocation(
                view, Gravity.NO_GRAVITY,
                (location[0] + view.getWidth() / 2) - popupWidth / 2,
                location[1] - popupHeigh);
        popupWindow.setOnDismissListener(() -> {

        });
    }

    /**
     * Read through this getter by click routing, the spec dialog and bindData's tag building.
     */
    public boolean isReverse() {
        return reverse;
    }


}
