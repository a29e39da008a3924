package com.jy.t11.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.jy.t11.core.Constant;
import com.jy.t11.core.ScreenUtils;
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
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.order.adapter.InfoWinAdapter;
import com.jy.t11.order.adapter.SkuDetailAdapter;
import com.jy.t11.order.bean.RePayBean;
import com.jy.t11.order.bean.ReceivingCalendarBean;
import com.jy.t11.order.bean.RedPacketBean;
import com.jy.t11.order.bean.SameBatchBean;
import com.jy.t11.order.bean.StaffPositionBean;
import com.jy.t11.order.bean.SureReceiveBean;
import com.jy.t11.order.contract.OrderDetailContract;
import com.jy.t11.order.dialog.CouponDetailDialog;
import com.jy.t11.order.dialog.OperateOrderDialog;
import com.jy.t11.order.dialog.OrderStateDialog;
import com.jy.t11.order.dialog.OrderTimeOutDialog;
import com.jy.t11.order.dialog.PromotionDialog;
import com.jy.t11.order.dialog.ReceivingCalendarDialog;
import com.jy.t11.order.dialog.SureReceiveDialog;
import com.jy.t11.order.presenter.OrderDetailPresenter;
import com.jy.t11.order.rain.RainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情：状态、支付倒计时、骑手（下雨时地图上下雨）、商品（售后入口）、金额与优惠明细、成长值、礼品卡余额、
 * 分享红包，以及取消/支付/确认收货/邀友拼团等操作
 */
@Route(path = "/order/detail")
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.View, OnPayListener {

    @Autowired
    public String orderId;
    @Autowired
    public String childOrderId;
    /**
     * 下单支付流程打开时为true，与childOrderId结合使用
     */
    @Autowired
    public boolean isNormalPay;
    /**
     * 由订单列表确认收货后打开时为true
     */
    @Autowired
    public boolean isReceived;
    /**
     * 由礼品卡消费记录打开时为true，显示礼品卡余额
     */
    @Autowired
    public boolean isGiftCard;

    public OrderDetailBean orderDetail;
    public SkuDetailAdapter skuAdapter;
    public TextView stateTitleTv;
    public TextView stateDescTv;
    public TextView leftTimeTv;
    public TextView redPacketTv;
    public RedPacketBean.LuckyPacketDto luckyPacket;
    public OrderStateNestedScrollView scrollView;
    /**
     * 最近一次松手时手指是否向上
     */
    public boolean scrollUp;
    public RainView rainView;
    public View riderLayout;
    public TextView riderTv;
    public MapView mapView;
    public AMap aMap;
    public TextView receiverTv;
    public TextView addressTv;
    public TextView priceTv;
    public TextView deliveryFeeTv;
    public TextView couponTv;
    public View promotionLayout;
    public TextView promotionTv;
    public TextView payPriceTv;
    public TextView growthTv;
    public TextView balanceTv;
    public TextView orderIdTv;
    public TextView createTimeTv;
    public View bottomLayout;
    public View cancelBtn;
    public View payBtn;
    public View sureReceiveBtn;
    public View logisticsBtn;
    public View calendarBtn;
    public View refundBtn;
    public View inviteGroupBtn;
    public CountDownTimer payTimer;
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
        leftTimeTv = findViewById(R.id.tv_left_time);
        redPacketTv = findViewById(R.id.tv_red_packet);
        redPacketTv.setOnClickListener(v -> shareRedPacket());
        scrollView = findViewById(R.id.sv_detail);
        scrollView.setOnTouchUpEvent((velocityY, up) -> {
            scrollUp = up;
            // 在地图区域内松手不惯性滚动，停下后吸附；其余照常惯性滚动
            scrollView.setCanFlingFlag(!inMapArea());
        });
        scrollView.setOnScrollListener(new OrderStateNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(OrderStateNestedScrollView view, int scrollState) {
                // 停在地图上时按最后的滑动方向收起或展开地图
                if (scrollState == 0 && inMapArea()) {
                    view.smoothScrollTo(0, scrollUp ? riderLayout.getBottom() : 0);
                }
            }

            @Override
            public void onScrolled(OrderStateNestedScrollView view, boolean touched, int l, int t, int oldl, int oldt) {
            }
        });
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
        rainView = findViewById(R.id.rain_view);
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
        findViewById(R.id.ll_coupon).setOnClickListener(v -> showCouponDetail());
        promotionLayout = findViewById(R.id.ll_promotion);
        promotionTv = findViewById(R.id.tv_promotion);
        promotionLayout.setOnClickListener(v -> {
            PromotionDialog dialog = new PromotionDialog(context);
            dialog.setTitles(orderDetail.getPromtTitles());
            dialog.show();
        });
        payPriceTv = findViewById(R.id.tv_pay_price);
        growthTv = findViewById(R.id.tv_growth);
        balanceTv = findViewById(R.id.tv_balance);
        orderIdTv = findViewById(R.id.tv_order_id);
        createTimeTv = findViewById(R.id.tv_create_time);
        bottomLayout = findViewById(R.id.ll_bottom);
        cancelBtn = findViewById(R.id.btn_cancel);
        payBtn = findViewById(R.id.btn_pay);
        sureReceiveBtn = findViewById(R.id.btn_sure_receive);
        logisticsBtn = findViewById(R.id.btn_logistics);
        calendarBtn = findViewById(R.id.btn_calendar);
        refundBtn = findViewById(R.id.btn_refund);
        inviteGroupBtn = findViewById(R.id.btn_invite_group);
        inviteGroupBtn.setOnClickListener(v -> shareInviteGroup());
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
        if (isGiftCard) {
            presenter.queryBalance();
        }
    }

    public final void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        if (isNormalPay && !TextUtils.isEmpty(childOrderId)) {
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
            // 收货城市下雨时地图上下雨
            if (bean.getDeliveryDto() != null && !TextUtils.isEmpty(bean.getDeliveryDto().getReceiveCity())) {
                presenter.queryWeather(bean.getDeliveryDto().getReceiveCity());
            }
        } else {
            rainView.setVisibility(View.GONE);
        }
        receiverTv.setText(bean.getReceiver() + "  " + bean.getMobile());
        addressTv.setText(bean.getAddress());
        skuAdapter.orderDetail = bean;
        skuAdapter.addItemsWithBatchHeader(bean.getOrderItems());
        priceTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
        deliveryFeeTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getDeliveryFee()));
        couponTv.setText("-¥" + DigitFormatUtils.formatPrice(bean.getShowCouponDiscount()));
        promotionLayout.setVisibility(CollectionUtils.isNotEmpty(bean.getPromtTitles()) ? View.VISIBLE : View.GONE);
        promotionTv.setText("-¥" + DigitFormatUtils.formatPrice(bean.getPromotionDiscount()));
        payPriceTv.setText("¥" + DigitFormatUtils.formatPrice(bean.getPayPrice()));
        // 成长值只对T+会员查询，没有时为null
        growthTv.setVisibility(growthBean != null && (growthBean.getGrowthValue() > 0 || growthBean.isUpperLimit()) ? View.VISIBLE : View.GONE);
        if (growthBean != null) {
            growthTv.setText(growthBean.isUpperLimit() ? "成长值已达上限" : "本单可获得" + growthBean.getGrowthValue() + "成长值");
        }
        orderIdTv.setText("订单编号：" + bean.getOrderId());
        createTimeTv.setText("下单时间：" + bean.getOrderCreateDateView());
        bindButtons(bean);
        startPayCountdown(bean);
        redPacketTv.setVisibility(View.GONE);
        if (canShareRedPacket(bean)) {
            presenter.queryRedPacket(orderId);
        }
    }

    /**
     * 待支付订单按剩余时间（毫秒）倒计时，到时提示订单已超时
     */
    public final void startPayCountdown(OrderDetailBean bean) {
        if (payTimer != null) {
            payTimer.cancel();
            payTimer = null;
        }
        boolean counting = bean.getState() == OrderState.ORDER_WAIT_PAY.getCode() && bean.getLeftTime() > 0;
        leftTimeTv.setVisibility(counting ? View.VISIBLE : View.GONE);
        if (!counting) {
            return;
        }
        payTimer = new CountDownTimer(bean.getLeftTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                leftTimeTv.setText(String.format("剩余支付时间 %02d:%02d", sec / 60, sec % 60));
            }

            @Override
            public void onFinish() {
                payTimer = null;
                leftTimeTv.setVisibility(View.GONE);
                OrderTimeOutDialog dialog = new OrderTimeOutDialog(context);
                // 按钮和其它关闭方式都会回调，关闭后只刷新一次
                dialog.setClickCallBack(() -> {
                    if (!dialog.isShowing()) {
                        refreshAfterChange();
                    }
                });
                dialog.show();
            }
        }.start();
    }

    /**
     * 所用优惠券的明细
     */
    public final void showCouponDetail() {
        if (orderDetail == null || CollectionUtils.isEmpty(orderDetail.getCouponRpcDtos())) {
            return;
        }
        CouponDetailDialog dialog = new CouponDetailDialog(context);
        dialog.adapter.setItems(orderDetail.getCouponRpcDtos());
        dialog.show();
    }

    /**
     * 同订单列表：已支付且未取消、支付后48小时内的订单可分享红包
     */
    public final boolean canShareRedPacket(OrderDetailBean bean) {
        return bean.getState() != OrderState.ORDER_WAIT_PAY.getCode() && bean.getState() != OrderState.ORDER_CANCEL.getCode()
                && bean.getPayTimeLong() + 2 * 24 * 60 * 60 * 1000 > System.currentTimeMillis();
    }

    public final void shareRedPacket() {
        String url = HybridConfig.RED_PACKET_URL + "/" + orderDetail.getOrderId() + "/" + UserManager.getInstance().getUserId();
        ShareManager mgr = ShareManager.getInstance();
        mgr.attach(this);
        mgr.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE);
        mgr.shareLink(luckyPacket.getAppTitle(), luckyPacket.getAppContent(), luckyPacket.getAppShareImg(), url);
        mgr.show();
    }

    /**
     * 同订单列表：邀友拼团分享链接与小程序，选海报时取小程序码（onGetWxProgramCodeSuccess）生成海报
     */
    public final void shareInviteGroup() {
        if (CollectionUtils.isEmpty(orderDetail.getOrderItems())) {
            return;
        }
        OrderDetailBean.GroupOrderBean group = orderDetail.getButtonControlContainer().getInviteOrderGroup();
        String title = !TextUtils.isEmpty(group.getDesc()) ? group.getDesc() : orderDetail.getOrderItems().get(0).getProductName();
        String wxProgramUrl = "/pages/login/login?mode=sG&gId=" + group.getGroupId()
                + "&sId=" + ApiCommonParamsOverWriteManager.newInstance().getUniqueStoreId();
        String storeId = orderDetail.getStoreDto() != null ? orderDetail.getStoreDto().getStoreId() : orderDetail.getOrderItems().get(0).getStoreId();
        ShareManager mgr = ShareManager.getInstance();
        mgr.attach(this);
        mgr.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.POSTER);
        mgr.shareLinkWithExtra(title, group.getAdwards(), group.getShareImg(), Constant.downloadUrl, wxProgramUrl);
        mgr.setShareCallback(shareBean -> presenter.getWxProgramCode("G-" + storeId + "-" + group.getGroupId(), "pages/login/login"));
        mgr.show();
    }

    /**
     * 拼团海报上的商品卡片：首件商品、成团人数与价格
     */
    public final View createGroupPostcard() {
        OrderDetailBean.OrderItemsBean item = orderDetail.getOrderItems().get(0);
        OrderDetailBean.GroupOrderBean group = orderDetail.getButtonControlContainer().getInviteOrderGroup();
        View view = LayoutInflater.from(context).inflate(R.layout.order_group_detail_sharing_postcard, ShareManager.getInstance().getDialogLayout(), false);
        ((TextView) view.findViewById(R.id.tv_group_num)).setText(group.getTotalAmount() + "人团");
        GlideUtils.loadImage(item.getLogoImgUrl(), view.findViewById(R.id.iv_sku));
        ((TextView) view.findViewById(R.id.tv_sku_name)).setText(item.getProductName());
        ((TextView) view.findViewById(R.id.tv_sku_desc)).setText(TextUtils.isEmpty(group.getAdwards()) ? getString(R.string.text_group_invite_notice) : group.getAdwards());
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + (orderDetail.getPayPrice() > 0 ? orderDetail.getPayPrice() : orderDetail.getPrice()));
        DeleteTextView oriPriceTv = view.findViewById(R.id.tv_ori_price);
        oriPriceTv.setText("¥" + orderDetail.getPrice());
        oriPriceTv.setVisibility(orderDetail.getPayPrice() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tv_unit)).setText(item.getSaleUnit() != null ? item.getSaleUnit().getUnit() : "");
        return view;
    }

    /**
     * 按订单状态与服务端按钮开关显示底部按钮：待支付可取消、支付；其余按buttonControlContainer；
     * 有可申请售后的商品时显示申请退款。一个按钮都没有时隐藏底栏
     */
    public final void bindButtons(OrderDetailBean bean) {
        boolean waitPay = bean.getState() == OrderState.ORDER_WAIT_PAY.getCode();
        OrderDetailBean.ButtonControlBean control = bean.getButtonControlContainer();
        inviteGroupBtn.setVisibility(control != null && control.isShowInviteGroup() && control.getInviteOrderGroup() != null ? View.VISIBLE : View.GONE);
        cancelBtn.setVisibility(waitPay ? View.VISIBLE : View.GONE);
        payBtn.setVisibility(waitPay ? View.VISIBLE : View.GONE);
        sureReceiveBtn.setVisibility(control != null && control.isShowConfirmReceive() ? View.VISIBLE : View.GONE);
        logisticsBtn.setVisibility(control != null && control.isShowLogistics() ? View.VISIBLE : View.GONE);
        calendarBtn.setVisibility(control != null && control.isShowCycleOrderDeliveryState() ? View.VISIBLE : View.GONE);
        refundBtn.setVisibility(findRefundItem(bean) != null ? View.VISIBLE : View.GONE);
        boolean any = cancelBtn.getVisibility() == View.VISIBLE || sureReceiveBtn.getVisibility() == View.VISIBLE
                || logisticsBtn.getVisibility() == View.VISIBLE || calendarBtn.getVisibility() == View.VISIBLE
                || refundBtn.getVisibility() == View.VISIBLE || inviteGroupBtn.getVisibility() == View.VISIBLE;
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

    /**
     * 支付回传后查询支付状态（onPaymentStatusSuccess）
     */
    @Override
    public void onPayCallbackSuccess() {
        presenter.queryPaymentStatus(orderId);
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
    public void onSureReceiveSuccess(boolean success) {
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
        if (payTimer != null) {
            payTimer.cancel();
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 有红包时显示分享入口，文案取状态的红包文案
     */
    @Override
    public void onQueryRedPacketSuccess(RedPacketBean redPacketBean) {
        luckyPacket = redPacketBean != null ? redPacketBean.getLuckyPacketDto() : null;
        redPacketTv.setVisibility(luckyPacket != null ? View.VISIBLE : View.GONE);
        OrderDetailBean.StateRpcDto stateDto = orderDetail.getBasicDto() != null ? orderDetail.getBasicDto().getStateRpcDto() : null;
        if (stateDto != null && !TextUtils.isEmpty(stateDto.getRedCopyWriting())) {
            redPacketTv.setText(stateDto.getRedCopyWriting());
        }
    }

    @Override
    public void onQueryWeatherSuccess(WeartherBean weartherBean) {
        boolean rain = weartherBean != null && weartherBean.getWeather() != null && weartherBean.getWeather().contains("雨");
        rainView.setVisibility(rain && riderLayout.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * 礼品卡余额，查询失败时为null，不显示
     */
    @Override
    public void onBalanceSuccess(GiftRechargeBean rechargeBean) {
        balanceTv.setVisibility(rechargeBean != null ? View.VISIBLE : View.GONE);
        if (rechargeBean != null) {
            balanceTv.setText("礼品卡余额：¥" + DigitFormatUtils.formatPrice(rechargeBean.getBalance()));
        }
    }

    /**
     * 同VipCodeActivity/GiftMallActivity：已完成、待配送、配送中或别名状态S15/S20/S40算已支付，刷新本页和订单列表；否则提示支付失败
     */
    @Override
    public void onPaymentStatusSuccess(OrderDetailBean orderDetailBean) {
        int state = orderDetailBean != null ? orderDetailBean.getState() : 0;
        String aliasState = orderDetailBean != null ? orderDetailBean.getAliasState() : null;
        if (state == OrderState.ORDER_COMPLETED.getCode() || state == OrderState.ORDER_WAIT_DELIVERY.getCode()
                || state == OrderState.ORDER_DELIVERY.getCode() || "S15".equals(aliasState) || "S20".equals(aliasState) || "S40".equals(aliasState)) {
            refreshAfterChange();
        } else {
            ToastUtils.showTopToast(context, "支付失败");
        }
    }

    /**
     * 同订单列表：小程序码加载后生成拼团海报并分享
     */
    @Override
    public void onGetWxProgramCodeSuccess(String url) {
        GlideUtils.loadDrawable(context, url, new ImageLoadCallback2() {
            @Override
            public void onSuccess(Drawable resource) {
                View poster = LayoutInflater.from(context).inflate(R.layout.t11_share_card_view_active_group_wrap, findViewById(android.R.id.content), false);
                ((ImageView) poster.findViewById(R.id.iv_code)).setImageDrawable(resource);
                ((ViewGroup) poster.findViewById(com.jy.t11.core.R.id.fl_postcard_sharing)).addView(createGroupPostcard(),
                        ScreenUtils.dp2px(context, 270), ScreenUtils.dp2px(context, 320));
                ShareManager mgr = ShareManager.getInstance();
                mgr.attach(OrderDetailActivity.this);
                mgr.setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM);
                mgr.shareView(poster);
                mgr.attachView(createGroupPostcard());
                mgr.show();
            }

            @Override
            public void onFailure(String errorDesc) {
            }
        });
    }

    /**
     * 地图显示时，滚动位置在页顶与地图底之间
     */
    public final boolean inMapArea() {
        int y = scrollView.getScrollY();
        return riderLayout.getVisibility() == View.VISIBLE && y > 0 && y < riderLayout.getBottom();
    }
}
