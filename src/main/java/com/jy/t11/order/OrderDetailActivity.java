package com.jy.t11.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.WeartherBean;
import com.jy.t11.core.dailog.CallPhoneDialog;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.OrderRefreshEvent;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.order.adapter.InfoWinAdapter;
import com.jy.t11.order.adapter.SkuDetailAdapter;
import com.jy.t11.order.bean.RePayBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SameBatchBean;
import com.jy.t11.order.bean.StaffPositionBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderDetailContract;
import com.jy.t11.order.dialog.OperateOrderDialog;
import com.jy.t11.order.dialog.OrderStateDialog;
import com.jy.t11.order.dialog.ReceivingCalendarDialog;
import com.jy.t11.order.dialog.SureReceiveDialog;
import com.jy.t11.order.presenter.OrderDetailPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情：状态、骑手、商品（售后入口）、金额，以及取消/支付/确认收货等操作
 */
@Route(path = "/order/detail")
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View, OnPayListener {

    @Autowired
    public String orderId;
    @Autowired
    public String childOrderId;
    @Autowired
    public boolean isNormalPay;
    /**
     * 由订单列表确认收货后打开时为true
     */
    @Autowired
    public boolean isReceived;
    @Autowired
    public boolean isGiftCard;

    public OrderDetailBean orderDetail;
    public SkuDetailAdapter skuAdapter;
    public TextView stateTitleTv;
    public TextView stateDescTv;
    public View riderLayout;
    public TextView riderTv;
    public MapView mapView;
    public AMap aMap;
    public TextView receiverTv;
    public TextView addressTv;
    public TextView priceTv;
    public TextView deliveryFeeTv;
    public TextView couponTv;
    public TextView payPriceTv;
    public TextView orderIdTv;
    public TextView createTimeTv;
    public View bottomLayout;
    public View cancelBtn;
    public View payBtn;
    public View sureReceiveBtn;
    public View logisticsBtn;
    public View calendarBtn;
    public View refundBtn;
    /**
     * 0 支付，1 取消：同批次订单查询返回后据此继续
     */
    public int orderOpeMode;
    public double payPrice;

    @Override
    public String initTitle() {
        return "订单详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void initView() {
        stateTitleTv = findViewById(R.id.tv_state_title);
        stateDescTv = findViewById(R.id.tv_state_desc);
        findViewById(R.id.ll_state).setOnClickListener(v -> {
            // 进度在详情返回后才有
            if (orderDetail != null && orderDetail.getBasicDto() != null) {
                new OrderStateDialog(context).bindData(orderDetail);
            }
        });
        riderLayout = findViewById(R.id.ll_rider);
        riderTv = findViewById(R.id.tv_rider);
        riderTv.setOnClickListener(v -> new CallPhoneDialog(context).showPhone(orderDetail.getCourierPhone()));
        mapView = findViewById(R.id.map_view);
        mapView.onCreate(null);
        aMap = mapView.getMap();
        InfoWinAdapter infoWinAdapter = new InfoWinAdapter(context);
        infoWinAdapter.setClickCallback(() -> new CallPhoneDialog(context).showPhone(orderDetail.getCourierPhone()));
        aMap.setInfoWindowAdapter(infoWinAdapter);
        receiverTv = findViewById(R.id.tv_receiver);
        addressTv = findViewById(R.id.tv_address);
        RecyclerView skuRv = findViewById(R.id.rv_sku);
        skuRv.setLayoutManager(new LinearLayoutManager(context));
        skuRv.setNestedScrollingEnabled(false);
        skuAdapter = new SkuDetailAdapter(this, context, null);
        skuRv.setAdapter(skuAdapter);
        priceTv = findViewById(R.id.tv_price);
        deliveryFeeTv = findViewById(R.id.tv_delivery_fee);
        couponTv = findViewById(R.id.tv_coupon);
        payPriceTv = findViewById(R.id.tv_pay_price);
        orderIdTv = findViewById(R.id.tv_order_id);
        createTimeTv = findViewById(R.id.tv_create_time);
        bottomLayout = findViewById(R.id.ll_bottom);
        cancelBtn = findViewById(R.id.btn_cancel);
        payBtn = findViewById(R.id.btn_pay);
        sureReceiveBtn = findViewById(R.id.btn_sure_receive);
        logisticsBtn = findViewById(R.id.btn_logistics);
        calendarBtn = findViewById(R.id.btn_calendar);
        refundBtn = findViewById(R.id.btn_refund);
        cancelBtn.setOnClickListener(v -> querySameBatch(1));
        payBtn.setOnClickListener(v -> querySameBatch(0));
        sureReceiveBtn.setOnClickListener(v -> presenter.queryConfirmSkuInfos(orderId));
        calendarBtn.setOnClickListener(v -> presenter.queryOrderCycleDeliveryState(orderId));
        logisticsBtn.setOnClickListener(v -> {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.LOGISTICS_URL + orderId);
            postcard.withString("title", "查看物流");
            postcard.navigation();
        });
        refundBtn.setOnClickListener(v -> openGoodReturn(findRefundItem(orderDetail)));
    }

    @Override
    public void initData() {
        loadDetail();
    }

    public final void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(childOrderId)) {
            params.put("childOrderId", childOrderId);
        }
        presenter.loadOrderDetail(params, orderId);
    }

    @Override
    public void onOrderDetailInfoSuccess(OrderDetailBean bean, GrowthBean growthBean) {
        if (bean == null) {
            return;
        }
        orderDetail = bean;
        if (isReceived) {
            isReceived = false;
            ToastUtils.showTopToast(context, "确认收货成功");
        }
        OrderDetailBean.StateRpcDto stateDto = bean.getBasicDto() != null ? bean.getBasicDto().getStateRpcDto() : null;
        stateTitleTv.setText(stateDto != null && !TextUtils.isEmpty(stateDto.getStateTitle()) ? stateDto.getStateTitle() : bean.getStateName());
        stateDescTv.setText(stateDto != null ? stateDto.getStateDesc() : "");
        boolean showRider = bean.getState() == OrderState.ORDER_DELIVERY.getCode() && !TextUtils.isEmpty(bean.getCourierName());
        riderLayout.setVisibility(showRider ? View.VISIBLE : View.GONE);
        if (showRider) {
            riderTv.setText("骑手 " + bean.getCourierName() + "  " + bean.getCourierPhone());
            if (!TextUtils.isEmpty(bean.getDoCode())) {
                Map<String, Object> staff = new HashMap<>();
                staff.put("doCode", bean.getDoCode());
                presenter.queryStaffPosition(JSON.toJSONString(staff));
            }
        }
        receiverTv.setText(bean.getReceiver() + "  " + bean.getMobile());
        addressTv.setText(bean.getAddress());
        skuAdapter.orderDetail = bean;
        skuAdapter.addItemsWithBatchHeader(bean.getOrderItems());
        priceTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
        deliveryFeeTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getDeliveryFee()));
        couponTv.setText("-¥" + DigitFormatUtils.formatPrice(bean.getShowCouponDiscount()));
        payPriceTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getPayPrice()));
        orderIdTv.setText("订单编号：" + bean.getOrderId());
        createTimeTv.setText("下单时间：" + bean.getOrderCreateDateView());
        bindButtons(bean);
    }

    /**
     * 按订单状态与服务端按钮开关显示底部按钮：待支付可取消、支付；其余按buttonControlContainer；
     * 有可申请售后的商品时显示申请退款。一个按钮都没有时隐藏底栏
     */
    public final void bindButtons(OrderDetailBean bean) {
        boolean waitPay = bean.getState() == OrderState.ORDER_WAIT_PAY.getCode();
        OrderDetailBean.ButtonControlBean control = bean.getButtonControlContainer();
        cancelBtn.setVisibility(waitPay ? View.VISIBLE : View.GONE);
        payBtn.setVisibility(waitPay ? View.VISIBLE : View.GONE);
        sureReceiveBtn.setVisibility(control != null && control.isShowConfirmReceive() ? View.VISIBLE : View.GONE);
        logisticsBtn.setVisibility(control != null && control.isShowLogistics() ? View.VISIBLE : View.GONE);
        calendarBtn.setVisibility(control != null && control.isShowCycleOrderDeliveryState() ? View.VISIBLE : View.GONE);
        refundBtn.setVisibility(findRefundItem(bean) != null ? View.VISIBLE : View.GONE);
        boolean any = cancelBtn.getVisibility() == View.VISIBLE || sureReceiveBtn.getVisibility() == View.VISIBLE
                || logisticsBtn.getVisibility() == View.VISIBLE || calendarBtn.getVisibility() == View.VISIBLE
                || refundBtn.getVisibility() == View.VISIBLE;
        bottomLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    /**
     * 第一件可申请售后的商品，没有时为null
     */
    public final OrderDetailBean.OrderItemsBean findRefundItem(OrderDetailBean bean) {
        if (bean.getOrderItems() != null) {
            for (OrderDetailBean.OrderItemsBean item : bean.getOrderItems()) {
                if (item.getButtonControlContainer() != null && item.getButtonControlContainer().isShowApplyAfterSale()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 打开退款申请页，返回后刷新详情（请求码17）
     */
    public final void openGoodReturn(OrderDetailBean.OrderItemsBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("skuBean", item);
        Postcard postcard = ARouter.getInstance().build("/order/goodReturn");
        postcard.withString("orderId", orderDetail.getOrderId());
        postcard.withLong("skuId", item.getSkuId());
        postcard.withBundle("bundle", bundle);
        postcard.navigation(this, 17);
    }

    public final void querySameBatch(int mode) {
        orderOpeMode = mode;
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        presenter.querySameBatchOrders(params);
    }

    /**
     * 同批次有多个订单时用OperateOrderDialog一起支付/取消；只有本单时支付直接发起，取消先确认
     */
    @Override
    public void onSameBatchSuccess(SameBatchBean bean) {
        if (bean != null && bean.getDetails() != null && bean.getDetails().size() > 1) {
            OperateOrderDialog dialog = new OperateOrderDialog(context);
            dialog.setItemClickCallback(new OperateOrderDialog.ItemClickCallback() {
                @Override
                public void positive(int mode) {
                    if (mode == 0) {
                        rePay(bean.getParentOrderId());
                    }
                }

                @Override
                public void negative(int mode) {
                    if (mode == 1) {
                        cancelOrder(bean.getParentOrderId());
                    }
                }
            });
            dialog.updateContent(bean, orderOpeMode);
        } else if (orderOpeMode == 0) {
            rePay(null);
        } else {
            CommonBottomDialog dialog = new CommonBottomDialog(context, "确认取消订单吗？", "取消后订单无法恢复", "再想想", "确认取消");
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onCancelClick(View contentView) {
                }

                @Override
                public void onConfirmClick(View contentView) {
                    cancelOrder(null);
                }

                @Override
                public void onSingleClick(View contentView) {
                }
            });
            dialog.show();
        }
    }

    public final void rePay(String parentOrderId) {
        presenter.rePay(orderParams(parentOrderId));
    }

    public final void cancelOrder(String parentOrderId) {
        presenter.cancelOrder(orderParams(parentOrderId));
    }

    public final Map<String, Object> orderParams(String parentOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(parentOrderId)) {
            params.put("parentOrderId", parentOrderId);
        }
        return params;
    }

    /**
     * 礼品卡全额支付直接回传支付结果；否则按支付方式调起支付宝(4)或微信(1/6)
     */
    @Override
    public void onRepaySuccess(RePayBean bean) {
        if (bean == null) {
            return;
        }
        payPrice = bean.getPayPrice();
        if (bean.isOnlyGiftCardPay()) {
            presenter.payCallback(orderId, payPrice);
            return;
        }
        if (bean.getPrePayDto() == null || bean.getOrderMoneyPaymentDtos() == null) {
            ToastUtils.showTopToast(context, "获取支付参数失败");
            return;
        }
        for (OrderDetailBean.OrderPaymentBean payment : bean.getOrderMoneyPaymentDtos()) {
            if (payment.getPaymentType() == 4) {
                PayAPI.getInstance().sendPayRequest(new AliPayReq.Builder().with(this)
                        .setOrderInfo(bean.getPrePayDto().getPrePayID()).setOnPayListener(this).create());
                break;
            } else if (payment.getPaymentType() == 6 || payment.getPaymentType() == 1) {
                RePayBean.PrepayBean prepay = JSON.parseObject(bean.getPrePayDto().getPrePayID(), RePayBean.PrepayBean.class);
                PayAPI.getInstance().sendPayRequest(new WechatPayReq.Builder().with(this)
                        .setAppId(bean.getPrePayDto().getAppId()).setPartnerId(bean.getPrePayDto().getMchId())
                        .setPrepayId(prepay.getPrepayid()).setNonceStr(prepay.getNoncestr())
                        .setTimeStamp(prepay.getTimestamp()).setSign(prepay.getSign())
                        .setOnPayListener(this).create());
                break;
            }
        }
    }

    @Override
    public void onPaySuccess(int payType, String msg) {
        presenter.payCallback(orderId, payPrice);
    }

    @Override
    public void onPayFailure(int payType, String msg) {
        ToastUtils.showTopToast(context, "支付失败");
    }

    @Override
    public void onPayConfirming(int payType, String msg) {
        ToastUtils.showTopToast(context, msg);
    }

    @Override
    public void onPayCallbackSuccess() {
        refreshAfterChange();
    }

    @Override
    public void onCancelSuccess(ApiBean apibean) {
        ToastUtils.showTopToast(context, "订单已取消");
        refreshAfterChange();
    }

    @Override
    public void onGetGoodsList(SureReceiveBean sureBean) {
        SureReceiveDialog dialog = new SureReceiveDialog(context);
        dialog.setSureClickListener(v -> presenter.sureReceive(orderId));
        dialog.bindData(sureBean);
    }

    @Override
    public void onSureReceiveSuccess(boolean addSuccess) {
        ToastUtils.showTopToast(context, "确认收货成功");
        refreshAfterChange();
    }

    /**
     * 订单变化后刷新本页和订单列表
     */
    public final void refreshAfterChange() {
        EventBusUtils.post(new OrderRefreshEvent(true));
        loadDetail();
    }

    @Override
    public void onQueryOrderCycleSuccess(ReceivingCalendarBean bean) {
        if (bean != null) {
            ReceivingCalendarDialog dialog = new ReceivingCalendarDialog(context);
            dialog.bindCalendar(bean);
            dialog.show();
        }
    }

    /**
     * 骑手位置标在地图上，信息窗显示配送状态，点击可联系骑手
     */
    @Override
    public void onQueryStaffPosition(StaffPositionBean bean) {
        if (bean == null || orderDetail == null) {
            return;
        }
        LatLng latLng = new LatLng(bean.lat, bean.lng);
        OrderDetailBean.StateRpcDto stateDto = orderDetail.getBasicDto() != null ? orderDetail.getBasicDto().getStateRpcDto() : null;
        String title = stateDto != null && !TextUtils.isEmpty(stateDto.getStateRideText()) ? stateDto.getStateRideText() : orderDetail.getStateName();
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng).title(title)).showInfoWindow();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 售后页面（H5或退款申请）返回后刷新
        if (requestCode == 17) {
            loadDetail();
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        ToastUtils.showTopToast(context, apiBean.getRtnMsg());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onQueryRedPacketSuccess(RedPacketBean redPacketBean) {
    }

    @Override
    public void onQueryWeatherSuccess(WeartherBean weartherBean) {
    }

    @Override
    public void onBalanceSuccess(GiftRechargeBean giftOrderBeans) {
    }

    @Override
    public void onPaymentStatusSuccess(OrderDetailBean orderDetailBean) {
    }

    @Override
    public void onGetWxProgramCodeSuccess(String url) {
    }
}
