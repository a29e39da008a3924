/*
 * Drives the order-confirmation screen. It takes a cart result, keeps only packs with checked
 * items, and builds per-pack buyer-item lists and per-store fee maps; it then renders the delivery
 * or pickup section, coupons, fees, gift-card use and payment choice. The cart comes either from
 * the router-injected result (buyCartType 4) or from the presenter's load by cartRequestKey.
 * Presenter callbacks for settlement price, delivery times, balance and addresses fill shared
 * fields such as payableTotal, storeCouponTotal, couponDto and the
 * packDeliveryDates/packDeliveryTimes maps, and refreshPriceSummary turns them into gift-card and
 * third-party amounts. Paying runs startPayment, then a tab-specific completeness check, then
 * submitOrder, which assembles the order from those fields; onSubmitSuccess starts WeChat, Alipay
 * or web payment. Event-bus subscribers react to address, coupon, invoice, store and exchange
 * events by resetting selections and asking again for prices or delivery times.
 */
package com.jy.t11.cart;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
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
import com.jy.t11.cart.adapter.PkgAdapter;
import com.jy.t11.cart.bean.CycleDeliveryDayDto;
import com.jy.t11.cart.bean.DTimeParamBean;
import com.jy.t11.cart.bean.DeliveryDayRpcDto;
import com.jy.t11.cart.bean.DeliveryDto;
import com.jy.t11.cart.bean.DeliveryResBean;
import com.jy.t11.cart.bean.DeliveryTimeRpcDto;
import com.jy.t11.cart.bean.ExchangeWrapBean;
import com.jy.t11.cart.bean.StoreDeliveryTimeDto;
import com.jy.t11.cart.bean.SubmitOrderBean;
import com.jy.t11.cart.contract.OrderContract;
import com.jy.t11.cart.dialog.ChangeBuyDialog;
import com.jy.t11.cart.dialog.OrderRemarkDialog;
import com.jy.t11.cart.dialog.PackageListDialog;
import com.jy.t11.cart.dialog.PromotionDialog;
import com.jy.t11.cart.dialog.SkuInvalidDialog;
import com.jy.t11.cart.event.ExchangeSkuBuyEvent;
import com.jy.t11.cart.model.OrderModel;
import com.jy.t11.cart.params.AddressDto;
import com.jy.t11.cart.params.MerchantOrderRpcDto;
import com.jy.t11.cart.params.OrderDataDto;
import com.jy.t11.cart.params.OrderDeliveryDto;
import com.jy.t11.cart.params.OrderMoneyDto;
import com.jy.t11.cart.presenter.OrderPresenter;
import com.jy.t11.cart.util.CartUtils;
import com.jy.t11.cart.util.CouponDataTempUtils;
import com.jy.t11.cart.widget.AddressDeliveryTimeView;
import com.jy.t11.cart.widget.OrderTypeTabView;
import com.jy.t11.cart.widget.TakeSelfAddrAndTimeView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartResult;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.BuyerItemDto;
import com.jy.t11.core.bean.CardNameNumberAuthBean;
import com.jy.t11.core.bean.CartCouponDto;
import com.jy.t11.core.bean.CartCouponWrapBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.OrderUserIdCardRpcDto;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.bean.SettlementQueryRpcDto;
import com.jy.t11.core.bean.SettlementResultRpcDto;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.ExpensesAuthCardNumberDialog;
import com.jy.t11.core.dailog.ExpensesSettleDialog;
import com.jy.t11.core.dailog.ExpensesTaxationDialog;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.PayTypeDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.dailog.ServiceFeeDetailDialog;
import com.jy.t11.core.dailog.TableWareDialog;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.enums.SettlementType;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.OrderConfirmStoreEvent;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.ObjectUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.TablewareUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NGLoadingBar;
import com.king.keyboard.KingKeyboard;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/cart/orderConfirm")
public class OrderConfirmActivity extends BaseActivity<OrderPresenter> implements OrderContract.View, View.OnClickListener, OnPayListener, PkgAdapter.DeliveryTimeCallback, OrderTypeTabView.TabChangeCallback {
    /**
     * orderType value that makes refreshCartView treat the order as cross-border even when no pack
     * has the cross settlement type.
     */
    public static final int CROSS_BORDER_PURCHASE = 151;
    /**
     * Request code for the CALL_PHONE permission; requestPhoneSuccess and requestPhoneFail are
     * bound to the same value through their PermissionGen annotations.
     */
    private static final int OPERATE_PHONE = 276;
    public TextView couponRecommendView;
    /**
     * Check flags paired by index with cloudRemarkOptions; showRemarkDialog pads this list with
     * FALSE before it builds the cloud remark dialog.
     */
    public List<Boolean> cloudRemarkChecked;
    public TextView couponTextView;
    /**
     * First entry of the ORDER_REMARK_DEFAULT content list from onOrderRemarkSuccess; handed to
     * both remark dialogs as their default text.
     */
    public String defaultRemark;
    public TextView couponZengView;
    /**
     * State of ORDER_REMARK_INPUT_SWITCH from onOrderRemarkSuccess, forwarded unchanged to both
     * remark dialogs.
     */
    public int remarkInputSwitchState;
    public LinearLayout freightCouponLayout;
    public LinearLayout identityTitleLayout;
    public LinearLayout ticketLayout;
    public LinearLayout identityContentLayout;
    public TextView ticketText;
    public ConstraintLayout billingInfoLayout;
    public TextView amountText;
    public TextView crossBorderTaxText;
    public TextView promptText;
    public EditText nameEdit;
    public View promptLayout;
    public EditText idNumberEdit;
    public TextView rechargeTitleText;
    public ConstraintLayout crossBorderLayout;
    public TextView rechargeText;
    public ConstraintLayout packFeeLayout;
    public CheckBox rechargeSwitch;
    public ConstraintLayout freightFeeLayout;
    public View tablewareLayout;
    public TextView packFeeText;
    public LinearLayout invoicesTablewareLayout;
    public TextView freightFeeText;
    public TextView tablewareText;
    public TextView delPackFeeText;
    public TextView tablewareTipsText;
    public TextView delFreightFeeText;
    public View tablewareLine;
    /**
     * Set by onTablewareCheckSuccess. When true and tablewareSelected is still 0, both checkout
     * checks stop and open the tableware dialog instead of paying.
     */
    public boolean hasTableware;
    /**
     * Last settlement response, kept so the freight and packing-fee rows can open
     * ServiceFeeDetailDialog with the full breakdown.
     */
    public SettlementResultRpcDto settlementResult;
    /**
     * Order-level freight sent as the delivery fee in submitOrder; onGetExtraPriceV2Success parses
     * it from the freight pay price when one is present, otherwise from the freight total.
     */
    public double freightFee;
    public TableWareDialog tableWareDialog;
    /**
     * Order-level packing fee sent in submitOrder, parsed the same way as freightFee: pay price
     * first, total price as fallback.
     */
    public double packFee;
    public View rechargeLayout;
    /**
     * Sum of coupon-adjusted totals over self-merchant packs only. refreshPriceSummary treats this
     * as the part of the order the gift-card balance may cover.
     */
    public double storeCouponTotal;
    public TextView giftCardTipsText;
    /**
     * Amount owed for the whole order: third-party packs' take-out fees plus the coupon result's
     * total promotion price. Reset to 0 at the start of every settlement response.
     */
    public double payableTotal;
    public NestedScrollView scrollView;
    public TextView tsProtocolText;
    /**
     * orderType captured when the cart first loads; onSelected restores it when the user leaves
     * the pickup tab, which forces orderType to 90.
     */
    public int lastOrderType;
    public AddressBean address;
    public List<CouponBean> availableCoupons;
    public List<CouponBean> unusedCoupons;
    public CartCouponDto couponDto;
    public TextView feeDeliveryTipText;
    /**
     * Gift-card amount applied to the order, computed by refreshPriceSummary and sent as
     * T11CardPayAmount.
     */
    public double t11AmountUsed;
    /**
     * Amount left for WeChat or Alipay after the gift card. Zero switches checkout to the
     * gift-card confirmation, hides invoicing and makes onSubmitSuccess skip the payment SDKs.
     */
    public double thirdPayAmount;
    public View payMethodLayout;
    public OrderInvoiceDto orderInvoiceDto;
    public ImageView weChatCheckView;
    /**
     * Ids from the submit response; queryOrderStatus uses childOrderId when present, else
     * payJumpOrderId, and openOrderDetail needs childOrderId to open the detail page.
     */
    public String orderId;
    public ImageView aliPayCheckView;
    public String childOrderId;
    public TextView aliPayActiveText;
    public String payJumpOrderId;
    public TextView weChatActiveText;
    /**
     * Set in refreshCartView to the store id of each self-merchant pack in turn, so it ends as the
     * last one; used for exchange and lapsed-sku tooltips.
     */
    public String firstStoreId;
    @Autowired
    public CartResult cartResult;
    @Autowired
    public String cartRequestKey;
    /**
     * Guide position on screen set by showSettlementGuide; onScrollChanged adds the scroll offset
     * to guideY when it re-places the guide.
     */
    public int guideX;
    public CartResult currentCart;
    public int guideY;
    public List<StoreBean> storeList;
    public OrderTypeTabView orderTypeTab;
    /**
     * Scroll position from the last scroll event, used by showPendingGuide to test whether the
     * pay-method row is on screen.
     */
    public int lastScrollY;
    public KingKeyboard keyboard;
    public AddressDeliveryTimeView addressDeliveryView;
    public View guideView;
    public ImageView nameCleanView;
    public TakeSelfAddrAndTimeView takeSelfView;
    public OrderRemarkDialog cloudRemarkDialog;
    public ImageView numberCleanView;
    public RecyclerView packRecycler;
    public OrderRemarkDialog remarkDialog;
    public LinearLayout idNumberLayout;
    public PkgAdapter packAdapter;
    public List<String> remarkOptions;
    public LinearLayout nameLayout;
    public TextView priceText;
    public List<String> cloudRemarkOptions;
    public boolean isCrossBorder;
    public ConstraintLayout couponLayout;
    public List<Boolean> remarkChecked;
    @Autowired
    public int orderType = 10;
    @Autowired
    public int buyCartType = 1;
    /**
     * Chosen tableware option; 0 means nothing chosen yet. It is restored from the saved
     * "tableWareStr" preference on first load.
     */
    public int tablewareSelected = 0;
    public List<SkuBean> checkedSkus = null;
    public List<CartBean> carts = null;
    /**
     * Sent as autoChose in each settlement query; onEventChooseCoupon replaces it with the DTO's
     * default-checked flag when the user picks coupons by hand.
     */
    public boolean autoChooseCoupon = true;
    /**
     * Reported to the pay-success page: submitOrder sets 2 for Alipay and 1 otherwise, and
     * refreshPriceSummary sets 0 when the balance exceeds the self-merchant total.
     */
    public int payType = 0;
    /**
     * Guard that blocks submitOrder from running twice; cleared by submitOrder and set back to
     * true by success, most failures and the risk dialog.
     */
    public boolean canSubmit = true;
    /**
     * Balance and payment preferences. getThirdPayment 2 marks Alipay, 0 means no choice yet
     * (choosePayType then asks), and other values are treated as WeChat.
     */
    public GiftRechargeBean giftRecharge = null;
    public double balance = 0.0d;
    /**
     * Set when the settlement guide should show but the pay-method row is off screen;
     * onScrollChanged shows the guide once the row scrolls into view.
     */
    public boolean pendingGuide = false;
    /**
     * True only when the cart has a self-merchant pack (set in onPaymentSuccess); onBalanceSuccess
     * shows the gift-card row only while this holds.
     */
    public boolean rechargeEnabled = true;
    /**
     * Per packKey, the coupons currently checked in that pack, rebuilt from couponDto and sent as
     * the coupons of each settlement query.
     */
    public Map<String, List<CouponTypeValue>> couponTypeValues = new HashMap<>();
    /**
     * Per packKey, the buyer items made of checked skus and their activity group, built in
     * refreshCartView and sent as each merchant order's item list.
     */
    public Map<String, List<BuyerItemDto>> buyerItemsByPack = new HashMap<>();
    /**
     * The three per-store maps are seeded with 0 for each pack's store in refreshCartView;
     * submitOrder unboxes the fee entries, so a store missing from them would fail there.
     */
    public Map<String, Double> storeAmountByStore = new HashMap<>();
    public Map<String, Double> deliveryFeeByStore = new HashMap<>();
    public Map<String, Double> packFeeByStore = new HashMap<>();
    /**
     * Whether the last slot choice applied to all packs; selects which completeness rule the
     * checkout checks use and when updateTimeSelection clears the slot maps.
     */
    public boolean deliverySameForAll = true;
    /**
     * packKey to chosen delivery date and packKey to time range; submitOrder splits the range on
     * "-" into start and end, so a stored range must contain one.
     */
    public Map<String, String> packDeliveryDates = new HashMap<>();
    public Map<String, String> packDeliveryTimes = new HashMap<>();
    /**
     * Makes guideShow post the delivery guide only the first time it is called.
     */
    public boolean guideShown = false;
    /**
     * Set when the shop order-limit check returns a non-"0" status; suppresses the delivery
     * message dialog so two blocking dialogs do not stack.
     */
    public boolean limitBlocked = false;
    /**
     * Makes the "pickup only" notice in refreshCartView appear at most once per screen.
     */
    public boolean firstAllTakeSelf = true;
    /**
     * Set when the submit response asks for web payment; onResume clears it and checks the order
     * status a second later.
     */
    public boolean webPayPending = false;
    /**
     * Current payment choice; selectPayType writes payType 1 for WeChat and 2 for Alipay, and
     * startPayment blocks payType 1 when WeChat is not installed.
     */
    public PayTypeBean payTypeBean = new PayTypeBean(1, 2);
    // 1: home delivery, 2: self pickup
    public int deliveryTab = 1;
    /**
     * True while the delivery/pickup tab is shown; updateTakeSelfMode returns at once in that
     * state and leaves the tab to decide the mode.
     */
    public boolean takeSelfAvailable = true;
    /**
     * Last value passed to setVirtualStore; gates cart reloads after expired-sku checks and
     * shipping fetches on store events.
     */
    public boolean virtualStoreEnabled = true;
    /**
     * Value deliverySameForAll had before the latest slot choice, recorded by updateTimeSelection.
     */
    public boolean previousSelectAll = true;

    /**
     * Posted from guideShow, so the anchor has been laid out and its screen position is valid when
     * the guide is placed.
     */
    private void runDeliveryGuide(View anchor) {
        showDeliveryGuide(anchor);
    }

    private void showPickSelfGuideOnTab() {
        // Anchors the pickup guide on the pickup tab inside the order-type tab view.
        showPickSelfGuide(this.orderTypeTab.getTsTab());
    }

    /**
     * The clear icon shows only while the name field has focus and text; the text watcher in
     * initView keeps it in step as the user types.
     */
    private void updateNameCleanVisibility(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.nameCleanView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(this.nameEdit.getText().toString())) {
            this.nameCleanView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggling gift-card use moves money between gift card and third-party payment, so the summary
     * and invoice text are recomputed.
     */
    private void onRechargeSwitched(CompoundButton buttonView, boolean isChecked) {
        refreshPriceSummary();
    }

    /**
     * Past the status-bar height on the delivery tab the title shows the address view's top line,
     * otherwise the plain title. When the pay-method row becomes visible with a pending guide, the
     * guide is shown once and shifted down by the scroll offset.
     */
    private void onScrollChanged(int statusBarHeight, NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > statusBarHeight && this.deliveryTab == 1) {
            this.titleName.setText(this.addressDeliveryView.getTopWord());
        } else {
            this.titleName.setText("确认订单");
        }
        if (ScreenUtils.isVisibleInScreen(this, this.payMethodLayout, scrollY) && this.pendingGuide) {
            this.pendingGuide = false;
            showSettlementGuide(this.payMethodLayout);
            if (this.guideView != null && this.guideView.getVisibility() == View.VISIBLE) {
                // Example: guideY 900 and scrollY 300 place the guide at 1200, and 1200 is stored
                // as the new guideY.
                int guideYOffset = this.guideY + scrollY;
                this.guideView.setX(this.guideX);
                this.guideView.setY(guideYOffset);
                this.guideY = guideYOffset;
            }
        }
        // Kept for showPendingGuide, which has no scroll event of its own to read.
        this.lastScrollY = scrollY;
    }

    private void queryOrderStatus() {
        // After web payment the child order id is preferred; payJumpOrderId is the fallback when
        // no child id came back.
        this.presenter.getOrderDetail(TextUtils.isEmpty(this.childOrderId) ? this.payJumpOrderId : this.childOrderId);
    }

    /**
     * Callback for the cloud remark dialog: logs the chosen text, then stores it as the remark
     * (not the hint) of the self-merchant pack with this key.
     */
    private void setRemarkFromSelect(String content, String pack) {
        Map<String, String> map = new HashMap<>();
        map.put("value", content);
        PointManager.getInstance().sendClickEvent("app_click_order_orderremark_select", map);
        setRemarkForStores(content, false, pack);
    }

    /**
     * Callback for the ordinary remark dialog; same behaviour as setRemarkFromSelect.
     */
    private void setRemarkFromSelectAlt(String content, String pack) {
        Map<String, String> map = new HashMap<>();
        map.put("value", content);
        PointManager.getInstance().sendClickEvent("app_click_order_orderremark_select", map);
        setRemarkForStores(content, false, pack);
    }

    private void onSettlementGuideClose(View view) {
        // Saving the flag makes showSettlementGuide skip from now on, so closing the guide
        // dismisses it for good.
        this.guideView.setVisibility(View.GONE);
        SPManager.getInstance().put("show_settlement_guide", Boolean.TRUE);
    }

    private void onSettlementGuideTimeout() {
        // Runs 8 seconds after the guide appears and saves the same flag as a manual close.
        this.guideView.setVisibility(View.GONE);
        SPManager.getInstance().put("show_settlement_guide", Boolean.TRUE);
    }

    private void showPendingGuide() {
        // Shows the settlement guide now if the pay-method row is visible, otherwise defers it to
        // onScrollChanged through pendingGuide.
        if (ScreenUtils.isVisibleInScreen(this, this.payMethodLayout, this.lastScrollY)) {
            showSettlementGuide(this.payMethodLayout);
        } else {
            this.pendingGuide = true;
        }
    }

    private void showPendingGuideAgain() {
        // Same deferral as showPendingGuide, scheduled after the delivery guide.
        if (ScreenUtils.isVisibleInScreen(this, this.payMethodLayout, this.lastScrollY)) {
            showSettlementGuide(this.payMethodLayout);
        } else {
            this.pendingGuide = true;
        }
    }

    private void applyTableware(Integer value) {
        Map<String, String> map = new HashMap<>();
        // The tracking id is inverted from the value: a selection of 1 reports "2", any other
        // reports "1".
        map.put("id", value.intValue() == 1 ? "2" : "1");
        PointManager.getInstance().sendClickEvent("app_click_order_tableware_select", map);
        // A non-zero selection lets the checkout checks pass the tableware step.
        this.tablewareSelected = value;
        TablewareUtil.setTablewareStatusWithShort(this.context, this.tablewareText, this.tablewareTipsText, value, true);
    }

    /**
     * True if any pack is self-merchant; false for a null cart or empty pack list.
     */
    public final boolean hasSelfMerchant() {
        if (this.currentCart != null && CollectionUtils.isNotEmpty(this.currentCart.getCarts())) {
            for (CartBean cartBean : this.currentCart.getCarts()) {
                if (cartBean.isSelfMerchant()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void requestCallPermission() {
        // The system result comes back through onRequestPermissionsResult, which hands it to
        // PermissionGen to call requestPhoneSuccess or requestPhoneFail.
        PermissionGen.with(this).addRequestCode(OPERATE_PHONE).permissions(Manifest.permission.CALL_PHONE).request();
    }

    public final boolean hasThirdPart() {
        return this.currentCart != null && this.currentCart.isHasThirdPart();
    }

    /**
     * Shown when thirdPayAmount is 0, where the gift card covers the whole order; only confirming
     * submits.
     */
    public final void showGiftCardConfirm() {
        final CommonBottomDialog dialog = new CommonBottomDialog(this.context, "确定使用礼品卡支付吗？", null, "取消", "确定", true);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                OrderConfirmActivity.this.submitOrder();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Recomputes all cart-derived state from currentCart: summary flags, pickup tab visibility,
     * checked-sku lists and counts, per-pack buyer items, per-store fee seeds, tableware and limit
     * queries, and cross-border views. It closes the screen with RESULT_OK when the cart is empty
     * or nothing is checked.
     */
    public final void refreshCartView() {
        if (this.currentCart != null && !CollectionUtils.isEmpty(this.currentCart.getCarts())) {
            this.priceText.setText("¥" + DigitFormatUtils.format(this.currentCart.getOriginalPrice()));
            // orderType 151 marks the order cross-border; a pack with the cross settlement type
            // does the same below.
            if (this.orderType == CROSS_BORDER_PURCHASE) {
                this.isCrossBorder = true;
            }
            if (this.currentCart != null && CollectionUtils.isNotEmpty(this.currentCart.getCarts())) {
                // Counts cycle-buy and reserve packs for setCycleCount.
                int cycleCount = 0;
                for (CartBean cartBean : this.currentCart.getCarts()) {
                    if (cartBean.getSettlementType() == SettlementType.CROSS.getCode().intValue()) {
                        this.isCrossBorder = true;
                        this.currentCart.setHasCross(true);
                    }
                    if (cartBean.getSettlementType() == SettlementType.CLOUD.getCode().intValue()) {
                        this.currentCart.setHasCloud(true);
                    }
                    // Any pack that is third-party, has deliveryWay below 3 or is not takePkg
                    // clears allTakeSelf.
                    if (!cartBean.isSelfMerchant() || cartBean.getDeliveryWay() < 3 || !cartBean.isTakePkg()) {
                        this.currentCart.setAllTakeSelf(false);
                    }
                    // A self-merchant takePkg pack with deliveryWay other than 2 clears
                    // allDelivery.
                    if (cartBean.isSelfMerchant() && cartBean.getDeliveryWay() != 2 && cartBean.isTakePkg()) {
                        this.currentCart.setAllDelivery(false);
                    }
                    if (!cartBean.isSelfMerchant()) {
                        this.currentCart.setHasThirdPart(true);
                    }
                    if (cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode().intValue()
                            || cartBean.getSettlementType() == SettlementType.RESERVE.getCode().intValue()) {
                        cycleCount++;
                    }
                }
                this.currentCart.setCycleCount(cycleCount);
            }
            updateGiftTips();
            // A single pickup-capable pack shows the tab; negative top margins pull the address
            // and pickup views up under it, and the guide is posted so it runs after layout.
            if (isSingleMerchantTakeSelf()) {
                this.takeSelfAvailable = true;
                this.orderTypeTab.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.addressDeliveryView.getLayoutParams();
                layoutParams.topMargin = ScreenUtils.dip2px(this.context, -9.0f);
                this.addressDeliveryView.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams tsLayoutParams = (LinearLayout.LayoutParams) this.takeSelfView.getLayoutParams();
                tsLayoutParams.topMargin = ScreenUtils.dip2px(this.context, -2.0f);
                this.takeSelfView.setLayoutParams(tsLayoutParams);
                this.orderTypeTab.post(() -> showPickSelfGuideOnTab());
            } else {
                this.takeSelfAvailable = false;
                this.orderTypeTab.setVisibility(View.GONE);
                // The pickup-only notice is shown the first time this path runs, and only if every
                // pack is pickup-only.
                if (this.firstAllTakeSelf) {
                    this.firstAllTakeSelf = false;
                    if (this.currentCart.isAllTakeSelf()) {
                        DialogUtil.showTopNotice(this.context, getString(R.string.cart_only_pick_self));
                    }
                }
                updateTakeSelfMode();
                // Third-party packs cannot stay on pickup, so the screen switches back to delivery
                // through onSelected, which also requests new times and prices.
                if (this.deliveryTab == 2 && this.currentCart.isHasThirdPart()) {
                    this.deliveryTab = 1;
                    onSelected(1);
                }
            }
            // The gift-card row needs a self-merchant pack and a positive balance.
            this.rechargeLayout.setVisibility(hasSelfMerchant() && this.balance > 0.0d ? View.VISIBLE : View.GONE);
            // Chosen slots are cleared because the set of packs may have changed; the adapter must
            // ask again.
            this.packDeliveryTimes.clear();
            this.packDeliveryDates.clear();
            List<String> storeIds = new ArrayList<>();
            List<Long> skuIds = new ArrayList<>();
            this.checkedSkus = new ArrayList<>();
            // Assigns this.carts as the loop starts, so carts and currentCart share the same list
            // afterwards.
            for (CartBean cartBean : this.carts = this.currentCart.getCarts()) {
                if (cartBean.isSelfMerchant()) {
                    this.firstStoreId = cartBean.getStoreId();
                    storeIds.add(cartBean.getStoreId());
                }
                List<BuyerItemDto> buyerItemDtos = new ArrayList<>();
                List<CartItemBean> items = cartBean.getItems();
                List<SkuBean> checkedList = new ArrayList<>();
                // A checked member free-activity gift leads the pack's display list as item type
                // 8.
                if (cartBean.isSelfMerchant() && cartBean.getMemberFreeActivity() != null && cartBean.getMemberFreeActivity().getItem() != null) {
                    CartItemBean item = cartBean.getMemberFreeActivity().getItem();
                    if (item.getActivityGroup() != null && item.getActivityGroup().getGiftSkuChecked() != null) {
                        GiftSkusBean skuBean = item.getActivityGroup().getGiftSkuChecked();
                        SkuBean memberGiftSku = new SkuBean();
                        memberGiftSku.setImg(skuBean.getImg());
                        memberGiftSku.setName(skuBean.getName());
                        memberGiftSku.setSaleAmount(skuBean.getSaleAmount());
                        memberGiftSku.setSaleMode(skuBean.getSaleMode());
                        memberGiftSku.setPrice(skuBean.getPrice());
                        memberGiftSku.setBuyUnit(skuBean.getBuyUnit());
                        memberGiftSku.setItemType(8);
                        checkedList.add(memberGiftSku);
                    }
                }
                // The first gift of the free activity group is shown as item type 3.
                if (cartBean.isSelfMerchant() && cartBean.getFreeActivity() != null && cartBean.getFreeActivity().getItem() != null) {
                    CartItemBean freeItem = cartBean.getFreeActivity().getItem();
                    if (freeItem.getActivityGroup() != null && CollectionUtils.isNotEmpty(freeItem.getActivityGroup().getGiftSkus())) {
                        GiftSkusBean freeGift = freeItem.getActivityGroup().getGiftSkus().get(0);
                        SkuBean freeGiftSku = new SkuBean();
                        freeGiftSku.setImg(freeGift.getImg());
                        freeGiftSku.setName(freeGift.getName());
                        freeGiftSku.setSaleAmount(freeGift.getSaleAmount());
                        freeGiftSku.setSaleMode(freeGift.getSaleMode());
                        freeGiftSku.setPrice(freeGift.getPrice());
                        freeGiftSku.setBuyUnit(freeGift.getBuyUnit());
                        freeGiftSku.setItemType(3);
                        checkedList.add(freeGiftSku);
                    }
                }
                // Piece count for the pack: a sku with saleMode 2 counts as one, any other adds
                // its saleAmount truncated to int. Example: amounts 2 and 1.5 with saleMode 1 plus
                // one saleMode-2 sku give 2, then 3, then 4.
                int checkedAmount = 0;
                if (CollectionUtils.isNotEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        CartItemBean cartItem = items.get(i);
                        List<SkuBean> skus = cartItem.getSkus();
                        BuyerItemDto buyerItemDto = new BuyerItemDto();
                        List<SkuBean> skuBeans = new ArrayList<>();
                        // Only checked skus enter checkedSkus, the display list, the sku id list
                        // and the buyer item; attached gifts follow as item type 2.
                        for (SkuBean sku : skus) {
                            if (sku.isIsCheck()) {
                                this.checkedSkus.add(sku);
                                checkedList.add(sku);
                                if (sku.getSaleMode() == 2) {
                                    checkedAmount++;
                                } else {
                                    checkedAmount = (int) (checkedAmount + sku.getSaleAmount());
                                }
                                skuIds.add(sku.getSkuId());
                                skuBeans.add(sku);
                                if (sku.getGiftSkus() != null) {
                                    for (GiftSkusBean gift : sku.getGiftSkus()) {
                                        SkuBean giftSku = new SkuBean();
                                        giftSku.setImg(gift.getImg());
                                        giftSku.setName(gift.getName());
                                        giftSku.setSaleAmount(gift.getSaleAmount());
                                        giftSku.setSaleMode(gift.getSaleMode());
                                        giftSku.setPrice(gift.getPrice());
                                        giftSku.setBuyUnit(gift.getBuyUnit());
                                        giftSku.setItemType(2);
                                        if (gift.getSaleMode() == 2) {
                                            checkedAmount++;
                                        } else {
                                            checkedAmount += gift.getSaleAmount();
                                        }
                                        this.checkedSkus.add(giftSku);
                                        checkedList.add(giftSku);
                                        skuIds.add(gift.getSkuId());
                                    }
                                }
                            }
                        }
                        // Items with no checked sku are left out of the buyer items.
                        if (skuBeans.size() > 0) {
                            ActiveGroupBean groupBean = cartItem.getActivityGroup();
                            // A group still short of its threshold (lackPrice > 0) loses its
                            // chosen gift before being sent, so no gift rides on an unmet
                            // promotion.
                            if (groupBean != null && groupBean.getLackPrice() > 0.0d) {
                                groupBean.setGiftSkuChecked(null);
                            }
                            buyerItemDto.setSkus(skuBeans);
                            buyerItemDto.setActivityGroup(groupBean);
                            buyerItemDtos.add(buyerItemDto);
                            // The group's chosen gift is added as item type 3 and each chosen
                            // exchange sku as type 4 with its promotion price; each counts as one
                            // piece.
                            if (groupBean != null && groupBean.getGiftSkuChecked() != null) {
                                GiftSkusBean giftSkusBean = groupBean.getGiftSkuChecked();
                                SkuBean groupGiftSku = new SkuBean();
                                groupGiftSku.setImg(giftSkusBean.getImg());
                                groupGiftSku.setName(giftSkusBean.getName());
                                groupGiftSku.setSaleAmount(giftSkusBean.getSaleAmount());
                                groupGiftSku.setSaleMode(giftSkusBean.getSaleMode());
                                groupGiftSku.setPrice(giftSkusBean.getPrice());
                                groupGiftSku.setBuyUnit(giftSkusBean.getBuyUnit());
                                groupGiftSku.setItemType(3);
                                checkedAmount++;
                                this.checkedSkus.add(groupGiftSku);
                                checkedList.add(groupGiftSku);
                                skuIds.add(giftSkusBean.getSkuId());
                            }
                            if (groupBean != null && groupBean.getPromtExchangeSkusChecked() != null) {
                                for (GiftSkusBean exchangeGift : groupBean.getPromtExchangeSkusChecked()) {
                                    SkuBean exchangeSku = new SkuBean();
                                    exchangeSku.setImg(exchangeGift.getImg());
                                    exchangeSku.setName(exchangeGift.getName());
                                    exchangeSku.setSaleAmount(exchangeGift.getSaleAmount());
                                    exchangeSku.setSaleMode(exchangeGift.getSaleMode());
                                    exchangeSku.setPrice(exchangeGift.getPrice());
                                    exchangeSku.setPromotionPrice(exchangeGift.getPromotionPrice());
                                    exchangeSku.setBuyUnit(exchangeGift.getBuyUnit());
                                    exchangeSku.setItemType(4);
                                    checkedAmount++;
                                    this.checkedSkus.add(exchangeSku);
                                    checkedList.add(exchangeSku);
                                    skuIds.add(exchangeGift.getSkuId());
                                }
                            }
                        }
                    }
                }
                // The member gift adds one piece when a gift is chosen; the free activity adds one
                // whenever it has an item.
                if (cartBean.getMemberFreeActivity() != null && cartBean.getMemberFreeActivity().getItem() != null
                        && cartBean.getMemberFreeActivity().getItem().getActivityGroup() != null
                        && cartBean.getMemberFreeActivity().getItem().getActivityGroup().getGiftSkuChecked() != null) {
                    checkedAmount++;
                }
                if (cartBean.getFreeActivity() != null && cartBean.getFreeActivity().getItem() != null) {
                    checkedAmount++;
                }
                cartBean.setCheckedList(checkedList);
                cartBean.setCheckedAmount(checkedAmount);
                // Buyer items are keyed by pack, while the money maps are keyed by store and
                // seeded with 0 for later settlement responses to overwrite.
                this.buyerItemsByPack.put(cartBean.getPackKey(), buyerItemDtos);
                this.storeAmountByStore.put(cartBean.getStoreId(), 0.0d);
                this.deliveryFeeByStore.put(cartBean.getStoreId(), 0.0d);
                this.packFeeByStore.put(cartBean.getStoreId(), 0.0d);
            }
            // Nothing checked means nothing to order, so the screen closes with RESULT_OK.
            if (this.checkedSkus.size() == 0) {
                setResult(Activity.RESULT_OK);
                finish();
                return;
            }
            // The adapter needs the cart and delivery mode before it refreshes its delivery
            // dialog.
            this.packAdapter.setCartResult(this.currentCart);
            this.packAdapter.setDeliveryMode(this.deliveryTab);
            this.packAdapter.refreshDeliveryDialog();
            Long[] skuIdArray = new Long[skuIds.size()];
            // The tableware check uses every sku id collected above, gifts included; the answer
            // arrives in onTablewareCheckSuccess.
            this.presenter.checkTablewareNeeded(skuIds.toArray(skuIdArray));
            if (this.currentCart.getTotalDisCount() > 0.0d) {
                this.promptText.setText(getString(R.string.rmb_del_str, DigitFormatUtils.format(this.currentCart.getTotalDisCount())));
                this.promptLayout.setVisibility(View.VISIBLE);
            } else {
                this.promptLayout.setVisibility(View.GONE);
                this.promptText.setText("");
            }
            // Checks order limits for self-merchant stores; a blocking answer sets limitBlocked in
            // onLimitStatusSuccess.
            this.presenter.queryShopOrderLimit(storeIds);
            if (this.isCrossBorder) {
                this.identityContentLayout.setVisibility(View.VISIBLE);
                this.identityTitleLayout.setVisibility(View.VISIBLE);
                CardNameNumberAuthBean authBean = UserManager.getInstance().getCardAuthInfo();
                // Cached ID details are filled in only when they belong to the signed-in user.
                if (authBean != null && TextUtils.equals(UserManager.getInstance().getUserId(), authBean.getUserId())) {
                    this.nameEdit.setText(authBean.getIdCardName());
                    this.idNumberEdit.setText(authBean.getIdCardNo());
                }
                this.crossBorderLayout.setVisibility(View.VISIBLE);
                this.billingInfoLayout.setVisibility(View.VISIBLE);
                this.ticketLayout.setVisibility(View.GONE);
            } else {
                this.identityContentLayout.setVisibility(View.GONE);
                this.identityTitleLayout.setVisibility(View.GONE);
                this.crossBorderLayout.setVisibility(View.GONE);
                this.billingInfoLayout.setVisibility(View.GONE);
                this.ticketLayout.setVisibility(View.VISIBLE);
            }
            if (this.isCrossBorder) {
                if (this.currentCart != null) {
                    this.crossBorderTaxText.setText(PriceUtil.formatPrice(this.currentCart.getImportTax()));
                }
            }
            return;
        }
        // Reached when currentCart is null or has no packs; the screen closes.
        LogUtils.logVerboseStub("购物车数据为空");
        setResult(Activity.RESULT_OK);
        finish();
    }

    public final void openCouponPage() {
        // Nothing opens unless some pack has coupons in its result list.
        if (isCouponsEmpty(this.couponDto)) {
            return;
        }
        Map<String, String> payTimeMap = new HashMap<>();
        if (this.currentCart != null && CollectionUtils.isNotEmpty(this.currentCart.getCarts())) {
            for (CartBean cartBean : this.currentCart.getCarts()) {
                // Only packs with both a date and a time pass a slot, as "date time".
                if (this.packDeliveryDates.get(cartBean.getPackKey()) != null && this.packDeliveryTimes.get(cartBean.getPackKey()) != null) {
                    payTimeMap.put(cartBean.getPackKey(), this.packDeliveryDates.get(cartBean.getPackKey()) + " " + this.packDeliveryTimes.get(cartBean.getPackKey()));
                }
            }
        }
        // The coupon DTO travels through a singleton holder rather than the postcard; onDestroy
        // clears it. The chosen coupons return as a CartCouponDto event.
        CouponDataTempUtils.getInstance().setCartCouponDto(this.couponDto);
        Postcard card = ARouter.getInstance().build("/cart/orderCouponNew");
        card.withObject("cartBean", this.currentCart);
        card.withObject("selectAddress", this.address);
        card.withBoolean("checkedDefault", this.autoChooseCoupon);
        card.withObject("time", payTimeMap);
        card.withInt("orderType", this.orderType);
        card.withInt("tab", this.deliveryTab);
        card.navigation();
    }

    public final void resetSelections() {
        // Cross-border orders keep their selections. Otherwise every pack loses its coupon,
        // prices, slot text and cycle tips, and its store's delivery fee drops to 0.
        if (CollectionUtils.isNotEmpty(this.carts) && !this.isCrossBorder) {
            for (CartBean cartBean : this.carts) {
                cartBean.setCheckedCoupon(null);
                cartBean.setPayPrice(0.0d);
                cartBean.setTakeOutPrice(0.0d);
                cartBean.setDeliveryTime("");
                cartBean.setCycleTips("");
                this.deliveryFeeByStore.put(cartBean.getStoreId(), 0.0d);
            }
        }
    }

    /**
     * Lists skus the new address cannot serve. On the delivery tab, confirming applies the address
     * as virtual store and cancelling turns it off; either way, cancelling returns to home tab 2
     * and closes.
     */
    public final void showInvalidSkuDialog(List<com.jy.t11.core.bean.sku.SkuBean> expiredSkus) {
        SkuInvalidDialog dialog = new SkuInvalidDialog(this.context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showInvalidSkus(expiredSkus, this.deliveryTab);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                if (OrderConfirmActivity.this.deliveryTab != 2) {
                    OrderConfirmActivity.this.setVirtualStore(true);
                } else if (OrderConfirmActivity.this.virtualStoreEnabled) {
                    OrderConfirmActivity.this.couponDto = null;
                    OrderConfirmActivity.this.reloadCart();
                    OrderConfirmActivity.this.resetSubmitState();
                }
            }

            @Override
            public void onCancelClick(View v) {
                if (OrderConfirmActivity.this.deliveryTab != 2) {
                    OrderConfirmActivity.this.setVirtualStore(false);
                }
                ActivityManager.getInstance().backToHomeTab(2);
                OrderConfirmActivity.this.finish();
            }

            @Override
            public void onSingleClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Builds the deliverySplitMap the adapter uses: plain day lists are copied as they are, and
     * cycle entries are built per settlement type and override any plain entry with the same key.
     */
    public final void applyDeliveryResult(DeliveryResBean deliveryResBean) {
        Map splitTime = new HashMap<>();
        if (CollectionUtils.isNotEmptyMap(deliveryResBean.getDeliveryDayRpcDtoMap())) {
            for (Map.Entry entry : deliveryResBean.getDeliveryDayRpcDtoMap().entrySet()) {
                List dateDtos = new ArrayList<>();
                if (entry.getValue() != null) {
                    for (DeliveryDayRpcDto days : (List<DeliveryDayRpcDto>) entry.getValue()) {
                        dateDtos.add(days);
                    }
                }
                splitTime.put(entry.getKey(), dateDtos);
            }
            deliveryResBean.setDeliverySplitMap(splitTime);
        }
        if (CollectionUtils.isNotEmptyMap(deliveryResBean.getCycleDeliveryTimeDtoMap())) {
            for (Map.Entry cycleEntry : deliveryResBean.getCycleDeliveryTimeDtoMap().entrySet()) {
                List cts = new ArrayList<>();
                StoreDeliveryTimeDto time = (StoreDeliveryTimeDto) cycleEntry.getValue();
                // A main-type store uses its delivery days as they are.
                if (time.getSettlementType() == SettlementType.MAIN.getCode()) {
                    cts.addAll(time.getDeliveryDays());
                } else if (time.getSettlementType() == SettlementType.CYCLE_BUY.getCode()
                        || time.getSettlementType() == SettlementType.RESERVE.getCode()) {
                    // Cycle-buy and reserve stores list begin days, then one day per cycle date,
                    // then end days.
                    if (CollectionUtils.isNotEmpty(time.getBeginDeliveryDays())) {
                        cts.addAll(time.getBeginDeliveryDays());
                    }
                    if (CollectionUtils.isNotEmpty(time.getCycleDeliveryDays()) && CollectionUtils.isNotEmpty(time.getDeliveryTimes())) {
                        for (CycleDeliveryDayDto cycle : time.getCycleDeliveryDays()) {
                            DeliveryDayRpcDto deliveryDayRpcDto = new DeliveryDayRpcDto();
                            for (DeliveryTimeRpcDto deliveryTime : time.getDeliveryTimes()) {
                                // The shared time list is stamped with the cycle date and then
                                // deep-copied, so each day keeps its own copy; without the copy
                                // every day would show the last date. Example: dates d1, d2 and
                                // times t1, t2 give two days holding t1, t2 stamped d1 and d2.
                                deliveryTime.setDeliverDay(cycle.getDateStr());
                            }
                            deliveryDayRpcDto.setDeliverDay(cycle.getDateStr());
                            deliveryDayRpcDto.setDeliverTime(ObjectUtils.deepCopy(time.getDeliveryTimes()));
                            if (!TextUtils.isEmpty(cycle.getDesc())) {
                                deliveryDayRpcDto.setDesc(cycle.getDesc());
                            }
                            cts.add(deliveryDayRpcDto);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(time.getEndDeliveryDays())) {
                        cts.addAll(time.getEndDeliveryDays());
                    }
                }
                // The dhs flag is true only for cycle-buy stores.
                for (DeliveryDayRpcDto dayDto : (List<DeliveryDayRpcDto>) cts) {
                    dayDto.setDhs(time.getSettlementType() == SettlementType.CYCLE_BUY.getCode());
                }
                splitTime.put(cycleEntry.getKey(), cts);
            }
            deliveryResBean.setDeliverySplitMap(splitTime);
        }
    }

    /**
     * Cloud and cross packs use the cloud options and dialog; others use the ordinary ones. A
     * dialog is rebuilt when its checked list differs in size from its options or the options are
     * empty; otherwise it is reused with this pack's key and remark.
     */
    public final void showRemarkDialog(CartBean bean) {
        boolean cloudPkg = bean.isCloudPkg();
        int i = 0;
        if (!cloudPkg && !bean.isCrossPkg()) {
            if (this.remarkOptions == null) {
                this.remarkOptions = new ArrayList<>();
            }
            if (this.remarkChecked == null) {
                this.remarkChecked = new ArrayList<>();
            }
            if (this.remarkChecked.size() != this.remarkOptions.size() || this.remarkOptions.size() == 0) {
                // Appends one FALSE per option. Example: 3 options and an empty checked list give
                // three FALSE flags.
                for (; i < this.remarkOptions.size(); i++) {
                    this.remarkChecked.add(Boolean.FALSE);
                }
                this.remarkDialog = new OrderRemarkDialog(this);
                this.remarkDialog.setCallback((content, pack) -> setRemarkFromSelectAlt(content, pack));
                this.remarkDialog.setData(this.remarkOptions, this.remarkChecked, this.defaultRemark, this.remarkInputSwitchState);
            }
            // The null check covers sizes that matched before any dialog was built.
            if (this.remarkDialog != null) {
                this.remarkDialog.setRemark(bean.getPackKey(), bean.getRemark());
                this.remarkDialog.showAndFocus();
            }
        } else {
            if (this.cloudRemarkOptions == null) {
                this.cloudRemarkOptions = new ArrayList<>();
            }
            if (this.cloudRemarkChecked == null) {
                this.cloudRemarkChecked = new ArrayList<>();
            }
            if (this.cloudRemarkChecked.size() != this.cloudRemarkOptions.size() || this.cloudRemarkOptions.size() == 0) {
                for (; i < this.cloudRemarkOptions.size(); i++) {
                    this.cloudRemarkChecked.add(Boolean.FALSE);
                }
                this.cloudRemarkDialog = new OrderRemarkDialog(this);
                this.cloudRemarkDialog.setCallback((content, pack) -> setRemarkFromSelect(content, pack));
                this.cloudRemarkDialog.setData(this.cloudRemarkOptions, this.cloudRemarkChecked, this.defaultRemark, this.remarkInputSwitchState);
            }
            if (this.cloudRemarkDialog != null) {
                this.cloudRemarkDialog.setRemark(bean.getPackKey(), bean.getRemark());
                this.cloudRemarkDialog.showAndFocus();
            }
        }
    }

    public final void refreshPaymentSelection() {
        // Without giftRecharge both pay options are unchecked and no activity text shows.
        if (this.giftRecharge != null) {
            // thirdPayment 2 checks Alipay, any other non-zero value checks WeChat, and
            // payTypeBean is rebuilt from the bean; 0 leaves both unchecked.
            if (this.giftRecharge.getThirdPayment() != 0) {
                this.aliPayCheckView.setImageResource(this.giftRecharge.getThirdPayment() == 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                this.weChatCheckView.setImageResource(this.giftRecharge.getThirdPayment() != 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                this.payTypeBean = new PayTypeBean(this.giftRecharge.getThirdPayment(), this.giftRecharge.getBalancePayFlag());
            } else {
                this.weChatCheckView.setImageResource(R.drawable.ic_unchecked);
                this.aliPayCheckView.setImageResource(R.drawable.ic_unchecked);
            }
            // Each activity text shows only when the payment doc has text for that method.
            GiftRechargeBean.PayTypeActiveBean paymentDoc = this.giftRecharge.getPaymentDoc();
            if (paymentDoc == null) {
                this.weChatActiveText.setVisibility(View.GONE);
                this.aliPayActiveText.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(paymentDoc.getAlipay())) {
                    this.aliPayActiveText.setVisibility(View.GONE);
                } else {
                    this.aliPayActiveText.setVisibility(View.VISIBLE);
                    this.aliPayActiveText.setText(paymentDoc.getAlipay());
                }
                if (TextUtils.isEmpty(paymentDoc.getWechat())) {
                    this.weChatActiveText.setVisibility(View.GONE);
                } else {
                    this.weChatActiveText.setText(paymentDoc.getWechat());
                    this.weChatActiveText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.weChatCheckView.setImageResource(R.drawable.ic_unchecked);
            this.aliPayCheckView.setImageResource(R.drawable.ic_unchecked);
            this.weChatActiveText.setVisibility(View.GONE);
            this.aliPayActiveText.setVisibility(View.GONE);
        }
    }

    public final void showSettlementGuide(View anchorView) {
        // Skipped once the flag is saved by closing or timeout.
        if (!SPManager.getInstance().getBoolean("show_settlement_guide")) {
            ViewStub guideStub = findViewById(R.id.ll_guide_pay);
            // The stub inflates only while it can still be found, so repeat calls reuse the
            // inflated layout.
            if (guideStub != null) {
                guideStub.inflate();
            }
            this.guideView = findViewById(R.id.ll_anim_pay);
            ImageView iconDel = (ImageView) this.guideView.findViewById(R.id.iv_del);
            // Measuring with 0 (unspecified) gives the guide's natural size before it has been
            // laid out.
            this.guideView.measure(0, 0);
            int width = this.guideView.getMeasuredWidth();
            int height = this.guideView.getMeasuredHeight();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // The guide's right edge sits 12dp past the anchor's width and its bottom 16dp above
            // the anchor. The status bar height is subtracted to turn screen coordinates into
            // window coordinates.
            this.guideView.setX(anchorView.getWidth() - width + ScreenUtils.dip2px(this.context, 12.0f));
            this.guideView.setY(location[1] - ScreenUtils.getStatusBarHeight(this.context) - height - ScreenUtils.dip2px(this.context, 16.0f));
            iconDel.setOnClickListener(view -> onSettlementGuideClose(view));
            // The guide hides itself after 8 seconds and saves the shown flag.
            this.guideView.postDelayed(() -> onSettlementGuideTimeout(), 8000L);
            // Kept so onScrollChanged can move the guide when the page scrolls.
            this.guideX = anchorView.getWidth() - width + ScreenUtils.dip2px(this.context, 12.0f);
            this.guideY = location[1] - ScreenUtils.getStatusBarHeight(this.context) - height - ScreenUtils.dip2px(this.context, 16.0f);
        }
    }

    /**
     * Shown until the "order_confirm_guide" flag is saved. The same inflate-once, measure,
     * auto-hide pattern as showSettlementGuide, then the settlement guide is tried a second later.
     */
    public final void showPickSelfGuide(View anchor) {
        if (!SPManager.getInstance().getBoolean("order_confirm_guide")) {
            ViewStub guideStub = findViewById(R.id.ll_guide_pick_self);
            if (guideStub != null) {
                guideStub.inflate();
            }
            View guideLayout = findViewById(R.id.ll_anim_pick);
            ImageView iconDel = guideLayout.findViewById(R.id.iv_del);
            guideLayout.measure(0, 0);
            int width = guideLayout.getMeasuredWidth();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Example: anchor at x 100, width 200, guide width 150 gives x 50, so the guide's
            // right edge lands on the anchor's centre.
            guideLayout.setX(location[0] + anchor.getWidth() / 2 - width);
            guideLayout.setY(location[1] - ScreenUtils.getStatusBarHeight(this.context) - anchor.getHeight() - ScreenUtils.dip2px(this.context, 12.0f));
            iconDel.setOnClickListener(view -> {
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.setVisibility(View.GONE);
                    SPManager.getInstance().put("order_confirm_guide", Boolean.TRUE);
                }
            });
            guideLayout.postDelayed(() -> {
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.setVisibility(View.GONE);
                    SPManager.getInstance().put("order_confirm_guide", Boolean.TRUE);
                }
            }, 8000L);
            anchor.postDelayed(() -> showPendingGuide(), 1000L);
        }
    }

    public final void showRiskDialog() {
        // The failed submit is released so the user can retry after the dialog.
        this.canSubmit = true;
        final RiskDialog dialog = new RiskDialog(this.context);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                // Confirming asks for the call permission; once granted, requestPhoneSuccess opens
                // the customer service dialog.
                OrderConfirmActivity.this.requestCallPermission();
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

    public final void choosePayType() {
        // With no third-party method chosen yet, the dialog collects it, saves it to the presenter
        // and giftRecharge, then submits; otherwise submit runs at once.
        if (this.giftRecharge != null && this.giftRecharge.getThirdPayment() == 0) {
            final PayTypeDialog dialog = new PayTypeDialog(this.context, this.giftRecharge);
            dialog.setCallback(new ItemCallback<PayTypeBean>() {
                @Override
                public void callback(PayTypeBean data) {
                    OrderConfirmActivity.this.payTypeBean.payType = data.payType;
                    OrderConfirmActivity.this.presenter.updatePayMode(data.isRechargeChecked, data.payType);
                    OrderConfirmActivity.this.giftRecharge.setBalancePayFlag(data.isRechargeChecked);
                    OrderConfirmActivity.this.giftRecharge.setThirdPayment(data.payType);
                    OrderConfirmActivity.this.submitOrder();
                    dialog.dismiss();
                    Map<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(data.payType));
                    PointManager.getInstance().sendClickEvent("app_click_order_pay_select", map);
                }
            });
            dialog.show();
        } else {
            submitOrder();
        }
    }

    /**
     * Shown until "show_delivery_guide" is saved. Horizontally centred on the anchor's left edge,
     * shifted 10dp right and one anchor height up, then the settlement guide is tried after a
     * second.
     */
    public final void showDeliveryGuide(View anchorView) {
        if (!SPManager.getInstance().getBoolean("show_delivery_guide")) {
            ViewStub guideStub = findViewById(R.id.ll_guide_switch);
            if (guideStub != null) {
                guideStub.inflate();
            }
            View guideLayout = findViewById(R.id.ll_anim_switch);
            ImageView iconDel = guideLayout.findViewById(R.id.iv_del);
            guideLayout.measure(0, 0);
            int width = guideLayout.getMeasuredWidth();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            guideLayout.setX(location[0] - width / 2 + ScreenUtils.dip2px(this.context, 10.0f));
            guideLayout.setY(location[1] - anchorView.getHeight() - ScreenUtils.getStatusBarHeight(this.context));
            iconDel.setOnClickListener(view -> {
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.setVisibility(View.GONE);
                    SPManager.getInstance().put("show_delivery_guide", Boolean.TRUE);
                }
            });
            guideLayout.postDelayed(() -> {
                if (guideLayout.getVisibility() == View.VISIBLE) {
                    guideLayout.setVisibility(View.GONE);
                    SPManager.getInstance().put("show_delivery_guide", Boolean.TRUE);
                }
            }, 8000L);
            anchorView.postDelayed(() -> showPendingGuideAgain(), 1000L);
        }
    }

    public final void showTablewareDialog() {
        // The first call creates the dialog, wires the selection callback and loads the saved
        // selection; later calls reopen it with the current selection.
        if (this.tableWareDialog == null) {
            this.tableWareDialog = new TableWareDialog(this);
            this.tableWareDialog.setItemCallback(value -> applyTableware(value));
            this.tableWareDialog.loadSavedSelection();
        } else {
            this.tableWareDialog.showWithSelection(this.tablewareSelected);
        }
    }

    /**
     * Opens the delivery dialog for the first pack with no chosen date, then stops.
     */
    public final void selectFirstPendingDate() {
        if (this.currentCart != null && CollectionUtils.isNotEmpty(this.currentCart.getCarts())) {
            for (CartBean cartBean : this.currentCart.getCarts()) {
                if (this.packDeliveryDates.get(cartBean.getPackKey()) == null) {
                    this.packAdapter.showDeliveryDialog(cartBean);
                    return;
                }
            }
        }
    }

    /**
     * Checkout for the pickup tab, with checks in order: slots, then tableware, then payment. In
     * same-for-all mode one slot entry is enough; otherwise every pack needs one. Example: 3 packs
     * with 2 dates opens the dialog for the missing pack.
     */
    public final void checkBeforeSubmit() {
        if (this.deliverySameForAll) {
            if (this.packDeliveryDates.size() == 0 || this.packDeliveryTimes.size() == 0) {
                selectFirstPendingDate();
                return;
            }
        } else if (this.packDeliveryDates.size() < this.carts.size() || this.packDeliveryTimes.size() < this.carts.size()) {
            selectFirstPendingDate();
            return;
        }
        if (this.hasTableware && this.tablewareSelected == 0) {
            showTablewareDialog();
            return;
        }
        // Guarantees giftRecharge exists before submitOrder reads its third-payment field.
        if (this.giftRecharge == null) {
            this.giftRecharge = new GiftRechargeBean();
        }
        if (this.thirdPayAmount == 0.0d) {
            showGiftCardConfirm();
        } else {
            choosePayType();
        }
    }

    public final void openInvoice() {
        // Invoicing only applies to money paid through WeChat or Alipay; the URL carries that
        // amount and the invoice fields as query parameters.
        if (this.thirdPayAmount > 0.0d) {
            Postcard card = ARouter.getInstance().build("/commom/webview");
            card.withString("curUrl", HybridConfig.INVOICE_URL + this.thirdPayAmount + "&" + StringUtils.toUrlParams(this.orderInvoiceDto));
            card.withString("title", "去开票");
            card.navigation();
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Logs the back tap after the base class handles it.
        PointManager.getInstance().sendClick("app_click_order_back");
    }

    /**
     * Opens the order detail when a child order id exists, otherwise the order list; the screen
     * closes in both cases.
     */
    public final void openOrderDetail() {
        if (!TextUtils.isEmpty(this.childOrderId)) {
            Postcard card = ARouter.getInstance().build("/order/detail");
            card.withString("orderId", this.orderId);
            card.withString("childOrderId", this.childOrderId);
            card.withBoolean("isNormalPay", true);
            card.navigation();
        } else {
            Postcard card = ARouter.getInstance().build("/order/list");
            card.withInt("need_login", 168);
            card.withInt("curIndex", 0);
            card.navigation();
        }
        finish();
    }

    /**
     * Builds and sends the order map: header data, one merchant order per pack, order-level money,
     * optional ID card, delivery details and invoice. canSubmit stays false until a response
     * arrives.
     */
    public final void submitOrder() {
        if (!this.canSubmit) {
            return;
        }
        this.canSubmit = false;
        // Needs giftRecharge to be non-null; initView, onBalanceSuccess and checkBeforeSubmit make
        // sure of that.
        this.payType = this.giftRecharge.getThirdPayment() == 2 ? 2 : 1;
        Map<String, Object> map = new ArrayMap<>();
        OrderDataDto orderDataDto = new OrderDataDto();
        // Pickup uses the selected store location's coordinates; delivery uses the address, which
        // checkBeforeConfirm requires first.
        if (this.deliveryTab == 2) {
            orderDataDto.setLat(StoreOptionManager.getInstance().getSelectedLocation().getDimension());
            orderDataDto.setLng(StoreOptionManager.getInstance().getSelectedLocation().getLongitude());
        } else {
            orderDataDto.setLat(this.address.getLatitude());
            orderDataDto.setLng(this.address.getLongitude());
        }
        orderDataDto.setOrderType(this.orderType);
        orderDataDto.setPaymentTypeId(1);
        orderDataDto.setPlatform(1);
        orderDataDto.setStoreId(StoreOptionManager.getInstance().getSelectedLocationId());
        orderDataDto.setUserId(UserManager.getInstance().getUserId());
        orderDataDto.setRandomNum(AndroidUtils.randomString(20));
        orderDataDto.setOutStkStrategy(1);
        map.put("orderDataRpcDto", orderDataDto);
        List<MerchantOrderRpcDto> merchantOrderRpcDtoList = new ArrayList<>();
        for (CartBean cartBean : this.currentCart.getCarts()) {
            MerchantOrderRpcDto merchantOrderRpcDto = new MerchantOrderRpcDto();
            merchantOrderRpcDto.setStoreId(cartBean.getStoreId());
            merchantOrderRpcDto.setIsCycleDeliveryOrder(cartBean.isCycle() ? 1 : 0);
            merchantOrderRpcDto.setCoupons(cartBean.getCheckedCoupon());
            merchantOrderRpcDto.setBuyerItemRpcDtoList(this.buyerItemsByPack.get(cartBean.getPackKey()));
            OrderMoneyDto orderMoneyDto = new OrderMoneyDto();
            // Pay price is the coupon-adjusted price plus the take-out fee. Example: 50 and 5 give
            // 55.
            orderMoneyDto.setPayPrice(DigitFormatUtils.add(cartBean.getPayPrice(), cartBean.getTakeOutPrice()));
            orderMoneyDto.setPrice(cartBean.getOriginalPrice());
            double deliveryFee = 0.0d;
            // Cycle packs send a delivery fee of 0.
            if (!cartBean.isCycle()) {
                deliveryFee = this.deliveryFeeByStore.get(merchantOrderRpcDto.getStoreId()).doubleValue();
            }
            orderMoneyDto.setDeliveryFee(deliveryFee);
            orderMoneyDto.setPackFee(this.packFeeByStore.get(merchantOrderRpcDto.getStoreId()).doubleValue());
            if (this.couponDto != null && this.couponDto.getStoreList() != null) {
                for (CartCouponWrapBean storeListDTO : this.couponDto.getStoreList()) {
                    if (TextUtils.equals(cartBean.getPackKey(), storeListDTO.getPackKey())) {
                        // The pack's coupon discount excludes the freight reduction, which is sent
                        // on its own. Example: total 20 with freight reduction 5 gives coupon
                        // discount 15 and delivery discount 5.
                        orderMoneyDto.setCouponDiscount(DigitFormatUtils.subtract(storeListDTO.getTotalPrice(), storeListDTO.getFreightReducePrice()));
                        orderMoneyDto.setDeliveryFeeDiscount(storeListDTO.getFreightReducePrice());
                        break;
                    }
                }
            }
            orderMoneyDto.setPromotionDiscount(cartBean.getTotalDisCount());
            merchantOrderRpcDto.setOrderMoney(orderMoneyDto);
            MerchantOrderRpcDto.OrderDeliveryTime orderDeliveryTime = new MerchantOrderRpcDto.OrderDeliveryTime();
            // Example: "09:00-10:00" splits into start "09:00" and end "10:00". Slot and delivery
            // type are set only when a time was chosen; the remark is always sent.
            if (this.packDeliveryTimes != null && this.packDeliveryTimes.get(cartBean.getPackKey()) != null) {
                String[] timeSplit = this.packDeliveryTimes.get(cartBean.getPackKey()).split("-");
                orderDeliveryTime.setShipStartTime(timeSplit[0]);
                orderDeliveryTime.setShipEndTime(timeSplit[1]);
                orderDeliveryTime.setShipDate(this.packDeliveryDates.get(cartBean.getPackKey()));
                orderDeliveryTime.setDeliveryType(cartBean.getDeliveryType(this.deliveryTab));
            }
            orderDeliveryTime.setRemark(cartBean.getRemark());
            merchantOrderRpcDto.setOrderDeliveryTime(orderDeliveryTime);
            merchantOrderRpcDto.setFreeActivity(CartUtils.getFreeActivityDto(cartBean));
            merchantOrderRpcDto.setMemberFreeActivity(CartUtils.getMemberFreeActivityDto(cartBean));
            merchantOrderRpcDtoList.add(merchantOrderRpcDto);
        }
        map.put("merchantOrderRpcDtoList", merchantOrderRpcDtoList);
        OrderMoneyDto orderMoneyRpcDto = new OrderMoneyDto();
        // Clamped at 0 by calcCouponDiscount.
        orderMoneyRpcDto.setCouponDiscount(this.couponDto != null ? calcCouponDiscount(this.couponDto) : 0.0d);
        orderMoneyRpcDto.setDeliveryFeeDiscount(this.couponDto != null ? this.couponDto.getFreightReducePrice() : 0.0d);
        orderMoneyRpcDto.setPayPrice(this.payableTotal);
        orderMoneyRpcDto.setPrice(this.currentCart.getOriginalPrice());
        orderMoneyRpcDto.setPromotionDiscount(this.currentCart.getTotalDisCount());
        orderMoneyRpcDto.setT11CardPayAmount(this.t11AmountUsed);
        // The third-party amount goes to Alipay when thirdPayment is 2 and to WeChat otherwise;
        // thirdPayWay is 4 or 6 to match.
        orderMoneyRpcDto.setWechatPayAmount(this.giftRecharge.getThirdPayment() != 2 ? this.thirdPayAmount : 0.0d);
        orderMoneyRpcDto.setAliPayAmount(this.giftRecharge.getThirdPayment() == 2 ? this.thirdPayAmount : 0.0d);
        orderMoneyRpcDto.setThirdPayWay(this.giftRecharge.getThirdPayment() == 2 ? 4 : 6);
        orderMoneyRpcDto.setDeliveryFee(this.freightFee);
        orderMoneyRpcDto.setPackFee(this.packFee);
        // Cross-border orders add the import tax and the ID name and number typed in above.
        if (this.isCrossBorder) {
            orderMoneyRpcDto.setImportTax(this.currentCart.getImportTax());
            OrderUserIdCardRpcDto orderUserIdCardRpcDto = new OrderUserIdCardRpcDto();
            orderUserIdCardRpcDto.setUserIdCard(this.idNumberEdit.getText().toString());
            orderUserIdCardRpcDto.setUserIdName(this.nameEdit.getText().toString());
            map.put("orderUserIdCardRpcDto", orderUserIdCardRpcDto);
        }
        map.put("orderMoneyRpcDto", orderMoneyRpcDto);
        OrderDeliveryDto orderDeliveryDto = new OrderDeliveryDto();
        // Delivery copies the full address; pickup sends pickup type 2 and delivery type 3 with no
        // address.
        if (this.deliveryTab != 2) {
            orderDeliveryDto.setAddress(this.address.getAddress());
            orderDeliveryDto.setCity(this.address.getCity());
            orderDeliveryDto.setDetailInfo(this.address.getDetailInfo());
            orderDeliveryDto.setDistrict(this.address.getDistrict());
            orderDeliveryDto.setId("" + this.address.getId());
            orderDeliveryDto.setMobile(this.address.getMobile());
            orderDeliveryDto.setProvince(this.address.getProvince());
            orderDeliveryDto.setReceiver(this.address.getReceiver());
            orderDeliveryDto.setTitle(this.address.getTitle());
            orderDeliveryDto.setCityCode(this.address.getCityCode());
            orderDeliveryDto.setDeliveryType(1);
        } else {
            orderDeliveryDto.setPickupType(2);
            orderDeliveryDto.setDeliveryType(3);
        }
        // Tableware is sent only when its row is visible, as "1" when the label shows the
        // needs-tableware text and "0" otherwise.
        if (this.tablewareLayout.getVisibility() == View.VISIBLE) {
            orderDeliveryDto.setHasTableware(TextUtils.equals("需要餐具", this.tablewareText.getText().toString()) ? "1" : "0");
        }
        map.put("orderDeliveryRpcDto", orderDeliveryDto);
        // A chosen invoice goes only with a third-party payment; otherwise an empty invoice object
        // is sent.
        if (this.thirdPayAmount > 0.0d) {
            if (this.orderInvoiceDto == null) {
                this.orderInvoiceDto = new OrderInvoiceDto();
            }
            map.put("orderInvoiceRpcDto", this.orderInvoiceDto);
        } else {
            map.put("orderInvoiceRpcDto", new OrderInvoiceDto());
        }
        this.presenter.submitOrder(map);
    }

    public final void showPackageList(CartBean bean) {
        // A pack with fewer than 2 checked skus has no list to open.
        if (CartUtils.getCheckedSkus(bean).size() < 2) {
            return;
        }
        PointManager.getInstance().sendClick("app_click_order_product");
        PackageListDialog dialog = new PackageListDialog(this.context);
        dialog.showPackages(this.carts, bean.getPackKey());
        dialog.show();
    }

    /**
     * For the cycle-buy pack with this key, stamps the start date on each qualifying sku and
     * writes a tip "start to end, slot, count". It stops after the first matching pack.
     */
    public final void updateCycleTips(String packKey, String date, String suffix) {
        if (CollectionUtils.isNotEmpty(this.carts)) {
            for (CartBean cartBean : this.carts) {
                if (packKey.equals(cartBean.getPackKey()) && cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode().intValue()) {
                    for (SkuBean skuBean : CartUtils.getCheckedSkus(cartBean)) {
                        if (skuBean.getSkuType() == 6 && skuBean.getDeliveryTimes() > 0 && skuBean.getCycleAttribute() != null
                                && skuBean.getCycleAttribute().getSendMode() != null) {
                            skuBean.setDeliveryDate(date);
                            int deliveryTimes = skuBean.getDeliveryTimes();
                            int sendCycle = skuBean.getCycleAttribute().getSendMode().getNum();
                            // deliveryMode above 1 spaces deliveries sendCycle+1 days apart: start
                            // D, num 1, 4 times ends at D+6. Otherwise weekly: 4 times ends at
                            // D+21, with the weekday added.
                            cartBean.setCycleTips(skuBean.getDeliveryMode() > 1
                                    ? date + "至" + DateUtils.addDays(date, (sendCycle + 1) * (deliveryTimes - 1)) + " " + suffix
                                    + "配送 共配送" + deliveryTimes + "次"
                                    : date + "至" + DateUtils.addDays(date, (deliveryTimes - 1) * 7) + " " + DateUtils.weekdayOf(date) + suffix
                                    + "配送 共配送" + deliveryTimes + "次");
                            this.packAdapter.setCartResult(this.currentCart);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns the coupon row to its no-coupon look and hides the recommend tag, gift chip and
     * freight chips.
     */
    public final void resetCouponViews() {
        this.couponTextView.setTextSize(12.0f);
        this.couponTextView.setText(R.string.order_no_coupon_str);
        this.couponTextView.setCompoundDrawables(null, null, null, null);
        this.couponTextView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        this.couponRecommendView.setVisibility(View.GONE);
        this.couponZengView.setVisibility(View.GONE);
        this.freightCouponLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the chosen coupons so the next settlement query picks again, switches address or
     * pickup views to match the tab, then asks for a new price.
     */
    public final void resetCouponAndRefresh() {
        this.feeDeliveryTipText.setVisibility(View.GONE);
        this.couponDto = null;
        resetCouponViews();
        if (this.deliveryTab == 2) {
            this.addressDeliveryView.setVisibility(View.GONE);
            this.takeSelfView.setVisibility(View.VISIBLE);
            this.tsProtocolText.setVisibility(View.VISIBLE);
        } else {
            this.addressDeliveryView.setVisibility(View.VISIBLE);
            this.takeSelfView.setVisibility(View.GONE);
            this.tsProtocolText.setVisibility(View.GONE);
        }
        reqExtraPrice();
    }

    public final void startWechatPay(SubmitOrderBean.PrePayDtoBean bean) {
        // The prepay id field holds a JSON string giving nonce, prepay id, sign and timestamp; app
        // id and partner id come from the outer bean.
        SubmitOrderBean.PrePayIDBean idBean = JSON.parseObject(bean.getPrePayID(), SubmitOrderBean.PrePayIDBean.class);
        WechatPayReq.Builder builder = new WechatPayReq.Builder();
        builder.with(this);
        builder.setAppId(bean.getAppId());
        builder.setPartnerId(bean.getMchId());
        builder.setNonceStr(idBean.getNoncestr());
        builder.setPrepayId(idBean.getPrepayid());
        builder.setSign(idBean.getSign());
        builder.setTimeStamp(idBean.getTimestamp());
        // The result arrives through onPaySuccess, onPayFailure or onPayConfirming.
        builder.setOnPayListener(this);
        WechatPayReq wechatPayReq = builder.create();
        PayAPI.getInstance().sendPayRequest(wechatPayReq);
    }

    @Override
    public void checkCardAuthSuccess() {
        // ID check passed, so both fields lose their error background and payment continues.
        this.idNumberLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_bg);
        this.nameLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_bg);
        startPayment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void guideShow(View anchor) {
        // Only the first call posts the delivery guide.
        if (!this.guideShown) {
            this.guideShown = true;
            anchor.post(() -> runDeliveryGuide(anchor));
        }
    }

    @Override
    public void hideLoading(String msg) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void initData() {
        // buyCartType 4 uses the router-injected cart as it is; other types load settlement info
        // by key.
        if (this.buyCartType == 4) {
            onPaymentSuccess(this.cartResult);
        } else {
            this.presenter.loadSettlementInfo(this.cartRequestKey);
        }
    }

    /**
     * The pending flag is cleared again in onDestroy. The soft input mode makes the window pan for
     * the keyboard instead of resizing.
     */
    @Override
    public void initView() {
        AppConfigManager.getInstance().pending = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.orderTypeTab = findViewById(R.id.order_tab);
        this.orderTypeTab.setCallback(this);
        this.crossBorderLayout = findViewById(R.id.cl_cross_border);
        this.crossBorderTaxText = findViewById(R.id.tv_cross_border);
        this.billingInfoLayout = findViewById(R.id.cl_billing_information);
        this.crossBorderLayout.setOnClickListener(this);
        this.identityTitleLayout = findViewById(R.id.ly_confirm_identity_title);
        this.identityContentLayout = findViewById(R.id.ly_confirm_identity_content);
        this.nameEdit = findViewById(R.id.et_name);
        this.idNumberEdit = findViewById(R.id.et_your_number);
        this.nameCleanView = findViewById(R.id.iv_name_clean);
        this.idNumberLayout = findViewById(R.id.ly_et_your_number);
        this.nameLayout = findViewById(R.id.ly_et_name);
        this.numberCleanView = findViewById(R.id.iv_number_clean);
        this.nameCleanView.setVisibility(View.GONE);
        this.numberCleanView.setVisibility(View.GONE);
        this.nameCleanView.setOnClickListener(this);
        this.numberCleanView.setOnClickListener(this);
        // The name and ID fields each show their clear icon only with focus and text.
        this.nameEdit.setOnFocusChangeListener((view, hasFocus) -> updateNameCleanVisibility(view, hasFocus));
        this.idNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    OrderConfirmActivity.this.numberCleanView.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(OrderConfirmActivity.this.idNumberEdit.getText().toString())) {
                    OrderConfirmActivity.this.numberCleanView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Keeps the clear icon in step as text is typed or removed while focused.
        this.idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(OrderConfirmActivity.this.idNumberEdit.getText().toString())) {
                    OrderConfirmActivity.this.numberCleanView.setVisibility(View.GONE);
                } else {
                    OrderConfirmActivity.this.numberCleanView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(OrderConfirmActivity.this.nameEdit.getText().toString())) {
                    OrderConfirmActivity.this.nameCleanView.setVisibility(View.GONE);
                } else {
                    OrderConfirmActivity.this.nameCleanView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        LinearLayout layout = findViewById(R.id.keyboardParent);
        // The custom keyboard attaches to the ID number field only; the name field keeps the
        // system keyboard.
        this.keyboard = new KingKeyboard(this, layout);
        this.keyboard.register(this.idNumberEdit, 772);
        this.addressDeliveryView = findViewById(R.id.order_addr_view);
        this.takeSelfView = findViewById(R.id.order_ts_view);
        this.titleLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.content_bg), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        this.tsProtocolText = findViewById(R.id.order_ts_protocal);
        String protocolStr = getString(R.string.order_ts_protocal_label);
        // Links in the protocol label need LinkMovementMethod to respond to taps.
        this.tsProtocolText.setText(TextViewUtils.htmlWithClickableLinks(protocolStr, getResources().getColor(R.color.color_cc2225), false));
        this.tsProtocolText.setClickable(true);
        this.tsProtocolText.setMovementMethod(LinkMovementMethod.getInstance());
        this.packRecycler = findViewById(R.id.order_rv);
        this.packAdapter = new PkgAdapter(this.context);
        this.packAdapter.setDeliveryTimeCallback(this);
        this.packRecycler.setAdapter(this.packAdapter);
        this.priceText = findViewById(R.id.order_price);
        this.couponLayout = findViewById(R.id.order_coupon_lay);
        this.couponLayout.setOnClickListener(this);
        this.couponRecommendView = findViewById(R.id.order_coupon_recommend);
        this.couponTextView = findViewById(R.id.order_coupon);
        this.couponZengView = findViewById(R.id.order_coupon_zeng);
        this.freightCouponLayout = findViewById(R.id.ll_freight_coupon);
        this.ticketLayout = findViewById(R.id.order_ticket_lay);
        this.ticketLayout.setOnClickListener(this);
        this.ticketText = findViewById(R.id.order_ticket);
        this.amountText = findViewById(R.id.order_amount);
        this.promptText = findViewById(R.id.order_prompt);
        this.promptLayout = findViewById(R.id.order_prompt_lay);
        this.promptLayout.setOnClickListener(this);
        findViewById(R.id.order_topay).setOnClickListener(this);
        this.rechargeLayout = findViewById(R.id.order_recharge_lay);
        this.giftCardTipsText = findViewById(R.id.order_gift_card_tips);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.packRecycler.setLayoutManager(linearLayoutManager);
        this.rechargeTitleText = findViewById(R.id.order_recharge_title);
        this.rechargeText = findViewById(R.id.order_recharge);
        this.rechargeSwitch = findViewById(R.id.order_recharge_switch);
        this.rechargeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onRechargeSwitched(buttonView, isChecked));
        this.tablewareLayout = findViewById(R.id.order_tableware_lay);
        this.tablewareLayout.setOnClickListener(this);
        this.tablewareText = findViewById(R.id.order_tableware);
        this.tablewareTipsText = findViewById(R.id.tv_tableware_tips);
        this.tablewareLine = findViewById(R.id.tableware_line);
        this.invoicesTablewareLayout = findViewById(R.id.ll_invoices_tableware);
        this.packFeeLayout = findViewById(R.id.order_pack_fee_ll);
        this.freightFeeLayout = findViewById(R.id.order_freight_fee_ll);
        this.packFeeText = findViewById(R.id.order_pack_fee_tv);
        this.freightFeeText = findViewById(R.id.order_freight_fee_tv);
        this.delPackFeeText = findViewById(R.id.order_del_pack_fee_tv);
        this.delFreightFeeText = findViewById(R.id.order_del_freight_fee_tv);
        this.packFeeLayout.setOnClickListener(this);
        this.freightFeeLayout.setOnClickListener(this);
        this.payMethodLayout = findViewById(R.id.pay_method_ll);
        this.weChatCheckView = findViewById(R.id.weChat_check_iv);
        this.aliPayCheckView = findViewById(R.id.aliPay_check_iv);
        this.weChatActiveText = findViewById(R.id.wx_active_tv);
        this.aliPayActiveText = findViewById(R.id.zfb_active_tv);
        this.weChatCheckView.setOnClickListener(this);
        this.aliPayCheckView.setOnClickListener(this);
        this.feeDeliveryTipText = findViewById(R.id.tv_fee_delivery_tip);
        // Read once and captured by the scroll listener as the title-switch threshold.
        final int statusBarHeight = ScreenUtils.getStatusBarHeight(this.context);
        this.scrollView = findViewById(R.id.scroll_view);
        this.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(statusBarHeight, view, scrollX, scrollY, oldScrollX, oldScrollY));
        // A blank bean until the balance query returns, so payment code never reads null.
        this.giftRecharge = new GiftRechargeBean();
    }

    /**
     * Applies a reloaded cart: filters it and rebuilds the view, then, if anything is checked,
     * asks for price and times. On the pickup tab it also re-queries addresses and taps the pickup
     * tab again.
     */
    public final void applyCartResult(CartResult data) {
        filterCheckedCarts(data);
        this.currentCart = data;
        refreshCartView();
        if (this.checkedSkus != null && this.checkedSkus.size() > 0) {
            if (this.deliveryTab == 2) {
                this.presenter.queryUserAddressList(this.buyCartType, this.cartRequestKey);
                findViewById(R.id.order_ts_tab).performClick();
            }
            reqExtraPrice();
            requestDeliveryTimes();
        }
        // Tells other screens the cart changed.
        EventBusUtils.post(new CartEvent((CartBean) null, true, "OrderConfirm"));
    }

    /**
     * Only self-merchant packs are touched. An empty key sets the hint on all of them whatever the
     * hint flag says; otherwise only the matching pack gets a hint or a remark.
     */
    public final void setRemarkForStores(String content, boolean hint, String packKey) {
        if (CollectionUtils.isEmpty(this.carts)) {
            return;
        }
        for (CartBean cartBean : this.carts) {
            if (cartBean.isSelfMerchant()) {
                if (TextUtils.isEmpty(packKey)) {
                    cartBean.setRemarkHint(content);
                } else if (cartBean.getPackKey().equals(packKey)) {
                    if (hint) {
                        cartBean.setRemarkHint(content);
                    } else {
                        cartBean.setRemark(content);
                    }
                }
            }
        }
        this.packAdapter.setCartResult(this.currentCart);
    }

    /**
     * Same-for-all writes one slot to every pack. Moving from same-for-all to per-pack first
     * clears both maps, so other packs need their own choice again.
     */
    public final void updateTimeSelection(boolean selectedForAll, String packKey, String deliveryDate, String deliveryTime) {
        boolean wasForAll = this.previousSelectAll = this.deliverySameForAll;
        this.deliverySameForAll = selectedForAll;
        if (selectedForAll) {
            for (CartBean cartBean : this.currentCart.getCarts()) {
                this.packDeliveryDates.put(cartBean.getPackKey(), deliveryDate);
                this.packDeliveryTimes.put(cartBean.getPackKey(), deliveryTime);
            }
        } else {
            if (wasForAll) {
                this.packDeliveryDates.clear();
                this.packDeliveryTimes.clear();
            }
            for (CartBean cartBean : this.currentCart.getCarts()) {
                if (packKey.equals(cartBean.getPackKey())) {
                    this.packDeliveryDates.put(cartBean.getPackKey(), deliveryDate);
                    this.packDeliveryTimes.put(cartBean.getPackKey(), deliveryTime);
                }
            }
        }
        // Every pack drops its checked coupon so the next settlement query can choose again.
        for (CartBean cartBean : this.currentCart.getCarts()) {
            cartBean.setCheckedCoupon(null);
            // For a cycle-buy pack with deliveryMode 1, the weekday of the chosen date becomes the
            // send-mode number; this assumes the pack has a first item with a first sku.
            if (cartBean.getPackKey().equals(packKey) && cartBean.getSettlementType() == SettlementType.CYCLE_BUY.getCode().intValue()
                    && cartBean.getItems().get(0).getSkus().get(0).getDeliveryMode() == 1) {
                cartBean.getItems().get(0).getSkus().get(0).getCycleAttribute().getSendMode().setNum(CartUtils.getWeekDayIndex(deliveryDate));
            }
        }
    }

    /**
     * True for exactly one pack that is either a reserve pack with deliveryWay 1 or a main takePkg
     * self-merchant pack. currentCart must be non-null.
     */
    public final boolean isSingleMerchantTakeSelf() {
        List<CartBean> cartList = this.currentCart.getCarts();
        if (cartList.size() == 1) {
            CartBean cart = cartList.get(0);
            if (cart.getSettlementType() == SettlementType.RESERVE.getCode().intValue() && cart.getDeliveryWay() == 1) {
                return true;
            }
            if (cart.getSettlementType() == SettlementType.MAIN.getCode().intValue() && cart.isTakePkg() && cart.isSelfMerchant()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True unless some pack has coupons in its result list; a null DTO counts as empty.
     */
    public final boolean isCouponsEmpty(CartCouponDto cartCouponDto) {
        if (cartCouponDto != null && CollectionUtils.isNotEmpty(cartCouponDto.getStoreList())) {
            for (CartCouponWrapBean cartCouponWrapBean : cartCouponDto.getStoreList()) {
                if (CollectionUtils.isNotEmpty(cartCouponWrapBean.getResultList())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onAddExchangeSkusSuccess(CartBean data) {
        reloadCart();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressEvent(AddressEvent event) {
        // Only address taps are handled. The slots and the adapter's delivery state are reset
        // because times depend on the address.
        if (event.type == AddressEnum.CLICK_ITEM) {
            if (this.packAdapter != null) {
                resetSelections();
                this.packAdapter.resetDelivery();
            }
            // Clearing an address that was set saves the location info first.
            if (this.address != null && event.addressBean == null) {
                AppConfigManager.getInstance().saveLocationInfo();
            }
            applyAddress(this.address = event.addressBean, false);
            if (this.address == null) {
                return;
            }
            List<com.jy.t11.core.bean.sku.SkuBean> infoDtos = this.address.getSkuInfoDtos();
            // Skus the new address cannot serve trigger the dialog; otherwise the address becomes
            // the virtual store, which also fetches shipping info.
            if (infoDtos != null && infoDtos.size() > 0) {
                showInvalidSkuDialog(infoDtos);
            } else {
                setVirtualStore(true);
            }
        }
    }

    @Override
    public void onBalanceSuccess(GiftRechargeBean giftRechargeBean) {
        if (giftRechargeBean != null) {
            this.giftRecharge = giftRechargeBean;
            // Records the balance; the row shows only with a positive balance on a cart that
            // allows it.
            if ((this.balance = giftRechargeBean.getBalance()) > 0.0d && this.rechargeEnabled) {
                this.rechargeLayout.setVisibility(View.VISIBLE);
                updateGiftTips();
            } else {
                this.rechargeLayout.setVisibility(View.GONE);
            }
        } else {
            this.rechargeLayout.setVisibility(View.GONE);
            this.giftRecharge = new GiftRechargeBean();
        }
        // Payment marks and price are refreshed whatever the response.
        refreshPaymentSelection();
        reqExtraPrice();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBuyExchangeSkuEvent(ExchangeSkuBuyEvent event) {
        Map<String, Object> params = new HashMap<>();
        params.put("addSkusIntoUserCartParamDto", event.exchangeWrap);
        // A successful add reloads the cart through onAddExchangeSkusSuccess.
        this.presenter.addSkusToCart(params);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.order_topay) {
            // Cross-border payment needs an address and both ID fields; each empty field gets the
            // error background. The server check then reaches checkCardAuthSuccess or onFailure.
            if (this.isCrossBorder) {
                if (this.address == null) {
                    DialogUtil.showTopNotice(this.context, "请选择配送地址");
                    return;
                }
                if (TextUtils.isEmpty(this.nameEdit.getText()) || TextUtils.isEmpty(this.idNumberEdit.getText())) {
                    if (TextUtils.isEmpty(this.nameEdit.getText())) {
                        this.nameLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_error_bg);
                    } else {
                        this.nameLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_bg);
                    }
                    if (TextUtils.isEmpty(this.idNumberEdit.getText())) {
                        this.idNumberLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_error_bg);
                    } else {
                        this.idNumberLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_bg);
                    }
                    DialogUtil.showTopNotice(this.context, this.context.getString(R.string.please_enter_your_name_number));
                    return;
                }
                this.presenter.authenticateReceiverIdCard(this.address.getReceiver(), this.nameEdit.getText().toString(), this.idNumberEdit.getText().toString());
            } else {
                startPayment();
            }
        } else if (id == R.id.order_coupon_lay) {
            PointManager.getInstance().sendClick("app_click_order_coupon");
            openCouponPage();
        } else if (id == R.id.order_ticket_lay) {
            PointManager.getInstance().sendClick("app_click_order_invoice");
            openInvoice();
        } else if (id == R.id.order_tableware_lay) {
            PointManager.getInstance().sendClick("app_click_order_tableware");
            showTablewareDialog();
        } else if (id == R.id.order_freight_fee_ll) {
            PointManager.getInstance().sendClick("app_click_settlement_page_distribution_fee");
            new ServiceFeeDetailDialog(this, this.isCrossBorder).showDetail(this.settlementResult, ServiceFeeDetailDialog.TYPE_FREIGHT);
        } else if (id == R.id.order_pack_fee_ll) {
            PointManager.getInstance().sendClick("app_click_settlement_page_packing_harge");
            new ServiceFeeDetailDialog(this, this.isCrossBorder).showDetail(this.settlementResult, ServiceFeeDetailDialog.TYPE_PACK);
        } else if (id == R.id.weChat_check_iv) {
            selectPayType(true);
        } else if (id == R.id.aliPay_check_iv) {
            selectPayType(false);
        } else if (id == R.id.order_prompt_lay) {
            // The promotion dialog opens only when the cart has matched promotion labels.
            if (CollectionUtils.isNotEmpty(this.currentCart.getMatchedPromtLabels())) {
                new PromotionDialog(this.context, this.currentCart.getMatchedPromtLabels()).show();
            }
        } else if (id == R.id.cl_cross_border) {
            new ExpensesTaxationDialog(this).show();
        } else if (id == R.id.iv_name_clean) {
            this.nameEdit.setText(null);
        } else if (id == R.id.iv_number_clean) {
            this.idNumberEdit.setText(null);
        }
    }

    @Override
    public void onDeliveryInfo(DeliveryResBean result) {
        // Null answers are ignored.
        if (result == null) {
            return;
        }
        applyDeliveryResult(result);
        // The notice's single button closes the screen; it stays hidden while limitBlocked is set
        // so only the limit dialog shows.
        if (!TextUtils.isEmpty(result.getMsgTitle()) && !TextUtils.isEmpty(result.getMsgContent()) && !this.limitBlocked) {
            CommonBottomDialog dialog = new CommonBottomDialog(this.context, result.getMsgTitle(), result.getMsgContent(), getString(R.string.text_got_it), null);
            dialog.setOutsideTouchCancel(false);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onCancelClick(View view) {
                    OrderConfirmActivity.this.finish();
                }

                @Override
                public void onConfirmClick(View view) {
                }

                @Override
                public void onSingleClick(View view) {
                }
            });
            dialog.show();
        }
        // Old slot choices are cleared because the adapter now shows fresh options.
        this.packDeliveryTimes.clear();
        this.packDeliveryDates.clear();
        this.packAdapter.setDeliveryRes(result);
    }

    @Override
    public void onDeliveryMode(boolean isTakeSelf) {
        // A mode switch reported by the adapter clears selections, applies the mode, refreshes the
        // dialog and store, and asks for times again.
        resetSelections();
        updateTakeSelfMode();
        this.packAdapter.refreshDeliveryDialog();
        this.packAdapter.setStore(findLocalStore(this.storeList));
        requestDeliveryTimes();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfigManager.getInstance().pending = false;
        // Drops the coupon DTO held for the coupon page.
        CouponDataTempUtils.getInstance().clearCartCouponDto();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventChooseCoupon(CartCouponDto couponDto) {
        // Manual choices clear each pack's coupon, so reqExtraPrice rebuilds coupons from this
        // DTO's checked entries.
        this.autoChooseCoupon = couponDto.isDefaultChecked();
        this.couponDto = couponDto;
        if (CollectionUtils.isNotEmpty(this.carts) && !this.autoChooseCoupon) {
            for (CartBean cartBean : this.carts) {
                cartBean.setCheckedCoupon(null);
            }
        }
        reqExtraPrice();
    }

    @Override
    public void onFailure(ApiBean error) {
        if (error != null) {
            // Submit failures release the guard. The listed statuses show the message and return
            // to home tab 2 after 3 seconds, keeping submit disabled.
            if (error.getUrl().equals("s11-oms/IOrderCombineRpcService/submitOrder")) {
                this.canSubmit = true;
                String tips = "提交订单失败";
                if (TextUtils.equals(error.getRtnStatus(), "O01014")
                        || TextUtils.equals(error.getRtnStatus(), "O01015")
                        || TextUtils.equals(error.getRtnStatus(), "O10106")
                        || TextUtils.equals(error.getRtnStatus(), "O10107")
                        || TextUtils.equals(error.getRtnStatus(), "O01001")
                        || TextUtils.equals(error.getRtnStatus(), "O01002")
                        || TextUtils.equals(error.getRtnStatus(), "O01004")
                        || TextUtils.equals(error.getRtnStatus(), "O01005")
                        || TextUtils.equals(error.getRtnStatus(), "O01006")
                        || TextUtils.equals(error.getRtnStatus(), "O10108")) {
                    toShowToast(!TextUtils.isEmpty(error.getRtnMsg()) ? error.getRtnMsg() : tips);
                    this.canSubmit = false;
                    this.nameEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getInstance().backToHomeTab(2);
                        }
                    }, 3000L);
                    return;
                }
                // Risk status opens the customer service prompt; the cross-border limit status
                // opens its own dialog.
                if (ErrorCode.ORDER_RISK_ACCOUNT_ERROR.getCode().equals(error.getRtnStatus())) {
                    showRiskDialog();
                } else if (ErrorCode.ORDER_CROSS_BORDER_PURCHASE_ERROR.getCode().equals(error.getRtnStatus())) {
                    ExpensesSettleDialog dialog = new ExpensesSettleDialog(this);
                    dialog.setContent(getString(R.string.cross_transfinite));
                    dialog.show();
                } else {
                    toShowToast(!TextUtils.isEmpty(error.getRtnMsg()) ? error.getRtnMsg() : tips);
                }
            } else if (error.getUrl().equals("s11-oms/IOrderQueryRpcService/getOrderDetail")) {
                // A failed order-detail query after web payment reports a web pay failure.
                toShowToast(TextUtils.isEmpty(error.getRtnMsg()) ? "web支付失败" : error.getRtnMsg());
            } else if (error.getUrl().equals("s11-oms/IUserIdCardAuthRpcService/receiverIdCardAuth")) {
                // ID check failure marks both fields; the card-number status opens a dialog that
                // shows the server's message.
                this.idNumberLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_error_bg);
                this.nameLayout.setBackgroundResource(R.drawable.shape_confirem_identtity_content_error_bg);
                if (ErrorCode.ORDER_AUTH_ID_ERROR.getCode().equals(error.getRtnStatus())) {
                    ExpensesAuthCardNumberDialog dialog = new ExpensesAuthCardNumberDialog(this);
                    dialog.setCardNumber(error.getRtnMsg());
                    dialog.show();
                } else {
                    toShowToast(error.getRtnMsg());
                }
            } else {
                toShowToast(error.getRtnMsg());
            }
        }
    }

    @Override
    public void onGetExchangeSkuSuccess(ExchangeWrapBean data) {
        // The exchange dialog opens only when the response asks for a reminder and lists skus.
        if (data != null && data.remind) {
            ExchangeWrapBean.ExchangeContentBean content = data.content;
            if (content != null) {
                List<ExchangeWrapBean.ExSkuBean> skuList = content.skuList;
                if (skuList != null && skuList.size() > 0) {
                    ChangeBuyDialog dialog = new ChangeBuyDialog(this.context);
                    dialog.bindContent(data.content);
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onGetExpiredDialogSuccess(List<com.jy.t11.core.bean.sku.SkuBean> skus) {
        // Skus that cannot be served open the dialog; otherwise, with the virtual store on, the
        // cart and balance reload.
        if (skus != null && skus.size() > 0) {
            showInvalidSkuDialog(skus);
        } else if (this.virtualStoreEnabled) {
            this.couponDto = null;
            reloadCart();
            resetSubmitState();
        }
    }

    @Override
    public void onGetExtraPriceV2Success(SettlementResultRpcDto result) {
        this.settlementResult = result;
        // Totals restart at 0 for every response. applyCouponDto refreshes the summary before the
        // fees below are summed, so the last refreshPriceSummary is the one that counts.
        this.storeCouponTotal = 0.0d;
        this.freightFee = 0.0d;
        this.payableTotal = 0.0d;
        if (result != null) {
            applyCouponDto(result.getCoupon());
            String freightTip = result.getFreightTip();
            if (!TextUtils.isEmpty(freightTip)) {
                this.feeDeliveryTipText.setText(freightTip);
                this.feeDeliveryTipText.setVisibility(View.VISIBLE);
            } else {
                this.feeDeliveryTipText.setVisibility(View.GONE);
            }
            SettlementResultRpcDto.SettlementAmountRpcDto amountRpcDto = result.getSettleAmount();
            if (amountRpcDto != null) {
                if (!TextUtils.isEmpty(amountRpcDto.getFreightTotalPrice()) && CollectionUtils.isNotEmpty(result.getFreightFee())) {
                    for (SettlementResultRpcDto.SettlementFeeRpcDto feeRpc : result.getFreightFee()) {
                        // Per-store fee: pay price first, then price, then 0.
                        double freightFeePrice = feeRpc.getPayPrice() != null ? feeRpc.getPayPrice().doubleValue()
                                : feeRpc.getPrice() != null ? feeRpc.getPrice().doubleValue() : 0.0d;
                        // Only third-party packs add their freight as take-out price to
                        // payableTotal. Example: pay price 6 sets take-out 6 and adds 6.
                        for (CartBean bean : this.currentCart.getCarts()) {
                            if (feeRpc.getStoreId().equals(bean.getStoreId()) && !bean.isSelfMerchant()) {
                                if (feeRpc.getPayPrice() != null) {
                                    bean.setTakeOutPrice(feeRpc.getPayPrice());
                                    this.payableTotal = DigitFormatUtils.add(this.payableTotal, feeRpc.getPayPrice());
                                } else if (feeRpc.getPrice() != null) {
                                    bean.setTakeOutPrice(feeRpc.getPrice());
                                    this.payableTotal = DigitFormatUtils.add(this.payableTotal, feeRpc.getPrice());
                                }
                            }
                        }
                        this.deliveryFeeByStore.put(feeRpc.getStoreId(), freightFeePrice);
                    }
                    // With a pay price the row shows it and the struck-through total; otherwise
                    // the total alone.
                    if (!TextUtils.isEmpty(amountRpcDto.getFreightPayPrice())) {
                        this.freightFee = Double.parseDouble(amountRpcDto.getFreightPayPrice());
                        this.freightFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getFreightPayPrice()));
                        this.delFreightFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getFreightTotalPrice()));
                    } else {
                        this.freightFee = Double.parseDouble(amountRpcDto.getFreightTotalPrice());
                        this.freightFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getFreightTotalPrice()));
                        this.delFreightFeeText.setText("");
                    }
                    this.freightFeeLayout.setVisibility(View.VISIBLE);
                } else {
                    this.freightFeeLayout.setVisibility(View.GONE);
                }
                // Packing fees fill packFeeByStore and the packing row the same way, but add
                // nothing to payableTotal.
                if (!TextUtils.isEmpty(amountRpcDto.getPackTotalPrice()) && CollectionUtils.isNotEmpty(result.getPackFee())) {
                    for (SettlementResultRpcDto.SettlementFeeRpcDto packFeeRpc : result.getPackFee()) {
                        double packFeePrice = packFeeRpc.getPayPrice() != null ? packFeeRpc.getPayPrice().doubleValue()
                                : packFeeRpc.getPrice() != null ? packFeeRpc.getPrice().doubleValue() : 0.0d;
                        this.packFeeByStore.put(packFeeRpc.getStoreId(), packFeePrice);
                    }
                    if (!TextUtils.isEmpty(amountRpcDto.getPackPayPrice())) {
                        this.packFee = Double.parseDouble(amountRpcDto.getPackPayPrice());
                        this.delPackFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getPackTotalPrice()));
                        this.packFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getPackPayPrice()));
                    } else {
                        this.packFee = Double.parseDouble(amountRpcDto.getPackTotalPrice());
                        this.packFeeText.setText(getString(R.string.rmb_str, amountRpcDto.getPackTotalPrice()));
                        this.delPackFeeText.setText("");
                    }
                    this.packFeeLayout.setVisibility(View.VISIBLE);
                } else {
                    this.packFeeLayout.setVisibility(View.GONE);
                }
            }
            if (result.getCoupon() != null) {
                // Adds the coupon total, and storeCouponTotal sums self-merchant packs only.
                // Example: packs of 80 (self) and 30 (third) with 6 freight give payable 116 and
                // store total 80.
                this.payableTotal = DigitFormatUtils.add(this.payableTotal, result.getCoupon().getTotalPromtPrice());
                if (CollectionUtils.isNotEmpty(result.getCoupon().getStoreList())) {
                    for (CartBean cartBean : this.currentCart.getCarts()) {
                        for (CartCouponWrapBean wrap : result.getCoupon().getStoreList()) {
                            if (cartBean.getPackKey().equals(wrap.getPackKey())) {
                                cartBean.setPayPrice(wrap.getTotalPromtPrice());
                                if (cartBean.isSelfMerchant()) {
                                    this.storeCouponTotal = DigitFormatUtils.add(this.storeCouponTotal, wrap.getTotalPromtPrice());
                                }
                            }
                        }
                    }
                }
            }
            refreshPriceSummary();
        }
    }

    @Override
    public void onGoPList(CartBean cart) {
        // The adapter's pack tap opens the package list.
        showPackageList(cart);
    }

    @Override
    public void onInputCurrAddress(Boolean checkFlagUpdated) {
        // A new current address clears coupons, reloads the cart and refreshes the balance.
        this.couponDto = null;
        reloadCart();
        resetSubmitState();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInvoiceEvent(OrderInvoiceDto orderInvoiceEvent) {
        // A new invoice choice updates the invoice row text.
        this.orderInvoiceDto = orderInvoiceEvent;
        updateInvoiceText();
    }

    @Override
    public void onLeadSuccess(String fastTxt) {
        this.orderTypeTab.setFastTxt(fastTxt);
    }

    @Override
    public void onLimitStatusSuccess(ApiBean apiBean) {
        // Any status other than "0" blocks the order: the dialog's button closes the screen.
        if (apiBean != null && !"0".equals(apiBean.getRtnStatus())) {
            this.limitBlocked = true;
            CommonBottomDialog dialog = new CommonBottomDialog(this.context, apiBean.getTitle(), apiBean.getRtnMsg(), getString(R.string.text_got_it), null);
            dialog.setOutsideTouchCancel(false);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onCancelClick(View view) {
                    OrderConfirmActivity.this.finish();
                }

                @Override
                public void onConfirmClick(View view) {
                }

                @Override
                public void onSingleClick(View view) {
                }
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrderConfirmStoreEvent(OrderConfirmStoreEvent event) {
        // On the pickup tab a new store is shown and checked for skus it lacks.
        if (this.deliveryTab == 2) {
            this.takeSelfView.showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());
            this.presenter.getStoreSkuLapsedTooltip(this.firstStoreId, StoreOptionManager.getInstance().getSelectedLocationId());
        }
    }

    @Override
    public void onOrderRemarkSuccess(OrderRemarkResDto result) {
        // Stores remark options, default, input switch and cloud options; the second tip becomes
        // the hint on self-merchant packs.
        if (result != null) {
            if (result.getORDER_REMARK() != null) {
                this.remarkOptions = result.getORDER_REMARK().getContentList();
            }
            if (result.getORDER_REMARK_DEFAULT() != null && CollectionUtils.isNotEmpty(result.getORDER_REMARK_DEFAULT().getContentList())) {
                this.defaultRemark = result.getORDER_REMARK_DEFAULT().getContentList().get(0);
            }
            if (result.getORDER_REMARK_INPUT_SWITCH() != null) {
                this.remarkInputSwitchState = result.getORDER_REMARK_INPUT_SWITCH().getState();
            }
            if (result.getORDER_REMARK_TIP2() != null && CollectionUtils.isNotEmpty(result.getORDER_REMARK_TIP2().getContentList())) {
                setRemarkForStores(result.getORDER_REMARK_TIP2().getContentList().get(0), true, null);
            }
            if (result.getORDER_CLOUD_SUBMIT_REMARK() != null && CollectionUtils.isNotEmpty(result.getORDER_CLOUD_SUBMIT_REMARK().getContentList())) {
                this.cloudRemarkOptions = result.getORDER_CLOUD_SUBMIT_REMARK().getContentList();
            }
        }
    }

    /**
     * A pending result is treated as paid: payment is reported and the success page opens.
     */
    @Override
    public void onPayConfirming(int code, String message) {
        DialogUtil.showTopNotice(this.context, "支付结果处理中");
        this.presenter.payOrder(this.orderId, this.currentCart.getTotalPrice());
        List<Long> skuIds = new ArrayList<>();
        for (SkuBean skuBean : this.checkedSkus) {
            skuIds.add(skuBean.getSkuId());
        }
        Postcard card = ARouter.getInstance().build("/cart/paySuccess");
        card.withBoolean("isCrossBorderPurchase", this.isCrossBorder);
        card.withDouble("t11Amount", this.t11AmountUsed);
        card.withDouble("thirdAmount", this.thirdPayAmount);
        card.withDouble("totalAmount", this.currentCart.getTotalPrice());
        card.withInt("payType", this.payType);
        card.withString("orderId", this.orderId);
        card.navigation();
        finish();
    }

    @Override
    public void onPayFailure(int code, String message) {
        // A failed payment leaves the order unpaid and opens its detail or the order list.
        DialogUtil.showTopNotice(this.context, "支付失败");
        openOrderDetail();
    }

    @Override
    public void onPaySuccess(int code, String message) {
        // Reports the payment, then opens the success page with the amounts and ids.
        this.presenter.payOrder(this.orderId, this.currentCart.getTotalPrice());
        Postcard card = ARouter.getInstance().build("/cart/paySuccess");
        card.withDouble("t11Amount", this.t11AmountUsed);
        card.withDouble("thirdAmount", this.thirdPayAmount);
        card.withDouble("totalAmount", this.currentCart.getTotalPrice());
        card.withInt("payType", this.payType);
        card.withString("orderId", this.orderId);
        card.withString("childOrderId", this.childOrderId);
        card.withBoolean("isTsOrder", this.deliveryTab == 2);
        card.withBoolean("isNormalPay", true);
        card.withBoolean("isCrossBorderPurchase", this.isCrossBorder);
        card.navigation();
        finish();
    }

    /**
     * Result of the status check after web payment. Completed, waiting-delivery or delivery
     * states, or alias S15, S20 or S40, count as paid; anything else opens the order detail.
     */
    @Override
    public void onPaymentStatusSuccess(OrderDetailBean data) {
        if (data != null) {
            int orderState = data.getState();
            String aliasState = data.getAliasState();
            if (orderState != OrderState.ORDER_COMPLETED.getCode().intValue()
                    && orderState != OrderState.ORDER_WAIT_DELIVERY.getCode().intValue()
                    && orderState != OrderState.ORDER_DELIVERY.getCode().intValue() && !"S15".equals(aliasState)
                    && !"S20".equals(aliasState) && !"S40".equals(aliasState)) {
                openOrderDetail();
            } else {
                onPaySuccess(0, getString(this.thirdPayAmount <= 0.0d ? R.string.pay_success_by_gift_card : R.string.pay_success));
            }
        }
    }

    /**
     * First load of the cart. It filters the cart, keeps orderType for tab switches, clears
     * coupons (asking for a price), rebuilds the view, and sets the gift-card switch for
     * self-merchant, non-cross orders. It then starts the address, store, balance, remark and
     * exchange queries and restores the saved tableware choice.
     */
    @Override
    public void onPaymentSuccess(CartResult cartResult) {
        if (cartResult != null) {
            this.currentCart = cartResult;
            filterCheckedCarts(cartResult);
            this.currentCart = cartResult;
            this.lastOrderType = this.orderType;
            resetCouponAndRefresh();
            refreshCartView();
            boolean hasSelf = this.rechargeEnabled = hasSelfMerchant();
            this.rechargeSwitch.setChecked(hasSelf && !this.isCrossBorder);
            this.rechargeSwitch.setEnabled(this.rechargeEnabled && !this.isCrossBorder);
            this.addressDeliveryView.setBuyCartType(this.buyCartType, this.orderType);
            this.presenter.queryUserAddressList(this.buyCartType, this.cartRequestKey);
            this.addressDeliveryView.setPayType(this.cartRequestKey);
            this.presenter.findShopsByCondition();
            resetSubmitState();
            this.presenter.getOrderRemark();
            this.presenter.getPromtExchangeTooltip(this.firstStoreId);
            int tableware = this.tablewareSelected = SPManager.getInstance().getInt("tableWareStr");
            TablewareUtil.setTablewareStatusWithShort(this.context, this.tablewareText, this.tablewareTipsText, tableware, true);
            if (this.isCrossBorder) {
                this.identityContentLayout.setVisibility(View.VISIBLE);
                this.identityTitleLayout.setVisibility(View.VISIBLE);
                CardNameNumberAuthBean authBean = UserManager.getInstance().getCardAuthInfo();
                if (authBean != null && TextUtils.equals(UserManager.getInstance().getUserId(), authBean.getUserId())) {
                    this.nameEdit.setText(authBean.getIdCardName());
                    this.idNumberEdit.setText(authBean.getIdCardNo());
                }
                this.crossBorderLayout.setVisibility(View.VISIBLE);
                this.billingInfoLayout.setVisibility(View.VISIBLE);
                this.ticketLayout.setVisibility(View.GONE);
            } else {
                this.identityContentLayout.setVisibility(View.GONE);
                this.identityTitleLayout.setVisibility(View.GONE);
                this.crossBorderLayout.setVisibility(View.GONE);
                this.billingInfoLayout.setVisibility(View.GONE);
                this.ticketLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches to the annotated success or failure method for the request
        // code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from web payment checks the order status after a second.
        if (this.webPayPending) {
            this.webPayPending = false;
            this.priceText.postDelayed(() -> queryOrderStatus(), 1000L);
        }
    }

    @Override
    public void onRetryGetDeliveryTime() {
        // The adapter's retry asks for the times again.
        requestDeliveryTimes();
    }

    @Override
    public void onSelected(int tab) {
        // Pickup forces orderType 90; going back to delivery restores the orderType saved at load.
        this.deliveryTab = tab;
        if (tab == 2) {
            this.orderType = 90;
        } else {
            this.orderType = this.lastOrderType;
        }
        this.packAdapter.setDeliveryType(tab);
        resetSelections();
        requestDeliveryTimes();
        resetCouponAndRefresh();
    }

    @Override
    public void onSelfRemark(CartBean bean) {
        // The adapter's remark tap opens the remark dialog.
        showRemarkDialog(bean);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStoreAddrQuerySuccess(List<AddressBean> recentAddrs, List<AddressBean> rarelyAddrs, List<AddressBean> favoriteAddrs) {
        List<AddressBean> allAddrs = new ArrayList<>();
        if (recentAddrs != null && recentAddrs.size() > 0) {
            allAddrs.addAll(recentAddrs);
        }
        String locationId = ApiCommonParamsOverWriteManager.newInstance().getLocationId();
        LocationListBean locationListBean = StoreOptionManager.getInstance().getSelectedLocation();
        // For orderType other than 10 with an overridden location, the override mall's store is
        // used.
        if (this.orderType != 10 && !TextUtils.isEmpty(locationId)) {
            locationListBean = ApiCommonParamsOverWriteManager.newInstance().getMall();
        }
        AddressBean closestBean = null;
        String storeId = locationListBean != null ? locationListBean.getLocationId() : null;
        // Picks the address for that store nearest the device; with none, the address becomes null
        // and applyAddress clears the view.
        float min = 1.0E9f;
        for (AddressBean bean : allAddrs) {
            if (TextUtils.equals(storeId, bean.getStoreId())) {
                float distance = LocationUtils.getDistanceToAddress(bean);
                if (distance < min) {
                    closestBean = bean;
                    min = distance;
                }
            }
        }
        this.address = closestBean;
        applyAddress(closestBean, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onStoreEvent(MallEvent event) {
        // On the delivery tab, store changes recheck the pickup tab and fetch shipping info while
        // the virtual store is on.
        if (this.deliveryTab == 1) {
            if (isSingleMerchantTakeSelf()) {
                this.orderTypeTab.setVisibility(View.VISIBLE);
            } else {
                this.orderTypeTab.setVisibility(View.GONE);
            }
            if (this.virtualStoreEnabled) {
                fetchShippingInfo();
            }
        }
    }

    @Override
    public void onSubmitSuccess(SubmitOrderBean result) {
        // Stores the order ids. Web payment opens the external page; otherwise the cart and
        // balance are broadcast as changed.
        this.canSubmit = true;
        this.orderId = result.getOrderId();
        this.childOrderId = result.getChildOrderId();
        this.payJumpOrderId = result.getPayJumpOrderId();
        if (result.isWebPay()) {
            this.webPayPending = true;
            DynamicJump.jumpToExtPay(this.context, this.payTypeBean.payType, result.getOrderId());
        } else {
            EventBusUtils.post(new CartEvent(new CartResult(), true, "OrderConfirm"));
            EventBusUtils.post(new RechargeChangeEvent());
            // A gift card covering the whole order means no SDK call, just the success path.
            if (this.thirdPayAmount <= 0.0d) {
                onPaySuccess(0, getString(R.string.pay_success_by_gift_card));
            } else {
                // Without a prepay id the order stays unpaid and only a notice is shown.
                if (result.getPrePayDto() == null || TextUtils.isEmpty(result.getPrePayDto().getPrePayID())) {
                    DialogUtil.showTopNotice(this.context, "获取支付参数失败");
                    return;
                }
                if (this.giftRecharge != null && this.giftRecharge.getThirdPayment() == 2) {
                    startAliPay(result.getPrePayDto().getPrePayID());
                } else {
                    startWechatPay(result.getPrePayDto());
                }
            }
        }
    }

    @Override
    public void onTablewareCheckSuccess(boolean hasTableware) {
        // Stores the answer and updates the tableware and invoice rows.
        this.hasTableware = hasTableware;
        updateTablewareVisibility();
    }

    @Override
    public void onTakeSelfShopListSuccess(List<StoreBean> storeBeans) {
        // An empty list is ignored; otherwise the pickup view and adapter get the stores and the
        // local one.
        if (CollectionUtils.isNotEmpty(storeBeans)) {
            this.storeList = storeBeans;
            this.takeSelfView.setStores(storeBeans, this.buyCartType != 4);
            this.packAdapter.setStore(findLocalStore(storeBeans));
        }
    }

    @Override
    public void onTimeSelected(String packKey, boolean selectedForAll, String deliveryDate, String deliveryTime) {
        // The order matters: slots are stored first, then the price query and the cycle tip read
        // them.
        updateTimeSelection(selectedForAll, packKey, deliveryDate, deliveryTime);
        reqExtraPrice();
        updateCycleTips(packKey, deliveryDate, deliveryTime);
    }

    /**
     * Checkout for the delivery tab: an address first, then slots (not checked for cross-border),
     * tableware, then payment.
     */
    public final void checkBeforeConfirm() {
        if (this.address == null) {
            DialogUtil.showTopNotice(this.context, "请选择配送地址");
            return;
        }
        if (!this.currentCart.isHasCross()) {
            if (this.deliverySameForAll) {
                // In same-for-all mode one slot is needed unless the only pack is a cloud pack.
                if ((this.packDeliveryDates.size() == 0 || this.packDeliveryTimes.size() == 0) && (!this.currentCart.hasCloudPkg() || this.carts.size() > 1)) {
                    selectFirstPendingDate();
                    return;
                }
            } else if (this.currentCart.hasCloudPkg()) {
                // With a cloud pack one pack may lack a slot. Example: 3 packs, 2 slots passes.
                if (this.packDeliveryDates.size() < this.carts.size() - 1 || this.packDeliveryTimes.size() < this.carts.size() - 1) {
                    selectFirstPendingDate();
                    return;
                }
            } else if (this.packDeliveryDates.size() < this.carts.size() || this.packDeliveryTimes.size() < this.carts.size() && !this.currentCart.hasCloudPkg()) {
                selectFirstPendingDate();
                return;
            }
        }
        if (this.hasTableware && this.tablewareSelected == 0) {
            showTablewareDialog();
            return;
        }
        if (this.thirdPayAmount == 0.0d) {
            showGiftCardConfirm();
        } else {
            choosePayType();
        }
    }

    /**
     * Stores the coupon DTO, rebuilds the available and unused lists and each pack's checked
     * coupons, then updates the coupon row.
     */
    public final void applyCouponDto(CartCouponDto couponDto) {
        this.couponDto = couponDto;
        if (couponDto == null) {
            resetCouponViews();
        } else {
            this.availableCoupons = new ArrayList<>();
            this.unusedCoupons = new ArrayList<>();
            List<CartCouponWrapBean> storeList = couponDto.getStoreList();
            if (CollectionUtils.isNotEmpty(storeList)) {
                for (CartCouponWrapBean dto : storeList) {
                    if (CollectionUtils.isNotEmpty(dto.getResultList())) {
                        List<CouponTypeValue> couponTypeValue = new ArrayList<>();
                        List<CouponBean> resultList = new ArrayList<>();
                        for (int i = 0; i < dto.getResultList().size(); i++) {
                            CouponBean couponBean = dto.getResultList().get(i);
                            if (couponBean.isChecked()) {
                                couponTypeValue.add(new CouponTypeValue(couponBean.getType(), couponBean.getValue(), couponBean.getCouponCode()));
                                resultList.add(couponBean);
                            }
                            // The per-pack list is stored after the last coupon, so it holds every
                            // checked entry.
                            if (i == dto.getResultList().size() - 1) {
                                this.couponTypeValues.put(dto.getPackKey(), couponTypeValue);
                            }
                        }
                        this.availableCoupons.addAll(dto.getResultList());
                        // A pack gets its checked coupons only when it has at least one.
                        for (CartBean cart : this.currentCart.getCarts()) {
                            if (cart.getPackKey().equals(dto.getPackKey()) && CollectionUtils.isNotEmpty(resultList)) {
                                cart.setCheckedCoupon(resultList);
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(dto.getUnuseList())) {
                        this.unusedCoupons.addAll(dto.getUnuseList());
                    }
                }
            }
            List<CouponBean> coupons = this.availableCoupons;
            if (coupons != null && coupons.size() != 0) {
                this.freightCouponLayout.removeAllViews();
                boolean hasGiftCoupon = false;
                boolean hasFreightCoupon = false;
                boolean hasCheckedCoupon = false;
                for (CouponBean coupon : coupons) {
                    if (coupon.isChecked()) {
                        hasCheckedCoupon = true;
                        // Only the first checked gift coupon sets the gift chip; VIP coupons use
                        // the VIP style.
                        if (coupon.getType() == CouponTypeEnum.GIFT_COUPON.getValue() && !hasGiftCoupon) {
                            if (coupon.isHasVipTip()) {
                                this.couponZengView.setBackgroundResource(R.drawable.order_tplus_coupon_bg);
                                this.couponZengView.setTextColor(this.context.getResources().getColor(R.color.color_7a0c18));
                                this.couponZengView.setText(String.format(getString(R.string.order_plus_gift_str), coupon.getName()));
                            } else {
                                this.couponZengView.setBackgroundResource(R.drawable.order_coupon_bg);
                                this.couponZengView.setTextColor(this.context.getResources().getColor(R.color.color_cc2225));
                                this.couponZengView.setText(coupon.getName());
                            }
                            hasGiftCoupon = true;
                        }
                        // Every checked freight coupon adds a chip, styled VIP or plain, free or
                        // reduced.
                        if (coupon.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue()) {
                            TextView freightCouponView = new TextView(this.context);
                            // The chip is a wrap_content TextView, centred, and truncated at the
                            // end.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = ScreenUtils.dip2px(this.context, 4.0f);
                            freightCouponView.setLayoutParams(layoutParams);
                            freightCouponView.setTextSize(9.0f);
                            freightCouponView.setGravity(Gravity.CENTER);
                            freightCouponView.setEllipsize(TextUtils.TruncateAt.END);
                            if (coupon.isHasVipTip()) {
                                freightCouponView.setBackgroundResource(R.drawable.order_tplus_coupon_bg);
                                freightCouponView.setTextColor(this.context.getResources().getColor(R.color.color_7a0c18));
                                freightCouponView.setText(getString(coupon.getFreightReduceType() == 1 ? R.string.order_plus_free_freight : R.string.order_plus_freight));
                            } else {
                                freightCouponView.setBackgroundResource(R.drawable.order_coupon_bg);
                                freightCouponView.setTextColor(this.context.getResources().getColor(R.color.color_cc2225));
                                freightCouponView.setText(getString(coupon.getFreightReduceType() == 1 ? R.string.order_free_freight : R.string.order_freight));
                            }
                            this.freightCouponLayout.addView(freightCouponView);
                            hasFreightCoupon = true;
                        }
                    }
                }
                this.couponZengView.setVisibility(hasGiftCoupon ? View.VISIBLE : View.GONE);
                this.freightCouponLayout.setVisibility(hasFreightCoupon ? View.VISIBLE : View.GONE);
                this.couponTextView.setTextColor(getResources().getColor(R.color.color_cc2225));
                this.couponTextView.setTextSize(14.0f);
                // With nothing checked the row shows the coupon count with an arrow.
                if (!hasCheckedCoupon) {
                    this.couponTextView.setVisibility(View.VISIBLE);
                    Drawable arrow = getResources().getDrawable(R.drawable.ic_delivery_arrow);
                    arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                    this.couponTextView.setCompoundDrawables(null, null, arrow, null);
                    this.couponTextView.setText(getString(R.string.order_can_used_coupon_count_str, coupons.size()));
                    this.couponRecommendView.setVisibility(View.GONE);
                    refreshPriceSummary();
                    return;
                }
                if (this.autoChooseCoupon) {
                    this.couponRecommendView.setVisibility(View.VISIBLE);
                } else {
                    this.couponRecommendView.setVisibility(View.GONE);
                }
                // A positive discount shows the amount; zero hides the text.
                if (couponDto.getTotalPrice() > 0.0d) {
                    Drawable arrow = getResources().getDrawable(R.drawable.ic_delivery_arrow);
                    arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                    this.couponTextView.setCompoundDrawables(null, null, arrow, null);
                    this.couponTextView.setText(getString(R.string.rmb_del_str, DigitFormatUtils.format(couponDto.getTotalPrice())));
                    this.couponTextView.setVisibility(View.VISIBLE);
                    refreshPriceSummary();
                    return;
                }
                this.couponTextView.setVisibility(View.GONE);
                refreshPriceSummary();
                return;
            }
            resetCouponViews();
        }
        refreshPriceSummary();
    }

    public final void startAliPay(String orderStr) {
        // The order string from the prepay id goes straight to the Alipay request; the result
        // arrives through this activity's pay callbacks.
        AliPayReq.Builder builder = new AliPayReq.Builder();
        builder.with(this);
        builder.setOrderInfo(orderStr);
        builder.setOnPayListener(this);
        AliPayReq aliPayReq = builder.create();
        PayAPI.getInstance().sendPayRequest(aliPayReq);
    }

    /**
     * False for no packs. A single pack must be pickup-only and self-merchant; with several packs,
     * any pack with deliveryWay 2, or below 2 with switchPs set, rules pickup out.
     */
    public final boolean canUseTakeSelf() {
        List<CartBean> cartList = this.currentCart.getCarts();
        if (CollectionUtils.isEmpty(cartList)) {
            return false;
        }
        if (cartList.size() == 1) {
            CartBean cartBean = cartList.get(0);
            return cartBean.isOnlyPickSelf() && cartBean.isSelfMerchant();
        }
        for (CartBean cartBean : cartList) {
            if (cartBean.getDeliveryWay() == 2 || cartBean.getDeliveryWay() < 2 && cartBean.isSwitchPs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds each pack's checked coupons from couponDto, then sends one settlement query per
     * pack. The answer arrives in onGetExtraPriceV2Success.
     */
    public void reqExtraPrice() {
        if (this.couponDto != null && CollectionUtils.isNotEmpty(this.couponDto.getStoreList())) {
            this.availableCoupons = new ArrayList<>();
            this.unusedCoupons = new ArrayList<>();
            for (CartCouponWrapBean wrapBean : this.couponDto.getStoreList()) {
                List<CouponBean> resultList = wrapBean.getResultList();
                if (CollectionUtils.isNotEmpty(resultList)) {
                    List<CouponTypeValue> couponTypeValue = new ArrayList<>();
                    for (int j = 0; j < resultList.size(); j++) {
                        CouponBean dto = resultList.get(j);
                        if (dto.isChecked()) {
                            couponTypeValue.add(new CouponTypeValue(dto.getType(), dto.getValue(), dto.getCouponCode()));
                        }
                        if (j == resultList.size() - 1) {
                            this.couponTypeValues.put(wrapBean.getPackKey(), couponTypeValue);
                        }
                    }
                    this.availableCoupons.addAll(resultList);
                }
                if (CollectionUtils.isNotEmpty(wrapBean.getUnuseList())) {
                    this.unusedCoupons.addAll(wrapBean.getUnuseList());
                }
            }
        }
        if (this.currentCart != null && CollectionUtils.isNotEmpty(this.currentCart.getCarts())) {
            List<SettlementQueryRpcDto> queryList = new ArrayList<>();
            for (CartBean cartBean : this.currentCart.getCarts()) {
                SettlementQueryRpcDto queryDto = new SettlementQueryRpcDto();
                queryDto.setOrderType(this.orderType);
                queryDto.setAutoChose(this.autoChooseCoupon);
                queryDto.setDeliveryType(cartBean.getDeliveryType(this.deliveryTab));
                queryDto.setCoupons(this.couponTypeValues.get(cartBean.getPackKey()));
                queryDto.setItems(CartUtils.getCheckedBuyerItems(cartBean));
                queryDto.setGoodsPrice(cartBean.getTotalPrice());
                queryDto.setSettlementType(cartBean.getSettlementType());
                queryDto.setSelfMerchant(cartBean.isSelfMerchant() ? 1 : 0);
                // A slot is sent only when both date and time are chosen, as "date time".
                if (this.packDeliveryDates.get(cartBean.getPackKey()) != null && this.packDeliveryTimes.get(cartBean.getPackKey()) != null) {
                    queryDto.setDateTimeArea(this.packDeliveryDates.get(cartBean.getPackKey()) + " " + this.packDeliveryTimes.get(cartBean.getPackKey()));
                }
                queryDto.setStoreId(cartBean.getStoreId());
                queryList.add(queryDto);
            }
            // No address sends empty coordinates.
            String lng = this.address != null ? "" + this.address.getLongitude() : "";
            String lat = this.address != null ? "" + this.address.getLatitude() : "";
            this.presenter.getSettlementInfo(queryList, lng, lat);
        }
    }

    @PermissionFail(requestCode = OPERATE_PHONE)
    public void requestPhoneFail() {
        // A refused permission opens the settings prompt.
        PermissionUtil.showPermissionDialog(this, OPERATE_PHONE);
    }

    @PermissionSuccess(requestCode = OPERATE_PHONE)
    public void requestPhoneSuccess() {
        // Granted permission opens customer service.
        new KeFuDialog(this.context, KeFuPageEnum.PAGE_NORMAL_PAY.getCode()).show();
    }

    /**
     * Needs a non-null address. It pushes the address as a virtual store; when enabled, it also
     * fetches shipping info and shows the selected store.
     */
    public final void setVirtualStore(boolean virtualStore) {
        this.virtualStoreEnabled = virtualStore;
        VirtualStoreBean storeBean = new VirtualStoreBean(this.address.getId(), this.address.getLatitude(), this.address.getLongitude(),
                this.address.getTitle() + "\t" + this.address.getDetailInfo(), this.address.getCity(), this.address.getDistrict(), this.address.getProvince());
        MallEvent mallEvent = new MallEvent(storeBean);
        StoreOptionManager.getInstance().onMallEvent(mallEvent);
        if (virtualStore) {
            fetchShippingInfo();
            this.takeSelfView.showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());
        }
    }

    public final void reloadCart() {
        // Type 4 loads the single cart for the selected store; others reload settlement by key.
        // Both feed applyCartResult, and failures only show a non-empty message.
        if (this.buyCartType == 4) {
            Map<String, Object> params = new HashMap<>();
            params.put("buyCartType", 4);
            params.put("storeId", StoreOptionManager.getInstance().getSelectedLocationId());
            RequestFactory.getRequestManager("singleLoadCart").post("s11-oms/IReadShoppingCartRpcService/loadSingleShoppingCart", params,
                    new OkHttpRequestCallback<ObjBean<CartResult>>() {
                @Override
                public void success(ObjBean<CartResult> data) {
                    OrderConfirmActivity.this.applyCartResult(data.getData());
                }

                @Override
                public void failure(ApiBean error) {
                    if (!TextUtils.isEmpty(error.getRtnMsg())) {
                        DialogUtil.showTopNotice(OrderConfirmActivity.this.context, error.getRtnMsg());
                    }
                }
            });
        } else {
            new OrderModel().loadSettlementInfo(this.cartRequestKey, new OkHttpRequestCallback<ObjBean<CartResult>>() {
                @Override
                public void success(ObjBean<CartResult> data) {
                    OrderConfirmActivity.this.applyCartResult(data.getData());
                }

                @Override
                public void failure(ApiBean error) {
                    if (!TextUtils.isEmpty(error.getRtnMsg())) {
                        DialogUtil.showTopNotice(OrderConfirmActivity.this.context, error.getRtnMsg());
                    }
                }
            });
        }
    }

    @Override
    public void showLoading(String msg) {
        // The shimmer layout covers first load, so the spinner shows only on reloads.
        if (getShimmerLayoutId() > 0 && !this.reloaded) {
            return;
        }
        NGLoadingBar.show(this.context);
    }

    public final void updateGiftTips() {
        // Cross-border text takes priority over the third-party text.
        if (this.isCrossBorder) {
            this.giftCardTipsText.setVisibility(View.VISIBLE);
            this.giftCardTipsText.setText(getString(R.string.cross_border_no_gift));
        } else if (this.currentCart.isHasThirdPart()) {
            this.giftCardTipsText.setVisibility(View.VISIBLE);
            this.giftCardTipsText.setText(getString(R.string.order_gift_cart_tips));
        } else {
            this.giftCardTipsText.setVisibility(View.GONE);
        }
    }

    public final void updateTakeSelfMode() {
        // Does nothing while the tab is shown. Otherwise the mode is forced: pickup when
        // canUseTakeSelf allows it, delivery otherwise, with views and adapter selection to match.
        if (this.takeSelfAvailable) {
            return;
        }
        if (canUseTakeSelf()) {
            this.deliveryTab = 2;
            this.addressDeliveryView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.takeSelfView.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.dip2px(this.context, 9.0f);
            this.takeSelfView.setLayoutParams(layoutParams);
            this.packAdapter.setSelectable(true);
            this.takeSelfView.setVisibility(View.VISIBLE);
            this.tsProtocolText.setVisibility(View.VISIBLE);
            this.takeSelfView.showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());
        } else {
            this.deliveryTab = 1;
            this.packAdapter.setSelectable(false);
            this.addressDeliveryView.setVisibility(View.VISIBLE);
            this.takeSelfView.setVisibility(View.GONE);
            this.tsProtocolText.setVisibility(View.GONE);
        }
    }

    public final void startPayment() {
        PointManager.getInstance().sendClick("app_click_order_pay");
        // WeChat chosen without WeChat installed stops here.
        if (!WxUtils.isWxInstalled(this.context) && this.payTypeBean.payType == 1) {
            DialogUtil.showTopNotice(this.context, getString(R.string.install_wechat_notice));
            return;
        }
        // Pickup and delivery use different completeness checks.
        if (this.deliveryTab == 2) {
            checkBeforeSubmit();
        } else {
            checkBeforeConfirm();
        }
    }

    public final void applyAddress(AddressBean bean, boolean update) {
        // Null clears the address view, and times are asked for only if pickup is possible.
        if (bean == null) {
            this.addressDeliveryView.bindAddress(null);
            if (canUseTakeSelf()) {
                requestDeliveryTimes();
            }
        } else {
            this.packAdapter.setAddress(bean);
            this.addressDeliveryView.bindAddress(bean);
            // The address is stamped with orderType, and with buyCartType only when it is 2.
            // update true asks for times.
            bean.setOrderType(this.orderType);
            int cartType = this.buyCartType;
            if (cartType == 2) {
                bean.setBuyCartType(cartType);
            }
            if (update) {
                requestDeliveryTimes();
            }
        }
    }

    /**
     * Changes the passed result in place to hold only non-empty packs with something checked, and
     * returns it; null stays null.
     */
    public final CartResult filterCheckedCarts(CartResult cartResult) {
        List<CartBean> checkedCarts = new ArrayList<>();
        if (cartResult != null && CollectionUtils.isNotEmpty(cartResult.getCarts())) {
            for (CartBean bean : cartResult.getCarts()) {
                if (!bean.isEmpty() && bean.isAnyChecked()) {
                    checkedCarts.add(bean);
                }
            }
        }
        if (cartResult != null) {
            cartResult.setCarts(checkedCarts);
        }
        return cartResult;
    }

    public final void fetchShippingInfo() {
        // Skipped without an address or for cross-border orders; sends the single address to the
        // presenter.
        if (this.address != null && !this.isCrossBorder) {
            Map<String, Object> params = new ArrayMap<>();
            List<AddressDto> addresses = new ArrayList<>();
            AddressDto addressDto = new AddressDto();
            addressDto.setLat(this.address.getLatitude());
            addressDto.setLng(this.address.getLongitude());
            addressDto.setStoreId(this.address.getStoreId());
            addressDto.setRoadAreaId(this.address.getRoadAreaId());
            addresses.add(addressDto);
            params.put("buyCartType", this.buyCartType);
            params.put("deliveryAddressDtos", addresses);
            this.presenter.updateCheckFlag(params);
        }
    }

    /**
     * Coupon total minus freight reduction, never below 0. Example: 10 and 12 give 0.
     */
    public final double calcCouponDiscount(CartCouponDto couponDto) {
        double discount = 0.0d;
        if (couponDto != null) {
            double value = DigitFormatUtils.subtract(couponDto.getTotalPrice(), couponDto.getFreightReducePrice());
            if (!(value < 0.0d)) {
                discount = value;
            }
        }
        return discount;
    }

    public final void updateInvoiceText() {
        // Invoices need a third-party amount; uniqueType 0 shows no invoice and other values an
        // electronic invoice.
        if (this.thirdPayAmount > 0.0d) {
            if (this.orderInvoiceDto != null) {
                debug("orderInvoiceDto :" + this.orderInvoiceDto.toString());
                if (this.orderInvoiceDto.getUniqueType() == 0) {
                    this.ticketText.setText("不开发票");
                } else {
                    this.ticketText.setText("电子发票");
                }
            } else {
                debug("orderInvoiceDto is null ");
                this.ticketText.setText("不开发票");
            }
            Drawable arrow = getResources().getDrawable(R.drawable.icon_right_arrow_867b7b);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            this.ticketText.setCompoundDrawables(null, null, arrow, null);
        } else {
            this.ticketText.setText("礼品卡全额支付时不可开票");
            this.ticketText.setCompoundDrawables(null, null, null, null);
        }
    }

    public final void requestDeliveryTimes() {
        // Pickup sends no coordinates. Delivery needs an address and also asks for the pickup lead
        // time. Cycle packs send their first sku id.
        if (this.deliveryTab == 2) {
            DeliveryDto data = new DeliveryDto();
            data.setBuyCartType(this.buyCartType);
            data.setUserId(UserManager.getInstance().getUserId());
            if (CollectionUtils.isNotEmpty(this.carts)) {
                List<DTimeParamBean> times = new ArrayList<>();
                for (CartBean cartBean : this.carts) {
                    DTimeParamBean bean = new DTimeParamBean();
                    bean.setSelfMerchant(cartBean.isSelfMerchant() ? 1 : 0);
                    bean.setDeliveryType(cartBean.getDeliveryType(this.deliveryTab));
                    bean.setSettlementType(cartBean.getSettlementType());
                    if (cartBean.isCycle()) {
                        bean.setSkuId(cartBean.getItems().get(0).getSkus().get(0).getSkuId());
                    }
                    bean.setStoreId(cartBean.getStoreId());
                    times.add(bean);
                }
                data.setDeliveryTimeParams(times);
            }
            this.presenter.batchGetDeliveryTime(data);
        } else {
            if (this.address == null) {
                return;
            }
            this.presenter.getPickUpLeadTime(this.address);
            DeliveryDto data = new DeliveryDto();
            data.setBuyCartType(this.buyCartType);
            data.setLatitude(this.address.getLatitude());
            data.setLongitude(this.address.getLongitude());
            data.setUserId(UserManager.getInstance().getUserId());
            if (CollectionUtils.isNotEmpty(this.carts)) {
                List<DTimeParamBean> times = new ArrayList<>();
                for (CartBean cartBean : this.carts) {
                    DTimeParamBean bean = new DTimeParamBean();
                    bean.setSelfMerchant(cartBean.isSelfMerchant() ? 1 : 0);
                    bean.setDeliveryType(cartBean.getDeliveryType(this.deliveryTab));
                    bean.setSettlementType(cartBean.getSettlementType());
                    if (cartBean.isCycle()) {
                        bean.setSkuId(cartBean.getItems().get(0).getSkus().get(0).getSkuId());
                    }
                    bean.setStoreId(cartBean.getStoreId());
                    times.add(bean);
                }
                data.setDeliveryTimeParams(times);
            }
            this.presenter.batchGetDeliveryTime(data);
        }
    }

    public final void updateTablewareVisibility() {
        // The invoice row needs no third-party packs. The container hides when neither row shows,
        // the divider shows only with both, and cross-border hides the container.
        boolean shouldShowTicket = !hasThirdPart();
        this.ticketLayout.setVisibility(shouldShowTicket ? View.VISIBLE : View.GONE);
        this.tablewareLayout.setVisibility(this.hasTableware ? View.VISIBLE : View.GONE);
        this.invoicesTablewareLayout.setVisibility(!shouldShowTicket && !this.hasTableware ? View.GONE : View.VISIBLE);
        this.tablewareLine.setVisibility(!shouldShowTicket || !this.hasTableware ? View.GONE : View.VISIBLE);
        if (this.isCrossBorder) {
            this.invoicesTablewareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getShimmerLayoutId() {
        return R.layout.activity_order_confirm_shimmer;
    }

    public final void resetSubmitState() {
        // Refreshes only the balance; onBalanceSuccess then updates payment and price.
        this.presenter.queryUserPayBalance();
    }

    /**
     * WeChat needs the app installed. Sets payType 1 or 2, updates the marks, presenter and
     * giftRecharge, and logs the choice.
     */
    public final void selectPayType(boolean wechatChecked) {
        if (wechatChecked) {
            if (!WxUtils.isWxInstalled(this.context)) {
                DialogUtil.showTopNotice(this.context, getString(R.string.install_wechat_notice));
                return;
            }
            this.payTypeBean.payType = 1;
        } else {
            this.payTypeBean.payType = 2;
        }
        this.weChatCheckView.setImageResource(this.payTypeBean.payType != 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        this.aliPayCheckView.setImageResource(this.payTypeBean.payType == 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        this.presenter.updatePayMode(this.payTypeBean.isRechargeChecked, this.payTypeBean.payType);
        this.giftRecharge.setBalancePayFlag(this.payTypeBean.isRechargeChecked);
        this.giftRecharge.setThirdPayment(this.payTypeBean.payType);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(this.payTypeBean.payType));
        PointManager.getInstance().sendClickEvent("app_click_order_pay_select", map);
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.toolbar_activity_order_confirm_shimmer;
    }

    /**
     * Returns the store matching the selected location id, or null; the id must not be null.
     */
    public final StoreBean findLocalStore(List<StoreBean> storeBeans) {
        if (CollectionUtils.isNotEmpty(storeBeans)) {
            String locationId = StoreOptionManager.getInstance().getSelectedLocationId();
            for (StoreBean store : storeBeans) {
                if (locationId.equals(store.getLocationId())) {
                    return store;
                }
            }
        }
        return null;
    }

    /**
     * Splits payableTotal between gift card and third party. With the switch on, third = payable −
     * store total; the gift card covers the store total if the balance exceeds it, else the whole
     * balance with the shortfall added back. Example: 116 and 80 with balance 100 give 36 and 80;
     * balance 50 gives 66 and 50.
     */
    public final void refreshPriceSummary() {
        MerchantByLocationBean merchant = StoreOptionManager.getInstance().getSelectedMerchant();
        String merchantShortName;
        if (merchant != null && !TextUtils.isEmpty(merchant.merchantShortName)) {
            merchantShortName = merchant.merchantShortName;
        } else {
            // With no merchant short name the label uses "T11".
            merchantShortName = "T11";
        }
        if (this.rechargeSwitch.isChecked()) {
            this.rechargeTitleText.setText(getString(R.string.gift_use_str, merchantShortName));
            this.thirdPayAmount = DigitFormatUtils.subtract(this.payableTotal, this.storeCouponTotal);
            double currentBalance = this.balance;
            double selfTotal = this.storeCouponTotal;
            if (currentBalance > selfTotal) {
                this.rechargeText.setText(getString(R.string.rmb_str, DigitFormatUtils.format(selfTotal)));
                this.t11AmountUsed = this.storeCouponTotal;
                this.payType = 0;
            } else {
                this.rechargeText.setText(getString(R.string.rmb_str, DigitFormatUtils.format(currentBalance)));
                this.t11AmountUsed = this.balance;
                this.thirdPayAmount = DigitFormatUtils.add(this.thirdPayAmount, DigitFormatUtils.subtract(this.storeCouponTotal, this.balance));
            }
        } else {
            this.rechargeTitleText.setText(getString(R.string.gift_amount_str, merchantShortName));
            this.rechargeText.setText(getString(R.string.rmb_str, DigitFormatUtils.format(this.balance)));
            this.t11AmountUsed = 0.0d;
            this.thirdPayAmount = this.payableTotal;
        }
        // Shows the amount and updates the invoice text, which depends on it.
        PriceUtil.setPrice(this.amountText, this.thirdPayAmount);
        updateInvoiceText();
    }

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @Override
    public String initTitle() {
        return "确认订单";
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onUpdateSuccess() {
    }
}
