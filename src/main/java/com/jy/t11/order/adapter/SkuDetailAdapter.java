/*
 * Renders the rows of an order-detail list and sends taps on them to product pages, store pages,
 * after-sale web pages and refund dialogs. addItemsWithBatchHeader puts a synthetic header item of
 * type -100 in front of the order items. For each row, getViewType maps the item type to a header,
 * gift or normal row, getItemLayoutId picks the layout and bindItem fills it. Every branch reads
 * the order state, order type, store and promotion titles from the shared orderDetail field.
 * Refund taps go through handleRefundClick or onBatchRefundClick, which choose a toast, a merchant
 * dialog, a discount warning or openRefundWebview.
 */
package com.jy.t11.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.CallPhoneDialog;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.enums.OrderType;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.SobotUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.order.OrderDetailActivity;
import com.jy.t11.order.R;
import com.jy.t11.order.dialog.BusinessOrderDialog;
import com.jy.uniapp.util.UniAppUtil;
import com.sobot.chat.SobotApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SkuDetailAdapter extends DiffItemCommonAdapter<OrderDetailBean.OrderItemsBean> {
    /**
     * View-type ids returned by getViewType. They only need to differ from each other, because
     * getItemLayoutId maps each one back to a layout.
     */
    private static final int ITEM_TYPE_NORMAL = 1;
    private static final int ITEM_TYPE_GIFT = 2;

    /**
     * Header row id. It is produced only for the synthetic item of type -100 that
     * addItemsWithBatchHeader puts at position 0.
     */
    private static final int ITEM_TYPE_BATCH_HEADER = 3;

    /**
     * Order that drives every binding and click decision. Click handlers read its store and
     * promotion titles when the tap happens, while the order state passed to them is the value
     * captured when the row was bound.
     */
    public OrderDetailBean orderDetail;

    /**
     * Tap on the product area of a normal row. The view argument is unused, so it behaves exactly
     * like a gift-row tap.
     */
    private void onDetailClick(OrderDetailBean.OrderItemsBean itemsBean,View view) {
        openProductDetail(itemsBean);
    }

    /**
     * Only the Context goes to the base adapter. Handlers later cast this context to
     * OrderDetailActivity to open web pages for a result, so it must be that activity or
     * navigation throws ClassCastException.
     */
    public SkuDetailAdapter(Activity activity,Context context, OrderDetailBean orderDetail) {
        super(context);
        this.orderDetail = orderDetail;
    }


    @Override
    public int getViewType(int position) {
        //1：初始化sku
        //2：减免列表
        //3：批量整单退款
        int type = getItems().get(position).getItemType();
        // -100 marks the header item built in addItemsWithBatchHeader. Types 2 and 6 share the
        // gift layout. Every other value, including 1 and 3, becomes a normal row. For example,
        // items of types -100, 1, 6 map to 3, 1, 2.
        if (type == -100){
            return ITEM_TYPE_BATCH_HEADER;
        }else if(type == 2 || type == 6){
            return ITEM_TYPE_GIFT;
        }else{
            return ITEM_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        //1:基础 2：减免列表
        if(viewType == ITEM_TYPE_GIFT){
            return R.layout.order_detail_gift_item_layout;
        }else if(viewType == ITEM_TYPE_BATCH_HEADER) {
            return R.layout.order_detail_sku_title_layout;
        }else{
            return R.layout.order_detail_item_layout;
        }
    }

    /**
     * 显示售后弹现
     */
    public final void showRefundDialog(String dialogType) {
        //自提按钮状态
        int state = orderDetail.getState();
        // The caller's text is the dialog body, except when the order state is 3: then it is
        // always replaced by the return-time string and the passed text is ignored.
        String msg = dialogType;
        if (state == 3) {
            //自提单
            msg = context.getString(R.string.text_goods_return_time);
        }
        // Bottom dialog built with the refund title, the chosen message and two button labels. The
        // confirm handler leads to customer-service chat; the cancel handler only dismisses.
        CommonBottomDialog deliveredDialog =
                new CommonBottomDialog(context, context.getString(R.string.dialog_refund_title_str), msg,
                        context.getString(R.string.dialog_refund_ok_str), context.getString(R.string.kefu_online), true);
        deliveredDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
                // Chat needs a logged-in user id. Logged-out users are routed to the login page
                // instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    Map<String, String> endMap = new HashMap<>();
                    // Extra data handed to the chat start, labelled with the description of the
                    // normal-pay page code.
                    endMap.put("【发起页面】", KeFuPageEnum.getDescByCode(KeFuPageEnum.PAGE_NORMAL_PAY.getCode()));
                    // Observable.empty completes at once, so this chain only sequences work. The
                    // first doOnComplete initializes the chat SDK and its notification icon. delay
                    // then holds the completion for 350 ms, and the second doOnComplete starts the
                    // chat. The observeOn calls put both callbacks on the main thread.
                    Observable.empty()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> {
                                SobotApi.initSobotSDK(APP.getApp(), "YOUR_SOBOT_APP_KEY", UserManager.getInstance().getUserId());
                                APP app = APP.getApp();
                                // The same drawable is passed for both notification icon
                                // arguments.
                                int iconRes = com.jy.t11.core.R.drawable.ic_icon_normal_rect;
                                SobotApi.setNotificationFlag(app, true, iconRes, iconRes);
                            })
                            .delay(350, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> {
                                SobotUtil.startChat(context, PointManager.getInstance().getLastPage(), endMap);
                            }).
                            subscribe();
                }else{
                    ARouter.getInstance().build("/my/login").navigation();
                }
            }

            @Override
            public void onCancelClick(View v) {
                deliveredDialog.dismiss();
            }
        });
        deliveredDialog.show();
    }


    /**
     * Reached from the header batch-refund tap for third-party stores when the order is not
     * waiting for delivery. num is the store phone that the call dialog shows.
     */
    public final void showMerchantRefundDialog(int state, String num, OrderDetailBean.OrderItemsBean item) {
        CommonBottomDialog refundMerchantDialog =
                new CommonBottomDialog(context,
                        context.getString(R.string.dialog_refund_title_sure_str),
                        context.getString(R.string.dialog_refund_merchant_str),
                        context.getString(R.string.dialog_continue_refund_str),
                        context.getString(R.string.dialog_call_merchant_str));

        refundMerchantDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
                // The confirm handler opens a call dialog for the store phone.
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(context);
                callPhoneDialog.showPhone(num);
            }

            @Override
            public void onCancelClick(View v) {
                // The cancel handler continues the whole-order refund. If the order has promotion
                // titles, the discount warning comes first with multiRefund true. Otherwise the
                // batch-refund page opens directly. This dialog closes in both cases.
                if(CollectionUtils.isNotEmpty(orderDetail.getPromtTitles())){
                    showDiscountRefundDialog(item,state,true);
                }else{
                    // The user id is appended directly after the batch-refund base, so the base
                    // must end exactly where a user id value belongs. The order id follows as a
                    // query parameter.
                    String url = HybridConfig.BATCH_REFUND_URL + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId();
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", url);
                    postcard.withString("title", "批量退款");
                    // Every web page this adapter opens uses request code 17, so
                    // OrderDetailActivity's result handling cannot tell them apart by code.
                    postcard.navigation((OrderDetailActivity)context, 17);
                }
                refundMerchantDialog.dismiss();
            }

        });
        refundMerchantDialog.show();
    }

    /**
     * 商家处理订单
     */
    public final void showBusinessOrderDialog(int state, String num, OrderDetailBean.OrderItemsBean item) {
        // Action sheet for an item of a third-party store, offering refund and contact.
        // handleRefundClick shows it when the order state is neither waiting-for-delivery nor
        // in-delivery.
        BusinessOrderDialog businessOrderDialog = new BusinessOrderDialog(context);
        businessOrderDialog.setItemClickCallback(new BusinessOrderDialog.ItemClickCallback() {
            @Override
            public void refund() {
                // refund repeats the self-operated branch of handleRefundClick. State 3 shows the
                // delivered message. An item allowed to apply for after-sale opens the refund
                // page, after the discount warning if the order has promotion titles. An item with
                // returnable amount left shows its policy reason. Anything else shows the
                // cycle-order or discount text.
                OrderDetailBean.BtnRefundControlBean buttonControlContainer = item.getButtonControlContainer();
                if (state == 3) {
                    showRefundDialog(context.getString(R.string.dialog_refund_delivered_str));
                } else {
                    //此处 1. 打开售后页面 2. 文案提示
                    if (buttonControlContainer != null && buttonControlContainer.isShowApplyAfterSale()) {
                        if(CollectionUtils.isNotEmpty(orderDetail.getPromtTitles())){
                            showDiscountRefundDialog(item, state, false);
                        }else {
                            openRefundWebview(item, state, false);
                        }
                    }else if(item.getRemainRtnAmount() > 0){
                        // An item without a policy or reason gets an empty string, and
                        // showRefundDialog still displays it as the body.
                        String message = (item.getSkuAfterSalePolicy() != null  && !TextUtils.isEmpty(item.getSkuAfterSalePolicy().getAfterSaleReason())) ? item.getSkuAfterSalePolicy().getAfterSaleReason() : "";
                        showRefundDialog(message);
                    }else {
                        String text;
                        // Cycle orders get their own explanation; all other order types share the
                        // discount text.
                        if (orderDetail.getOrderType() == OrderType.CYCLE_ORDER.getCode()){
                            text = context.getString(R.string.dialog_refund_cycle_str);
                        }else {
                            text = context.getString(R.string.dialog_refund_discount_str);
                        }
                        showRefundDialog(text);
                    }
                }
            }

            @Override
            public void contactMerchant() {
                // Opens a fresh call dialog for the store phone on each tap.
                new CallPhoneDialog(context).showPhone(num);
            }
        });
        businessOrderDialog.show();
    }

    /**
     * Warning shown before refunds on orders that carry promotion titles. Confirm passes the same
     * item, state and multiRefund flag on to openRefundWebview; cancel only closes.
     */
    public final void showDiscountRefundDialog(OrderDetailBean.OrderItemsBean item,int state,boolean multiRefund) {
        CommonBottomDialog discountRefundDialog =
                new CommonBottomDialog(context,
                        context.getString(R.string.dialog_refund_title_sure_str),
                        context.getString(R.string.dialog_refund_discount_str),
                        context.getString(R.string.dialog_refund_cancel_str),
                        context.getString(R.string.dialog_refund_sure_str));

        discountRefundDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {
            }

            @Override
            public void onConfirmClick(View v) {
                // Navigation is started before the dialog is dismissed.
                openRefundWebview(item, state, multiRefund);
                discountRefundDialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                discountRefundDialog.dismiss();
            }

        });
        discountRefundDialog.show();


    }

    /**
     * Opens the store page inside the uni mini program, with the store id formatted into the route
     * string resource. The view argument is unused.
     */
    private void openStorePage(StoreBean storeDto,View view){
        UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0",
                context.getString(R.string.text_t11_market_store_single_detail_page_route,storeDto.getStoreId()));
    }

    public final void openProductDetail(OrderDetailBean.OrderItemsBean itemsBean) {
        // Third-party stores open the SKU page inside the mini program. Self-operated stores and
        // orders without a store use the native product page, unless the order type excludes
        // navigation.
        StoreBean storeDto = orderDetail.getStoreDto();
        if(storeDto != null && !storeDto.isSelfMerchant()){
            UniAppUtil.getInstance().openUniMP(context, "__UNI__8B69DE0",
                    context.getString(R.string.text_t11_market_store_sku_detail_page_route,storeDto.getStoreId(),itemsBean.getSkuId() + ""));
        } else{
            // Association and association flash-sale orders only write a verbose log and do not
            // navigate. Member and gift-card types in the next branch do nothing at all.
            if (orderDetail.getOrderType() == OrderType.ASSOCIATION.getCode() || orderDetail.getOrderType() == OrderType.ASSOCIATION_FLASH_SALE.getCode()){
                LogUtils.logVerboseStub("邻里团订单不跳转商详");
            }else if (orderDetail.getOrderType() == OrderType.PLUS_MEMBER.getCode() ||
                    orderDetail.getOrderType() == OrderType.PLUS_GIVE.getCode() ||
                    orderDetail.getOrderType() == OrderType.GIFT_VIRTUAL_CARD.getCode() ||
                    orderDetail.getOrderType() == OrderType.GIFT_CARD.getCode()){
                //会员及礼品卡订单不跳转商详
            } else {
                Postcard cartPost = ARouter.getInstance().build("/home/productInfo");
                // The store id is sent twice, as outStoreId and storeId, and both come from the
                // item rather than from the order's store.
                cartPost.withLong("skuId", itemsBean.getSkuId());
                cartPost.withInt("product_group", 158);
                cartPost.withString("outStoreId", String.valueOf(itemsBean.getStoreId()));
                cartPost.withString("storeId", String.valueOf(itemsBean.getStoreId()));
                cartPost.navigation();
            }
        }

    }


    /**
     * isAll chooses a whole-order page; otherwise the page depends on the state. When isAll is
     * false, states other than 2 and 4 do nothing. Example: a cloud order in state 4 with item id
     * 12 opens the cloud after-sale URL ending in itemId=12&to=returnGoods.
     */
    public final void openRefundWebview(OrderDetailBean.OrderItemsBean itemsBean,int state, boolean isAll){
        if (isAll) {
           // In state 4, whole-order refunds on cloud orders go to the cloud after-sale list page
           // instead of the batch-refund page.
           if (state == 4 && orderDetail.getOrderType() == OrderType.CLOUD.getCode()){
                String afterSaleListUrl = HybridConfig.CLOUD_AFTER_SALE_URL + "userId=" + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId() + "&to=batchAfterList";
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                postcard.withString("curUrl", afterSaleListUrl);
                postcard.withString("title", "选择退款类型");
                postcard.navigation((OrderDetailActivity) context, 17);
            }else {
               String url = HybridConfig.BATCH_REFUND_URL + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId();
               Postcard postcard = ARouter.getInstance().build("/commom/webview");
               postcard.withString("curUrl", url);

               postcard.withString("title", "批量退款");
               postcard.navigation((OrderDetailActivity) context, 17);
           }
        } else {
            if (state == 2) {
                // The return-goods URL carries the item id as sId, sale amount as rMt, pay price
                // as rPc and unit price as sPc, each in Java's default string form.
                String goodsRefundUrl = HybridConfig.RETURN_GOODS_URL + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId()+ "&sId=" + itemsBean.getId() + "&rMt=" + itemsBean.getSaleAmount() + "&rPc=" + itemsBean.getPayPrice() + "&sPc=" + itemsBean.getPrice();
                Postcard gProtocolPost = ARouter.getInstance().build("/commom/webview");
                gProtocolPost.withString("curUrl", goodsRefundUrl);
                gProtocolPost.withString("title", "退货");
                gProtocolPost.navigation((OrderDetailActivity) context, 17);
            } else if (state == 4) {
                if (orderDetail.getOrderType() == OrderType.CLOUD.getCode()){
                    String afterSaleListUrl = HybridConfig.CLOUD_AFTER_SALE_URL + "userId=" + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId() + "&itemId=" + itemsBean.getId() + "&to=returnGoods";
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", afterSaleListUrl);
                    postcard.withString("title", "选择退款类型");
                    postcard.navigation((OrderDetailActivity) context, 17);
                } else {
                    // The after-sale apply URL puts the user and order ids in path segments and
                    // the item id in the query string.
                    String afterSaleListUrl = HybridConfig.AFTER_SALE_APPLY_URL + UserManager.getInstance().getUserId() + "/" + orderDetail.getOrderId() + "?itemId=" + itemsBean.getId();
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", afterSaleListUrl);
                    postcard.withString("title", "退货");
                    postcard.navigation((OrderDetailActivity) context, 17);
                }
            }
        }
    }

    private void openAfterSaleDetail(OrderDetailBean.OrderItemsBean itemsBean,View view) {
        // The detail URL joins user id, order id, item id and SKU id as path segments in that
        // order. It is bound to the look-after-sale button of normal rows.
        String detailUrl = HybridConfig.AFTER_SALE_DETAIL_URL + UserManager.getInstance().getUserId() + "/" + orderDetail.getOrderId()+ "/" + itemsBean.getId() + "/" + itemsBean.getSkuId();
        Postcard lookDetail = ARouter.getInstance().build("/commom/webview");
        lookDetail.withString("curUrl", detailUrl);
        lookDetail.withString("title", "售后详情");
        lookDetail.navigation((OrderDetailActivity) context, 17);

    }

    private void onGiftItemClick(OrderDetailBean.OrderItemsBean itemsBean,View view){
        openProductDetail(itemsBean);
    }

    /**
     * Replaces the adapter's items with a header followed by itemList. When CollectionUtils judges
     * the list empty, it returns early and leaves the current items as they were.
     */
    public void addItemsWithBatchHeader(List<OrderDetailBean.OrderItemsBean> itemList) {
        if (CollectionUtils.isEmpty(itemList)){
            return;
        }
        //判断订单是否能使用整单退
        OrderDetailBean.OrderItemsBean headItemBean = new OrderDetailBean.OrderItemsBean();
        // -100 is the marker getViewType checks. The header carries no product data, only this
        // type and the batch flag.
        headItemBean.setItemType(-100);
        // The flag is computed once here from the list as passed in, so later item changes do not
        // update it.
        boolean enableBatchRefund = hasMultipleRefundableItems(itemList);
        headItemBean.setBatchRefund(enableBatchRefund);

        List<OrderDetailBean.OrderItemsBean> list = new ArrayList<>();
        list.add(headItemBean);
        list.addAll(itemList);
        setItems(list);
    }

    @Override
    public void bindItem(ViewHolder holder, OrderDetailBean.OrderItemsBean itemsBean, int position) {
        switch (getViewType(position)) {
            case ITEM_TYPE_BATCH_HEADER:{
                // The header's batch-refund link shows only when the header flag is set and the
                // order is waiting for delivery or completed. The captured state goes to
                // onBatchRefundClick.
                int state = orderDetail.getState();
                if (itemsBean.isBatchRefund() && (state == OrderState.ORDER_WAIT_DELIVERY.getCode() || state == OrderState.ORDER_COMPLETED.getCode())){
                    holder.setVisible(R.id.refund_tv,true);
                    holder.setTextColorRes(R.id.refund_tv,R.color.color_222222);
                    holder.setOnClickListener(R.id.refund_tv,v->onBatchRefundClick(state,itemsBean,v));
                }else {
                    holder.setVisible(R.id.refund_tv,false);
                }
                StoreBean storeBean = orderDetail.getStoreDto();
                // Without a store object, the store name, logo and arrow are not touched on this
                // bind.
                if (storeBean != null){
                    // Self-operated stores hide the arrow and get no store click listener. Other
                    // stores show the arrow, and tapping the store layout opens the mini-program
                    // store page.
                    if (storeBean.isSelfMerchant()){
                        holder.setVisible(R.id.store_arrow_tv,false);
                    }else {
                        holder.setVisible(R.id.store_arrow_tv,true);
                        holder.setOnClickListener(R.id.store_layout,v->openStorePage(storeBean,v));
                    }
                    holder.setText(R.id.store_name_tv, orderDetail.getStoreName());
                    GlideUtils.loadCircleImage(storeBean.getMerchantLogo(), holder.getView(R.id.store_iv),true);
                }
                break;
            }
            case ITEM_TYPE_NORMAL:{
                holder.setText(R.id.od_name, itemsBean.getProductName());
                holder.setText(R.id.od_price, "¥" + DigitFormatUtils.formatPrice(itemsBean.getTotalPrice()));
                if (TextUtils.isEmpty(itemsBean.getSaleSpecDesc())) {
                    holder.setVisible(R.id.spec_tv,false);
                } else {
                    holder.setText(R.id.spec_tv, "规格:" + itemsBean.getSaleSpecDesc());
                    holder.setVisible(R.id.spec_tv,true);
                }
                // The sale unit is used only for count-based quantities below; the unit-price text
                // uses the buy unit.
                String totalWeight = itemsBean.getSaleUnit().getUnit();
                holder.setText(R.id.unit_price_tv,"单价:¥" + DigitFormatUtils.formatPrice(itemsBean.getShowPrice()) + itemsBean.getBuyUnit().getUnit());
                // Sale mode 2 shows weight. Amounts below 1 are multiplied by 1000 and truncated
                // to grams, so 0.5 gives 500g. Amounts of 1 or more print as they are with kg,
                // e.g. 1.5kg.
                if (itemsBean.getSaleMode() == 2) {
                    if (itemsBean.getSaleAmount() < 1) {
                        holder.setText(R.id.od_count, "数量:" + (int) (itemsBean.getSaleAmount() * 1000) + "g");
                    } else {
                        holder.setText(R.id.od_count, "数量:" + itemsBean.getSaleAmount() + "kg");
                    }
                }else{
                    // Other modes truncate the amount to an int and append the sale unit with
                    // every "/" removed, so 2.0 with unit "/box" gives 2box.
                    holder.setText(R.id.od_count, "数量:" + (int) itemsBean.getSaleAmount() + totalWeight.replace("/", ""));
                }

                // Each label is followed by "/". Without a service tag the trailing slash is cut;
                // with one, the tag is appended after the last slash. Labels A, B and tag T give
                // A/B/T; without T they give A/B. A non-empty label list always yields non-empty
                // text, so the row is shown.
                if (itemsBean.getSkuProps() != null && CollectionUtils.isNotEmpty(itemsBean.getSkuProps().getSkuLabels())) {
                  String skuLable = "";
                    for (int i = 0; i < itemsBean.getSkuProps().getSkuLabels().size(); i++) {
                        skuLable = skuLable + itemsBean.getSkuProps().getSkuLabels().get(i).getOptionName() + "/";
                    }
                    if (!TextUtils.isEmpty(itemsBean.getServiceTagName())) {
                        skuLable = skuLable + itemsBean.getServiceTagName();
                    }
                    if(!TextUtils.isEmpty(skuLable)) {
                        if(TextUtils.isEmpty(itemsBean.getServiceTagName())) {
                            holder.setText(R.id.service_tag_tv, "加工:" + skuLable.substring(0, skuLable.length() - 1));
                        }else{
                            holder.setText(R.id.service_tag_tv, "加工:" + skuLable);
                        }
                    }
                    holder.setVisible(R.id.service_tag_tv, true);
                } else {
                    holder.setVisible(R.id.service_tag_tv, false);
                }

                // The struck-through original price appears only when the total and the original
                // total differ by exact comparison.
                if (itemsBean.getTotalPrice() == itemsBean.getTotalOriPrice()) {
                    holder.setVisible(R.id.od_del_price,false);
                } else {
                    holder.setVisible(R.id.od_del_price,true);
                    holder.setText(R.id.od_del_price, "¥" + DigitFormatUtils.formatPrice(itemsBean.getTotalOriPrice()));
                }

                // Any non-zero shortage refund shows the refund block with the formatted amount in
                // yuan.
                if (itemsBean.getLackRefundPrice() != 0) {
                    holder.setVisible(R.id.ll_refund,true);
                    holder.setText(R.id.od_lack_refund_price, DigitFormatUtils.formatPrice(itemsBean.getLackRefundPrice()) + "元");
                } else {
                    holder.setVisible(R.id.ll_refund,false);
                }

                // The label view is always hidden for normal rows.
                holder.setVisible(R.id.od_label, false);
                if (itemsBean.getSkuProps() != null) {
                    if (!TextUtils.isEmpty(itemsBean.getSkuProps().getRemark())) {
                        holder.setText(R.id.od_remark,"备注:" + itemsBean.getSkuProps().getRemark());
                        holder.setVisible(R.id.od_remark,true);
                    } else {
                        holder.setVisible(R.id.od_remark,false);
                    }
                } else {
                    holder.setVisible(R.id.od_remark,false);
                }
                GlideUtils.loadImageWithRadius(itemsBean.getLogoImgUrl(), holder.getView(R.id.od_img), ScreenUtils.dp2px(context, 6));
                // Normal rows always show the regular image and hide the gift image.
                holder.setVisible(R.id.od_img,true);
                holder.setVisible(R.id.od_img_gift,false);
                holder.setOnClickListener(R.id.od_detail,v->onDetailClick(itemsBean,v));
                // The state is captured at bind time and passed to the refund click handler.
                int state = orderDetail.getState();
                // Refund button rules, checked in order. Plus-member order types hide it. State 3
                // shows it greyed when there is no query-after-sale button and the item is not
                // refund-only. States 2 and 4 show it when there is no query button, or when there
                // is one but the item still has returnable amount and is not refund-only. All
                // other cases hide it.
                OrderDetailBean.BtnRefundControlBean buttonControlBean = itemsBean.getButtonControlContainer();

                //隐藏售后按钮
                if (orderDetail.getOrderType() == OrderType.PLUS_MEMBER.getCode() || orderDetail.getOrderType() ==OrderType.PLUS_GIVE.getCode()) {
                    holder.setVisible(R.id.order_refund,false);
                } else if (state == 3 && (buttonControlBean == null || !buttonControlBean.isShowQueyAfterSale()) && !isRefundOnly(itemsBean)) {
                    //自提申请售后
                    holder.setVisible(R.id.order_refund,true);
                    holder.setTextColorRes(R.id.order_refund,R.color.color_aaaaaa);
                    holder.setBackgroundRes(R.id.order_refund,R.drawable.order_after_sale_btn_bg);
                } else if (state == 2 || state == 4) {
                    //有可退金额或者 可操作退款的  售后显示申请售后

                    if (buttonControlBean == null || !buttonControlBean.isShowQueyAfterSale() || (buttonControlBean != null && buttonControlBean.isShowQueyAfterSale() && itemsBean.getRemainRtnAmount() > 0 && !isRefundOnly(itemsBean))) {
                        //有售后按钮的，显示售后
                        if (buttonControlBean != null && buttonControlBean.isShowApplyAfterSale()) {
                            // The dark text marks an item that may apply for after-sale; every
                            // other visible case is greyed.
                            holder.setTextColorRes(R.id.order_refund,R.color.color_222222);
                            holder.setBackgroundRes(R.id.order_refund,R.drawable.order_after_sale_btn_bg);
                        } else {
                            holder.setTextColorRes(R.id.order_refund,R.color.color_aaaaaa);
                            holder.setBackgroundRes(R.id.order_refund,R.drawable.order_after_sale_btn_bg);
                        }
                        // Example: state 4, query button shown, remainRtnAmount 10 and
                        // remainPayPrice 5 make the item not refund-only, so the button is shown.
                        holder.setVisible(R.id.order_refund,true);
                    } else {
                        holder.setVisible(R.id.order_refund,false);
                    }

                } else {
                    holder.setVisible(R.id.order_refund,false);
                }
                //查看售后按钮
                if (buttonControlBean != null && buttonControlBean.isShowQueyAfterSale()) {
                    // Look-after-sale follows only the query flag, independently of the refund
                    // button, so both buttons can show together.
                    holder.setVisible(R.id.order_look_after_sale,true);
                } else {
                    holder.setVisible(R.id.order_look_after_sale,false);
                }

                //退款状态控制
                OrderDetailBean.RefundStateBean refundState = itemsBean.getRefundState();
                // The refund status line shows the server's description text, and is hidden when
                // there is no state or the text is empty.
                if (refundState != null && !TextUtils.isEmpty(refundState.getDesc())) {
                    holder.setVisible(R.id.refund_status_tv,true);
                    holder.setText(R.id.refund_status_tv,refundState.getDesc());
                } else {
                    holder.setVisible(R.id.refund_status_tv,false);
                }
                // Greyed buttons still get this listener; handleRefundClick decides which message
                // or page a tap produces.
                holder.setOnClickListener(R.id.order_refund,v-> handleRefundClick(state,itemsBean,buttonControlBean,v));
                holder.setOnClickListener(R.id.order_look_after_sale, v->openAfterSaleDetail(itemsBean,v));
                break;
            }case ITEM_TYPE_GIFT:{
                // Type 6 is labelled as a free dish; any other type that reaches the gift layout
                // (that is, 2) is labelled as a gift.
                holder.setText(R.id.gift_flag,(itemsBean.getItemType() == 6 ? context.getString(R.string.free_dish_str) : context.getString(R.string.gift_str)));

                if(orderDetail.getOrderType() == OrderType.GIFT_CARD.getCode() || orderDetail.getOrderType() == OrderType.GIFT_VIRTUAL_CARD.getCode()){
                    // Gift-card orders append "X" and the amount truncated to an int, so 3.0 shows
                    // as X3.
                    holder.setText(R.id.gift_name,itemsBean.getProductName() + "X" +  (int)itemsBean.getSaleAmount());
                }else{
                    holder.setText(R.id.gift_name,itemsBean.getProductName());
                }
                // The gift price is always shown as zero, and the original total is always shown
                // as the struck price.
                holder.setText(R.id.gift_price, "¥0.0");

                if(TextUtils.isEmpty(itemsBean.getSaleSpecDesc())) {
                    holder.setVisible(R.id.gift_desc, false);
                }else{
                    holder.setText(R.id.gift_desc,"规格:" + itemsBean.getSaleSpecDesc());
                    holder.setVisible(R.id.gift_desc,true);
                }
                // Here saleUnit holds the buy unit, so the gift quantity suffix comes from the buy
                // unit, unlike normal rows.
                String saleUnit = itemsBean.getBuyUnit().getUnit();
                holder.setText(R.id.gift_unit, "单价:¥" + DigitFormatUtils.formatPrice(itemsBean.getShowPrice()) +  itemsBean.getBuyUnit().getUnit());
                if (itemsBean.getSaleMode() == 2) {
                    if (itemsBean.getSaleAmount() < 1) {
                        holder.setText(R.id.gift_qty,"数量:" + (int) (itemsBean.getSaleAmount() * 1000) + "g");
                    } else {
                        holder.setText(R.id.gift_qty,"数量:" + itemsBean.getSaleAmount() + "kg");
                    }
                }else{
                    holder.setText(R.id.gift_qty,"数量:" + (int) itemsBean.getSaleAmount() + saleUnit.replace("/", ""));
                }
                holder.setText(R.id.gift_del_price,"¥" + DigitFormatUtils.formatPrice(itemsBean.getTotalOriPrice()));

                GlideUtils.loadImageWithRadius(itemsBean.getLogoImgUrl(), holder.getView(R.id.gift_img), ScreenUtils.dp2px(context, 6));
                holder.setOnClickListener(R.id.gift_layout,v->onGiftItemClick(itemsBean,v));
                break;
            }
        }

    }


    private void handleRefundClick(int state, OrderDetailBean.OrderItemsBean item, OrderDetailBean.BtnRefundControlBean buttonControlBean, View view) {
        // Orders without a store, or with a self-operated store, go through dialogs or the refund
        // page. Third-party stores get the business dialog, or a toast while the order is waiting
        // for delivery or in delivery.
        StoreBean storeDto = orderDetail.getStoreDto();
        if (storeDto == null || storeDto.isSelfMerchant()){
            //自营申请售后
            if (state == 3) {
                showRefundDialog(context.getString(R.string.dialog_refund_delivered_str));
            } else {
                //此处 1. 打开售后页面 2. 文案提示
                if (buttonControlBean != null && buttonControlBean.isShowApplyAfterSale()) {
                    if(CollectionUtils.isNotEmpty(orderDetail.getPromtTitles())){
                        showDiscountRefundDialog(item, state, false);
                    }else {
                        openRefundWebview(item, state, false);
                    }
                }else if(item.getRemainRtnAmount() > 0){
                    // An item without a policy or reason shows an empty dialog body.
                    String message = (item.getSkuAfterSalePolicy() != null  && !TextUtils.isEmpty(item.getSkuAfterSalePolicy().getAfterSaleReason())) ? item.getSkuAfterSalePolicy().getAfterSaleReason() : "";
                    showRefundDialog(message);
                }else {
                    String msgContent;
                    if (orderDetail.getOrderType() == OrderType.CYCLE_ORDER.getCode()){
                        msgContent = context.getString(R.string.dialog_refund_cycle_str);
                    }else {
                        msgContent = context.getString(R.string.dialog_refund_discount_str);
                    }
                    showRefundDialog(msgContent);
                }
            }
        }else{
            // A third-party order that is waiting for delivery or in delivery cannot be refunded
            // here, so only a toast is shown.
            if (state != OrderState.ORDER_WAIT_DELIVERY.getCode() && state != OrderState.ORDER_DELIVERY.getCode()) {
                showBusinessOrderDialog(state,storeDto.getShopTel(),item);
            } else {
                ToastUtils.showTopToast(context, context.getString(R.string.dialog_business_order_str));
            }
        }
    }

    public final boolean isRefundOnly(OrderDetailBean.OrderItemsBean itemsBean) {
        // True when money can still be returned but none of the paid price is left, e.g.
        // remainRtnAmount 5 and remainPayPrice 0. Any remainRtnAmount of 0 or below gives false.
        return itemsBean.getRemainRtnAmount() > 0 && itemsBean.getRemainPayPrice() == 0;
    }


    private void onBatchRefundClick(int state, OrderDetailBean.OrderItemsBean item, View view){
        // Header batch-refund tap. For self-operated orders it opens the same pages as
        // openRefundWebview with isAll true, after the discount warning when there are promotion
        // titles. Third-party orders get the merchant dialog.
        StoreBean storeDto = orderDetail.getStoreDto();
        if (storeDto == null || storeDto.isSelfMerchant()){
            //自营
            if(CollectionUtils.isNotEmpty(orderDetail.getPromtTitles())){
                showDiscountRefundDialog(item, state, true);
            }else {
                //云店
                if (state == 4 && orderDetail.getOrderType() == OrderType.CLOUD.getCode()){
                    String afterSaleListUrl = HybridConfig.CLOUD_AFTER_SALE_URL + "userId=" + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId() + "&to=batchAfterList";
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", afterSaleListUrl);
                    postcard.withString("title", "选择退款类型");
                    postcard.navigation((OrderDetailActivity) context, 17);
                }else {
                    String url = HybridConfig.BATCH_REFUND_URL + UserManager.getInstance().getUserId() + "&orderId=" + orderDetail.getOrderId();
                    Postcard postcard = ARouter.getInstance().build("/commom/webview");
                    postcard.withString("curUrl", url);

                    postcard.withString("title", "批量退款");
                    postcard.navigation((OrderDetailActivity) context, 17);
                }
            }
        }else{
            // Only waiting-for-delivery triggers the toast here, so third-party orders in
            // completed state reach the merchant refund dialog.
            if (state == OrderState.ORDER_WAIT_DELIVERY.getCode()) {
                ToastUtils.showTopToast(context, context.getString(R.string.dialog_business_order_str));
            } else {
                showMerchantRefundDialog(state, storeDto.getShopTel(), item);
            }
        }

    }


    /**
     * 多件中，至少2件申请售后，就显示整单退款
     */
    public final boolean hasMultipleRefundableItems(List<OrderDetailBean.OrderItemsBean> itemList) {
       // Stops as soon as a second qualifying item is found.
       int refundCount = 0;
        for (OrderDetailBean.OrderItemsBean item : itemList) {
            OrderDetailBean.BtnRefundControlBean buttonControlBean = item.getButtonControlContainer();
            // Only item types 1 and 3 with the apply-after-sale flag count; gift types 2 and 6
            // never do. Items of types 1, 2, 3 that all may apply count 1, skip the gift, and
            // return true on the third item. A single qualifying item returns false.
            if(buttonControlBean!=null && buttonControlBean.isShowApplyAfterSale() && (item.getItemType() == 1 || item.getItemType() == 3)){
                if(++refundCount >= 2)return true;
            }
        }

        return false;
    }

}
