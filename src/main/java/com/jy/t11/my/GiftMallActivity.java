/*
 * Runs the gift card mall page: it shows in-stock gift card SKUs and takes the user from picking a
 * card through order submission and payment to a success page. The presenter loads cards into
 * onQuerySuccess, and the adapter's buy callback calls buyCard, which confirms the purchase
 * through GiftBuyModel and opens a BuyGiftCardDialog. The dialog's pay callback calls
 * createGiftOrder, which submits the order and then hands off to web pay, Alipay or WeChat. Web
 * pay is checked in onResume, and native pay reports back through the OnPayListener methods.
 * Success paths end in navigateToPaySuccess, which reads cartBean, orderId, payPrice and
 * rechargeBean, so those must already be set by the ordering steps.
 */
package com.jy.t11.my;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.jy.t11.core.Constant;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.my.adapter.HotCardAdapter;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.bean.GiftOrderBean;
import com.jy.t11.my.bean.GiftSkuBean;
import com.jy.t11.my.bean.GiftVipBean;
import com.jy.t11.my.bean.OrderDataDto;
import com.jy.t11.my.bean.OrderMoneyDto;
import com.jy.t11.my.bean.PayInfoBean;
import com.jy.t11.my.contract.GiftMallContract;
import com.jy.t11.my.dialog.BuyGiftCardDialog;
import com.jy.t11.my.model.GiftBuyModel;
import com.jy.t11.my.presenter.GiftMallPresenter;
import com.jy.t11.my.util.RiskAccountUtil;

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
 * 礼品卡商城
 */
@Route(path = "/gift/mall")
public class GiftMallActivity extends BaseActivity<GiftMallPresenter> implements GiftMallContract.View, View.OnClickListener, OnPayListener {

    public NoScrollRecyclerView cardList;
    public HotCardAdapter cardAdapter;
    public TextView tipText;
    public TextView ruleText;

    public ImageView backIcon, titleBackIcon;
    public View backBar, titleBar;
    public NestedScrollView scrollView;

    //滚动临界值
    public float scrollThreshold = 100f;
    public TextView bottomTip;
    public BuyGiftCardDialog buyCardDialog;
    /**
     * Cart built by the last purchase confirmation; createGiftOrder overwrites it with the
     * dialog's cart, and navigateToPaySuccess reads its total price for the success page.
     */
    public CartBean cartBean;
    /**
     * Order id returned by submitOrder; used afterwards for status queries, cancellation, the
     * order detail page and the server pay notification.
     */
    public String orderId;
    /**
     * Pay price returned by the server for the submitted order, sent back in payOrder.
     */
    public double payPrice;
    public View riskLayout;
    /**
     * Latest invoice, updated both by the dialog's pay callback and by invoice events from the
     * event bus.
     */
    public OrderInvoiceDto invoice;
    /**
     * Payment choice from the dialog, set in createGiftOrder; navigateToPaySuccess reads its
     * thirdPayment as the payType extra.
     */
    public GiftRechargeBean rechargeBean;
    /**
     * Holds 53 or 50 as chosen in createGiftOrder; failure handling cancels the order for 53 and
     * opens the order detail page for 50.
     */
    public int orderType;

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_mall;
    }

    @Override
    public void initData() {
        // With a selected merchant the terms name it; without one, fixed default names are used
        // and the bottom restriction tip is hidden.
        MerchantByLocationBean selectedMerchant = StoreOptionManager.getInstance().getSelectedMerchant();
        if (null != selectedMerchant) {
            tipText.setText(getString(R.string.buy_card_terms1_text, selectedMerchant.merchantName, selectedMerchant.merchantName));
            ruleText.setText(Html.fromHtml(getString(R.string.buy_card_terms5_text, selectedMerchant.merchantShortName)));
            bottomTip.setText("* 仅限" + selectedMerchant.merchantName + "使用");
            bottomTip.setVisibility(View.VISIBLE);
        } else {
            tipText.setText(getString(R.string.buy_card_terms1_text, "T11生鲜超市", "T11生鲜超市"));
            ruleText.setText(Html.fromHtml(getString(R.string.buy_card_terms5_text, "T11")));
            bottomTip.setVisibility(View.GONE);
        }
        // Results arrive in onQuerySuccess, which fills the card adapter.
        presenter.loadGiftCards();
        // createGiftOrder later reads RiskAccountUtil's isRiskAccount flag to mark the order with
        // riskAccount.
        RiskAccountUtil.checkRiskAccount();
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        bottomTip = findViewById(R.id.tv_bottom_tip);
        backIcon = findViewById(R.id.iv_back);
        backBar = findViewById(R.id.fl_back);
        // The page has no standard title bar, so the network error layout's own back icon is wired
        // here to close the page.
        if (null != netErrorView) {
            netErrorView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Initial state for scroll offset zero: the back bar is fully visible and the title bar
        // hidden; both are padded by the status bar height so their content starts below it.
        backBar.setAlpha(1f);
        backBar.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);

        titleBackIcon = findViewById(R.id.iv_title_back);
        titleBar = findViewById(R.id.fl_title);
        titleBar.setAlpha(0f);
        titleBar.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);

        scrollView = findViewById(R.id.nsv_scroll);
        // The cast picks NestedScrollView's own listener type, whose callback signature matches
        // onScrollChanged.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);

        ruleText = findViewById(R.id.gr_rule);
        tipText = findViewById(R.id.tv_tip1);
        cardList = findViewById(R.id.rv_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cardList.setLayoutManager(layoutManager);
        cardAdapter = new HotCardAdapter(context, R.layout.hot_sale_gift_card_item);
        // Each card's buy action goes to buyCard with that card's SKU.
        cardAdapter.setBuyCallback(this::buyCard);
        cardList.setAdapter(cardAdapter);

        riskLayout = findViewById(R.id.risk_layout);
        riskLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        titleBackIcon.setOnClickListener(this);
        // The banner image is loaded from AppConfigManager's current address value.
        GlideUtils.loadImage(AppConfigManager.getInstance().getCurrentAddress(), findViewById(R.id.iv_mall_banner));
        findViewById(R.id.tv_store_info_btn).setOnClickListener(this::onClick);
    }

    /**
     * 滚动处理，实现背景渐变。
     * 实际就是在两个地方处理，中间的渐变在滚动回调处理，顶部固定处专门处理。
     */
    private void onScrollChanged(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
        // Alpha follows the offset linearly up to scrollThreshold; with threshold 100 and y = 40,
        // the title bar gets 0.4 and the back bar 0.6. At y = 100 the else branch gives 1 and 0.
        // Beyond the threshold the bars are fixed at 0 and 1, at zero they reset, and a negative y
        // leaves both alphas unchanged.
        if (y <= 0 || y > scrollThreshold) {
            if (y == 0) {
                backBar.setAlpha(1f);
                titleBar.setAlpha(0f);
            } else if (y > scrollThreshold) {
                backBar.setAlpha(0f);
                titleBar.setAlpha(1f);
            }
        } else {
            float alphaValue = y / scrollThreshold;
            titleBar.setAlpha(alphaValue);
            backBar.setAlpha(1f - alphaValue);
        }

        T11RealVisibleUtil.getInstance().checkRealVisible();//滚动之后刷新真正可见区域
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_store_info_btn) {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            // The range page URL is the application range base plus the selected location id.
            postcard.withString("curUrl", Constant.applicationRangeUrl + StoreOptionManager.getInstance().getSelectedLocationId());
            postcard.withString("title", "查看礼品卡适用范围");
            postcard.navigation();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_title_back) {
            finish();
        } else if (id == R.id.gr_rule) {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.giftCardRuleUrl);
            postcard.withString("title", "礼品卡章程");
            postcard.navigation();
        } else if (id == R.id.risk_layout) {
            // The anti-fraud notice URL is the H5 base, the selected location id, and a fixed path
            // selecting the gift card notice.
            String url = HybridConfig.h5BaseUrl + StoreOptionManager.getInstance().getSelectedLocationId() + "/-3?t11About=gift_card_notice";
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", url);
            postcard.withString("title", "防诈骗公告");
            postcard.navigation();
        }
    }

    @Override
    public int getNetErrorLayoutId() {
        return R.layout.layout_network_bad_general;
    }

    /**
     * Presenter loading and failure notifications produce no UI on this page.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public GiftMallPresenter initPresenter() {
        return new GiftMallPresenter();
    }

    @Override
    public void onQuerySuccess(List<GiftCardBean> tabBeans) {
        // Flattens the SKUs of all tabs into one list and keeps only those whose isStkStatus is
        // true. A null tab list or null SKU list adds nothing, so tabs with 3 and 2 SKUs of which
        // one is not in stock yield 4 items. An empty result still replaces the adapter items.
        List<GiftSkuBean> giftSkuBeans = new ArrayList<>();
        if (tabBeans != null) {
            for (GiftCardBean tab : tabBeans) {
                List<GiftSkuBean> skus = tab.getSkus();
                if (skus != null) {
                    for (GiftSkuBean sku : skus) {
                        if (sku.isStkStatus()) {
                            giftSkuBeans.add(sku);
                        }
                    }
                }
            }
        }

        cardAdapter.setItems(giftSkuBeans);
    }

    /**
     * 购买礼品卡
     */
    public final void buyCard(GiftSkuBean marketTagBean) {
        // A guest is sent to login and no confirmation request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        GiftBuyModel buyModel = new GiftBuyModel();
        // A card with show type 3 and a joint SKU is confirmed as two SKUs, its own and the joint
        // one, each with amount "1", under type 53. Every other card is confirmed as a single unit
        // of its SKU under type 50.
        if (marketTagBean.giftCardShowType == 3 && marketTagBean.jointSkuResDto != null) {
            GiftVipBean giftVipBean1 = new GiftVipBean("" + marketTagBean.getSkuId(), "1");
            GiftVipBean giftVipBean2 = new GiftVipBean("" + marketTagBean.jointSkuResDto.skuId, "1");
            List<GiftVipBean> items = new ArrayList<>();
            items.add(giftVipBean1);
            items.add(giftVipBean2);
            buyModel.confirmBuyBySkuAmounts(items, 53, marketTagBean.getStoreId(), new OkHttpRequestCallback<ObjBean<CartBean>>() {
                @Override
                public void success(ObjBean<CartBean> result) {
                    // Each successful confirmation replaces cartBean and buyCardDialog; the pay
                    // callback passes on the cart the dialog gives it, not this field.
                    cartBean = result.getData();
                    buyCardDialog = new BuyGiftCardDialog(context, marketTagBean, cartBean);
                    buyCardDialog.setPayCallback(new BuyGiftCardDialog.PayCallback() {
                        @Override
                        public void onPay(CartBean cartBean, GiftRechargeBean recharge, OrderInvoiceDto invoiceDto) {
                            createGiftOrder(marketTagBean, cartBean, recharge, invoiceDto);
                        }
                    });
                    buyCardDialog.show();
                }

                @Override
                public void failure(ApiBean err) {
                    ToastUtils.showTopToast(context, err.getRtnMsg());
                }
            });

        } else {
            // Same flow as the joint branch but for one SKU; a failure only shows the server
            // message, and no dialog opens.
            buyModel.confirmBuyBySku(1, 50, marketTagBean.getSkuId(), marketTagBean.getStoreId(), new OkHttpRequestCallback<ObjBean<CartBean>>() {
                @Override
                public void success(ObjBean<CartBean> result) {
                    cartBean = result.getData();
                    buyCardDialog = new BuyGiftCardDialog(context, marketTagBean, cartBean);
                    buyCardDialog.setPayCallback(new BuyGiftCardDialog.PayCallback() {
                        @Override
                        public void onPay(CartBean cartBean, GiftRechargeBean recharge, OrderInvoiceDto invoiceDto) {
                            createGiftOrder(marketTagBean, cartBean, recharge, invoiceDto);
                        }
                    });
                    buyCardDialog.show();
                }

                @Override
                public void failure(ApiBean err) {
                    ToastUtils.showTopToast(context, err.getRtnMsg());
                }
            });
        }

    }

    /**
     * 创建礼品卡订单
     */
    public final void createGiftOrder(GiftSkuBean skuBean, CartBean cartBean, GiftRechargeBean recharge, OrderInvoiceDto invoiceDto) {
        // State is stored before the null check, so later callbacks see this call's recharge and
        // invoice even when the order is not submitted.
        this.cartBean = cartBean;
        //发票
        this.invoice = invoiceDto;
        this.rechargeBean = recharge;
        // Without a cart there are no items or prices to submit, so the order stops here with a
        // toast.
        if (cartBean == null) {
            ToastUtils.showTopToast(context, "礼品卡数据不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("originalPrice", 0);
        //订单费用
        OrderMoneyDto orderMoneyDto = new OrderMoneyDto();
        orderMoneyDto.setDeliveryFee(0d);
        orderMoneyDto.setPrice(cartBean.getOriginalPrice()); // 原价
        orderMoneyDto.setCouponDiscount(0d); // 优惠券优惠金额
        orderMoneyDto.setPromotionDiscount(cartBean.getTotalDisCount()); // 商品特价优惠
        orderMoneyDto.setPayPrice(cartBean.getTotalPrice()); // 实际支付金额
        orderMoneyDto.setT11CardPayAmount(0d); // 卡余额支付
        // The whole cart total goes to one third-party channel. With total 100 and thirdPayment 2,
        // aliPayAmount is 100, wechatPayAmount 0 and thirdPayWay 4. Any other thirdPayment gives
        // wechatPayAmount 100, aliPayAmount 0 and thirdPayWay 6.
        orderMoneyDto.setAliPayAmount(recharge.getThirdPayment() == 2 ? cartBean.getTotalPrice() : 0); // 支付宝支付
        orderMoneyDto.setWechatPayAmount(recharge.getThirdPayment() == 2 ? 0 : cartBean.getTotalPrice()); // 微信支付
        int jsPayWay = recharge.getThirdPayment() == 2 ? 4 : 6;
        orderMoneyDto.setThirdPayWay(jsPayWay); // 第三方支付方式
        params.put("orderMoneyRpcDto", orderMoneyDto);
        //发票
        params.put("orderInvoiceRpcDto", invoiceDto == null ? new OrderInvoiceDto() : invoiceDto);

        //订单数据信息
        OrderDataDto orderDataDto = new OrderDataDto();
        orderDataDto.setUserId(UserManager.getInstance().getUserId());
        orderDataDto.setStoreId(skuBean.getStoreId());
        orderDataDto.setPlatform(1); // 平台
        orderDataDto.setPaymentTypeId(1); // 支付方式
        int orderTypeCode;
        //联开礼品卡下单流程
        if ((skuBean.giftCardShowType == 3) && (skuBean.jointSkuResDto != null)) {
            orderTypeCode = 53;
        } else {
            orderTypeCode = 50;
        }
        orderType = orderTypeCode;
        orderDataDto.setOrderType(orderTypeCode); //订单类型
        params.put("orderDataRpcDto", orderDataDto);
        //购买数据集合
        params.put("buyerItemRpcDtoList", cartBean.getItems());

        // The riskAccount key is only added for risk accounts; otherwise it is absent.
        if (RiskAccountUtil.getInstance().isRiskAccount()) {
            params.put("riskAccount", 1);
        }
        //提交订单
        new GiftBuyModel().submitOrder(params, new OkHttpRequestCallback<ObjBean<GiftOrderBean>>() {
            @Override
            public void success(ObjBean<GiftOrderBean> result) {
                // A null order body leaves the page unchanged, with no toast and no payment.
                GiftOrderBean data = result.getData();
                if (data != null) {
                    GiftMallActivity.this.orderId = data.getOrderId();
                    GiftMallActivity.this.payPrice = data.getPayPrice();
                    // For web pay the flag makes onResume query the payment status once the user
                    // returns from the external pay page.
                    if (data.isWebPay()) {
                        needRefreshOnResume = true;
                        DynamicJump.jumpToExtPay(context, recharge.getThirdPayment(), orderId);
                    } else if (data.getPrePayDto() == null || TextUtils.isEmpty(data.getPrePayDto().getPrePayID())) {
                        ToastUtils.showTopToast(context, "获取支付参数失败");
                        if (buyCardDialog != null) {
                            buyCardDialog.dismiss();
                        }
                    } else {
                        // thirdPayment 2 passes the prepay id string straight to Alipay; anything
                        // else goes to WeChat, which parses that string as JSON.
                        if (null != recharge && recharge.getThirdPayment() == 2) {
                            payWithAliPay(data.getPrePayDto().getPrePayID());
                        } else {
                            payWithWechat(data);
                        }
                    }

                }
            }

            @Override
            public void failure(ApiBean err) {
                // The risk-account error code opens the risk dialog. Any other failure shows the
                // returned message as a toast.
                if (ErrorCode.ORDER_RISK_ACCOUNT_ERROR.getCode().equals(err.getRtnStatus())) {
                    // The risk-account error code opens the risk dialog. Any other failure shows
                    // the returned message as a toast.
                    showRiskWarning();
                } else {
                    ToastUtils.showTopToast(context, err.getRtnMsg());
                }
            }
        });

    }

    /**
     * Confirming the risk dialog leads on to the phone permission request; if it is granted,
     * requestPhoneSuccess opens the customer service dialog.
     */
    public final void showRiskWarning() {
        RiskDialog dialog = new RiskDialog(context);
        dialog.setDialogClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View view) {

            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                requestPhonePermission();
            }
        });
        dialog.show();
    }

    /**
     * Request code 276 must match the PermissionSuccess and PermissionFail handlers below.
     */
    public final void requestPhonePermission() {
        PermissionGen.with(GiftMallActivity.this)
                .addRequestCode(276)
                .permissions("android.permission.CALL_PHONE")
                .request();
    }

    //使用WebView支付时返回此页后查询支付状态，在查询结果里继续走逻辑
    public boolean needRefreshOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before querying, so each web payment triggers exactly one status
        // query.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            presenter.queryPaymentStatus(orderId);
        }
    }

    @Override
    public void onPaymentStatusSuccess(OrderDetailBean orderDetail) {
        // Counts the order as paid when its state is completed, waiting for delivery or
        // delivering, or when its alias state is one of the three listed codes. Otherwise a 53
        // order is cancelled, a 50 order opens its detail page, and any other type only shows the
        // notice.
        if (buyCardDialog != null) {
            buyCardDialog.dismiss();
        }
        //判断是否支付完成
        int state = orderDetail.getState();
        String aliasState = orderDetail.getAliasState();
        if (state == OrderState.ORDER_COMPLETED.getCode() || state == OrderState.ORDER_WAIT_DELIVERY.getCode() ||
                state == OrderState.ORDER_DELIVERY.getCode() || "S15".equals(aliasState) || "S20".equals(aliasState) || "S40".equals(aliasState)) {
            EventBusUtils.post(new RechargeChangeEvent());
            navigateToPaySuccess();
        } else {
            DialogUtil.showTopNotice(context, "支付失败");
            if (orderType == 53) {
                presenter.cancelOrder(orderId);
            } else if (orderType == 50) {
                Postcard postcard = ARouter.getInstance().build("/order/detail");
                postcard.withString("orderId", orderId);
                postcard.navigation();
            }
        }
    }

    //权限检查结果反馈
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches the request code and calls the annotated success or fail method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        new KeFuDialog(context, KeFuPageEnum.PAGE_GIFT_CARD_PAY.getCode()).show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        PermissionUtil.handlePermissionDenied(this, 276);
    }

    /**
     * Returning true registers the page on the event bus, which onInvoiceEvent needs in order to
     * receive invoice updates.
     */
    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    /**
     * Delivered on the main thread, so it can update the open dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInvoiceEvent(OrderInvoiceDto invoiceDto) {
        //同步刷新弹窗里的数据
        this.invoice = invoiceDto;
        refreshInvoice(invoiceDto);
    }

    /**
     * Handles a native payment failure like a failed status query: a 53 order is cancelled, a 50
     * order opens its detail page, and the purchase dialog is closed.
     */
    @Override
    public void onPayFailure(int code, String message) {
        ToastUtils.showTopToast(context, "支付失败");
        if (orderType == 53) {
            presenter.cancelOrder(orderId);
        } else if (orderType == 50) {
            Postcard postcard = ARouter.getInstance().build("/order/detail");
            postcard.withString("orderId", orderId);
            postcard.navigation();
        }
        if (buyCardDialog != null) {
            buyCardDialog.dismiss();
        }
    }

    /**
     * A payment still being confirmed is treated like success: cards are refreshed through the
     * event and the success flow runs.
     */
    @Override
    public void onPayConfirming(int code, String message) {
        ToastUtils.showTopToast(context, "支付处理中");
        EventBusUtils.post(new RechargeChangeEvent());
        navigateToPaySuccess();
    }

    @Override
    public void onPaySuccess(int code, String message) {
        EventBusUtils.post(new RechargeChangeEvent());
        navigateToPaySuccess();
    }

    /**
     * 微信支付
     */
    public final void payWithWechat(GiftOrderBean result) {
        // The prepay id field carries a JSON string, and its nonce, prepay id, sign and timestamp
        // feed the WeChat request. App id and merchant id come from the prepay object itself.
        // Results come back through this page's OnPayListener methods.
        PayInfoBean payInfo = JSON.parseObject(result.getPrePayDto().getPrePayID(), PayInfoBean.class);
        WechatPayReq.Builder builder = new WechatPayReq.Builder();
        builder.with(this);
        builder.setAppId(result.getPrePayDto().getAppId()); //微信appid
        builder.setPartnerId(result.getPrePayDto().getMchId());    //商家id
        builder.setNonceStr(payInfo.getNoncestr());               //随机串
        builder.setPrepayId(payInfo.getPrepayid());               //微信预支付id
        builder.setSign(payInfo.getSign());                   //签名
        builder.setTimeStamp(payInfo.getTimestamp());              //时间戳
        builder.setOnPayListener(this);                                //微信支付回调结果处理
        WechatPayReq reqWec = builder.create();
        PayAPI.getInstance().sendPayRequest(reqWec);
    }


    /**
     * 支付宝支付
     */
    public final void payWithAliPay(String orderResultsBean) {

        // The server's prepay string is used unchanged as the Alipay order info; the result
        // returns through the same listener methods as WeChat.
        AliPayReq.Builder builder = new AliPayReq.Builder();

        builder.with(this);
        builder.setOrderInfo(orderResultsBean);
        builder.setOnPayListener(this);
        AliPayReq reqAli = builder.create();
        PayAPI.getInstance().sendPayRequest(reqAli);
    }

    //支付成功，跳转成功页面
    public final void navigateToPaySuccess() {
        // The server is notified with orderId and payPrice first, and the success page opens only
        // if that call succeeds; on failure the user stays here with the dialog closed. The page
        // shows the cart's total price, not payPrice, and the payType from rechargeBean.
        if (buyCardDialog != null) {
            buyCardDialog.dismiss();
        }
        //调服务器通知接口
        new GiftBuyModel().payOrder(orderId, payPrice, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean result) {
                Postcard postcard = ARouter.getInstance().build("/gift/paySuccess");
                postcard.withDouble("payAmount", cartBean.getTotalPrice());
                postcard.withInt("payType", rechargeBean.getThirdPayment());
                postcard.withString("orderId", orderId);
                postcard.navigation();
            }

            @Override
            public void failure(ApiBean err) {

            }
        });
    }

    //刷新发票信息
    public final void refreshInvoice(OrderInvoiceDto invoiceDto) {
        // The dialog is updated only while it is showing; otherwise the invoice is kept only in
        // the invoice field.
        if (buyCardDialog != null && buyCardDialog.isShowing()) {
            buyCardDialog.setInvoice(invoiceDto);
        }
    }

}
