/*
 * Runs the gift card balance screen. It shows the total balance, the in-stock gift card SKUs and a
 * consumption detail dialog, and it runs the purchase, scan-to-bind and payment flows. Screen data
 * comes back through the contract's view callbacks, while buying, binding and the unbound-card
 * count use model calls made directly here. A purchase goes from buyGiftCard to BuyGiftCardDialog,
 * then submitGiftOrder, then either an SDK payment or an external H5 payment, and ends in
 * navigateToPaySuccess or a failure branch chosen by orderType. submitGiftOrder fills cart,
 * rechargeBean, orderId, payAmount and orderType, which the later payment callbacks read, so it
 * must run before any payment result is handled.
 */
package com.jy.t11.my;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.my.adapter.HotCardAdapter;
import com.jy.t11.my.bean.GiftBalanceBean;
import com.jy.t11.my.bean.GiftCardBean;
import com.jy.t11.my.bean.GiftConsumeBean;
import com.jy.t11.my.bean.GiftOrderBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.bean.GiftSkuBean;
import com.jy.t11.my.bean.GiftVipBean;
import com.jy.t11.my.bean.OrderDataDto;
import com.jy.t11.my.bean.OrderMoneyDto;
import com.jy.t11.my.bean.PayInfoBean;
import com.jy.t11.my.contract.GiftRechargeContract;
import com.jy.t11.my.dialog.BindCardDialog;
import com.jy.t11.my.dialog.BuyGiftCardDialog;
import com.jy.t11.my.dialog.ConsumeDetailDialog;
import com.jy.t11.my.model.GiftBindModel;
import com.jy.t11.my.model.GiftBuyModel;
import com.jy.t11.my.model.UserGiftModel;
import com.jy.t11.my.presenter.GiftRechargePresenter;
import com.jy.t11.my.util.GiftCardUtil;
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
 * Package com.jy.t11.my
 * <p>
 * 礼品卡充值
 */
@Route(path = "/gift/recharge")
public class GiftRechargeActivity extends BaseActivity<GiftRechargePresenter> implements GiftRechargeContract.View, View.OnClickListener, OnPayListener {

    /**
     * Shows the formatted total balance from onQuerySuccess; tapping it opens the same consumption
     * dialog as the amount title.
     */
    public T11TextView balanceView;//余额

    /**
     * Set only when an order is handed off to external H5 payment; onResume clears it and runs one
     * payment-status query for orderId.
     */
    public boolean payPending = false;
    public TextView tipView;
    public TextView ruleView;
    public TextView bindNumView;
    /**
     * Keeps the last non-empty consumption list; an empty reply from the presenter does not clear
     * it.
     */
    public List<GiftConsumeBean> consumeList;
    /**
     * Created and bound on the first qualifying tap and reused afterwards without rebinding, so it
     * keeps the data it had at creation.
     */
    public ConsumeDetailDialog consumeDialog;
    public TextView amountTitleView;//消费明细，礼品卡明细
    public NestedScrollView scrollView;

    /**
     * Scroll offset in pixels at which the title name becomes visible; computed once in initView.
     */
    public int scrollThreshold;
    public TextView bottomTipView;//底部提示
    public TextView bindCardView;//绑定卡
    public TextView giftCardView;//礼品卡

    public View riskLayout;//风险公告
    public TextView giftTitleView;//顶部礼品卡标题
    /**
     * Latest balance reply, possibly null; its per-card list also decides whether the consumption
     * dialog can open.
     */
    public GiftBalanceBean balanceBean;

    public HotCardAdapter cardAdapter;
    public NoScrollRecyclerView cardList;
    public BuyGiftCardDialog buyDialog;

    /**
     * Confirmed cart, set by buyGiftCard and again by submitGiftOrder; navigateToPaySuccess reads
     * its total price for the success page.
     */
    public CartBean cart;
    public OrderInvoiceDto invoice;
    /**
     * Order id and amount from the submit reply; used by payOrder, the status query, cancellation
     * and the order detail route.
     */
    public String orderId;
    public double payAmount;

    /**
     * Payment choice from the buy dialog; getThirdPayment() == 2 selects the Alipay path and any
     * other value the WeChat path.
     */
    public GiftRechargeBean rechargeBean;

    /**
     * Page requested from the presenter for the consumption list in initData.
     */
    public int pageNo = 1;
    /**
     * 53 for a combined purchase, 50 for a single one; the payment-failure branches pick cancel or
     * order detail by this value.
     */
    public int orderType;//订单类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_recharge;
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public String initTitle() {
        return "总余额";
    }

    @Override
    public GiftRechargePresenter initPresenter() {
        return new GiftRechargePresenter();
    }

    /**
     * Fills the merchant-dependent texts, then loads the consumption list and balance and runs the
     * risk-account check; onRestart calls it again.
     */
    @Override
    public void initData() {
        MerchantByLocationBean selectedAddressBean = StoreOptionManager.getInstance().getSelectedMerchant();
        // With no selected merchant, fixed default texts are used and the bottom tip is hidden
        // instead of naming a merchant.
        if (selectedAddressBean != null) {
            tipView.setText(getString(R.string.buy_card_terms1_text, selectedAddressBean.merchantName, selectedAddressBean.merchantName));
            ruleView.setText(Html.fromHtml(getString(R.string.buy_card_terms5_text, selectedAddressBean.merchantShortName)));
            giftTitleView.setText(selectedAddressBean.merchantShortName + "礼品卡");
            bottomTipView.setText("* 仅限" + selectedAddressBean.merchantName + "使用");
            bottomTipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setText(getString(R.string.buy_card_terms1_text, "悦购商城", "悦购商城"));
            ruleView.setText(Html.fromHtml(getString(R.string.buy_card_terms5_text, "悦购")));
            giftTitleView.setText("悦购礼品卡");
            bottomTipView.setVisibility(View.GONE);
        }
        presenter.loadConsumeList(pageNo);
        presenter.loadGiftBalance();
        RiskAccountUtil.checkRiskAccount();
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.sv_bg);
        giftTitleView = findViewById(R.id.tv_gift_title);
        bottomTipView = findViewById(R.id.tv_bottom_tip);
        balanceView = findViewById(R.id.tv_balance);
        balanceView.setOnClickListener(this);
        amountTitleView = findViewById(R.id.tv_amount_title);
        amountTitleView.setOnClickListener(this);
        giftCardView = findViewById(R.id.tv_gift_card);
        bindCardView = findViewById(R.id.tv_bind_card);
        ruleView = findViewById(R.id.gr_rule);
        tipView = findViewById(R.id.tv_tip1);
        bindNumView = findViewById(R.id.tv_bind_num);
        cardList = findViewById(R.id.rv_card);
        riskLayout = findViewById(R.id.risk_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);

        // Placeholder rule text with no format argument; initData replaces it with the merchant
        // short name.
        ruleView.setText(Html.fromHtml(getString(R.string.buy_card_terms5_text)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cardList.setLayoutManager(layoutManager);
        cardAdapter = new HotCardAdapter(context, R.layout.hot_sale_gift_card_item);
        // Each buy button in the hot card list routes its SKU into buyGiftCard.
        cardAdapter.setBuyCallback(new HotCardAdapter.BuyCardCallback() {
            @Override
            public void onBuy(GiftSkuBean bean) {
                buyGiftCard(bean);
            }
        });
        cardList.setAdapter(cardAdapter);
        ruleView.setOnClickListener(this);
        giftCardView.setOnClickListener(this);
        bindCardView.setOnClickListener(this);
        riskLayout.setOnClickListener(this);
        findViewById(R.id.tv_store_info_btn).setOnClickListener(this::onClick);
        // Status bar + title bar + balance view heights + 5dp, read as they are when initView
        // runs. For example, 72 + 132 + 150 px plus 15 px (5dp at density 3) gives 369.
        scrollThreshold = StatesBarUtil.getStatusBarHeight(this)
                + titleLayout.getHeight() + balanceView.getHeight() + ScreenUtils.dp2px(this, 5.0F);
        titleName.setVisibility(View.INVISIBLE);
        // The title stays hidden while the page is scrolled less than the threshold. With a
        // threshold of 369, scrollY 368 keeps it hidden and 369 shows it.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY < scrollThreshold) {
                    titleName.setVisibility(View.INVISIBLE);
                } else {
                    titleName.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showLoading(String content) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String content) {
        NGLoadingBar.hide();
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    /**
     * Dispatches taps by view id to the card list, bind dialog, rules page, consumption dialog,
     * risk notice or scope page.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_gift_card) {
            //查看礼品卡明细
            ARouter.getInstance().build("/gift/user").navigation();
        } else if (id == R.id.tv_bind_card) {
            BindCardDialog dialog = new BindCardDialog(context);
            // Scanning from the bind dialog starts the permission request with code 273, which
            // leads to the capture screen.
            dialog.setScanListener(new BindCardDialog.ScanListener() {
                @Override
                public void onScan() {
                    //扫描
                    requestScanPermissions();
                }
            });
            dialog.show();

        } else if (id == R.id.gr_rule) {
            //礼品卡章程
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.giftCardRuleUrl);
            postcard.withString("title", "礼品卡章程");
            postcard.navigation();
        } else if (id == R.id.tv_amount_title || id == R.id.tv_balance) {
            // Opens only when there is consumption history or per-card balance data, the same
            // condition that shows the arrow icon. Otherwise the tap does nothing.
            if (CollectionUtils.isNotEmpty(consumeList) || (balanceBean != null && CollectionUtils.isNotEmpty(balanceBean.getGiftCardResDtos()))) {
                //展开消费明细
                if (consumeDialog == null) {
                    consumeDialog = new ConsumeDetailDialog(context);
                    consumeDialog.bindData(consumeList, balanceBean != null ? balanceBean.getGiftCardResDtos() : null);
                }
                consumeDialog.show();
            }
        } else if (id == R.id.risk_layout) {
            // Notice URL is the base URL, then the selected location id, then a fixed suffix.
            String url = HybridConfig.noticeBaseUrl+ StoreOptionManager.getInstance().getSelectedLocationId()+"/-3?t11About=gift_card_notice";
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", url);
            postcard.withString("title", "防诈骗公告");
            postcard.navigation();
        } else if (id == R.id.tv_store_info_btn) {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            // Scope URL is the base URL with the selected location id appended.
            postcard.withString("curUrl", Constant.applicationRangeUrl+ StoreOptionManager.getInstance().getSelectedLocationId());
            postcard.withString("title", "查看礼品卡适用范围");
            postcard.navigation();
        }
    }

    /**
     * Refreshes the arrow icon on the amount title, showing it when either the consumption list or
     * the balance's per-card list has data.
     */
    @Override
    public void onConsumeListSuccess(List<GiftConsumeBean> consumeList) {
        if (CollectionUtils.isNotEmpty(consumeList)) {
            this.consumeList = consumeList;
        }
        if (CollectionUtils.isNotEmpty(this.consumeList) || (balanceBean != null && CollectionUtils.isNotEmpty(balanceBean.getGiftCardResDtos()))) {
            Drawable attachmentDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_right_gree);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first; otherwise nothing would be drawn.
            attachmentDrawable.setBounds(0, 0, attachmentDrawable.getMinimumWidth(), attachmentDrawable.getMinimumHeight());
            amountTitleView.setCompoundDrawables(null, null, attachmentDrawable, null);
        } else {
            amountTitleView.setCompoundDrawables(null, null, null, null);
            return;
        }
    }

    /**
     * Stores the reply, even a null one, and repeats the arrow check from onConsumeListSuccess,
     * because the two replies can arrive in either order.
     */
    @Override
    public void onGetGiftBalance(GiftBalanceBean bean) {
        balanceBean = bean;
        // The arrow is cleared only when both the stored consumption list and the card list are
        // empty.
        if (!CollectionUtils.isNotEmpty(consumeList) && (bean == null || !CollectionUtils.isNotEmpty(bean.getGiftCardResDtos()))) {
            amountTitleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable attachmentDrawable = context.getResources().getDrawable(R.drawable.ic_arrow_right_gree);
            attachmentDrawable.setBounds(0, 0, attachmentDrawable.getMinimumWidth(), attachmentDrawable.getMinimumHeight());
            amountTitleView.setCompoundDrawables(null, null, attachmentDrawable, null);
        }
    }

    /**
     * The balance is updated only when data is non-null. The list shows every SKU of every card
     * whose isStkStatus() is true; for example, cards with 3 and 2 SKUs, one of them out of stock,
     * give 4 items.
     */
    @Override
    public void onQuerySuccess(List<GiftCardBean> arrData, GiftRechargeBean data) {
        if (data != null) {
            PriceUtil.setPriceText(balanceView, DigitFormatUtils.formatPrice(data.getTotalBalance()));
        }
        List<GiftSkuBean> list = new ArrayList<>();
        if (arrData != null) {
            for (GiftCardBean arrDatum : arrData) {
                List<GiftSkuBean> skuList = arrDatum.getSkus();
                if (skuList != null) {
                    for (GiftSkuBean giftSkuBean : skuList) {
                        if (!giftSkuBean.isStkStatus()) {
                            continue;
                        }
                        list.add(giftSkuBean);
                    }
                }
            }
        }
        cardAdapter.setItems(list);
    }


    /**
     * Receives the event this activity posts after a payment succeeds or is confirming. It reloads
     * only while the presenter is attached and the user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeChangeEvent(RechargeChangeEvent event) {
        if (presenter != null && presenter.isAttached()) {
            if (UserManager.getInstance().isLoggedIn()) {
                //如果已登录
                presenter.reload();
            }
        }
    }

    /**
     * Each time the screen becomes visible to a logged-in user, it reloads the screen data and
     * refreshes the unbound-card badge.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (UserManager.getInstance().isLoggedIn()) {
            //如果已登录
            presenter.reload();
            loadGiftPackets();
        }
    }

    /**
     * 加载未绑定的礼品卡
     */
    public final void loadGiftPackets() {
        UserGiftModel model = new UserGiftModel();
        model.queryUserUnBindGiftCards(new OkHttpRequestCallback<ArrBean<GiftPacketBean>>() {
            @Override
            public void success(ArrBean<GiftPacketBean> data) {
                if (data.getData().size() > 0) {
                    //有未绑定礼品卡
                    bindNumView.setVisibility(View.VISIBLE);
                    bindNumView.setText(getString(R.string.bind_num_txt, data.getData().size()));
                } else {
                    bindNumView.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(ApiBean error) {
                bindNumView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 购买/组合购买礼品卡
     */
    public final void buyGiftCard(GiftSkuBean bean) {
        final GiftBuyModel buyModel = new GiftBuyModel();
        if (bean.giftCardShowType == 3 && bean.jointSkuResDto != null) {
            // Both SKU ids become strings by concatenation, each with quantity "1".
            GiftVipBean first = new GiftVipBean(bean.getSkuId() + "", "1");
            GiftVipBean second = new GiftVipBean(bean.jointSkuResDto.skuId + "", "1");
            List<GiftVipBean> skuList = new ArrayList<>();
            skuList.add(first);
            skuList.add(second);
            buyModel.confirmBuyBySkuAmounts(skuList, 53, bean.getStoreId(), new OkHttpRequestCallback<ObjBean<CartBean>>() {
                @Override
                public void success(ObjBean<CartBean> data) {
                    cart = data.getData();
                    buyDialog = new BuyGiftCardDialog(context, bean, cart);
                    buyDialog.setPayCallback(new BuyGiftCardDialog.PayCallback() {
                        @Override
                        public void onPay(CartBean cart, GiftRechargeBean rechargeInfo, OrderInvoiceDto invoice) {
                            //提交订单发起支付
                            submitGiftOrder(bean, cart, rechargeInfo, invoice);
                        }
                    });
                    buyDialog.show();
                }

                @Override
                public void failure(ApiBean error) {
                    ToastUtils.showTopToast(context, error.getRtnMsg());
                }
            });
            // Stops here so a combined purchase does not also start the single-SKU confirmation
            // below.
            return;
        }
        // The 50 here matches the single-purchase order type that submitGiftOrder sets.
        buyModel.confirmBuyBySku(1, 50, bean.getSkuId(), bean.getStoreId(), new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> data) {
                cart = data.getData();
                buyDialog = new BuyGiftCardDialog(context, bean, cart);
                buyDialog.setPayCallback(new BuyGiftCardDialog.PayCallback() {
                    @Override
                    public void onPay(CartBean cart, GiftRechargeBean rechargeInfo, OrderInvoiceDto invoice) {
                        //提交订单发起支付
                        submitGiftOrder(bean, cart, rechargeInfo, invoice);
                    }
                });
                buyDialog.show();
            }

            @Override
            public void failure(ApiBean error) {
                ToastUtils.showTopToast(context, error.getRtnMsg());
            }
        });
    }

    /**
     * 扫码绑定
     */
    public final void bindGiftCard(String cardNo, String cardPwd) {

        GiftBindModel model = new GiftBindModel();
        model.bindGiftCard(2, cardNo, cardPwd, new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
            @Override
            public void success(ObjBean<GiftPacketBean> data) {
                // A reply missing the data, number or password is treated as a recognition error,
                // using the reply's message when it has one.
                if (data.getData() != null &&
                        !TextUtils.isEmpty(data.getData().getCardNum()) &&
                        !TextUtils.isEmpty(data.getData().getCardPass())) {

                    showBindConfirm(data.getData().getPrice(), data.getData().getCardNum(), data.getData().getCardPass());
                } else {
                    //识别异常

                    showRecognizeError(data.getRtnMsg());
                }
            }

            @Override
            public void failure(ApiBean error) {
                showRecognizeError(error.getRtnMsg());
            }
        });

    }

    /**
     * 显示扫码识别异常的提示
     */
    public final void showRecognizeError(String rtnMsg) {
        if (!TextUtils.isEmpty(rtnMsg)) {
            DialogUtil.showTopNotice(context, rtnMsg);
        } else {
            DialogUtil.showTopNotice(context, "识别异常，请扫描正确的礼品卡二维码");
        }
    }

    /**
     * 绑定卡确认框
     */
    public final void showBindConfirm(double price, String cardNum, String cardPass) {

        final CommonBottomDialog dialog = new CommonBottomDialog(context, "礼品卡绑定后无法撤销哦", "确定绑定金额¥" + DigitFormatUtils.formatAmount(price), "取消", "确定");
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view) {
                GiftBindModel model = new GiftBindModel();
                model.bindGiftCard(1, cardNum, cardPass, new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
                    @Override
                    public void success(ObjBean<GiftPacketBean> data) {
                        // A return status of "0" counts as a successful bind; the utility gets the
                        // result plus a false flag.
                        GiftCardUtil.processBindResult("0".equals(data.getRtnStatus()), context,false);
                    }

                    @Override
                    public void failure(ApiBean error) {
                        GiftCardUtil.onBindResult(false, context);
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view) {

            }
        });
        dialog.show();

    }

    @Override
    public void onRestart() {
        super.onRestart();
        //界面重新初始化数据
        initData();
    }

    /**
     * Reached from onPaySuccess, onPayConfirming and a successful status query. It reports the
     * payment with orderId and payAmount, then opens the success page. It reads cart and
     * rechargeBean, so submitGiftOrder must have set them.
     */
    public final void navigateToPaySuccess() {
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
        GiftBuyModel model = new GiftBuyModel();
        model.payOrder(orderId, payAmount, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean data) {
                Postcard postcard = ARouter.getInstance().build("/gift/paySuccess");
                // The success page gets the cart's total price, not the payAmount returned with
                // the order.
                postcard.withDouble("payAmount", cart.getTotalPrice());
                postcard.withInt("payType", rechargeBean.getThirdPayment());
                postcard.withString("orderId", orderId);
                postcard.navigation();
            }

            @Override
            public void failure(ApiBean error) {
            }
        });

    }

    /**
     * 提交订单
     */
    public final void submitGiftOrder(GiftSkuBean skuRes, CartBean orderInfo, GiftRechargeBean rechargeInfo, OrderInvoiceDto invoice) {
        cart = orderInfo;
        this.invoice = invoice;
        this.rechargeBean = rechargeInfo;
        if (orderInfo == null) {
            DialogUtil.showTopNotice(context, "礼品卡数据不能为空");
            return;
        }
        //构建订单提交的数据
        Map<String, Object> params = new HashMap<>();
        // Top-level originalPrice is sent as 0; the real prices go in the money DTO below.
        params.put("originalPrice", 0);
        {
            // The whole total goes to one channel. With a total of 100 and thirdPayment 2, the Ali
            // amount is 100, the WeChat amount 0 and thirdPayWay 4. Any other value gives Ali 0,
            // WeChat 100 and way 6.
            OrderMoneyDto mt = new OrderMoneyDto();
            mt.setDeliveryFee(0.0);
            mt.setPrice(orderInfo.getOriginalPrice());
            mt.setCouponDiscount(0.0);
            mt.setPromotionDiscount(orderInfo.getTotalDisCount());
            mt.setPayPrice(orderInfo.getTotalPrice());
            mt.setT11CardPayAmount(0.0);
            mt.setAliPayAmount(rechargeInfo.getThirdPayment() == 2 ? orderInfo.getTotalPrice() : 0.0);
            mt.setWechatPayAmount(rechargeInfo.getThirdPayment() == 2 ? 0.0 : orderInfo.getTotalPrice());
            mt.setThirdPayWay(rechargeInfo.getThirdPayment() == 2 ? 4 : 6);
            params.put("orderMoneyRpcDto", mt);
        }
        // An empty invoice DTO is sent when none was chosen, so the key is always present.
        if (invoice == null) {
            params.put("orderInvoiceRpcDto", new OrderInvoiceDto());
        } else {
            params.put("orderInvoiceRpcDto", invoice);
        }
        {
            OrderDataDto od = new OrderDataDto();
            od.setUserId(UserManager.getInstance().getUserId());
            od.setStoreId(skuRes.getStoreId());
            od.setPlatform(1);
            od.setPaymentTypeId(1);
            //组合购买为53，单独购买为50
            int orderType = skuRes.giftCardShowType == 3 && skuRes.jointSkuResDto != null ? 53 : 50;
            GiftRechargeActivity.this.orderType = orderType;
            od.setOrderType(orderType);
            params.put("orderDataRpcDto", od);
        }
        params.put("buyerItemRpcDtoList", orderInfo.getItems());
        // The riskAccount flag is added only for accounts the risk utility marks; otherwise the
        // key is absent.
        if (RiskAccountUtil.getInstance().isRiskAccount()) {
            params.put("riskAccount", 1);
        }

        GiftBuyModel buyModel = new GiftBuyModel();
        // A reply with null data does nothing; orderId and payAmount are stored only for a
        // non-null order.
        buyModel.submitOrder(params, new OkHttpRequestCallback<ObjBean<GiftOrderBean>>() {
            @Override
            public void success(ObjBean<GiftOrderBean> data) {
                GiftOrderBean orderBean = data.getData();
                if (orderBean != null) {
                    orderId = orderBean.getOrderId();
                    payAmount = orderBean.getPayPrice();
                    // For web pay, onResume later sees payPending and queries the order status,
                    // because no SDK callback will report the result.
                    if (orderBean.isWebPay()) {
                        //跳转H5支付
                        payPending = true;
                        DynamicJump.jumpToExtPay(context, rechargeInfo.getThirdPayment(), orderId);
                        return;
                    } else {
                        // SDK payment needs a non-empty prepay id; without one the user is told
                        // and the buy dialog is closed.
                        if (orderBean.getPrePayDto() != null && !TextUtils.isEmpty(orderBean.getPrePayDto().getPrePayID())) {
                            if (rechargeInfo != null && rechargeInfo.getThirdPayment() == 2) {
                                //支付宝支付
                                startAliPay(orderBean.getPrePayDto().getPrePayID());
                            } else {
                                startWechatPay(orderBean);
                            }
                        } else {
                            DialogUtil.showTopNotice(context, "获取支付参数失败");
                            if (buyDialog != null)
                                buyDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void failure(ApiBean error) {
                // The risk account error code triggers the warning; other failures show the
                // returned message.
                if (ErrorCode.ORDER_RISK_ACCOUNT_ERROR.getCode().equals(error.getRtnStatus())) {
                    //触发风险账户提示
                    showRiskWarning();
                } else {
                    ToastUtils.showTopToast(context, error.getRtnMsg());
                }
            }
        });
    }

    /**
     * 显示风控提示
     **/
    public final void showRiskWarning() {
        final RiskDialog dialog = new RiskDialog(context);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                //申请拨打电话权限以联系客服
                requestCallPermissions();
            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * 申请拨打电话权限，用于联系客服
     */
    public final void requestCallPermissions() {
        // Request code 276 ties this request to the success and failure handlers below.
        PermissionGen.with(this).addRequestCode(276)
                .permissions(Manifest.permission.CALL_PHONE).request();
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        // The customer service dialog is opened with the gift-card-pay page code.
        KeFuDialog kefuDialog = new KeFuDialog(context, KeFuPageEnum.PAGE_GIFT_CARD_PAY.getCode());
        kefuDialog.show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        // Passes the denial to the shared handler with the same request code.
        PermissionUtil.onPermissionDenied(this, 276);
    }

    /**
     * The prepay id is a JSON string holding nonce, prepay id, sign and timestamp; app id and
     * merchant id come from the prepay DTO itself. The result comes back through this activity's
     * OnPayListener methods.
     */
    public final void startWechatPay(GiftOrderBean data) {
        PayInfoBean info = JSON.parseObject(data.getPrePayDto().getPrePayID(), PayInfoBean.class);
        WechatPayReq.Builder builder = new WechatPayReq.Builder();
        builder.with(this);
        builder.setAppId(data.getPrePayDto().getAppId());
        builder.setPartnerId(data.getPrePayDto().getMchId());
        builder.setNonceStr(info.getNoncestr());
        builder.setPrepayId(info.getPrepayid());
        builder.setSign(info.getSign());
        builder.setTimeStamp(info.getTimestamp());
        builder.setOnPayListener(this);
        WechatPayReq req = builder.create();
        PayAPI.getInstance().sendPayRequest(req);
    }

    /**
     * The prepay id string is passed unchanged as the Alipay order info, and the result comes back
     * through the same listener.
     */
    public final void startAliPay(String res) {
        AliPayReq.Builder builder = new AliPayReq.Builder();
        builder.with(this);
        builder.setOrderInfo(res);
        builder.setOnPayListener(this);
        AliPayReq req = builder.create();
        PayAPI.getInstance().sendPayRequest(req);
    }

    @Override
    public void onPaySuccess(int paySource, String call) {
        EventBusUtils.post(new RechargeChangeEvent());
        navigateToPaySuccess();
    }

    @Override
    public void onPayFailure(int paySource, String call) {
        DialogUtil.showTopNotice(context, "支付失败");
        if (orderType == 53) {
            presenter.cancelOrder(orderId);
        } else if (orderType == 50) {
            //普通订单
            Postcard postcard = ARouter.getInstance().build("/order/detail");
            postcard.withString("orderId", orderId);
            postcard.navigation();
        }
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
    }

    @Override
    public void onPayConfirming(int paySource, String call) {
        DialogUtil.showTopNotice(context, "支付处理中");
        EventBusUtils.post(new RechargeChangeEvent());
        navigateToPaySuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        //H5支付返回后查询支付结果
        if (payPending) {
            payPending = false;
            //发起了订单状态的查询
            presenter.queryPaymentStatus(orderId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInvoiceEvent(OrderInvoiceDto invoice) {
        this.invoice = invoice;
        updateInvoice(invoice);
    }

    @Override
    public void onPaymentStatusSuccess(OrderDetailBean orderDetailBean) {
        if (buyDialog != null) {
            buyDialog.dismiss();
        }
        int orderState = orderDetailBean.getState();
        String aliasState = orderDetailBean.getAliasState();
        if (orderState == OrderState.ORDER_COMPLETED.getCode()
                || orderState == OrderState.ORDER_WAIT_DELIVERY.getCode()
                || orderState == OrderState.ORDER_DELIVERY.getCode()
                || "S15".equals(aliasState)
                || "S20".equals(aliasState)
                || "S40".equals(aliasState)) {
            //支付成功
            EventBusUtils.post(new RechargeChangeEvent());
            navigateToPaySuccess();
        } else {
            DialogUtil.showTopNotice(context, "支付失败");
            if (orderType == 53) {
                //礼品卡-取消
                presenter.cancelOrder(orderId);
            } else if (orderType == 50) {
                Postcard postcard = ARouter.getInstance().build("/order/detail");
                postcard.withString("orderId", orderId);
                postcard.navigation();
            }
        }

    }

    /**
     * 更新发票信息
     */
    public final void updateInvoice(OrderInvoiceDto invoice) {
        if (buyDialog != null && buyDialog.isShowing()) {
            buyDialog.setInvoice(invoice);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 273)
    public void requestPhotoFail() {
        DialogUtil.showConfirmDialog(GiftRechargeActivity.this, "权限请求", "用于扫一扫、上传照片或视频实现扫描二维码、识别商品、评价晒单、售后、客服留言服务。拒绝或取消授权不影响使用其他服务。！",
                "好的", "取消",
                new DialogUtil.PositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AndroidUtils.openAppSettings(GiftRechargeActivity.this.context);
                    }
                }, new DialogUtil.NegativeButtonClickListener() {
                    @Override
                    public void onNegativeClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                }, false);
    }

    @PermissionSuccess(requestCode = 273)
    public void requestPhotoSuccess() {
        Postcard card = ARouter.getInstance().build("/zxing/capture");
        card.withInt("from", 2);
        card.navigation(this, 291);
    }

    /**
     * Request code 273 pairs with the photo success and failure handlers; both storage and camera
     * are requested.
     */
    public final void requestScanPermissions() {
        PermissionGen.with(this).addRequestCode(273)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 291) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    DialogUtil.showTopNoticeWithIcon(context, "未识别到有效信息", context.getResources().getDrawable(R.drawable.ic_warning));
                    return;
                }
                String result = bundle.getString("result");
                if (TextUtils.isEmpty(result)) {
                    DialogUtil.showTopNoticeWithIcon(context, "未识别到有效信息", context.getResources().getDrawable(R.drawable.ic_warning));
                } else {
                    String[] splits = result.split("_");
                    if (splits.length != 2) {
                        DialogUtil.showTopNoticeWithIcon(context, "未能识别实体卡", context.getResources().getDrawable(R.drawable.ic_warning));
                        return;
                    }
                    bindGiftCard(splits[0], splits[1]);
                }
            }
        }
    }
}
