/*
 * Runs the self-pickup order confirmation screen: it shows the selected store, the checked cart
 * items, coupons, extra fees, gift-card balance and pay method, then submits the order and starts
 * payment. Data arrives through presenter callbacks and EventBus events, and each one updates
 * shared fields such as cartBean, couponWrap, payPrice and giftRecharge. The extra-price request
 * needs both a cart and a pick-up time, so whichever of those two arrives last sends it.
 * refreshAmountView splits payPrice into a gift-card part and a third-party part, and that split
 * decides the pay-button flow, the invoice row and the request built by submitOrder. After submit,
 * a gift-card-only order completes at once, a web payment is checked again in onResume, and an
 * in-app payment goes to the WeChat or Alipay SDK, whose callbacks lead to the success page or to
 * the order detail.
 */
package com.jy.t11.takeself;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.CartRefreshListener;
import com.jy.t11.core.aservice.cart.GiftSkusBean;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CartCouponWrapBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponTypeValue;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.OrderMoneyFeeRpcDto;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.bean.confimrorder.TotalAndExtraFeeBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.dailog.PayTypeDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.dailog.TableWareDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.TablewareUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.core.widget.flowlayout.TagAdapter;
import com.jy.t11.core.widget.flowlayout.TagFlowLayout;
import com.jy.t11.takeself.adapter.ExtraFeeAdapter;
import com.jy.t11.takeself.adapter.TakeSelfCartItemDelegate;
import com.jy.t11.takeself.params.BuyerItemDto;
import com.jy.t11.takeself.bean.SubmitOrderBean;
import com.jy.t11.takeself.contract.TakeSelfPayContract;
import com.jy.t11.takeself.params.OrderDataDto;
import com.jy.t11.takeself.params.OrderDeliveryDto;
import com.jy.t11.takeself.params.OrderMoneyDto;
import com.jy.t11.takeself.presenter.TakeSelfPayPresenter;
import com.jy.t11.takeself.util.SelfStoreUtil;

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
 * Registered with ARouter under this path. The generated injector may fill selectedStore from the
 * intent, but initData then sets it from StoreOptionManager.
 */
@Route(path = "/takeself/pay")
public class TakeSelfPayActivity extends BaseActivity<TakeSelfPayPresenter> implements TakeSelfPayContract.View, View.OnClickListener, CartRefreshListener, OnPayListener {


    /**
     * Set by onTablewareCheckSucess. When it is true and tablewareType is still 0, the pay button
     * opens the tableware dialog instead of paying.
     */
    public boolean tablewareChecked = false;
    /**
     * Loaded from the saved "tableWareStr" preference in initData and overwritten by
     * onTablewareSelected. It is also handed to the dialog to preselect an option.
     */
    public int tablewareType = 0;//0：未选择

    @Autowired
    public LocationListBean selectedStore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_self_pay;
    }

    /**
     * 礼品卡余额
     */
    public double balance = 0;
    /**
     * Rebuilt by refresh from the checked SKUs, plus one extra entry for each checked activity
     * gift. Its ids are sent to the pay-success page. It stays null until refresh has seen a
     * non-empty cart.
     */
    public List<SkuBean> skuList = null;

    /**
     * 礼品卡全额支付 = 0，微信支付 = 1，支付宝支付 = 2
     */
    public int payType = 0;

    /**
     * Reads the current store from StoreOptionManager and derives the self-pickup store id that
     * every presenter call and the cart delegate use. It then fires three independent loads:
     * balance, cart and pick-up time. Their callbacks can come back in any order, which is why
     * both refresh and onTakeTimeSuccess guard reqExtraPrice. It needs the views created by
     * initView.
     */
    @Override
    public void initData() {
        selectedStore = StoreOptionManager.getInstance().getSelectedLocation();
        storeId = SelfStoreUtil.getSelfStoreId(selectedStore);
        // Set before loadCart so that the delegate already has the id when cart items reach it.
        cartItemDelegate.setStoreId(storeId);

        storeName.setText(selectedStore.getLocationName());
        storeAddress.setText(selectedStore.getAddress());
        presenter.loadBalance();
        presenter.loadCart(storeId);
        presenter.loadTakeTime(storeId, AMapManager.getInstance().getLongitude(), AMapManager.getInstance().getLatitude());
        // Restores the last tableware choice, so the row shows it without opening the dialog.
        tablewareType = SPManager.getInstance().getInt("tableWareStr");
        TablewareUtil.setTablewareStatus(context, tablewareText,tablewareTips, tablewareType);
    }

    /**
     * Part of the view contract; this screen shows no guide.
     */
    @Override
    public void guideShow(View tip, boolean takeSelf) {
    }

    @Override
    public String initTitle() {
        return "确认订单";
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }


    /**
     * Looks up every view field and wires the click handlers. initData writes into storeName,
     * storeAddress, tablewareText and cartItemDelegate, so it can only run after this method.
     */
    @Override
    public void initView() {
        payMethodLayout = findViewById(R.id.pay_method_ll);
        weChatCheck = findViewById(R.id.weChat_check_iv);
        aliPayCheck = findViewById(R.id.aliPay_check_iv);
        wxActive = findViewById(R.id.wx_active_tv);
        aliPayActive = findViewById(R.id.zfb_active_tv);
        weChatCheck.setOnClickListener(this);
        aliPayCheck.setOnClickListener(this);



        TagFlowLayout flowPromptLayout = findViewById(R.id.tag_flow_prompt_layout);
        // The prompt tags start empty; refresh fills them with the cart's matched promotion
        // labels.
        promptAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_flow_prompt_view, null);
                tv.setText(label);
                return tv;
            }
        };
        flowPromptLayout.setAdapter(promptAdapter);

        storeLayout = findViewById(R.id.order_store_lay);
        findViewById(R.id.order_store_addr_click).setOnClickListener(this);
        storeName = findViewById(R.id.order_store_name);
        storeAddress = findViewById(R.id.order_store_addr);
        storeTime = findViewById(R.id.order_store_time);
        orderRecycler = findViewById(R.id.order_rv);
        orderRecycler.setLayoutManager(new LinearLayoutManager(context));
        cartAdapter = new MultiItemTypeAdapter<>(context);
        cartItemDelegate = new TakeSelfCartItemDelegate(context);
        cartItemDelegate.setRefreshListener(this);
        cartAdapter.addItemDelegate(cartItemDelegate);
        orderRecycler.setAdapter(cartAdapter);
        tablewareLayout = findViewById(R.id.order_tableware_lay);
        tablewareLayout.setOnClickListener(this);
        tablewareText = findViewById(R.id.order_tableware);
        tablewareTips = findViewById(R.id.tv_tableware_tips);
        findViewById(R.id.order_coupon_lay).setOnClickListener(this);
        priceView = findViewById(R.id.order_price);
        promptView = findViewById(R.id.order_prompt);
        promptLayout = findViewById(R.id.order_prompt_lay);
        couponView = findViewById(R.id.order_coupon);
        couponZengView = findViewById(R.id.order_coupon_zeng);
        couponRecommandView = findViewById(R.id.order_coupon_recommand);
        rechargeTitleView = findViewById(R.id.order_recharge_title);
        rechargeView = findViewById(R.id.order_recharge);
        rechargeSwitch = findViewById(R.id.order_recharge_switch);
        // Toggling gift-card use recomputes the split between gift card and third party right
        // away, and with it the amount and invoice rows.
        rechargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                refreshAmountView();
            }
        });
        invoiceView = findViewById(R.id.order_ticket);
        invoiceView.setOnClickListener(this);
        findViewById(R.id.order_protocal).setOnClickListener(this);
        findViewById(R.id.order_topay).setOnClickListener(this);
        TextView toPayView = findViewById(R.id.order_topay);
        amountView = findViewById(R.id.order_amount);
        //额外费用相关
        extraFeeRecycler=findViewById(R.id.recyclerView_extra_fee);
        // Fee rows are filled later by onGetExtraPriceSucess from the additional charges in the
        // extra-price response.
        extraFeeAdapter=new ExtraFeeAdapter(this,R.layout.item_extra_fee);
        extraFeeRecycler.setLayoutManager(new LinearLayoutManager(this));
        extraFeeRecycler.setAdapter(extraFeeAdapter);
    }

    @Override
    public TakeSelfPayPresenter initPresenter() {
        return new TakeSelfPayPresenter();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onUpdateSuccess() {
    }

    /**
     * Submit-order failures get special handling. A risk-account status opens the risk dialog, and
     * any other status shows a top notice. Failures from every other request only show a toast
     * with the server message.
     */
    @Override
    public void onFailure(ApiBean bean) {
        if (TextUtils.equals(bean.getUrl(), "s11-oms/IOrderRpcService/submitOrder")) {
            if (ErrorCode.ORDER_RISK_ACCOUNT_ERROR.getCode().equals(bean.getRtnStatus())) {
                //存在风控问题
                showRiskDialog();
            } else {
                DialogUtil.showTopNotice(context,bean.getRtnMsg());
            }
        } else {
            toShowToast(bean.getRtnMsg());
        }
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // Logs the back tap after the base class has handled it.
        PointManager.getInstance().sendClick("app_click_order_back");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the @PermissionSuccess or @PermissionFail
        // method whose request code matches; 276 is the phone-call request below.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public NoScrollRecyclerView orderRecycler;
    public MultiItemTypeAdapter<CartItemBean> cartAdapter;
    public TakeSelfCartItemDelegate cartItemDelegate;
    /**
     * Gift-card share of payPrice. Only refreshAmountView writes it, and it is sent to the
     * pay-success page and as the card amount in submitOrder.
     */
    public double t11Amount;
    /**
     * Amount left for WeChat or Alipay. A value of 0 means the gift card covers the order, and
     * this value steers the pay button, the invoice row, submitOrder and onSubmitSuccess.
     */
    public double thirdAmount;
    /**
     * Only set when a coupon response has at least one coupon.
     */
    public List<CouponBean> couponList;
    /**
     * Latest coupon result, taken from the extra-price response or from a coupon-page event. Its
     * checked coupons go into reqExtraPrice and submitOrder.
     */
    public CartCouponWrapBean couponWrap;
    /**
     * Set by onInvoiceEvent. submitOrder creates an empty one when it is still null and a
     * third-party amount exists.
     */
    public OrderInvoiceDto invoice;
    /**
     * Set by onSubmitSuccess. It is then used for the web-pay status check, the cart update and
     * the detail or success navigation.
     */
    public String orderId;
    /**
     * Short formatted pick-up time, shown in the store row and sent to the pay-success page.
     */
    public String takeTime;

    /**
     * Null until the first cart arrives. submitOrder, openCouponPage, reqExtraPrice and the pay
     * callbacks read it directly, so they need a cart to be loaded first.
     */
    public CartBean cartBean;
    public View tablewareLayout;
    public TextView tablewareText;
    public TextView tablewareTips;
    //额外费用相关
    public RecyclerView extraFeeRecycler;
    public ExtraFeeAdapter extraFeeAdapter;

    public TextView priceView;
    public TextView promptView;
    public View promptLayout;
    public TextView couponView;
    public TextView couponZengView;
    public TextView couponRecommandView;
    public TextView rechargeTitleView;
    public TextView rechargeView;
    public CheckBox rechargeSwitch;
    public TextView invoiceView;
    public TextView amountView;

    //额外费用
    public TotalAndExtraFeeBean extraFeeBean;

    public View storeLayout;
    public TextView storeName;
    public TextView storeAddress;
    public TextView storeTime;
    /**
     * Holds one entry for each cart item that has at least one checked SKU, built by refresh. It
     * is sent to the coupon page, the extra-price request and the order.
     */
    public List<BuyerItemDto> buyerItems;
    public TagAdapter<String> promptAdapter;


    /**
     * 支付方式切换
     */
    public GiftRechargeBean giftRecharge = null;
    public View payMethodLayout;
    public ImageView weChatCheck;
    public ImageView aliPayCheck;
    public TextView aliPayActive;
    public TextView wxActive;


    /**
     * A server cart takes the same refresh path as a type 3 bus event.
     */
    @Override
    public void onCartSuccess(CartBean cartBean) {
        refresh(cartBean);
    }

    /**
     * 门店id
     */
    public String storeId = null;

    /**
     * 提货时间
     */
    public long takeTimeMillis;

    /**
     * Stores and shows the pick-up time; refresh treats a takeTimeMillis of 0 as not loaded yet.
     * The extra-price request needs both cart and time, so it is sent here only if the cart has
     * already arrived; otherwise refresh sends it.
     */
    @Override
    public void onTakeTimeSuccess(Long timeStamp) {
        takeTimeMillis = timeStamp;
        takeTime = DateUtils.formatShortTime(takeTimeMillis);
        storeTime.setText("预计" + takeTime + "可取");
        if (cartBean != null) {
            reqExtraPrice();
        }
    }

    /**
     * Dispatches every click registered in initView by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.order_store_addr_click) {
            // Uses the store currently held by StoreOptionManager, not the selectedStore field,
            // and passes its address, getDimension() and longitude to the map chooser.
            LocationListBean store = StoreOptionManager.getInstance().getSelectedLocation();
            MapChoiceDialog.showChooser(context, store.getAddress(), store.getDimension(), store.getLongitude());
        } else if (id == R.id.order_ticket) {
            PointManager.getInstance().sendClick("app_click_order_invoice");
            /** 跳转到发票界面 **/
            if (thirdAmount > 0) {
                Postcard postcard = ARouter.getInstance().build("/commom/webview");
                // The URL is INVOICE_URL followed directly by the third-party amount, then "&" and
                // the current invoice fields as a query string. For example, an amount of 15.5 is
                // appended as "15.5&" plus the query.
                postcard.withString("curUrl", HybridConfig.INVOICE_URL + thirdAmount + "&" + StringUtils.toQueryString(this.invoice));
                postcard.withString("title", "去开票");
                postcard.navigation();
            }
        } else if (id == R.id.order_protocal) {
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", HybridConfig.TAKE_SELF_PROTOCOL_URL);
            postcard.withString("title", "自提协议");
            postcard.navigation();
        } else if (id == R.id.order_topay) {
            PointManager.getInstance().sendClick("app_click_order_pay");
            // Decision order for the pay button. An unchosen tableware option blocks payment
            // first. Next, a zero third-party amount only asks to confirm gift-card payment.
            // Otherwise, a third payment of 0 on giftRecharge opens the pay-type dialog, and a
            // chosen method submits directly.
            if (tablewareChecked && tablewareType ==0){
                showTablewareDialog();
            }else if (thirdAmount == 0) {
                showUseGiftConfirm();
            } else {
                if (giftRecharge != null && giftRecharge.getThirdPayment() == 0) {
                    showPayTypeDialog();
                } else {
                    submitOrder();
                }
            }
        } else if (id == R.id.order_coupon_lay) {
            PointManager.getInstance().sendClick("app_click_order_coupon");
            openCouponPage();
        } else if (id == R.id.order_tableware_lay) {
            PointManager.getInstance().sendClick("app_click_order_tableware");
            showTablewareDialog();
        } else if (id == R.id.weChat_check_iv) {
            selectPayMethod(true);
        } else if (id == R.id.aliPay_check_iv) {
            selectPayMethod(false);
        }
    }

    /**
     * Created on first use and reused afterwards.
     */
    public TableWareDialog  tableWareDialog;

    /**
     * The first call builds the dialog and lets it load its saved choice. Later calls reopen it
     * with the current tablewareType selected.
     */
    public final void showTablewareDialog() {
        if (tableWareDialog != null) {
            tableWareDialog.showWithSelection(tablewareType);
        }else {
            tableWareDialog=new TableWareDialog(this);
            tableWareDialog.setItemCallback(type -> {
                onTablewareSelected(type);
            });
            tableWareDialog.loadSavedSelection();
        }
    }

    /**
     * Logs the choice with id "2" for type 1 and id "1" for any other type; for example, type 2
     * sends id=1. It then stores the type and updates the row text and tips.
     */
    private void onTablewareSelected(Integer typeThing) {
        Map<String, String> typeParam = new HashMap<>();
        typeParam.put("id",typeThing == 1 ? "2" : "1");
        PointManager.getInstance().sendClickEvent("app_click_order_tableware_select", typeParam);

        tablewareType = typeThing;
        TablewareUtil.setTablewareStatus(context,tablewareText,tablewareTips,typeThing);
    }

    /**
     * Opens the order detail page for orderId and closes this screen. It is used after a failed
     * payment or when a status check does not report the order as paid.
     */
    public final void openOrderDetail(){

        Postcard postcard = ARouter.getInstance().build("/order/detail");
        postcard.withString("orderId", orderId);
        postcard.navigation();
        finish();
    }

    /**
     * Passes the store, the checked buyer items, the cart total, the current coupon result and the
     * default flag to the coupon page. onEventChooseCoupon handles the CartCouponWrapBean event
     * that carries a new choice. It needs cartBean to be loaded.
     */
    public final void openCouponPage() {
        Postcard store = ARouter.getInstance().build("/cart/ordercoupon");
        store.withObject("selectedStore", selectedStore);
        store.withObject("cartItem", buyerItems);//选中的商品列表
        store.withDouble("cartTotalPrice", cartBean.getTotalPrice());
        store.withObject("cartCoupon", couponWrap);
        store.withBoolean("checkedDefault", checkedDefault);
        store.withInt("orderType", 90);
        store.navigation();
    }

    public final void showUseGiftConfirm() {
        // Confirms a gift-card-only payment; only the confirm button submits the order.
        CommonBottomDialog dialog = new CommonBottomDialog(this.context, "确定使用礼品卡支付吗？", "", "取消", "确定", true);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                submitOrder();
                dialog.dismiss();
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

    public final void showRiskDialog() {
        // Shown when submit is rejected for account risk. Confirming asks for the phone
        // permission, and the customer-service dialog opens once that permission is granted.
        RiskDialog dialog = new RiskDialog(this.context);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                requestCallPermission();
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

    public final void requestCallPermission() {
        // Request code 276 ties this request to the two annotated handlers below.
        PermissionGen.with(this)
                .addRequestCode(276)
                .permissions(
                        "android.permission.CALL_PHONE"
                )
                .request();
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        new KeFuDialog(context, KeFuPageEnum.PAGE_TAKE_SELF_PAY.getCode()).show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        PermissionUtil.showPermissionDeniedDialog(this, 276);
    }

    /**
     * Set when the order is paid on an external page. The next onResume clears it and asks the
     * presenter for the payment status once.
     */
    public boolean pendingWebPay = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingWebPay) {
            // The flag is cleared before the request, so later resumes do not check again.
            pendingWebPay = false;
            presenter.loadPaymentStatus(orderId);
        }
    }

    /**
     * 显示支付方式
     */
    public final void showPayTypeDialog() {
        // A missing balance response can leave giftRecharge null, so an empty bean is created
        // before it is given to the dialog.
        if(giftRecharge == null) {
            giftRecharge = new GiftRechargeBean();
        }
        PayTypeDialog payTypeDialog = new PayTypeDialog(this.context, giftRecharge);
        payTypeDialog.setCallback(new ItemCallback<PayTypeBean>() {
            @Override
            public void callback(PayTypeBean payTypeBean) {
                // The chosen method and gift-card flag are copied into giftRecharge before
                // submitOrder runs, because submitOrder reads getThirdPayment() to pick between
                // the WeChat and Alipay amounts.
                presenter.updateOrderState(payTypeBean.isRechargeChecked, payTypeBean.payType);
                giftRecharge.setBalancePayFlag(payTypeBean.isRechargeChecked);
                giftRecharge.setThirdPayment(payTypeBean.payType);
                submitOrder();
                payTypeDialog.dismiss();
                Map<String, String> typeParam = new HashMap<>();
                typeParam.put("id", String.valueOf(payTypeBean.payType));
                PointManager.getInstance().sendClickEvent("app_click_order_pay_select", typeParam);
            }
        });

        payTypeDialog.show();
    }

    /**
     * 支付方式选择
     *
     * @param isWeChat 是否为微信
     */
    public final void selectPayMethod(boolean isWeChat) {
        // WeChat needs the app installed. If it is missing, a notice is shown and the current
        // selection stays unchanged.
        if (isWeChat) {
            if (!WxUtils.isWxInstalled(context)) {
                DialogUtil.showTopNotice(context, getString(R.string.install_wechat_notice));
                return;
            }
            payTypeBean.payType = 1;
        } else {
            payTypeBean.payType = 2;
        }

        // The check marks follow payType: 2 checks Alipay, and any other value checks WeChat.
        weChatCheck.setImageResource(payTypeBean.payType == 2 ? R.drawable.ic_unchecked : R.drawable.ic_checked);
        aliPayCheck.setImageResource(payTypeBean.payType == 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);

        presenter.updateOrderState(payTypeBean.isRechargeChecked, payTypeBean.payType);
        // submitOrder and onSubmitSuccess read the method from giftRecharge rather than
        // payTypeBean, so both are updated here.
        if (giftRecharge == null) {
            giftRecharge = new GiftRechargeBean();
        }
        giftRecharge.setBalancePayFlag(payTypeBean.isRechargeChecked);
        giftRecharge.setThirdPayment(payTypeBean.payType);
        Map<String, String> typeParam = new HashMap<>();
        typeParam.put("id", String.valueOf(payTypeBean.payType));
        PointManager.getInstance().sendClickEvent("app_click_order_pay_select", typeParam);
    }

    //用于记录所选支付方式
    public PayTypeBean payTypeBean = new PayTypeBean(0, 2);
    /**
     * Keeps the balance and shows the gift-card row only when the balance is above 0. A null
     * response swaps in an empty GiftRechargeBean so later code can read it. The pay-method view
     * is then redrawn from giftRecharge.
     */
    @Override
    public void onBalanceSuccess(GiftRechargeBean bean) {
        View rechargeLayout = findViewById(R.id.order_recharge_lay);
        if (bean != null) {
            giftRecharge = bean;
            balance = bean.getBalance();
            if (balance > 0) {
                rechargeLayout.setVisibility(View.VISIBLE);
            } else {
                rechargeLayout.setVisibility(View.GONE);
            }
        } else {
            rechargeLayout.setVisibility(View.GONE);
            giftRecharge = new GiftRechargeBean();
        }
        refreshPayMethodView();
    }

    /**
     * Type 6 reloads both the cart and the pick-up time from the server, while type 3 carries a
     * cart to show directly. Other types are ignored, including the 5 and 7 that this screen posts
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartRefreshEvent(TakeSelfCartEvent event) {
        if (event.getType() == 6) {
            presenter.loadCart(storeId);
            presenter.loadTakeTime(storeId, AMapManager.getInstance().getLongitude(), AMapManager.getInstance().getLatitude());
        }else if (event.getType() == 3) {
            refresh(event.getCartBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInvoiceEvent(OrderInvoiceDto invoice) {
        this.invoice = invoice;
        refreshInvoiceView();
    }

    /**
     * 重新选择后，要返回刷新界面
     *
     * @param couponWrap
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventChooseCoupon(CartCouponWrapBean couponWrap) {
        // Follows the same display rules as onCouponInfoSuccess, with two differences. The
        // recommended label follows checkedDefault, and payPrice is taken from the event's total
        // promoted price rather than from the extra-price response.
        this.checkedDefault = couponWrap.isDefaultChecked();
        this.couponWrap = couponWrap;
        if (couponWrap == null) {
            couponView.setText("暂无可使用的优惠券");
            couponView.setCompoundDrawables(null, null, null, null);
            couponView.setTextColor(Color.parseColor("#696969"));
            couponRecommandView.setVisibility(View.GONE);
        } else {
            List<CouponBean> couponList = couponWrap.getResultList();
            if (couponList == null || couponList.size() == 0) {
                couponView.setText("暂无可使用的优惠券");
                couponView.setCompoundDrawables(null, null, null, null);
                couponView.setTextColor(Color.parseColor("#696969"));
                couponRecommandView.setVisibility(View.GONE);
            } else {
                boolean hasChoosen = false;
                boolean hasGift = false;
                // Any checked coupon counts as a choice. A checked coupon of type 300 also fills
                // the gift line with its gift name, and if several are checked, the last name
                // wins.
                for (CouponBean couponBean : couponList) {
                    if (couponBean.isChecked()) {
                        couponRecommandView.setVisibility(View.VISIBLE);
                        if (couponBean.getType() == 300) {
                            hasGift = true;
                            hasChoosen = true;
                            couponZengView.setText("赠品：" + couponBean.getGiftSkuIdName());
                        } else {
                            hasChoosen = true;
                        }
                    }
                }
                if (hasGift) {
                    couponZengView.setVisibility(View.VISIBLE);
                } else {
                    couponZengView.setVisibility(View.GONE);
                }
                if (!hasChoosen) {
                    couponView.setVisibility(View.VISIBLE);
                    // When coupons exist but none is checked, the row shows the count; for
                    // example, 3 coupons give "3张可用".
                    couponView.setText(couponList.size() + "张可用");
                    couponRecommandView.setVisibility(View.GONE);
                } else {
                    if (checkedDefault) {
                        couponRecommandView.setVisibility(View.VISIBLE);
                    } else {
                        couponRecommandView.setVisibility(View.GONE);
                    }
                    // A positive coupon total is shown as a deduction with a "-¥" prefix. With a
                    // zero total the amount text hides, and the gift line, if present, gets a
                    // right arrow instead.
                    if (couponWrap.getTotalPrice() > 0) {
                        couponView.setText("-¥" + DigitFormatUtils.formatOptionalDecimals(couponWrap.getTotalPrice()));
                        couponView.setVisibility(View.VISIBLE);
                        if (hasGift) {
                            couponZengView.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        couponView.setVisibility(View.GONE);
                        if (hasGift) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_right_arrow_867b7b);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            couponZengView.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }
                this.couponList = couponList;
            }
        }
        // payPrice is replaced before the split is redone, so the amount rows reflect the new
        // coupons.
        payPrice = couponWrap.getTotalPromtPrice();
        refreshAmountView();
    }

    /**
     * Redraws the coupon row from the coupon part of the extra-price response. A null or empty
     * list shows the no-coupon text. Otherwise the row shows the usable count when nothing is
     * checked, or the deducted amount when something is, with the gift line for checked type 300
     * coupons. Unlike onEventChooseCoupon, the recommended label always shows when something is
     * checked, and payPrice is left untouched.
     */
    public void onCouponInfoSuccess(CartCouponWrapBean couponWrap) {
        this.couponWrap = couponWrap;
        if (couponWrap == null) {
            couponView.setText("暂无可用优惠券");
            couponView.setCompoundDrawables(null, null, null, null);
            couponView.setTextColor(Color.parseColor("#696969"));
            couponRecommandView.setVisibility(View.GONE);
        } else {
            List<CouponBean> couponList = couponWrap.getResultList();
            if (couponList == null || couponList.size() == 0) {
                couponView.setText("暂无可用优惠券");
                couponView.setCompoundDrawables(null, null, null, null);
                couponView.setTextColor(Color.parseColor("#696969"));
                couponRecommandView.setVisibility(View.GONE);
            } else {
                boolean hasChoosen = false;
                boolean hasGift = false;
                for (CouponBean couponBean : couponList) {
                    if (couponBean.isChecked()) {
                        couponRecommandView.setVisibility(View.VISIBLE);
                        if (couponBean.getType() == 300) {
                            hasGift = true;
                            hasChoosen = true;
                            couponZengView.setText("赠品：" + couponBean.getGiftSkuIdName());
                        } else {
                            hasChoosen = true;
                        }
                    }
                }
                if (hasGift) {
                    couponZengView.setVisibility(View.VISIBLE);
                } else {
                    couponZengView.setVisibility(View.GONE);
                }
                if (!hasChoosen) {
                    couponView.setText(couponList.size() + "张可用");
                    couponRecommandView.setVisibility(View.GONE);
                } else {
                    couponRecommandView.setVisibility(View.VISIBLE);
                    if (couponWrap.getTotalPrice() > 0) {
                        couponView.setText("-¥" + DigitFormatUtils.formatOptionalDecimals(couponWrap.getTotalPrice()));
                        couponView.setVisibility(View.VISIBLE);
                        if (hasGift) {
                            couponZengView.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        couponView.setVisibility(View.GONE);
                        if (hasGift) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_right_arrow_867b7b);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            couponZengView.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }
                this.couponList = couponList;
            }
        }
        // When called from onGetExtraPriceSucess this runs with the old payPrice; the caller then
        // sets payPrice and refreshes again.
        refreshAmountView();
    }

    /**
     * Applies the extra-price response in order: coupon row, payable price, fee rows, then the
     * amount split. A null response changes nothing on screen, but extraFeeBean becomes null, so
     * submitOrder sends no fees.
     */
    @Override
    public void onGetExtraPriceSucess(TotalAndExtraFeeBean totalAndExtraFeeBean) {
        this.extraFeeBean = totalAndExtraFeeBean;
        if (extraFeeBean == null) {
            return;
        }
        onCouponInfoSuccess(extraFeeBean.getCoupon());
        // The price arrives as a string and is parsed only when it is present and is not the
        // literal text "null"; for example, "28.80" gives 28.8. Otherwise payPrice keeps its
        // previous value.
        if (null !=totalAndExtraFeeBean.getPayPrice() && null != totalAndExtraFeeBean.getPayPrice().getAreaValue() && !totalAndExtraFeeBean.getPayPrice().getAreaValue().equals("null")) {
            payPrice = Double.parseDouble(totalAndExtraFeeBean.getPayPrice().getAreaValue());
        }
        extraFeeAdapter.setItems(extraFeeBean.getAdditionalCharge());
        refreshAmountView();
    }

    /**
     * Shows the tableware row only when the check says so. tablewareChecked then makes the pay
     * button require a choice.
     */
    @Override
    public void onTablewareCheckSucess(boolean show) {
        this.tablewareChecked = show;
        tablewareLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a type 5 cart event and a recharge change event, then starts payment. With no
     * third-party amount the order counts as paid by gift card at once. A web-pay order opens the
     * external page and is checked again in onResume. Otherwise the prepay data must be present,
     * and Alipay is used when the chosen method is 2, WeChat in every other case.
     */
    @Override
    public void onSubmitSuccess(SubmitOrderBean orderBean) {
        orderId = orderBean.getOrderId();
        TakeSelfCartEvent event =new TakeSelfCartEvent();
        event.setType(5);
        EventBusUtils.postEvent(event);
        RechargeChangeEvent mRechargeChangeEvent = new RechargeChangeEvent();
        EventBusUtils.postEvent(mRechargeChangeEvent);
        if (thirdAmount <= 0) {
            //礼品卡支付，默认成功
            onPaySuccess(0, "礼品卡支付成功");
        } else {
            if (orderBean.isWebPay()){
                pendingWebPay =true;
                // payType here is the 1 or 2 set by submitOrder.
                DynamicJump.jumpToExtPay(context,payType,orderId);

            }else{
                //跳转三方支付
                if (orderBean.getPrePayDto() == null || TextUtils.isEmpty(orderBean.getPrePayDto().getPrePayID())) {
                    // Without a prepay id no SDK request is sent, and the screen stays open.
                    ToastUtils.showTopToast(context,"获取支付参数失败");
                    return;
                }

                if (giftRecharge != null && giftRecharge.getThirdPayment() == 2) {
                    payByAliPay(orderBean.getPrePayDto().getPrePayID());

                    return;
                }
                payByWechat(orderBean.getPrePayDto());
            }
        }
    }

    /**
     * The prepay id field holds a JSON object. Its nonce, prepay id, sign and timestamp join the
     * outer app id and merchant id to form the WeChat request. The result returns through this
     * activity's OnPayListener methods.
     */
    public final void payByWechat(SubmitOrderBean.PrePayDtoBean prePayDtoBean) {
        SubmitOrderBean.PrePayIDBean prePayIDBean = JSON.parseObject(prePayDtoBean.getPrePayID(), SubmitOrderBean.PrePayIDBean.class);

        WechatPayReq.Builder builder = new WechatPayReq.Builder();
        WechatPayReq req = builder.with(this)
                .setAppId(prePayDtoBean.getAppId())
                .setPartnerId(prePayDtoBean.getMchId())
                .setNonceStr(prePayIDBean.getNoncestr())
                .setPrepayId(prePayIDBean.getPrepayid())
                .setSign(prePayIDBean.getSign())
                .setTimeStamp(prePayIDBean.getTimestamp())
                .setOnPayListener(this)
                .create();

        PayAPI.getInstance().sendPayRequest(req);
    }

    /**
     * For Alipay the prepay id is already the signed order string and is passed on as it is.
     */
    public final void payByAliPay(String signedStr) {
        AliPayReq.Builder builder = new AliPayReq.Builder();
        AliPayReq req = builder.with(this)
                .setOrderInfo(signedStr)
                .setOnPayListener(this)
                .create();

        PayAPI.getInstance().sendPayRequest(req);
    }

    /**
     * A failed payment shows a notice, then opens the order detail and closes this screen.
     */
    @Override
    public void onPayFailure(int payType, String desc) {
        ToastUtils.showTopToast(context,"支付失败");
        openOrderDetail();
    }

    /**
     * Handled like a success: the cart is updated and the pay-success page opens. Only the toast
     * text differs.
     */
    @Override
    public void onPayConfirming(int payType, String desc) {
        ToastUtils.showTopToast(context,"支付结果处理中");

        presenter.updateCartItem(orderId, cartBean.getTotalPrice());
        //需要更新购物车之前的状态，购物车是否更新成功并不影响该界面状态
        ArrayList<Long> list = new ArrayList<>();
        // Needs skuList to be non-null, which holds once refresh has seen a non-empty cart.
        for (SkuBean skuBean : skuList) {
            list.add(skuBean.getSkuId());

        }

        Postcard postcard=ARouter.getInstance().build("/cart/paySuccess");
        postcard.withDouble("t11Amount",t11Amount);
        postcard.withDouble("thirdAmount",thirdAmount);
        postcard.withInt("payType",this.payType);
        postcard.withObject("skuIdList", list);
        postcard.withString("orderId",orderId);
        postcard.withString("takeTime",takeTime);
        postcard.withString("childOrderId",orderId);
        postcard.withBoolean("isTsOrder",true);
        postcard.navigation();
        finish();
    }

    /**
     * Reached from the pay SDK, from onSubmitSuccess for gift-card-only orders and from
     * onPaymentStatusSuccess. It passes the amounts, payType, the SKU ids from skuList and the
     * order id (also as childOrderId) to the pay-success page, then closes this screen.
     */
    @Override
    public void onPaySuccess(int payType, String desc) {
        presenter.updateCartItem(orderId, cartBean.getTotalPrice());
        //需要更新购物车之前的状态，购物车是否更新成功并不影响该界面状态
        ArrayList<Long> list = new ArrayList<>();
        for (SkuBean skuBean : skuList) {
            list.add(skuBean.getSkuId());
        }
        Postcard postcard = ARouter.getInstance().build("/cart/paySuccess");
        postcard.withDouble("t11Amount", t11Amount);
        postcard.withDouble("thirdAmount", thirdAmount);
        postcard.withInt("payType", this.payType);
        postcard.withObject("skuIdList", list);
        postcard.withString("orderId", orderId);
        postcard.withString("takeTime", takeTime);
        postcard.withString("childOrderId", orderId);
        postcard.withBoolean("isTsOrder", true);
        postcard.navigation();
        finish();
    }

    @Override
    public void onPaymentStatusSuccess(OrderDetailBean data) {
        // Used after a web payment. Three OrderState codes or the alias states S15, S20 and S40
        // count as paid and lead to the success page; any other state opens the order detail.
        int state = data.getState();
        String aliasState = data.getAliasState();
        if (state == OrderState.ORDER_COMPLETED.getCode() || state == OrderState.ORDER_WAIT_DELIVERY.getCode() || state == OrderState.ORDER_DELIVERY.getCode() || "S15".equals(aliasState) || "S20".equals(aliasState) || "S40".equals(aliasState)) {
            onPaySuccess(0, thirdAmount > 0 ? "支付成功" : "礼品卡支付成功");
        } else {
            openOrderDetail();
        }
    }





    /**
     * Draws the pay-method checks from giftRecharge. A third payment of 0 leaves both unchecked
     * and keeps payTypeBean. A value of 2 checks Alipay, any other value checks WeChat, and in
     * both cases payTypeBean is rebuilt from the bean. The text under each method shows only when
     * the payment doc has non-empty text for it.
     */
    public final void refreshPayMethodView() {
        if (null !=giftRecharge) {
            if (giftRecharge.getThirdPayment() == 0) {
                weChatCheck.setImageResource(R.drawable.ic_unchecked);
                aliPayCheck.setImageResource(R.drawable.ic_unchecked);
            } else {
                aliPayCheck.setImageResource(giftRecharge.getThirdPayment()==2 ?R.drawable.ic_checked:R.drawable.ic_unchecked);
                weChatCheck.setImageResource(giftRecharge.getThirdPayment()==2 ?R.drawable.ic_unchecked:R.drawable.ic_checked);
                payTypeBean =new PayTypeBean(giftRecharge.getThirdPayment(), giftRecharge.getBalancePayFlag());
            }
            GiftRechargeBean.PayTypeActiveBean paymentDoc = giftRecharge.getPaymentDoc();
            if (paymentDoc == null) {
                wxActive.setVisibility(View.GONE);
                aliPayActive.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(paymentDoc.getAlipay())) {
                    aliPayActive.setVisibility(View.GONE);
                } else {
                    aliPayActive.setVisibility(View.VISIBLE);
                    aliPayActive.setText(paymentDoc.getAlipay());
                }

                if (TextUtils.isEmpty(paymentDoc.getWechat())) {
                    wxActive.setVisibility(View.GONE);
                } else {
                    wxActive.setText(paymentDoc.getWechat());
                    wxActive.setVisibility(View.VISIBLE);
                }
            }
        }else{
            weChatCheck.setImageResource(R.drawable.ic_unchecked);
            aliPayCheck.setImageResource(R.drawable.ic_unchecked);
            wxActive.setVisibility(View.GONE);
            aliPayActive.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true and is updated from each coupon-page event. It is sent with the extra-price
     * request and to the coupon page.
     */
    public boolean checkedDefault =true;
    /**
     * Rebuilds skuList, buyerItems and the checked SKU ids from the cart, redraws prices and
     * prompts, broadcasts the cart as a type 7 event and asks whether tableware is needed. A null
     * or empty cart still posts the type 7 event, then closes the screen.
     */
    @Override
    public void refresh(CartBean cart) {
        cartBean = cart;
        if (cartBean != null && cartBean.getItems() != null && cartBean.getItems().size() > 0) {
            ArrayList<Long> checkedSkuIds = new ArrayList<>();
            skuList = new ArrayList<>();
            buyerItems = new ArrayList<>();
            List<CartItemBean> items = cartBean.getItems();

            for (int i = 0; i < items.size(); i++) {
                CartItemBean item = items.get(i);

                List<SkuBean> skus = item.getSkus();
                BuyerItemDto buyerItemDto = new BuyerItemDto();
                List<SkuBean> checkedSkus = new ArrayList<>();
                for (SkuBean skuBean : skus) {
                    if (skuBean.isIsCheck()) {
                        skuList.add(skuBean);
                        checkedSkuIds.add(skuBean.getSkuId());
                        checkedSkus.add(skuBean);
                    }
                }
                // Items with no checked SKU are left out of buyerItems entirely.
                if (checkedSkus.size() > 0) {
                    ActiveGroupBean activityGroup = item.getActivityGroup();
                    if(activityGroup!=null) {
                        // When getLackPrice() is positive, the chosen gift is cleared, so it is
                        // neither sent with the item nor listed below.
                        if (activityGroup.getLackPrice() > 0) {
                            activityGroup.setGiftSkuChecked(null);
                        }
                    }
                    buyerItemDto.setSkus(checkedSkus);
                    buyerItemDto.setActivityGroup(activityGroup);
                    buyerItems.add(buyerItemDto);
                    // A checked gift becomes an extra SkuBean of type 2 in skuList, with its price
                    // cast to int. Its sku id goes into checkedSkuIds, so gifts also count in the
                    // tableware check.
                    if (activityGroup != null&&activityGroup.getGiftSkuChecked() != null) {
                        GiftSkusBean giftSku = activityGroup.getGiftSkuChecked();
                        SkuBean skuBean = new SkuBean();
                        skuBean.setImg(giftSku.getImg());
                        skuBean.setName(giftSku.getName());
                        skuBean.setSaleAmount(giftSku.getSaleAmount());
                        skuBean.setSaleMode(giftSku.getSaleMode());
                        skuBean.setPrice((int) giftSku.getPrice());
                        skuBean.setBuyUnit(giftSku.getBuyUnit());
                        skuBean.setSkuType(2);
                        skuList.add(skuBean);
                        checkedSkuIds.add(giftSku.getSkuId());
                    }
                }
            }
            promptAdapter.setTagDatas(cart.getMatchedPromtLabels());
            promptAdapter.notifyDataChanged();
            cartAdapter.setItems(cart.getItems());
            priceView.setText("¥" + DigitFormatUtils.formatOptionalDecimals(cart.getOriginalPrice()));
            if (cart.getTotalDisCount() > 0) {
                promptView.setText("-¥" + DigitFormatUtils.formatOptionalDecimals(cart.getTotalDisCount()));
                promptLayout.setVisibility(View.VISIBLE);
            } else {
                promptLayout.setVisibility(View.GONE);
            }
            refreshAmountView();
            TakeSelfCartEvent event = new TakeSelfCartEvent();
            event.setType(7);
            event.setCartBean(cartBean);
            EventBusUtils.postEvent(event);
            Long[] skuIds = new Long[checkedSkuIds.size()];
            // toArray fills the presized array, and the ids of checked SKUs and gifts decide
            // whether the tableware row shows.
            presenter.checkTableware(checkedSkuIds.toArray(skuIds));
            // The extra price needs a pick-up time. A value of 0 means onTakeTimeSuccess has not
            // run yet, and it will send the request instead.
            if (takeTimeMillis != 0) {
                reqExtraPrice();
            }
        } else {
            TakeSelfCartEvent event = new TakeSelfCartEvent();
            event.setType(7);
            event.setCartBean(cartBean);
            EventBusUtils.postEvent(event);
            finish();
        }

    }

    /**
     * Sends the checked coupons (type, value, code) together with the store, cart total, formatted
     * pick-up time, buyer items and checkedDefault. couponTypeValues is null when no coupon result
     * exists yet, and an empty list when one exists with nothing checked. It needs both cartBean
     * and takeTimeMillis, which its two callers ensure.
     */
    public void reqExtraPrice() {
        List<CouponTypeValue> couponTypeValues = null;
        if (couponWrap != null && couponWrap.getResultList() != null) {
            //选中的优惠券集合
            couponTypeValues = new ArrayList<>();
            for (CouponBean couponBean : couponWrap.getResultList()) {
                if (couponBean.isChecked()) {
                    CouponTypeValue couponTypeValue = new CouponTypeValue(couponBean.getType(), couponBean.getValue(), couponBean.getCouponCode());
                    couponTypeValues.add(couponTypeValue);
                }
            }
        }
        presenter.loadExtraPrice(storeId, cartBean.getTotalPrice(), DateUtils.formatDateTime(takeTimeMillis), couponTypeValues, buyerItems,checkedDefault);
    }

    /**
     * Invoicing is offered only when a third-party amount exists. A uniqueType of 0, or no invoice
     * at all, shows "no invoice"; any other type shows electronic invoice, and both get an arrow.
     * A full gift-card payment shows that it cannot be invoiced and drops the arrow.
     */
    public final void refreshInvoiceView() {
        if (thirdAmount > 0) {
            if (invoice != null) {
                debug("orderInvoiceDto :" + invoice.toString());
                if (invoice.getUniqueType() == 0) {
                    //不开发票
                    invoiceView.setText("不开发票");
                } else {
                    //电子发票
                    invoiceView.setText("电子发票");
                }

            } else {
                debug("orderInvoiceDto is null ");
                invoiceView.setText("不开发票");
            }
            Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow_867b7b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            invoiceView.setCompoundDrawables(null, null, drawable, null);
        } else {
            invoiceView.setText("礼品卡全额支付时不可开票");
            invoiceView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Price to pay after coupons and fees, set from the extra-price response or a coupon-page
     * event. refreshAmountView splits it between gift card and third party.
     */
    public double payPrice;

    /**
     * With the gift card on and a balance above payPrice, the card pays everything and payType
     * becomes 0. Otherwise the card pays its whole balance and the rest goes to a third party; for
     * example, balance 30 and payPrice 45.5 give t11Amount 30 and thirdAmount 15.5. A balance
     * equal to payPrice takes that second branch, so thirdAmount is 0 while payType keeps its
     * value. With the switch off, thirdAmount is the full payPrice.
     */
    public final void refreshAmountView() {
        MerchantByLocationBean merchant = StoreOptionManager.getInstance().getSelectedMerchant();
        if (rechargeSwitch.isChecked()) {
            // Falls back to a fixed short name when no merchant is selected.
            rechargeTitleView.setText(getString(R.string.gift_use_str, merchant != null ? merchant.merchantShortName : "T11"));
            if (balance > payPrice) {
                rechargeView.setText(getString(R.string.rmb_str, DigitFormatUtils.formatOptionalDecimals(payPrice)));
                t11Amount = payPrice;
                thirdAmount = 0;
                payType = 0;
            } else {
                rechargeView.setText(getString(R.string.rmb_str, DigitFormatUtils.formatOptionalDecimals(balance)));
                t11Amount = balance;
                thirdAmount = DigitFormatUtils.subtract2(payPrice, t11Amount);
            }
        } else {
            rechargeTitleView.setText(getString(R.string.gift_amount_str, merchant != null ? merchant.merchantShortName : "T11"));
            rechargeView.setText("¥" + DigitFormatUtils.formatOptionalDecimals(balance));
            t11Amount = 0;
            thirdAmount = payPrice;
        }
        String amount = "¥" + DigitFormatUtils.formatOptionalDecimals(thirdAmount);

        amountView.setText(amount);
        refreshInvoiceView();
    }


    /**
     * Builds the order map from the cart, amounts, location, pay method, fees, tableware, checked
     * coupons, invoice and buyer items, then hands it to the presenter. payType becomes 2 when the
     * method is Alipay and 1 otherwise, even for a gift-card-only order. It needs cartBean to be
     * loaded.
     */
    public final void submitOrder() {
        if (giftRecharge == null) {
            giftRecharge = new GiftRechargeBean();
        }
        payType = giftRecharge.getThirdPayment() == 2 ? 2 : 1;
        Map<String, Object> map = new ArrayMap<>();
        map.put("freight", cartBean.getFreight());
        map.put("originalPrice", cartBean.getOriginalPrice());
        map.put("tmpPrice", thirdAmount);
        map.put("totalDisCount", cartBean.getTotalDisCount());
        map.put("totalPrice", cartBean.getTotalPrice());

        OrderDataDto orderDataDto = new OrderDataDto();
        orderDataDto.setLat(AMapManager.getInstance().getLatitude());
        orderDataDto.setLng(AMapManager.getInstance().getLongitude());
        orderDataDto.setPaymentTypeId(1);
        orderDataDto.setPlatform(1);
        orderDataDto.setStoreId(StoreOptionManager.getInstance().getSelectedShopId());
        orderDataDto.setUserId(UserManager.getInstance().getUserId());
        // A new 20-character random string is generated for each submission.
        orderDataDto.setRandomNum(AndroidUtils.getRandomString(20));
        orderDataDto.setOutStkStrategy(1);
        orderDataDto.setOrderType(90);
        map.put("orderDataRpcDto", orderDataDto);

        OrderMoneyDto orderMoneyDto = new OrderMoneyDto();
        orderMoneyDto.setCouponDiscount(couponWrap != null ? couponWrap.getTotalPrice() : 0);
        orderMoneyDto.setPayPrice(payPrice);
        orderMoneyDto.setPrice(cartBean.getOriginalPrice());
        orderMoneyDto.setPromotionDiscount(cartBean.getTotalDisCount());
        // The gift-card amount is formatted to two decimals and parsed back into a double.
        orderMoneyDto.setT11CardPayAmount(Double.parseDouble(DigitFormatUtils.formatDecimals(t11Amount,2)));
        // The third-party amount goes into the Alipay field when the method is 2 and into the
        // WeChat field otherwise; the other field is 0.
        orderMoneyDto.setWechatPayAmount(giftRecharge.getThirdPayment() != 2 ? thirdAmount : 0);
        orderMoneyDto.setAliPayAmount(giftRecharge.getThirdPayment() == 2 ? thirdAmount : 0);
        orderMoneyDto.setThirdPayWay(giftRecharge.getThirdPayment() == 2 ? 4 : 6);//4是支付宝，6是微信
        //设置附加费用
        List<OrderMoneyFeeRpcDto> feeRpcDtosList=null;
        // Each extra fee is sent as its code and area value. With no fees the list stays null.
        if(extraFeeBean!=null && extraFeeBean.getAdditionalCharge()!=null && extraFeeBean.getAdditionalCharge().size()>0){
            feeRpcDtosList=new ArrayList<>();
            for (int i = 0; i < extraFeeBean.getAdditionalCharge().size(); i++) {
                OrderMoneyFeeRpcDto orderMoneyFeeRpcDto=new OrderMoneyFeeRpcDto();
                orderMoneyFeeRpcDto.setFeeCode(extraFeeBean.getAdditionalCharge().get(i).getCode());
                orderMoneyFeeRpcDto.setFeePrice(extraFeeBean.getAdditionalCharge().get(i).getAreaValue());
                feeRpcDtosList.add(orderMoneyFeeRpcDto);
            }
        }
        orderMoneyDto.setFeeList(feeRpcDtosList);
        map.put("orderMoneyRpcDto", orderMoneyDto);

        OrderDeliveryDto orderDeliveryDto = new OrderDeliveryDto();
        // Tableware is sent only while the row is visible and is read back from the row text:
        // "需要餐具" gives "1", and any other text gives "0".
        if (tablewareLayout.getVisibility() == View.VISIBLE) {
            orderDeliveryDto.setHasTableware(TextUtils.equals("需要餐具", tablewareText.getText().toString()) ? "1" : "0");
        }
        orderDeliveryDto.setPickupType(1);
        map.put("orderDeliveryRpcDto", orderDeliveryDto);

        // Only checked coupons are sent. Without a coupon result the map has no "coupons" key.
        if (couponWrap != null && couponWrap.getResultList() != null) {
            List<CouponBean> checkedCoupons = new ArrayList<>();
            for (CouponBean coupon : couponWrap.getResultList()) {
                if (coupon.isChecked()) {
                    checkedCoupons.add(coupon);
                }
            }
            map.put("coupons", checkedCoupons);
        }

        // With a third-party amount, the chosen invoice is sent, or a new empty one that is also
        // kept in the field. A gift-card-only order always sends a fresh empty invoice.
        if (thirdAmount > 0) {
            if (invoice == null) {
                invoice = new OrderInvoiceDto();
            }
            map.put("orderInvoiceRpcDto", invoice);
        } else {
            OrderInvoiceDto invoice = new OrderInvoiceDto();
            map.put("orderInvoiceRpcDto", invoice);
        }
        map.put("buyerItemRpcDtoList", buyerItems);
        // The top-level storeId is the self-pickup id from initData, while orderDataRpcDto carries
        // the selected shop id from StoreOptionManager.
        map.put("storeId", storeId);
        presenter.submitOrder(map);
    }


}
