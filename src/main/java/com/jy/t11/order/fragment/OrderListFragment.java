/*
 * Shows one tab of the user's order list, filtered by a status string read from the fragment
 * arguments, and supplies the base recycler fragment with the request URL, HTTP method, paging
 * keys, parameters and response type it needs to fetch pages. Each row's action buttons come
 * mostly from server flags on the order. Tapping one either routes to another screen through
 * ARouter or calls the presenter, and the presenter's results come back through the
 * OrderContract.View callbacks below. The red-packet config, the order picked for receipt
 * confirmation and the order picked for group sharing are kept in fields so those later callbacks
 * can finish their flows. Group sharing runs in order: share menu, then a program-code request,
 * then a poster built around the returned code image.
 */
package com.jy.t11.order.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerObjFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.enums.OrderType;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.JumpToHomeTabEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.order.R;
import com.jy.t11.order.bean.OrderBean;
import com.jy.t11.order.bean.OrderItemBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderContract;
import com.jy.t11.order.dialog.ReceivingCalendarDialog;
import com.jy.t11.order.dialog.SureReceiveDialog;
import com.jy.t11.order.presenter.OrderPresenter;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseRecyclerObjFragment<OrderBean, OrderPresenter> implements OrderContract.View {
    /**
     * Default tab status; createRequestParams overwrites it from the arguments before every
     * request.
     */
    public String orderStatus = "0";
    /**
     * Replaced by a new dialog each time a delivery-state result arrives.
     */
    public ReceivingCalendarDialog calendarDialog;
    /**
     * Set by sureReceive and read later by the confirm click and onSureReceiveSuccess; a tap on
     * another row overwrites it before an earlier flow finishes.
     */
    public String selectedOrderId;
    /**
     * Set by shareGroup and read by shareInviteGroup, createGroupSharePostcard and
     * shareGroupToWxProgram; it is null until the first group-share tap.
     */
    public OrderBean selectedOrder;
    /**
     * Filled by onQueryRedPacketSuccess and null before that, so rows bound before the response
     * arrives hide the red-packet button.
     */
    public RedPacketBean.LuckyPacketDto luckyPacket;

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    /**
     * 检查红包是否有效
     *
     * @param data OrderBean
     * @return boolean
     */
    public final boolean isRedPacketValid(OrderBean data) {
        // Valid only when the order is neither waiting for payment nor cancelled, the packet
        // config has loaded, and the current time is within 48 hours of payment.
        if (data.getState() != OrderState.ORDER_WAIT_PAY.getCode().intValue()
                && data.getState() != OrderState.ORDER_CANCEL.getCode().intValue()) {
            if (luckyPacket == null) {
                return false;
            } else {
                long endTime;
                // 2*24*60*60*1000 = 172,800,000 ms still fits in an int before it is added to the
                // long pay time; an order paid at T stays valid until T + 172,800,000.
                endTime = data.getPayTimeLong() + 2 * 24 * 60 * 60 * 1000;
                // The comparison is strict, so at exactly the end time the result is false.
                return endTime > new Date().getTime();
            }
        }
        return false;
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        pageState.getEmptyView().setBackgroundColor(Color.parseColor("#F4F4F4"));
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_order_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无相关订单");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16f);
        ((TextView) pageState.getEmptySubMsgView()).setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptySubMsgView()).setText("去下单");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12f);
        // Converts 18 dp and 6 dp to pixels for the padding of the empty-page button.
        int paddingHorizontal = ScreenUtils.dp2px(context, 18);
        int paddingV = ScreenUtils.dp2px(context, 6);
        ((TextView) pageState.getEmptySubMsgView()).setPadding(
                paddingHorizontal, paddingV, paddingHorizontal, paddingV);
        ((TextView) pageState.getEmptySubMsgView()).setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        ((TextView) pageState.getEmptySubMsgView()).getBackground().mutate().setAlpha(15);
        ((TextView) pageState.getEmptySubMsgView()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换到首页
                getActivity().finish();
                // Posted on the event bus after the hosting activity is asked to finish, so
                // whichever screen listens for the event can switch its tab.
                EventBusUtils.post(new JumpToHomeTabEvent());
            }
        });
        rootLayout.setBackgroundResource(R.color.content_bg);
        recyclerView.setBackgroundResource(R.color.content_bg);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Runs after the base load; the result arrives in onQueryRedPacketSuccess, and the null
        // argument is passed through unchanged.
        presenter.queryRedPacket(null);
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeReference subclass keeps the full nested generic type at runtime, so
        // fastjson can build ObjBean of ObjWrapBean of OrderBean instead of raw maps.
        return new TypeReference<ObjBean<ObjWrapBean<OrderBean>>>() {
        }.getType();
    }

    @Override
    public MultiItemTypeAdapter<OrderBean> createAdapter() {
        // Row holders are recycled, so every view toggled in bindData is set in both branches;
        // otherwise a row would keep state left by an earlier order.
        return new CommonAdapter<OrderBean>(context, R.layout.my_order_item_layout) {
            @Override
            public void bindData(ViewHolder holder, OrderBean data, int position) {
                holder.setText(R.id.order_status, data.getStateName());
                holder.setText(R.id.order_price, "合计：¥" + data.getPayPrice());
                // With a store, the logo and name are shown and the order number is blanked.
                // Without one, the order number is shown instead.
                StoreBean storeDto = data.getStoreDto();
                if (storeDto != null) {
                    String merchantLogo = storeDto.getMerchantLogo();
                    GlideUtils.loadCircleImage(merchantLogo, holder.getView(R.id.order_store_logo_iv), true);
                    holder.setText(R.id.order_store_name_tv, storeDto.getStoreName());
                    holder.setText(R.id.order_no, "");
                    holder.setVisible(R.id.order_store_logo_iv, true);
                    holder.setVisible(R.id.order_store_name_tv, true);
                } else {
                    holder.setText(R.id.order_no, "订单号：" + data.getOrderId());
                    holder.setVisible(R.id.order_store_logo_iv, false);
                    holder.setVisible(R.id.order_store_name_tv, false);
                }
                // The status banner appears only when the title DTO exists and its copywriting
                // text is non-empty.
                if (data.getShowStateTitleDto() != null && !TextUtils.isEmpty(data.getShowStateTitleDto().getCopywritingDesc())) {
                    holder.setVisible(R.id.ll_order_status, true);
                    holder.setText(R.id.tv_order_status, data.getShowStateTitleDto().getCopywritingDesc());
                } else {
                    holder.setVisible(R.id.ll_order_status, false);
                }

                //点击进入订单详情
                holder.setOnClickListener(R.id.order_detail, v -> {
                    Postcard postcard = ARouter.getInstance().build("/order/detail");
                    postcard.withString("orderId", data.getOrderId());
                    postcard.navigation();
                });
                // A new horizontal layout manager and item-image adapter are created on every
                // bind, one image per entry in the order's item list.
                RecyclerView mRecyclerView = holder.getView(R.id.order_rv);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                CommonAdapter<OrderItemBean> adapter = new CommonAdapter<OrderItemBean>(context, R.layout.order_img_layout, data.getOrderItems()) {
                    @Override
                    public void bindData(ViewHolder holder, OrderItemBean data, int position) {
                        //加载商品图
                        GlideUtils.loadImage(data.getLogoImgUrl(), holder.getView(R.id.item));
                    }
                };
                mRecyclerView.setAdapter(adapter);
                holder.setText(R.id.order_count, "共" + countOrderItems(data.getOrderItems()) + "件");

                // Cancelled and completed orders get grey status text and a delete button. Every
                // other state gets red text and no delete button.
                if (data.getState() == OrderState.ORDER_CANCEL.getCode().intValue() ||
                        data.getState() == OrderState.ORDER_COMPLETED.getCode().intValue()) {
                    holder.setTextColor(R.id.order_status, Color.parseColor("#696969"));
                    holder.setVisible(R.id.order_del, true);
                } else {
                    holder.setTextColor(R.id.order_status, Color.parseColor("#cc2225"));
                    holder.setVisible(R.id.order_del, false);
                }
                holder.setOnClickListener(R.id.order_del, v -> confirmDelete(data, v));

                // Any flag read from the button container stays false when the container is null,
                // so a missing container hides those buttons.
                boolean showRedPack = isRedPacketValid(data);
                // True only for self-pickup orders whose alias state is "S20". Here it only feeds
                // the button-bar check at the end; the pickup-code button is handled separately
                // below.
                boolean showTakeself = data.getOrderType() == OrderType.SELF_PICKUP.getCode()
                        && TextUtils.equals(data.getAliasState(), "S20");
                //一单任性
                boolean showAgainBuyBtn = false;
                if (data.getButtonControlContainer() != null) {
                    showAgainBuyBtn = data.getButtonControlContainer().isShowOneMore();
                }
                //邀友拼团
                boolean showGroup = false;
                if (data.getButtonControlContainer() != null) {
                    showGroup = data.getButtonControlContainer().isShowInviteGroup();
                }
                //配送日历
                boolean showDeliveryCalendar = false;
                if (data.getButtonControlContainer() != null) {
                    showDeliveryCalendar = data.getButtonControlContainer().isShowCycleOrderDeliveryState();
                }
                //确认收货
                boolean showConfirmReceive = false;
                if (data.getButtonControlContainer() != null) {
                    showConfirmReceive = data.getButtonControlContainer().isShowConfirmReceive();
                }
                //查看物流
                boolean showConfirmLogistics = false;
                if (data.getButtonControlContainer() != null) {
                    showConfirmLogistics = data.getButtonControlContainer().isShowLogistics();
                }
                if (showRedPack) {
                    holder.setVisible(R.id.order_redpack, true);
                    holder.setOnClickListener(R.id.order_redpack, v -> shareRedPacket(data, v));
                } else {
                    holder.setVisible(R.id.order_redpack, false);
                }
                holder.setVisible(R.id.order_buy_again, showAgainBuyBtn);
                // The listener is attached even when the button is hidden; it can only fire once
                // the button is visible.
                holder.setOnClickListener(R.id.order_buy_again, v -> buyAgain(data, v));
                // Every self-pickup order shows the label, but only "S20" orders also get the
                // pickup-code button.
                if (data.getOrderType() == OrderType.SELF_PICKUP.getCode()) {
                    holder.setVisible(R.id.order_takeself_label, true);
                    if (TextUtils.equals(data.getAliasState(), "S20")) {
                        holder.setVisible(R.id.order_takeself_code, true);
                        holder.setOnClickListener(R.id.order_takeself_code, v -> {
                            Postcard postcard = ARouter.getInstance().build("/takeself/code");
                            postcard.withString("orderId", data.getOrderId());
                            postcard.navigation();
                        });
                    } else {
                        holder.setVisible(R.id.order_takeself_code, false);
                    }
                } else {
                    holder.setVisible(R.id.order_takeself_label, false);
                    holder.setVisible(R.id.order_takeself_code, false);
                }
                if (showGroup) {
                    holder.setVisible(R.id.order_group, true);
                    holder.setOnClickListener(R.id.order_group, v -> shareGroup(data, v));
                } else {
                    holder.setVisible(R.id.order_group, false);
                }
                if (showDeliveryCalendar) {
                    holder.setVisible(R.id.order_calendar, true);
                    holder.setOnClickListener(R.id.order_calendar, v -> queryDeliveryState(data, v));
                } else {
                    holder.setVisible(R.id.order_calendar, false);
                }
                if (showConfirmReceive) {
                    holder.setVisible(R.id.btn_sure_receive, true);
                    holder.setOnClickListener(R.id.btn_sure_receive, v -> sureReceive(data, v));
                } else {
                    holder.setVisible(R.id.btn_sure_receive, false);
                }
                if (showConfirmLogistics) {
                    holder.setVisible(R.id.tv_look_logistics, true);
                    holder.setOnClickListener(R.id.tv_look_logistics, v -> {
                        // The logistics page URL is the configured base with the order ID appended
                        // directly.
                        String curUrl = HybridConfig.LOGISTICS_URL + data.getOrderId();
                        Postcard postcard = ARouter.getInstance().build("/commom/webview");
                        postcard.withString("curUrl", curUrl);
                        postcard.navigation();
                    });
                } else {
                    holder.setVisible(R.id.tv_look_logistics, false);
                }
                // The button bar and its separator show only if at least one button flag is true.
                // The self-pickup label alone does not count unless showTakeself holds.
                if (showRedPack || showAgainBuyBtn || showTakeself || showGroup || showDeliveryCalendar || showConfirmReceive || showConfirmLogistics) {
                    holder.setVisible(R.id.order_btn_lay, true);
                    holder.setVisible(R.id.rect_view, true);
                } else {
                    holder.setVisible(R.id.order_btn_lay, false);
                    holder.setVisible(R.id.rect_view, false);
                }
                // This runs after the store block and wins over it. Cycle and cycle pre-sale
                // orders show iv_dhs and hide the logo and name; all other orders show the logo
                // and name, even when storeDto was null.
                setStoreViewsVisible(holder,
                        data.getOrderType() == OrderType.CYCLE_ORDER.getCode() || data.getOrderType() == OrderType.CYCLE_PRE_SALE_ORDER.getCode());
            }

            private void queryDeliveryState(OrderBean data, View v) {
                // The result comes back through onQueryOrderCycleDeliveryState.
                presenter.queryCycleDeliveryState(data.getOrderId());
            }

            //确认收货
            private void sureReceive(OrderBean data, View v) {
                // Stored so onGetGoodsList's confirm click and onSureReceiveSuccess know which
                // order is being confirmed.
                selectedOrderId = data.getOrderId();
                presenter.queryConfirmSkuInfos(selectedOrderId);
            }

            //确认删除
            private void confirmDelete(OrderBean data, View view) {
                showDeleteConfirmDialog(data.getOrderId());
            }

            private void shareRedPacket(OrderBean data, View view) {
                // For order "A1" and user "U9", the link is RED_PACKET_URL + "/A1/U9".
                String url = HybridConfig.RED_PACKET_URL + "/" + data.getOrderId() + "/" + UserManager.getInstance().getUserId();
                String title;
                String content;
                String imgUrl;
                // The fallback text and empty image are used when luckyPacket is null at click
                // time, for example after a later query returned no packet DTO.
                if (luckyPacket != null) {
                    title = luckyPacket.getAppTitle();
                    content = luckyPacket.getAppContent();
                    imgUrl = luckyPacket.getAppShareImg();
                } else {
                    title = "示例商城";
                    content = "送你一个拼手气红包";
                    imgUrl = "";
                }
                // The share manager is a shared instance, so it is re-attached to this activity
                // and its platforms are reset before each share.
                ShareManager mgr = ShareManager.getInstance();
                mgr.attach(getActivity());
                mgr.setPlatforms(PlatformEnum.WX_FRIEND,
                        PlatformEnum.WX_CIRCLE);
                mgr.shareLink(title, content, imgUrl, url);
                mgr.show();
            }

            //再次购买
            private void buyAgain(OrderBean data, View view) {
                // Gift card orders open the gift mall. Cycle orders open the product page of their
                // first item. All other orders are copied into the cart through the presenter, and
                // success reaches onCopySuccess.
                if (data.getOrderType() == OrderType.GIFT_VIRTUAL_CARD.getCode()
                        || data.getOrderType() == OrderType.GIFT_CARD.getCode()) {
                    ARouter.getInstance().build("/gift/mall").navigation();
                } else if (data.getOrderType() == OrderType.CYCLE_ORDER.getCode()) {
                    //周期购跳转周期购详情
                    if (CollectionUtils.isNotEmpty(data.getOrderItems())) {
                        Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                        // Uses the store DTO's ID when present, otherwise the order's own storeId
                        // field.
                        postcard.withString("storeId", data.getStoreDto() != null ? data.getStoreDto().getStoreId() : data.storeId);
                        postcard.withLong("skuId", data.getOrderItems().get(0).getSkuId());
                        postcard.withBoolean("showDialog", true);
                        postcard.navigation(getActivity());
                    }
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("orderId", data.getOrderId());
                    presenter.copyOrder(params);
                }
            }

            //分享邀友拼团
            private void shareGroup(OrderBean data, View v) {
                // Stored before sharing because shareInviteGroup and the later callbacks read the
                // order from this field.
                selectedOrder = data;
                shareInviteGroup();
            }
        };
    }

    @Override
    public Map<String, Object> createRequestParams() {
        // The fragment must be created with an arguments bundle, because it is read on every
        // request. A missing "status" key leaves orderStatus null.
        orderStatus = getArguments().getString("status");
        Map<String, Object> params = new HashMap<>();
        // String.valueOf turns a null status into the text "null".
        params.put("state", String.valueOf(orderStatus));
        // lastId is held by the base fragment and passed as the paging cursor alongside the page
        // number and size.
        params.put("lastId", lastId);
        return params;
    }

    @Override
    public List extractList(ObjWrapBean<OrderBean> wrapBean) {
        // A null wrapper yields a null list.
        return wrapBean != null ? wrapBean.getOrderList() : null;
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public String getPageNoKey() {
        return "page";
    }

    @Override
    public String getPageSizeKey() {
        return "rows";
    }

    @Override
    public String getRequestUrl() {
        return "s11-oms/IOrderQueryRpcService/queryOrder";
    }

    /**
     * Loading indicators for presenter calls are left empty here.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean returnData) {
        // Only failures of the invite-group query show a toast; every other failure reaching this
        // callback is silent.
        if (TextUtils.equals(returnData.getUrl(), "s11-oms/IGroupOrderFrontRpcService/queryInviteOrderGroup")) {
            showToast(returnData.getRtnMsg());
        }
    }

    @Override
    public void onDeleteSuccess(ApiBean bean) {
        ToastUtils.showTopToast(context, "删除成功");
        // Reloads from the first page so the deleted order leaves the list.
        reloadFirstPage();
    }

    /**
     * 小程序码加载完成后生成拼团海报并分享
     */
    @Override
    public void onGetWxProgramCodeSuccess(String result) {
        // The result is loaded through Glide as a drawable. On failure nothing happens and no
        // share menu appears.
        GlideUtils.loadDrawable(context, result, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable resource) {
                ShareManager mgr = ShareManager.getInstance();
                mgr.attach(getActivity());
                mgr.setPlatforms(
                        PlatformEnum.WX_FRIEND,
                        PlatformEnum.WX_CIRCLE,
                        PlatformEnum.QQ,
                        PlatformEnum.WEIBO,
                        PlatformEnum.SAVE_ALBUM);
                // createGroupSharePostcard inflates a new view on each call, so the view wrapped
                // into the poster and the one attached separately are two distinct instances.
                View view = wrapQrCodeIntoPoster(resource, createGroupSharePostcard());
                mgr.shareView(view);
                mgr.attachView(createGroupSharePostcard());
                mgr.show();
            }

            @Override
            public void onFailure(String errorDesc) {
            }
        });
    }

    /**
     * 确认收货的回调
     */
    @Override
    public void onSureReceiveSuccess(boolean success) {
        // Opens the detail page whether or not confirmation succeeded, passing the outcome as
        // isReceived.
        Postcard postcard = ARouter.getInstance().build("/order/detail");
        postcard.withString("orderId", selectedOrderId);
        postcard.withBoolean("isReceived", success);
        postcard.navigation();
    }

    @Override
    public void onGetGoodsList(SureReceiveBean receiveBean) {
        if (receiveBean == null) {
            return;
        }
        // The confirmation dialog is built only when the server returned at least one SKU; an
        // empty list does nothing.
        if (CollectionUtils.isNotEmpty(receiveBean.getSkuInfos())) {
            SureReceiveDialog sureReceiveDialog = new SureReceiveDialog(context);
            sureReceiveDialog.setSureClickListener(v -> {
                // Uses the stored order ID at click time; success comes back through
                // onSureReceiveSuccess.
                presenter.confirmReceiving(selectedOrderId);
            });
            sureReceiveDialog.bindData(receiveBean);
        }
    }

    @Override
    public void onQueryOrderCycleDeliveryState(ReceivingCalendarBean result) {
        // A null result shows no calendar.
        if (result != null) {
            calendarDialog = new ReceivingCalendarDialog(getActivity());
            calendarDialog.bindCalendar(result);
            calendarDialog.show();
        }
    }

    @Override
    public void onQueryRedPacketSuccess(RedPacketBean result) {
        if (result != null) {
            // This can set luckyPacket back to null if the response has no packet DTO.
            luckyPacket = result.getLuckyPacketDto();
        }
    }

    @Override
    public void onCopySuccess(ApiBean bean) {
        // Posts a cart event, shows a toast and then opens the cart screen with need_login set to
        // 168.
        EventBusUtils.post(new CartEvent(new CartResult(), true, "OrderConfirm"));
        ToastUtils.showTopToast(context, "已为您添加至购物车");
        Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
        postcard.withInt("need_login", 168);
        postcard.navigation();
    }

    public final void showDeleteConfirmDialog(String orderId) {
        // The two buttons are cancel and confirm delete. Only confirm sends the request, and its
        // result arrives in onDeleteSuccess.
        CommonBottomDialog dialog = new CommonBottomDialog(context, "确认删除订单吗？",
                "删除后就无法恢复了哦", "取消",
                "确认删除", true);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view) {
                // The request is sent before the dialog is dismissed; both happen on the same
                // click.
                requestDeleteOrder(orderId);
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view) {
            }
        });
        dialog.show();
    }

    public final void requestDeleteOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        presenter.deleteOrder(params);
    }

    /**
     * 计算订单商品件数，saleMode 为 1 的商品按 saleAmount 计
     */
    public final int countOrderItems(List<OrderItemBean> orderItems) {
        // For a null or empty list the count is 0. For items [saleMode 1 with saleAmount 3,
        // saleMode 0], the count is 3 + 1 = 4.
        int sum = 0;
        if (CollectionUtils.isNotEmpty(orderItems)) {
            for (OrderItemBean item : orderItems) {
                if (item.getSaleMode() == 1) {
                    sum += item.getSaleAmount();
                } else {
                    sum++;
                }
            }
        }
        return sum;
    }

    public final void setStoreViewsVisible(ViewHolder holder, boolean isStore) {
        // iv_dhs and the store logo/name are always shown as opposites.
        holder.setVisible(R.id.iv_dhs, isStore);
        holder.setVisible(R.id.order_store_logo_iv, !isStore);
        holder.setVisible(R.id.order_store_name_tv, !isStore);
    }

    public final void shareInviteGroup() {
        // Returns early when there are no items, since the title and postcard both need the first
        // item.
        if (selectedOrder.getOrderItems() == null || selectedOrder.getOrderItems().size() == 0) {
            LogUtils.logVerboseStub("订单商品不可能为空...");
            return;
        }
        OrderItemBean firstItem = selectedOrder.getOrderItems().get(0);
        // The group-share button is shown only when the container reports isShowInviteGroup, so
        // the container exists whenever this runs from that button.
        OrderDetailBean.GroupOrderBean groupOrderBean = selectedOrder.getButtonControlContainer().getInviteOrderGroup();
        // Prefers the group description as the title and falls back to the first item's product
        // name.
        String title = !TextUtils.isEmpty(groupOrderBean.getDesc()) ? groupOrderBean.getDesc() : firstItem.getProductName();
        // Builds the program path with the group ID and the store ID from the common-params
        // manager.
        String wxProgramUrl = "/pages/login/login?mode=sG&gId=" + groupOrderBean.getGroupId()
                + "&sId=" + ApiCommonParamsOverWriteManager.newInstance().getUniqueStoreId();
        String content = groupOrderBean.getAdwards();
        String ftlImgUrl = Constant.downloadUrl;
        String associateImgUrl = groupOrderBean.getShareImg();

        ShareManager mgr = ShareManager.getInstance();
        mgr.attach(getActivity());
        mgr.setPlatforms(
                PlatformEnum.WX_FRIEND,
                PlatformEnum.WX_CIRCLE,
                PlatformEnum.QQ,
                PlatformEnum.WEIBO,
                PlatformEnum.POSTER);
        mgr.shareLinkWithExtra(
                title,
                content,
                associateImgUrl,
                ftlImgUrl,
                wxProgramUrl);
        // When the share manager invokes this callback, a program code is requested, and its image
        // later reaches onGetWxProgramCodeSuccess.
        mgr.setShareCallback(shareBean -> shareGroupToWxProgram(groupOrderBean, shareBean));

        mgr.show();
    }

    private void shareGroupToWxProgram(OrderDetailBean.GroupOrderBean groupOrderBean, ShareBean shareBean) {
        // For storeId "12" and group "34", the scene string is "G-12-34". It uses the order's
        // storeId field, not the store DTO.
        presenter.getWxProgramCode("G-" + selectedOrder.storeId + "-" + groupOrderBean.getGroupId(), "pages/login/login");
    }

    public final View wrapQrCodeIntoPoster(Drawable qrCodeDrawable, View postcardView) {
        //绘制二维码到海报图
        FrameLayout decorView = ((Activity) context).getWindow().
                getDecorView().findViewById(android.R.id.content);
        View parentView = LayoutInflater.from(context)
                .inflate(R.layout.t11_share_card_view_active_group_wrap, decorView, false);
        ImageView qrView = parentView.findViewById(R.id.iv_code);
        qrView.setImageDrawable(qrCodeDrawable);
        FrameLayout flRoot = parentView.findViewById(com.jy.t11.core.R.id.fl_postcard_sharing);
        // A postcard view can have only one parent, so its old parent is emptied first;
        // removeAllViews also drops any other children of that parent.
        if (postcardView.getParent() != null) {
            ((ViewGroup) postcardView.getParent()).removeAllViews();
        }
        // The postcard is placed at a fixed 270 by 320 dp inside the poster frame.
        flRoot.addView(postcardView, ScreenUtils.dp2px(context, 270), ScreenUtils.dp2px(context, 320));
        return parentView;
    }

    public final View createGroupSharePostcard() {
        // Assumes a non-empty item list, which shareInviteGroup checks before any path leads here.
        OrderItemBean item = selectedOrder.getOrderItems().get(0);

        // The share dialog's layout serves only as the inflation parent for layout params.
        FrameLayout dialogLayout = ShareManager.getInstance().getDialogLayout();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.order_group_detail_sharing_postcard, dialogLayout, false);

        //绑定控件
        TextView tvGroupNum = view.findViewById(R.id.tv_group_num);
        ImageView ivSku = view.findViewById(R.id.iv_sku);
        TextView tvSkuName = view.findViewById(R.id.tv_sku_name);
        TextView tvSkuDesc = view.findViewById(R.id.tv_sku_desc);
        DeleteTextView tvOriPrice = view.findViewById(R.id.tv_ori_price);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvUnit = view.findViewById(R.id.tv_unit);

        //绑定数据
        tvGroupNum.setText(selectedOrder.getButtonControlContainer().getInviteOrderGroup().getTotalAmount() + "人团");
        String desc = selectedOrder.getButtonControlContainer().getInviteOrderGroup().getAdwards();
        // Falls back to a string resource when the group has no award text.
        tvSkuDesc.setText(TextUtils.isEmpty(desc) ? context.getString(R.string.text_group_invite_notice) : desc);
        GlideUtils.loadImage(item.getLogoImgUrl(), ivSku);
        tvSkuName.setText(item.getProductName());
        // When pay price is positive, it is shown as the price and the order price as the struck
        // original. For pay 9.9 and price 19.9, that shows "¥9.9" and "¥19.9". Otherwise only the
        // order price is shown.
        if (selectedOrder.getPayPrice() > 0) {
            tvPrice.setText("¥" + selectedOrder.getPayPrice());
            tvOriPrice.setText("¥" + selectedOrder.getPrice());
            tvOriPrice.setVisibility(View.VISIBLE);
        } else {
            tvPrice.setText("¥" + selectedOrder.getPrice());
            tvOriPrice.setVisibility(View.GONE);
        }
        // Reads the unit from the first item's sale unit.
        tvUnit.setText(item.getSaleUnit().getUnit());

        return view;
    }
}
