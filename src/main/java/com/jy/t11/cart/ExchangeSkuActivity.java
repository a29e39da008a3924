/*
 * Lists the exchange SKUs of one promotion activity and lets the user add them to or remove them
 * from the cart. Every onResume asks the presenter for the activity's SKUs. That response fills
 * the list and header and, when logged in, requests the cart. The cart callbacks then set the
 * limit, the remaining shortfall and the checked SKUs, and rebind the list. A checkbox tap goes
 * through toggleSkuSelection, which removes a checked SKU or adds an unchecked one, through a
 * props dialog when needed. Add and remove results rebuild the header the same way and either post
 * an event (fromType 4) or reload the badge count.
 */
package com.jy.t11.cart;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.contract.ExchangeSkuContract;
import com.jy.t11.cart.model.CartModel;
import com.jy.t11.cart.params.SkuDto;
import com.jy.t11.cart.presenter.ExchangeSkuPresenter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.FullReduceBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.AddCartAnimUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.core.widget.specSelect.ProductPropsSelectDialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 更多换购商品列表
 */
@Route(path = "/cart/exchangeSku")
public class ExchangeSkuActivity extends BaseActivity<ExchangeSkuPresenter> implements ExchangeSkuContract.View {

    /**
     * Promotion activity id. It is sent with the SKU query, add and remove calls, and it picks the
     * matching activity group out of every cart response.
     */
    @Autowired
    public long activityId;

    /**
     * Value 4 hides the cart icon, sends the extra cart-type values on add and remove, and routes
     * results through TakeSelfCartEvent instead of the badge count.
     */
    @Autowired
    public int fromType; // 特殊从自提详情进入购物车

    /**
     * Injected by the generated injector only when a SerializationService is available; otherwise
     * it keeps its default.
     */
    @Autowired public StoreBean selectStore;
    /**
     * Store id passed to whichever cart load follows a successful SKU query.
     */
    @Autowired public String storeId;

    public View exchangeSkuLayout;
    public TextView exchangeWordView;
    public RecyclerView exchangeRecyclerView;
    /**
     * SKUs from the last activity query. Every cart callback rebinds the adapter with this same
     * list, so the rows change only in their checked state and checkbox visibility.
     */
    public List<GiftSkusBean> exchangeSkus;
    public CommonAdapter<GiftSkusBean> adapter;
    /**
     * Maps skuId to whether adding that SKU must go through the props dialog. showSkuPropsDialog
     * writes the entry before toggleSkuSelection reads it, so the unboxing there always finds a
     * value.
     */
    public HashMap<Long, Boolean> skuCheckedMap = new HashMap<>();
    /**
     * Holds a configured dialog only for SKUs whose skuCheckedMap entry is true. Each unchecked
     * tap builds a new dialog and overwrites the previous entry.
     */
    public HashMap<Long, ProductPropsSelectDialog> propsDialogMap = new HashMap<>();

    public View cartView;
    public TextView cartCountView;
    /**
     * Checked exchange SKUs from the latest cart response. Every cart callback resets it to null
     * first, so when no group matches activityId every row shows as unchecked.
     */
    public List<GiftSkusBean> checkedSkus = null;
    /**
     * Maximum number of exchange SKUs. It stays 0 until a cart callback sets it, and until then
     * every add attempt hits the limit toast.
     */
    public int exchangeSkuLimit = 0;
    public int selectedCount = 0;
    /**
     * Shortfall before the exchange unlocks. The initial -1 is not above zero, so before any
     * response the checkbox is shown for rows whose enough flag is 1.
     */
    public double lackPrice = -1;
    /**
     * Set just before an add is started and cleared by the add and cart success callbacks.
     */
    public boolean isPendingAdd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_sku;
    }

    @Override
    public void initView() {
        exchangeSkuLayout = findViewById(R.id.ll_exchange_sku);
        exchangeWordView = findViewById(R.id.exchange_word);
        exchangeRecyclerView = findViewById(R.id.exchange_rv);
        // The custom title view doubles as the cart entry; onRightClick opens the cart page.
        cartView = getTitleRightCustomView(R.layout.content_cart_view);
        if (fromType==4){
            cartView.setVisibility(View.GONE);
        }
        cartCountView = cartView.findViewById(R.id.cart_count);
        LinearLayoutManager pickGoodLayoutManager = new LinearLayoutManager(context);
        exchangeRecyclerView.setLayoutManager(pickGoodLayoutManager);
        // Binds each row from the current fields (checkedSkus, lackPrice). The callbacks call
        // setItems again after changing those fields so the rows pick up the new state.
        adapter = new CommonAdapter<GiftSkusBean>(context, R.layout.exchange_sku_item_layout) {
            @Override
            public void bindData(ViewHolder holder, GiftSkusBean bean, int position) {

                GlideUtils.loadImage(bean.getImgUrl(), (ImageView) holder.getView(R.id.sku_group_img));
                holder.setText(R.id.sku_group_name, bean.getSkuName());
                if (!TextUtils.isEmpty(bean.getAdWord())) {
                    holder.setText(R.id.sku_group_desc, bean.getAdWord());
                    holder.setVisible(R.id.sku_group_desc, true);
                } else {
                    holder.setVisible(R.id.sku_group_desc, false);
                }
                // For saleMode 2 the amount is shown by weight. Below 1 it is multiplied by 1000
                // and labelled in grams, so 0.5 becomes 500 with a g suffix. Otherwise it is shown
                // in kg.
                if (bean.getSaleMode() == 2){
                    if (bean.getSaleAmount()<1){
                        holder.setText(R.id.tv_num, getString(R.string.sku_num2_text, (bean.getSaleAmount()*1000)+"g"));
                    }else{
                        holder.setText(R.id.tv_num, getString(R.string.sku_num2_text, bean.getSaleAmount()+"kg"));
                    }
                }else{
                    // Other modes append the buy unit with any "/" removed, so an amount of 2 with
                    // unit "/box" reads as 2box.
                    holder.setText(R.id.tv_num, getString(R.string.sku_num2_text,
                        bean.getSaleAmount() + bean.getBuyUnit().getUnit().replace("/","")));
                }
                // A zero or negative amount hides the quantity text whatever was set above.
                holder.setVisible(R.id.tv_num,bean.getSaleAmount()>0);

                //活动价
                if (bean.getExPrice() > 0) {
                    holder.setText(R.id.sku_group_price, "¥" +
                            DigitFormatUtils.formatPrice(bean.getExPrice()));
                    holder.setVisible(R.id.sku_group_old_price,true);
                    holder.setText(R.id.sku_group_old_price, "¥" + DigitFormatUtils.formatPrice(bean.getSalePrice()));
                } else {
                    holder.setText(R.id.sku_group_price, "¥" +
                            DigitFormatUtils.formatPrice(bean.getSalePrice()));
                    holder.setVisible(R.id.sku_group_old_price,false);
                }
                holder.setText(R.id.sku_group_unit, bean.getBuyUnit().getUnit());

                if (bean.getBuyLabel() != null && !bean.getBuyLabel().equals("")) {// 抵购标签

                    holder.setVisible(R.id.item_buy, true);
                    holder.setText(R.id.item_buy, bean.getBuyLabel());
                } else {
                    holder.setVisible(R.id.item_buy, false);
                }

                // A row counts as checked when its skuId equals the skuId of any entry in
                // checkedSkus, which is compared by value since the ids are primitive longs.
                boolean isChecked = false;
                if (checkedSkus != null) {
                    for (GiftSkusBean checkSkuId : checkedSkus) {
                        if (checkSkuId.getSkuId() == bean.getSkuId()) {
                            isChecked = true;
                            break;
                        }
                    }
                }
                holder.setImageResource(R.id.sku_group_checked, isChecked ? R.drawable.ic_cart_checked
                        :  R.drawable.ic_cart_unchecked);

                // The checked state is captured at bind time. A tap acts on this value until the
                // next setItems rebinds the row.
                final boolean finalIsChecked = isChecked;
                holder.setOnClickListener(R.id.sku_group_img,view -> {
                        // Only skuType 6 or 7 sets the isReverse flag sent to the product page.
                        boolean isReverse = bean.getSkuType() == 6 || bean.getSkuType() == 7;
                        // 跳转商品详情页面 isReverse标记是否是反向购商品，true代表是
                        ARouter.getInstance().build("/home/productInfo")
                                .withString("storeId", bean.getStoreId())
                                .withLong("skuId", bean.getSkuId())
                                .withInt("product_group",158)
                                .withBoolean("isReverse",isReverse)
                                .navigation();
                    }
                );
                // With enough flag 1, the "not enough" note is hidden and the checkbox appears
                // only once lackPrice is not positive. Any other flag shows the note and always
                // hides the checkbox.
                if (bean.getEnoughFlag() == 1) {
                    holder.setVisible(R.id.sku_exchange_not_enough, false);
                    if(lackPrice > 0) {
                        // 仍有差额时不可勾选换购
                        holder.setVisible(R.id.sku_group_checked, false);
                    }
                    else {
                        holder.setVisible(R.id.sku_group_checked, true);
                    }
                } else {
                    holder.setVisible(R.id.sku_exchange_not_enough, true);
                    holder.setVisible(R.id.sku_group_checked, false);
                }

                // Checkbox taps pass the row's image view along so a successful add can animate it
                // toward the cart icon.
                holder.setOnClickListener(R.id.sku_group_checked, view -> onCheckClick(bean, finalIsChecked, holder,view));

                // Tapping the row body opens the same product page but without the product_group
                // and isReverse extras sent from the image tap.
                holder.setOnClickListener(R.id.sku_container, view -> // 跳转商品详情页面
                                ARouter.getInstance().build("/home/productInfo")
                                        .withString("storeId", bean.getStoreId())
                                        .withLong("skuId", bean.getSkuId())
                                        .navigation()
                        );
                // The divider is hidden only on the last row.
                holder.setVisible(R.id.sku_group_divider,position != getItemCount() - 1);
            }
        };
        exchangeRecyclerView.setAdapter(adapter);

    }

    /**
     * Forwards a checkbox tap, extracting the row image as the animation source.
     */
    private void onCheckClick(GiftSkusBean bean, boolean finalIsChecked, ViewHolder holder,View view) {

        toggleSkuSelection(bean, finalIsChecked, (ImageView) holder.getView(R.id.sku_group_img));
    }


    /**
     * A checked SKU is removed from the cart at once. An unchecked SKU is added only while the
     * checked count is below exchangeSkuLimit, either directly or through its props dialog.
     */
    private void toggleSkuSelection(GiftSkusBean bean, boolean finalIsChecked, ImageView imgView) {

        if (finalIsChecked) {
            List<SkuDto> dtos = new ArrayList<>();
            // The remove request uses the globally selected shop id, while the call itself is
            // given the SKU's own store id.
            dtos.add(new SkuDto(StoreOptionManager.getInstance().getSelectedShopId(), bean.getSkuId()));

            // The last argument is 6 for fromType 4 and -1 otherwise.
            presenter.removeCart(bean.getStoreId(), dtos, activityId, fromType == 4 ? 6 : -1);
        } else {
            // 最多可换购N件
            if ((checkedSkus == null ? 0 : checkedSkus.size()) >= exchangeSkuLimit) {
                toShowToast("最多可换购" + exchangeSkuLimit + "件");
                return;
            }
            // Must run before the lookups below: it fills skuCheckedMap for this skuId and, when
            // needed, stores the dialog in propsDialogMap.
            showSkuPropsDialog(bean, imgView);
            boolean showPropDialog = skuCheckedMap.get(bean.getSkuId()).booleanValue();
            isPendingAdd = true;
            // When props are needed, the dialog's callback sends the add request. Otherwise the
            // request is sent immediately with amount 1.
            if (showPropDialog) {
                propsDialogMap.get(bean.getSkuId()).show();
            } else {
                AddCartAnimUtil util = new AddCartAnimUtil(context);
                util.flyImageToView(imgView, cartView, bean.getImgUrl());
                HashMap<String, Object> params = new HashMap<>();
                params.put("skuId", bean.getSkuId());
                params.put("storeId", bean.getStoreId());
                params.put("activityId", activityId);
                params.put("addType", 3);
                params.put("skuType", 3);
                // Charged price is the exchange price when positive, else the sale price.
                params.put("price", bean.getExPrice() > 0 ? bean.getExPrice() : bean.getSalePrice());
                params.put("amount", 1);
                // Only fromType 4 adds buyCartType, matching the extra value used on removal.
                if (fromType==4){
                    params.put("buyCartType", 6);
                }
                presenter.addCart(params);
            }
        }
    }

    /**
     * Decides whether this SKU needs a props dialog and, if so, prepares one whose callback
     * animates the image and posts the add request with the chosen props.
     */
    private void showSkuPropsDialog(GiftSkusBean bean, View imgView) {

        ProductPropsSelectDialog dialog = new ProductPropsSelectDialog(context);
        dialog.setAutoSelect(false);
        // Without addition props, both label selection and remark are turned off.
        if (bean.getSkuAdditionProps() != null) {

            SkuAdditionPropBean skuAdditionProps = bean.getSkuAdditionProps();
            if (skuAdditionProps.getSkuLabelProperties() != null && skuAdditionProps.getSkuLabelProperties().size() > 0) {
                dialog.setSkuLabelEnabled(true);
            } else {
                dialog.setSkuLabelEnabled(false);
            }
            if (skuAdditionProps.getRemarkFlag() == 1) {
                dialog.setHasRemark(true);
            } else {
                dialog.setHasRemark(false);
            }
        } else {
            dialog.setHasRemark(false);
            dialog.setSkuLabelEnabled(false);
        }
        if (bean.getServiceTags() != null && bean.getServiceTags().size() > 0) {
            dialog.setHasServiceTags(true);
        } else {
            dialog.setHasServiceTags(false);
        }
        // Any one of label properties, a remark flag of 1, or a non-empty service-tag list makes
        // the dialog required.
        if (dialog.isSkuLabelEnabled() || dialog.hasRemark() || dialog.hasServiceTags()) {
            skuCheckedMap.put(bean.getSkuId(), true);
        } else {
            skuCheckedMap.put(bean.getSkuId(), false);
        }


        // A dialog is given data, a callback and a map entry only when required; otherwise it is
        // dropped after this method returns.
        if (skuCheckedMap.get(bean.getSkuId())) {

            dialog.setData(SkuPropsUtil.fromGiftSku(bean));
            dialog.setCallback((props, productAddCartExtraPrice) -> {
                AddCartAnimUtil util = new AddCartAnimUtil(context);
                util.flyImageToView(imgView, cartView, bean.getImgUrl());
                HashMap<String, Object> params = new HashMap<>();
                params.put("skuId", bean.getSkuId());
                params.put("storeId", bean.getStoreId());
                params.put("activityId", activityId);
                params.put("addType", 3);
                params.put("skuType", 3);
                params.put("price", bean.getExPrice() > 0 ? bean.getExPrice() : bean.getSalePrice());
                // When the dialog returns no props, the request goes out without processType or
                // skuProps.
                if(props != null){
                    params.put("processType", props.getServiceTag());
                    params.put("skuProps", props.getSkuSpecProp());
                }
                if (fromType == 4) {
                    params.put("buyCartType", 6);
                }
                params.put("amount", 1);

                presenter.addCart(params);
            });
            propsDialogMap.put(bean.getSkuId(), dialog);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        // Fixed title text meaning the list of exchange products.
        return "换购商品列表";
    }

    @Override
    public boolean isNeedBusEvent() {
        // Returning true opts this screen into the base activity's event-bus handling, which the
        // refreshCart subscriber relies on.
        return true;
    }

    @Override
    public ExchangeSkuPresenter initPresenter() {
        return new ExchangeSkuPresenter();
    }

    /**
     * Queries again on every resume, so coming back from a product page or the cart refreshes the
     * list and, through it, the cart state.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.queryOtherUnionSku(activityId);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading(String msg) {
    }

    /**
     * Stores the SKU list and shortfall, writes the header and then, when logged in, requests the
     * cart. That request replaces the header and sets limit and checked SKUs in a later callback.
     * Nothing happens for a null bean.
     */
    @Override
    public void onQueryOtherUnionSkuInfoSuccess(ObjWrapBean<FullReduceBean> bean) {

        if (bean != null) {
            exchangeSkus = bean.getPromtExchangeSkuResDtos();
            // 已登录时刷新购物车，自提套组进入时只刷新套组自己的购物车
            if (isLogin()){
                // fromType 4 loads the buyer cart; any other value loads the single cart for
                // storeId.
                if (fromType==4){
                    presenter.loadBuyerCart(storeId);
                }else{
                    presenter.loadSingleCart(storeId);
                }
            }
            lackPrice = bean.getLackPrice();
            if (!bean.isMatchFlag()) {//未凑单
                // Without a match, the header is the activity wording plus the formatted
                // shortfall. lastIndexOf finds the amount at the end even if the wording contains
                // the same digits.
                String checkStr = bean.getAdword3() + "，还差" + PriceUtil.formatPrice(lackPrice);
                String lackPriceText = PriceUtil.formatPrice(lackPrice);
                int lackPriceIndex = checkStr.lastIndexOf(lackPriceText);
                int color = context.getResources().getColor(R.color.color_096dd9);
                SpannableString spanString = new SpannableString(checkStr);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spanString.setSpan(span, lackPriceIndex, lackPriceIndex + lackPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                exchangeWordView.setText(spanString);
            } else {
                String checkStr = null;
                if (bean.getPromtExchangeSkusChecked() != null
                        && bean.getPromtExchangeSkusChecked().size() > 0) {
                    // With a match, the counter is checked count over limit, for example 2 checked
                    // of limit 3 gives 2/3, or 0/3 when none are checked.
                    checkStr = bean.getPromtExchangeSkusChecked().size() + "/" + bean.getExchangeSkuLimit();
                } else {
                    checkStr = "0/" + bean.getExchangeSkuLimit();
                }
                String fillStr = context.getResources().getString(R.string.cart_sales_str_600, bean.getAdword3(), checkStr);
                // Relies on R.string.cart_sales_str_600 putting checkStr into the text. If it were
                // absent, countIndex would be -1 and setSpan would throw.
                int countIndex = fillStr.lastIndexOf(checkStr);
                int color = context.getResources().getColor(R.color.color_096dd9);
                SpannableString spanString = new SpannableString(fillStr);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                spanString.setSpan(span, countIndex, countIndex + checkStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                exchangeWordView.setText(spanString);
            }
            adapter.setItems(exchangeSkus);
            // The section is shown only when CollectionUtils reports the list as non-empty.
            exchangeSkuLayout.setVisibility(!CollectionUtils.isNotEmpty(exchangeSkus) ?
                    View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Shows the server's message for any failed presenter call.
        toShowToast(bean.getRtnMsg());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // 跳转购物车页面
        ARouter.getInstance().build("/cart/cartdetail")
                .withInt("need_login", 168)
                .navigation();
    }

    /**
     * Refreshes the badge, then scans the carts for the item whose activity group matches
     * activityId. From that group it rebuilds the header and takes lackPrice, the limit and the
     * checked SKUs.
     */
    @Override
    public void onGetSingleCartInfoSuccess(CartResult result) {
        loadCartCount();
        checkedSkus = null;
        if (result != null && CollectionUtils.isNotEmpty(result.getCarts())) {
            // The break below leaves only the inner loop, so a matching group in a later cart
            // overwrites the values taken from an earlier one.
            for (CartBean bean : result.getCarts()) {
                if (result != null && bean.getItems() != null) {

                    for (CartItemBean itemBean : bean.getItems()) {
                        if (itemBean.getActivityGroup() != null
                                && itemBean.getActivityGroup().getActivityId() == activityId) {
                            ActiveGroupBean activeGroupBean = itemBean.getActivityGroup();
                            String desc = itemBean.getActivityGroup().getAdword4();
                            // The shortfall text comes from a string resource and is highlighted
                            // at its last occurrence. The checked counter is highlighted at its
                            // first occurrence.
                            if (!activeGroupBean.isMatchFlag()) {//未凑单
                                String checkStr = context.getResources()
                                        .getString(R.string.cart_exchange_str_600_2,
                                                desc,
                                                DigitFormatUtils.formatPrice(activeGroupBean.getLackPrice()));
                                String lackPriceText = PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                                SpannableString spanString = TextViewUtils.highlightLastWithColor(checkStr, lackPriceText,
                                        context.getResources()
                                                .getColor(R.color.color_096dd9));
                                exchangeWordView.setText(spanString);
                            } else {
                                String checkStr = null;
                                if (activeGroupBean.getPromtExchangeSkusChecked() != null
                                        && activeGroupBean.getPromtExchangeSkusChecked().size() > 0) {
                                    checkStr = activeGroupBean.getPromtExchangeSkusChecked().size() + "/"
                                            + activeGroupBean.getExchangeSkuLimit();
                                } else {
                                    checkStr = "0/" + activeGroupBean.getExchangeSkuLimit();
                                }
                                String fillStr = context.getResources()
                                        .getString(R.string.cart_exchange_str_600_1, desc, checkStr);
                                SpannableString spanString = TextViewUtils.highlightFirstWithColor(fillStr, checkStr,
                                        context.getResources().getColor(R.color.color_096dd9));
                                exchangeWordView.setText(spanString);
                            }
                            lackPrice = activeGroupBean.getLackPrice();
                            exchangeSkuLimit = activeGroupBean.getExchangeSkuLimit();
                            checkedSkus = activeGroupBean.getPromtExchangeSkusChecked();
                            break;
                        }
                    }
                }
            }
        }
        // The section is made visible here even when the SKU list is empty.
        exchangeSkuLayout.setVisibility(View.VISIBLE);
        adapter.setItems(exchangeSkus);
    }

    /**
     * Remove result: notifies the caller or refreshes the badge, then rebuilds the header and
     * state from the group matching activityId. The break here ends the only loop, so the first
     * match wins.
     */
    @Override
    public void onRemoveCartInfoSuccess(CartBean bean) {

        // For fromType 4, the returned cart is posted as a type 3 TakeSelfCartEvent instead of
        // reloading the badge count.
        if (fromType == 4) {
            // 如果是自提，直接发送购物车对象给套组自提页面更新
            TakeSelfCartEvent takeSelfCartEvent = new TakeSelfCartEvent();
            takeSelfCartEvent.setType(3);
            takeSelfCartEvent.setCartBean(bean);
            EventBusUtils.post(takeSelfCartEvent);
        } else {
            loadCartCount();
        }
        // Cleared before the scan, so a response without the group leaves every row unchecked.
        checkedSkus = null;
        if (bean != null && bean.getItems() != null) {

            for (CartItemBean itemBean : bean.getItems()) {
                if (itemBean.getActivityGroup() != null
                        && itemBean.getActivityGroup().getActivityId() == activityId) {
                    ActiveGroupBean activeGroupBean = itemBean.getActivityGroup();
                    String desc = itemBean.getActivityGroup().getAdword4();
                    if (!itemBean.getActivityGroup().isMatchFlag()) {//未凑单
                        String checkStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_2,
                                        desc,
                                        DigitFormatUtils.formatPrice(activeGroupBean.getLackPrice()));
                        String lackPriceText = PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        SpannableString spanString = TextViewUtils.highlightLastWithColor(checkStr, lackPriceText,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    } else {
                        String checkStr = null;
                        if (activeGroupBean.getPromtExchangeSkusChecked() != null
                                && activeGroupBean.getPromtExchangeSkusChecked().size() > 0) {
                            checkStr = activeGroupBean.getPromtExchangeSkusChecked().size() + "/"
                                    + activeGroupBean.getExchangeSkuLimit();
                        } else {
                            checkStr = "0/" + activeGroupBean.getExchangeSkuLimit();
                        }
                        String fillStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_1, desc, checkStr);
                        SpannableString spanString = TextViewUtils.highlightFirstWithColor(fillStr, checkStr,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    }
                    lackPrice = activeGroupBean.getLackPrice();
                    exchangeSkuLimit = activeGroupBean.getExchangeSkuLimit();
                    checkedSkus = activeGroupBean.getPromtExchangeSkusChecked();
                    break;
                }
            }
        }
        exchangeSkuLayout.setVisibility(View.VISIBLE);
        adapter.setItems(exchangeSkus);
    }

    /**
     * Add result: same handling as removal, except that section visibility is left untouched.
     */
    @Override
    public void onAddCartInfoSuccess(CartBean bean) {
        // Clears the pending-add flag set before the request.
        if (isPendingAdd) {
            isPendingAdd = false;
        }
        if (fromType == 4) {
            // 如果是自提，直接发送购物车对象给套组自提页面更新
            TakeSelfCartEvent takeSelfCartEvent = new TakeSelfCartEvent();
            takeSelfCartEvent.setType(3);
            takeSelfCartEvent.setCartBean(bean);
            EventBusUtils.post(takeSelfCartEvent);
        } else {
            loadCartCount();
        }
        checkedSkus = null;
        if (bean != null && bean.getItems() != null) {

            for (CartItemBean itemBean : bean.getItems()) {
                if (itemBean.getActivityGroup() != null
                        && itemBean.getActivityGroup().getActivityId() == activityId) {
                    ActiveGroupBean activeGroupBean = itemBean.getActivityGroup();
                    String desc = itemBean.getActivityGroup().getAdword4();
                    if (!itemBean.getActivityGroup().isMatchFlag()) {//未凑单
                        String checkStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_2,
                                        desc,
                                        DigitFormatUtils.formatPrice(activeGroupBean.getLackPrice()));
                        String lackPriceText = PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        SpannableString spanString = TextViewUtils.highlightLastWithColor(checkStr, lackPriceText,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    } else {
                        String checkStr = null;
                        if (activeGroupBean.getPromtExchangeSkusChecked() != null
                                && activeGroupBean.getPromtExchangeSkusChecked().size() > 0) {
                            checkStr = activeGroupBean.getPromtExchangeSkusChecked().size() + "/"
                                    + activeGroupBean.getExchangeSkuLimit();
                        } else {
                            checkStr = "0/" + activeGroupBean.getExchangeSkuLimit();
                        }
                        String fillStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_1, desc, checkStr);
                        SpannableString spanString = TextViewUtils.highlightFirstWithColor(fillStr, checkStr,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    }
                    lackPrice = activeGroupBean.getLackPrice();
                    exchangeSkuLimit = activeGroupBean.getExchangeSkuLimit();
                    checkedSkus = activeGroupBean.getPromtExchangeSkusChecked();
                    break;
                }
            }
        }
        adapter.setItems(exchangeSkus);
    }

    /**
     * Full cart result: the non-fromType-4 branch posts a CartEvent so other screens update,
     * rather than reloading the badge count.
     */
    @Override
    public void onGetCartInfoSuccess(CartBean bean) {


        if (isPendingAdd) {
            isPendingAdd = false;
        }

        if (fromType == 4) {
            // 如果是自提，直接发送购物车对象给套组自提页面更新
            TakeSelfCartEvent takeSelfCartEvent = new TakeSelfCartEvent();
            takeSelfCartEvent.setType(3);
            takeSelfCartEvent.setCartBean(bean);
            EventBusUtils.post(takeSelfCartEvent);
        } else {
            // 通知其他页面刷新购物车数据
            EventBusUtils.post(new CartEvent(bean, true,"换购页面"));
        }
        checkedSkus = null;
        if (bean != null && bean.getItems() != null) {
            for (CartItemBean itemBean : bean.getItems()) {
                if (itemBean.getActivityGroup() != null
                        && itemBean.getActivityGroup().getActivityId() == activityId) {
                    ActiveGroupBean activeGroupBean = itemBean.getActivityGroup();
                    String desc = itemBean.getActivityGroup().getAdword4();
                    // State fields are assigned before the header text here; the resulting values
                    // match the other callbacks.
                    lackPrice = activeGroupBean.getLackPrice();
                    exchangeSkuLimit = activeGroupBean.getExchangeSkuLimit();
                    checkedSkus = activeGroupBean.getPromtExchangeSkusChecked();
                    if (!itemBean.getActivityGroup().isMatchFlag()) {
                        //未凑单
                        String checkStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_2,
                                        desc, //活动名称，还差的金额
                                        DigitFormatUtils.formatPrice(activeGroupBean.getLackPrice()));
                        String lackPriceText = PriceUtil.formatPrice(activeGroupBean.getLackPrice());
                        SpannableString spanString = TextViewUtils.highlightLastWithColor(checkStr, lackPriceText,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    } else {
                        String checkStr = null;
                        if (activeGroupBean.getPromtExchangeSkusChecked() != null
                                && activeGroupBean.getPromtExchangeSkusChecked().size() > 0) {
                            checkStr = activeGroupBean.getPromtExchangeSkusChecked().size() + "/"
                                    + activeGroupBean.getExchangeSkuLimit();
                        } else {
                            checkStr = "0/" + activeGroupBean.getExchangeSkuLimit();
                        }
                        String fillStr = context.getResources()
                                .getString(R.string.cart_exchange_str_600_1, desc, checkStr);
                        SpannableString spanString = TextViewUtils.highlightFirstWithColor(fillStr, checkStr,
                                context.getResources().getColor(R.color.color_096dd9));
                        exchangeWordView.setText(spanString);
                    }

                    // Stops at the first group matching activityId.
                    break;
                }
            }
        }
        exchangeSkuLayout.setVisibility(View.VISIBLE);
        adapter.setItems(exchangeSkus);
    }

    /**
     * Asks a fresh CartModel for the total SKU count and shows it on the badge. On failure the
     * badge keeps its previous value.
     */
    private void loadCartCount() {
        CartModel cartModel = new CartModel();
        cartModel.countCartSkuAmount(new OkHttpRequestCallback<ObjBean<Integer>>() {
            @Override
            public void success(ObjBean<Integer> bean) {
                setCartCount(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

            }
        });
    }

    private void setCartCount(int count) {
        // A zero count hides the badge instead of showing 0.
        if (count == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setText(count + "");
            cartCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives CartEvent posts on the main thread, including the one this screen posts; the body
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent cartEvent) {

    }
}
