/*
 * Drives the order confirmation and payment screen for a single group-buy SKU routed at
 * /group/pay. On start it binds the injected groupDetail and asks the presenter for delivery
 * dates, addresses, gift card balance, remark options and pickup stores; each presenter callback
 * then fills in one part of the page. refreshPriceDisplay splits the group price into
 * cardPayAmount and thirdPayAmount, and that split steers the pay button, the invoice text and the
 * order body built by submitPayOrder. After submitGroupOrder succeeds, the page either pays by
 * gift card alone or starts a web, Alipay or WeChat payment. It then confirms with payOrder,
 * retrying on one error code, and finally opens the order detail page.
 */
package com.jy.t11.active;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.jy.t11.active.bean.DeliveryDateBean;
import com.jy.t11.active.bean.DeliveryTimeBean;
import com.jy.t11.active.bean.GroupPayInfoBean;
import com.jy.t11.active.bean.PickupDaysBean;
import com.jy.t11.my.bean.PayInfoBean;
import com.jy.t11.active.contract.ActivePayContract;
import com.jy.t11.active.dialog.GroupDeliveryDialog;
import com.jy.t11.active.params.BuyerItemDto;
import com.jy.t11.active.params.OrderDeliveryDto;
import com.jy.t11.active.presenter.ActivePayPresenter;
import com.jy.t11.cart.dialog.OrderRemarkDialog;
import com.jy.t11.cart.widget.AddressDeliveryTimeView;
import com.jy.t11.cart.widget.OrderTypeTabView;
import com.jy.t11.cart.widget.TakeSelfAddrAndTimeView;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.OrderRemarkResDto;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.dailog.PayTypeDialog;
import com.jy.t11.core.dailog.RiskDialog;
import com.jy.t11.core.dailog.TableWareDialog;
import com.jy.t11.core.enums.AddressEnum;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.AddressEvent;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.http.ErrorCode;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.TablewareUtil;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.DeleteTextView;
import com.jy.t11.core.widget.NGLoadingBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/group/pay")
public class ActivePayActivity extends BaseActivity<ActivePayPresenter> implements ActivePayContract.View, View.OnClickListener, OnPayListener, OrderTypeTabView.TabChangeCallback {

    /**
     * Filled from the "groupId" extra by the generated injector. submitPayOrder sends it only when
     * it is non-empty.
     */
    @Autowired
    public String groupId;
    /**
     * Parsed from the "groupSku" extra. Only bindGroupDetail and the pay click check it for null;
     * every other user dereferences it directly, so it must be set before initData runs.
     */
    @Autowired(name = "groupSku")
    public GroupDetailBean groupDetail;
    public NestedScrollView scrollView;

    public OrderTypeTabView orderTypeTab;
    public AddressDeliveryTimeView addressTimeView;
    public TakeSelfAddrAndTimeView takeSelfView;
    public TextView timeText;
    public TextView takeSelfNameText;
    public TextView timeDescText;
    public LinearLayout pickTimeLayout;
    public TextView todayText;
    public TextView tomorrowText;
    public ImageView todayCheckIcon;
    public ImageView tomorrowCheckIcon;
    public LinearLayout todayLayout;
    public LinearLayout tomorrowLayout;

    /**
     * Counts payOrder calls made from this page. onFailure stops retrying and opens the order
     * detail once it exceeds 3.
     */
    public int payRetryCount = 0;

    public ConstraintLayout addressLayout;
    public ConstraintLayout addressContentLayout;
    public ImageView skuImage;
    public TextView skuNameText;
    public TextView skuPriceText;
    public DeleteTextView skuDelPriceText;
    public TextView quantityText;
    public TextView singlePriceText;

    public TextView orderPriceText;
    public LinearLayout ticketLayout;
    public TextView ticketTv;
    public TextView amountText;
    public TextView rechargeTitle;
    public TextView rechargeText;
    public CheckBox rechargeSwitch;
    public View tablewareLayout;
    public TextView tablewareText;
    public TextView tablewareTips;
    public ImageView wechatCheckIcon;
    public ImageView alipayCheckIcon;
    public TextView wechatActiveText;
    public TextView alipayActiveText;
    public TextView remarkText;
    public LinearLayout remarkLayout;
    /**
     * Current pay choice. Its payType field is 1 after picking WeChat and 2 after picking Alipay
     * in selectPayType; bindPayTypeViews rebuilds it from the balance response.
     */
    public PayTypeBean payType = new PayTypeBean(1, 2);
    /**
     * Chosen delivery address. It stays null until onStoreAddrQuerySuccess or a CLICK_ITEM address
     * event sets it, and while it is null the pay click blocks delivery orders.
     */
    public AddressBean address;

    /**
     * payPrice and orderId come from the submit response. They are reused for every payOrder call
     * and for the status query after a web payment.
     */
    public double payPrice;
    public String orderId;
    /**
     * Invoice choice delivered through onInvoiceEvent. submitPayOrder stores and sends an empty
     * OrderInvoiceDto when this is still null.
     */
    public OrderInvoiceDto invoice;
    /**
     * Balance and preferred third-party payment from loadBalance. It is null until
     * onBalanceSuccess runs, and that method always leaves it non-null, even on an empty response.
     */
    public GiftRechargeBean rechargeBean = null;
    /**
     * 可用的礼品卡余额
     */
    public double balance = 0;
    /**
     * Created lazily on the first tableware request and reused afterwards.
     */
    public TableWareDialog tablewareDialog;
    /**
     * 0--未选定餐具
     */
    public int tablewareType = 0;
    /**
     * Set by the tableware check. When true, paying with tablewareType still 0 opens the tableware
     * dialog instead of submitting.
     */
    public boolean tablewareRequired;
    public List<String> remarkList;
    /**
     * One flag per remark option. It grows to remarkList's size the first time the remark dialog
     * is built and is handed to that dialog.
     */
    public List<Boolean> remarkChecks = new ArrayList<>();
    public String defaultRemark;
    /**
     * Input switch state from the remark config, passed unchanged to the remark dialog.
     */
    public int remarkInputState;
    public OrderRemarkDialog remarkDialog;
    /**
     * Set just before leaving for an external web payment, so that onResume queries the payment
     * status once when the user returns.
     */
    public boolean waitingWebPay = false;
    /**
     * 配送方式，1--配送，2--自提
     */
    public int orderMode = 1;
    /**
     * Pickup day sent with pickup orders: 1 for today, 2 for tomorrow, and -1 while nothing has
     * been chosen.
     */
    public int pickupDay = -1;

    /**
     * Date and time window chosen in the delivery dialog. Both must be set before paying, and
     * shipTimeArea must contain a start and an end separated by "-".
     */
    public String shipDate;
    public String shipTimeArea;
    /**
     * Single pickup-day flag from onSelfPickCutOffSuccess, -1 until it arrives. A value of 1 greys
     * out tomorrow and any other value greys out today; a value of 2 also forces the tomorrow
     * choice.
     */
    public int cutOffState = -1;
    /**
     * Delivery type of the group item itself: 1 shows the delivery and pickup tab, 2 allows
     * delivery only, 3 allows pickup only. orderMode, by contrast, holds the user's current
     * choice.
     */
    public int deliveryType = -1;
    /**
     * Makes sure the automatic switch to tomorrow in onSelected happens at most once.
     */
    public boolean autoSwitchedDay = false;
    /**
     * Latest dates from loadDeliveryDates. The time dialog opens only while this list is
     * non-empty.
     */
    public List<DeliveryDateBean> deliveryDates;
    public GroupDeliveryDialog deliveryDialog;

    @Override
    public String initTitle() {
        return "确认订单";
    }

    @Override
    public ActivePayPresenter initPresenter() {
        return new ActivePayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_pay;
    }

    /**
     * The page parameter is the group item id, so groupDetail must be set whenever this is called.
     */
    @Override
    public String getPageParam() {
        return String.valueOf(groupDetail.getId());
    }

    @Override
    public void showLoading(String url) {
        // The payOrder request shows and hides no loading bar here; onUpdatePayTypeSuccess and
        // onFailure dismiss it explicitly. The URL must match the one onFailure compares against.
        if (!TextUtils.equals(url, "s11-oms/IOrderRpcService/payOrder")) {
            NGLoadingBar.show(context);
        }
    }

    @Override
    public void hideLoading(String url) {
        if (!TextUtils.equals(url, "s11-oms/IOrderRpcService/payOrder")) {
            NGLoadingBar.dismiss();
        }
    }


    @Override
    public void initData() {
        bindGroupDetail();
        // Item types 1 and 2 request dates with code 1, and any other type requests them with 3,
        // the same codes used for delivery and pickup elsewhere. For example, a type-3 item asks
        // for pickup dates with 3.
        int deliveryType = groupDetail.getDeliveryType() == 1 || groupDetail.getDeliveryType() == 2 ? 1 : 3;
        presenter.loadDeliveryDates(groupDetail.getId(), deliveryType);
        presenter.loadUserAddresses();
        presenter.loadBalance();
        presenter.loadOrderRemark();
        presenter.loadSelfPickShops();
        // The tableware choice saved in shared preferences is shown before any dialog opens. A
        // missing value leaves whatever getInt returns by default.
        tablewareType = SPManager.getInstance().getInt("tableWareStr");
        TablewareUtil.setTablewareStatus(context, tablewareText, tablewareTips, tablewareType);
    }

    /**
     * Lays out the page for the item's delivery type and fills in the SKU card. Type 1 shows the
     * tab and pulls the address and pickup views up with negative margins. Type 2 hides the tab
     * and warns that only delivery is possible. Type 3 sets orderMode to 2 and shows the selected
     * pickup store. Any other type changes no visibility.
     */
    public final void bindGroupDetail() {
        if (groupDetail != null) {
            deliveryType = groupDetail.getDeliveryType();
            if (deliveryType == 1) {
                orderTypeTab.setVisibility(View.VISIBLE);
                addressTimeView.setVisibility(View.VISIBLE);
                takeSelfView.setVisibility(View.GONE);
                LinearLayout.LayoutParams addrViewps = (LinearLayout.LayoutParams) addressTimeView.getLayoutParams();
                addrViewps.topMargin = ScreenUtils.dp2px(context, -9);
                addressTimeView.setLayoutParams(addrViewps);
                LinearLayout.LayoutParams takeSelfViewps = (LinearLayout.LayoutParams) takeSelfView.getLayoutParams();
                takeSelfViewps.topMargin = ScreenUtils.dp2px(context, -2);
                takeSelfView.setLayoutParams(takeSelfViewps);
                timeText.setText(getString(R.string.group_time_send));
                timeDescText.setText(getString(R.string.group_time_desc));
                pickTimeLayout.setVisibility(View.GONE);
            } else if (deliveryType == 2) {
                orderTypeTab.setVisibility(View.GONE);
                addressTimeView.setVisibility(View.VISIBLE);
                takeSelfView.setVisibility(View.GONE);
                timeText.setText(getString(R.string.group_time_send));
                timeDescText.setText(getString(R.string.group_time_desc));
                pickTimeLayout.setVisibility(View.GONE);
                DialogUtil.showTopNotice(context, getString(R.string.cart_only_delivery));
            } else if (deliveryType == 3) {
                orderMode = 2;
                orderTypeTab.setVisibility(View.GONE);
                addressTimeView.setVisibility(View.GONE);
                takeSelfView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) takeSelfView.getLayoutParams();
                layoutParams.setMargins(0, ScreenUtils.dp2px(context, 12), 0, ScreenUtils.dp2px(context, 16));
                takeSelfView.setLayoutParams(layoutParams);
                takeSelfView.showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());
                timeText.setText(getString(R.string.group_time_pick));
                timeDescText.setText(getString(R.string.group_time_pick_desc));
                pickTimeLayout.setVisibility(View.GONE);
                DialogUtil.showTopNotice(context, getString(R.string.cart_only_pick_self));
            }

            // Tableware support is checked for this single SKU; the answer arrives in
            // onTablewareCheckSucess.
            long skuId = this.groupDetail.getSkuId();
            long[] ids = new long[]{skuId};
            presenter.checkTableware(ids);
            skuPriceText.setText("¥" + DigitFormatUtils.formatPrice(groupDetail.getGroupPrice()));
            skuNameText.setText(this.groupDetail.getSkuName());
            GlideUtils.loadImage(groupDetail.getImgUrl(), skuImage);
            String delPrice;
            // The struck-through original price shows only when the group price is above zero. For
            // example, a group price of 0 hides it.
            if (groupDetail.getGroupPrice() > 0) {
                delPrice = "¥" + DigitFormatUtils.formatPrice(groupDetail.getPrice());
            } else {
                delPrice = "";
            }
            if (!TextUtils.isEmpty(delPrice)) {
                skuDelPriceText.setText(delPrice);
                skuDelPriceText.setVisibility(View.VISIBLE);
            } else {
                skuDelPriceText.setVisibility(View.GONE);
            }

            // The unit price uses the unformatted price followed by the buy unit. Quantity is
            // always 1, with any "/" removed from the unit: a unit of "/kg" gives "¥12.5/kg" and
            // "数量:1kg".
            String price = "¥" + groupDetail.getPrice();


            singlePriceText.setText("单价:" + price + groupDetail.getBuyUnit().getUnit());
            quantityText.setText("数量:1" + groupDetail.getBuyUnit().getUnit().replace("/", ""));

            // Until the balance arrives, the order price and the amount due both show the full
            // group price. refreshPriceDisplay later replaces the amount with the third-party
            // share.
            orderPriceText.setText("¥" + DigitFormatUtils.formatPrice(groupDetail.getGroupPrice()));
            PriceUtil.setPrice(amountText, groupDetail.getGroupPrice());
        }
    }

    /**
     * Raises the global pending flag that onDestroy clears, looks up every view and wires click
     * listeners. The recharge switch is tied to refreshPriceDisplay, so toggling the gift card
     * recalculates the split.
     */
    @Override
    public void initView() {
        AppConfigManager.getInstance().pending = true;
        orderTypeTab = findViewById(com.jy.t11.cart.R.id.order_tab);
        orderTypeTab.setCallback(this);
        addressTimeView = findViewById(com.jy.t11.cart.R.id.order_addr_view);
        addressTimeView.setBuyCartType(10, -1);
        takeSelfView = findViewById(com.jy.t11.cart.R.id.order_ts_view);
        titleLayout.setBackgroundColor(getResources().getColor(com.jy.t11.cart.R.color.content_bg));
        StatesBarUtil.setStatusBarColor(ActivePayActivity.this, getResources().getColor(com.jy.t11.cart.R.color.content_bg), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        //自取时间&店铺地址
        takeSelfNameText = findViewById(R.id.order_ts_name);
        // The pickup store name is shown without drawables and disabled, so the store cannot be
        // changed from this row.
        takeSelfNameText.setCompoundDrawables(null, null, null, null);
        takeSelfNameText.setEnabled(false);
        timeText = findViewById(R.id.order_time);
        timeDescText = findViewById(R.id.order_desc);
        // Tapping the time description opens the delivery time dialog, the same dialog the pay
        // button opens when no time is chosen.
        timeDescText.setOnClickListener(this);
        pickTimeLayout = findViewById(R.id.pick_time_ll);
        todayText = findViewById(R.id.today_tv);
        tomorrowText = findViewById(R.id.tomorrow_tv);
        todayCheckIcon = findViewById(R.id.today_check_iv);
        tomorrowCheckIcon = findViewById(R.id.tomorrow_check_iv);
        todayLayout = findViewById(R.id.today_ll);
        tomorrowLayout = findViewById(R.id.tomorrow_ll);
        todayLayout.setOnClickListener(this);
        tomorrowLayout.setOnClickListener(this);

        addressLayout = findViewById(R.id.order_addr);
        addressContentLayout = findViewById(R.id.order_addr_content);

        skuImage = findViewById(R.id.order_sku_img);
        skuNameText = findViewById(R.id.order_sku_name);
        skuPriceText = findViewById(R.id.order_sku_price);
        skuDelPriceText = findViewById(R.id.order_sku_del_price);
        quantityText = findViewById(R.id.amount_tv);
        singlePriceText = findViewById(R.id.single_price_tv);

        orderPriceText = findViewById(R.id.order_price);
        TextView psText = findViewById(R.id.order_ps);
        ticketLayout = findViewById(R.id.order_ticket_lay);
        ticketTv = findViewById(R.id.order_ticket);
        amountText = findViewById(R.id.order_amount);
        ticketLayout.setOnClickListener(this);

        findViewById(R.id.order_topay).setOnClickListener(this);
        remarkText = findViewById(R.id.order_remark_tv);
        remarkLayout = findViewById(R.id.group_remark_ll);
        remarkLayout.setOnClickListener(this);
        tablewareLayout = findViewById(R.id.order_tableware_lay);
        tablewareLayout.setOnClickListener(this);
        tablewareText = findViewById(R.id.order_tableware);
        tablewareTips = findViewById(R.id.tv_tableware_tips);
        rechargeTitle = findViewById(R.id.order_recharge_title);
        rechargeText = findViewById(R.id.order_recharge);
        rechargeSwitch = findViewById(R.id.order_recharge_switch);
        rechargeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshPriceDisplay();
            }
        });

        wechatCheckIcon = findViewById(com.jy.t11.cart.R.id.weChat_check_iv);
        alipayCheckIcon = findViewById(com.jy.t11.cart.R.id.aliPay_check_iv);
        wechatActiveText = findViewById(com.jy.t11.cart.R.id.wx_active_tv);
        alipayActiveText = findViewById(com.jy.t11.cart.R.id.zfb_active_tv);
        wechatCheckIcon.setOnClickListener(this);
        alipayCheckIcon.setOnClickListener(this);

        // Once scrolling passes the status bar height, the title switches to the address view's
        // top word; see updateSubmitText.
        int topHeight = ScreenUtils.getStatusBarHeight(context);
        scrollView = findViewById(com.jy.t11.cart.R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateSubmitText(topHeight, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAddressEvent(AddressEvent event) {
        // Only a CLICK_ITEM event replaces the address. It then reloads dates for the current mode
        // (3 for pickup, 1 for delivery), resets the time label and posts a mall change built from
        // the new address.
        boolean addAddress = event.type == AddressEnum.CLICK_ITEM;
        boolean update = event.type == AddressEnum.UPDATE;

        // Runs before the type check, so it applies to every event whose addressBean is null while
        // an address is already held.
        if (this.address != null && event.addressBean == null) {
            AppConfigManager.getInstance().saveLocationInfo();
        }

        if (addAddress) {
            this.address = event.addressBean;
            bindAddress(address);
            presenter.loadDeliveryDates(groupDetail.getId(), orderMode == 2 ? 3 : 1);
            timeDescText.setText(getString(orderMode == 2 ? R.string.group_time_pick_desc : R.string.group_time_desc));
            postMallEvent();
        }
    }

    /**
     * Builds a virtual store from the current address, joining title and detail with a tab, and
     * hands it to StoreOptionManager. address must be non-null here.
     */
    public final void postMallEvent() {
        VirtualStoreBean virtualStoreBean = new VirtualStoreBean(
                address.getId(), address.getLatitude(), address.getLongitude(),
                address.getTitle() + "\t" +
                        address.getDetailInfo(), address.getCity(), address.getDistrict(),
                address.getProvince());
        MallEvent mallEvent = new MallEvent(virtualStoreBean);
        StoreOptionManager.getInstance().onMallEvent(mallEvent);
    }

    /**
     * Receives the invoice choice through the event bus and redraws the invoice label.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onInvoiceEvent(OrderInvoiceDto orderInvoiceDto) {
        this.invoice = orderInvoiceDto;
        refreshInvoiceText();
    }

    /**
     * Only usable addresses are considered; with none, the empty-address prompt shows and nothing
     * is bound. Otherwise it picks, among the addresses whose store id equals the active store id,
     * the one closest to the device. For example, matches at 800 and 300 pick the 300 one. If none
     * matches, address becomes null and the view is bound with null.
     */
    @Override
    public void onStoreAddrQuerySuccess(List<AddressBean> usableAddresses, List<AddressBean> noDeliveryAddresses, List<AddressBean> someSkuUnsupportedAddresses) {
        List<AddressBean> addrBeans = new ArrayList<>();
        if (usableAddresses != null && usableAddresses.size() > 0) {
            addrBeans.addAll(usableAddresses);
        }
        if (addrBeans.size() == 0) {
            addressContentLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            return;
        }

        AddressBean nearestAddr = null;
        String curVPromotorId = ApiCommonParamsOverWriteManager.newInstance().getLocationId();
        LocationListBean locationListBean = StoreOptionManager.getInstance().getSelectedLocation();
        // The store id comes from the overriding mall when a location override id is set, and
        // otherwise from the location selected in StoreOptionManager.
        String storeId = !TextUtils.isEmpty(curVPromotorId) ? ApiCommonParamsOverWriteManager.newInstance().getMall().getLocationId() : locationListBean.getLocationId();

        // Starting value above any distance that should occur, so the first matching address
        // becomes the first candidate.
        float minDis = 1000000000;
        for (AddressBean addrBean : addrBeans) {
            if (TextUtils.equals(storeId, String.valueOf(addrBean.getStoreId()))) {
                float length = LocationUtils.getDistanceToAddress(addrBean);
                if (length < minDis) {
                    minDis = length;
                    nearestAddr = addrBean;
                }
            }
        }

        address = nearestAddr;
        bindAddress(nearestAddr);
    }

    public final void bindAddress(AddressBean addrBean) {
        addressTimeView.bindAddress(addrBean);
    }

    /**
     * Acts only when exactly one pickup-day flag comes back. A flag of 1 greys out tomorrow and
     * makes its row unclickable; any other value does the same to today. For a pickup-only item, a
     * flag of 2 then selects tomorrow and tells the user; any other flag shows the pickup-only
     * notice.
     */
    @Override
    public void onSelfPickCutOffSuccess(PickupDaysBean bean) {
        if (bean != null && CollectionUtils.isNotEmpty(bean.getPickupDays()) && bean.getPickupDays().size() == 1) {
            cutOffState = bean.getPickupDays().get(0);
            if (cutOffState == 1) {
                tomorrowText.setText("明天(已截单)");
                tomorrowText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                tomorrowCheckIcon.setImageResource(R.drawable.cart_icon_unchecked);
                tomorrowCheckIcon.setEnabled(true);
                tomorrowLayout.setClickable(false);
            } else {
                todayText.setText("今天(已截单)");
                todayText.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                todayCheckIcon.setImageResource(R.drawable.cart_icon_unchecked);
                todayCheckIcon.setEnabled(true);
                todayLayout.setClickable(false);
            }
            if (deliveryType == 3) {
                if (cutOffState == 2) {
                    pickupDay = 2;
                    selectDayOption(pickupDay);
                    DialogUtil.showTopNotice(context, "抱歉，今日自提已截单，自动为您选择明天自提");
                } else {
                    DialogUtil.showTopNotice(context, getString(R.string.cart_only_pick_self));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.order_ticket_lay) {
            PointManager.getInstance().sendClick("app_click_order_invoice");
            openInvoicePage();
        } else if (vid == R.id.order_topay) {
            PointManager.getInstance().sendClick("app_click_order_pay");
            // Checks run in this order: an address for delivery, the item itself, a tableware
            // choice when required, then a time window. Each failed check shows a notice or a
            // dialog and stops the click.
            if ((address == null && orderMode == 1)) {
                DialogUtil.showTopNotice(context, getString(R.string.group_choose_address_txt));
                return;
            }

            if (groupDetail == null) {
                DialogUtil.showTopNotice(context, getString(R.string.group_submit_failed_txt));
                return;
            }

            if (tablewareRequired && tablewareType == 0) {
                showTablewareDialog();
                return;
            }

            if (TextUtils.isEmpty(shipDate) || TextUtils.isEmpty(shipTimeArea)) {
                showDeliveryTimeDialog();
                return;
            }

            // A zero third-party share means the gift card covers the whole price, so a
            // confirmation dialog replaces the payment type flow.
            if (thirdPayAmount == 0) {
                showGiftCardPayConfirm();
            } else {
                handlePayClick();
            }
        } else if (vid == R.id.order_tableware_lay) {
            PointManager.getInstance().sendClick("app_click_order_tableware");
            showTablewareDialog();
        } else if (vid == com.jy.t11.cart.R.id.weChat_check_iv) {
            selectPayType(true);
        } else if (vid == com.jy.t11.cart.R.id.aliPay_check_iv) {
            selectPayType(false);
        } else if (vid == R.id.group_remark_ll) {
            showOrderRemarkDialog();
        } else if (vid == R.id.today_ll) {
            // The day rows set pickupDay before selectDayOption redraws the check icons.
            pickupDay = 1;
            selectDayOption(pickupDay);
        } else if (vid == R.id.tomorrow_ll) {
            pickupDay = 2;
            selectDayOption(pickupDay);
        } else if (vid == R.id.order_desc) {
            showDeliveryTimeDialog();
        }
    }

    /**
     * Stores the dates for the next time the dialog opens; nothing is opened here.
     */
    @Override
    public void onDeliveryTimeSuccess(List<DeliveryDateBean> dateList) {
        deliveryDates = dateList;
        // An already-created dialog drops its earlier choice; its next open shows the new dates.
        if (deliveryDialog != null) {
            deliveryDialog.resetSelection();
        }
    }

    /**
     * Opens nothing while no dates are loaded. The dialog is created once and reused, receiving
     * fresh data and a listener on each open. The boolean tells it whether delivery rather than
     * pickup is in effect.
     */
    public final void showDeliveryTimeDialog() {
        boolean deliverySelected = isDeliverySelected();
        if (CollectionUtils.isNotEmpty(deliveryDates)) {
            if (deliveryDialog == null) {
                deliveryDialog = new GroupDeliveryDialog(context);
            }
            deliveryDialog.setData(deliveryDates, deliverySelected);
            deliveryDialog.setDeliveryListener((date, bean) -> onDeliveryTimeSelected(date, bean));
            deliveryDialog.show();
        }
    }

    /**
     * Delivery-only items always count as delivery and pickup-only items never do. For items with
     * the tab, the current orderMode decides.
     */
    public final boolean isDeliverySelected() {
        if (deliveryType == 2) {
            return true;
        }
        if (deliveryType == 3) {
            return false;
        }
        return orderMode == 1;
    }

    /**
     * Stores the chosen date and window and shows them with today and tomorrow replaced by words.
     * For example, tomorrow's date with "10:00-12:00" shows "明日 10:00-12:00".
     */
    private void onDeliveryTimeSelected(String date, DeliveryTimeBean timeBean) {
        shipDate = date;
        shipTimeArea = timeBean.getTimeArea();
        timeDescText.setText(formatDayLabel(shipDate) + " " + shipTimeArea);
    }

    /**
     * Switching to WeChat is refused while WeChat is not installed, which keeps the previous
     * choice. The chosen type is mirrored into the icons, the presenter and rechargeBean, which
     * submitPayOrder reads to split the amounts. rechargeBean must already have been set by
     * onBalanceSuccess.
     */
    public final void selectPayType(boolean isWx) {
        if (isWx) {
            boolean wisInstalled = WxUtils.isWxInstalled(context);
            if (!wisInstalled) {
                DialogUtil.showTopNotice(context, "您好，请先安装微信");
                return;
            } else {
                payType.payType = 1;
            }
        } else {
            payType.payType = 2;
        }
        wechatCheckIcon.setImageResource(payType.payType == 2 ? com.jy.t11.cart.R.drawable.ic_unchecked : com.jy.t11.cart.R.drawable.ic_checked);
        alipayCheckIcon.setImageResource(payType.payType == 2 ? com.jy.t11.cart.R.drawable.ic_checked : com.jy.t11.cart.R.drawable.ic_unchecked);
        presenter.updateStatus(payType.isRechargeChecked, payType.payType);
        rechargeBean.setBalancePayFlag(payType.isRechargeChecked);
        rechargeBean.setThirdPayment(payType.payType);
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(payType.payType));
        PointManager.getInstance().sendClickEvent("app_click_order_pay_select", param);
    }

    /**
     * While today is closed (flag 2), only the tomorrow icon is checked and the day argument is
     * ignored; otherwise exactly one of the two icons is checked. It only redraws icons, so
     * callers must set pickupDay themselves.
     */
    public final void selectDayOption(int day) {
        if (cutOffState == 2) {
            tomorrowCheckIcon.setImageResource(R.drawable.ic_checked);
            return;
        }
        if (day == 1) {
            todayCheckIcon.setImageResource(R.drawable.ic_checked);
            tomorrowCheckIcon.setImageResource(R.drawable.ic_unchecked);
        } else {
            todayCheckIcon.setImageResource(R.drawable.ic_unchecked);
            tomorrowCheckIcon.setImageResource(R.drawable.ic_checked);
        }
    }

    /**
     * Only scrollY is used: past topHeight the title shows the address view's summary, otherwise
     * the default title.
     */
    private void updateSubmitText(int topHeight, NestedScrollView v, int scrollX,
                                  int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > topHeight) {
            titleName.setText(addressTimeView.getTopWord());
        } else {
            titleName.setText("确认订单");
        }
    }

    /**
     * Tab callback: the chosen type becomes orderMode and the page is redrawn. The first time this
     * runs for a type-1 item whose today pickup is closed, tomorrow is picked automatically and
     * the user is told.
     */
    @Override
    public void onSelected(int deliveryType) {
        orderMode = deliveryType;
        updateDeliveryView();
        if (!autoSwitchedDay && cutOffState == 2 && this.deliveryType == 1) {
            autoSwitchedDay = true;
            pickupDay = 2;
            selectDayOption(pickupDay);
            DialogUtil.showTopNotice(context, "抱歉，今日自提已截单，自动为您选择明天自提");
        }
    }

    /**
     * Reloads dates for the new mode (3 for pickup, 1 for delivery) and swaps the address and
     * pickup views. The label goes back to its prompt text, while shipDate and shipTimeArea keep
     * their earlier values.
     */
    public final void updateDeliveryView() {
        presenter.loadDeliveryDates(groupDetail.getId(), orderMode == 2 ? 3 : 1);
        if (orderMode == 2) {
            addressTimeView.setVisibility(View.GONE);
            takeSelfView.setVisibility(View.VISIBLE);
            takeSelfView.showSelectedStore(StoreOptionManager.getInstance().getSelectedLocationId());
            timeText.setText(getString(R.string.group_time_pick));
            timeDescText.setText(getString(R.string.group_time_pick_desc));
            pickTimeLayout.setVisibility(View.GONE);
        } else {
            addressTimeView.setVisibility(View.VISIBLE);
            takeSelfView.setVisibility(View.GONE);
            timeText.setText(getString(R.string.group_time_send));
            timeDescText.setText(getString(R.string.group_time_desc));
            pickTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list leaves the pickup view's stores unchanged.
     */
    @Override
    public void onTakeSelfShopListSuccess(List<StoreBean> storeList) {
        if (storeList != null && !storeList.isEmpty()) {
            takeSelfView.setStores(storeList, false);
        }
    }

    /**
     * The gift card row shows only for a positive balance. A null response leaves an empty
     * GiftRechargeBean, so later code can rely on rechargeBean. Turning the switch on runs
     * refreshPriceDisplay through its listener if it was off, and bindPayTypeViews then redraws
     * the pay options and the prices again.
     */
    @Override
    public void onBalanceSuccess(GiftRechargeBean bean) {
        View rechargeLay = findViewById(R.id.order_recharge_lay);
        if (bean != null) {
            rechargeBean = bean;
            balance = bean.getBalance();
            if (balance > 0) {
                rechargeLay.setVisibility(View.VISIBLE);
            } else {
                rechargeLay.setVisibility(View.GONE);
            }
        } else {
            rechargeLay.setVisibility(View.GONE);
            rechargeBean = new GiftRechargeBean();
        }
        rechargeSwitch.setChecked(true);
        bindPayTypeViews();
    }

    /**
     * support decides both whether the tableware row shows and whether paying requires a tableware
     * choice.
     */
    @Override
    public void onTablewareCheckSucess(boolean support) {
        tablewareRequired = support;
        tablewareLayout.setVisibility(support ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUpdateSuccess() {

    }

    /**
     * Each config block is optional and read only when present. The first default entry becomes
     * defaultRemark, and the first TIP2 entry becomes the remark hint, clearing any remark text
     * already shown.
     */
    @Override
    public void onOrderRemarkSuccess(OrderRemarkResDto orderRemarkResDto) {
        if (orderRemarkResDto != null) {
            if (orderRemarkResDto.getORDER_REMARK() != null) {
                remarkList = orderRemarkResDto.getORDER_REMARK().getContentList();
            }

            if (orderRemarkResDto.getORDER_REMARK_DEFAULT() != null
                    && orderRemarkResDto.getORDER_REMARK_DEFAULT().getContentList() != null
                    && orderRemarkResDto.getORDER_REMARK_DEFAULT().getContentList().size() > 0) {
                defaultRemark = orderRemarkResDto.getORDER_REMARK_DEFAULT().getContentList().get(0);
            }

            if (orderRemarkResDto.getORDER_REMARK_INPUT_SWITCH() != null) {
                remarkInputState = orderRemarkResDto.getORDER_REMARK_INPUT_SWITCH().getState();
            }

            if (orderRemarkResDto.getORDER_REMARK_TIP2() != null
                    && orderRemarkResDto.getORDER_REMARK_TIP2().getContentList() != null
                    && orderRemarkResDto.getORDER_REMARK_TIP2().getContentList().size() > 0) {
                remarkText.setText("");
                remarkText.setHint(orderRemarkResDto.getORDER_REMARK_TIP2().getContentList().get(0));
            }
        }
    }

    /**
     * Runs after the order is submitted. The gift card change is broadcast first, even if the
     * response is empty. With no third-party share, payOrder confirms right away. Otherwise a web
     * payment leaves the app, a missing prepay id shows an error, Alipay (third payment 2) gets
     * the prepay string as order info, and anything else is paid through WeChat.
     */
    @Override
    public void onSubmitSuccess(GroupPayInfoBean groupPayInfoBean) {
        //通知礼品卡
        EventBusUtils.postEvent(new RechargeChangeEvent());

        if (groupPayInfoBean == null) {
            // A null response stops after the event and a log entry; no payment starts and the
            // user stays on this page.
            LogUtils.logVerboseStub("提交订单成功，但未获取订单信息");
            return;
        }

        orderId = groupPayInfoBean.getOrderId();
        payPrice = groupPayInfoBean.getPayPrice();
        // Gift-card-only orders skip the payment SDKs, and this payOrder call counts as the first
        // attempt.
        if (thirdPayAmount <= 0) {
            DialogUtil.showTopNotice(context, "支付成功");
            payRetryCount += 1;
            presenter.payOrder(orderId, payPrice);
            return;
        }

        if (groupPayInfoBean.isWebPay()) {
            // Read by onResume, which queries the status when the user comes back.
            waitingWebPay = true;
            DynamicJump.jumpToExtPay(context, payType.payType, orderId);
        } else if (groupPayInfoBean.getPrePayDto() == null ||
                TextUtils.isEmpty(groupPayInfoBean.getPrePayDto().getPrePayID())) {
            DialogUtil.showTopNotice(context, "获取支付参数失败");
        } else if (rechargeBean != null && rechargeBean.getThirdPayment() == 2) {
            payWithAlipay(groupPayInfoBean.getPrePayDto().getPrePayID());
        } else {
            // For WeChat the prepay id holds a JSON object parsed into PayInfoBean. Alipay receives
            // the same string unparsed.
            PayInfoBean prePayBean = JSON.parseObject(groupPayInfoBean.getPrePayDto().getPrePayID(), PayInfoBean.class);
            WechatPayReq.Builder builder = new WechatPayReq.Builder();
            builder.with(this);
            builder.setAppId(groupPayInfoBean.getPrePayDto().getAppId());
            builder.setPartnerId(groupPayInfoBean.getPrePayDto().getMchId());
            builder.setNonceStr(prePayBean.getNoncestr());
            builder.setPrepayId(prePayBean.getPrepayid());
            builder.setSign(prePayBean.getSign());
            builder.setTimeStamp(prePayBean.getTimestamp());
            builder.setOnPayListener(this);
            WechatPayReq req = builder.create();
            PayAPI.getInstance().sendPayRequest(req);
        }
    }

    /**
     * Each SDK success confirms the order with payOrder and counts as one more attempt.
     */
    @Override
    public void onPaySuccess(int payType, String msg) {
        payRetryCount += 1;
        presenter.payOrder(orderId, payPrice);
    }

    @Override
    public void onPayFailure(int payType, String msg) {
        DialogUtil.showTopNotice(context, "支付失败");
    }


    /**
     * A pending result still calls payOrder, so its answer decides the next step.
     */
    @Override
    public void onPayConfirming(int payType, String msg) {
        DialogUtil.showTopNotice(context, "支付结果处理中");
        payRetryCount += 1;
        presenter.payOrder(orderId, payPrice);
    }

    /**
     * Confirmation is finished: the loading bar closes and the page is replaced by the order
     * detail page.
     */
    @Override
    public void onUpdatePayTypeSuccess(ApiBean apiBean) {
        NGLoadingBar.dismiss();
        navigateToOrderDetail();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Request code 276 ties these handlers to the CALL_PHONE request made in
     * requestCallPhonePermission. Success opens the customer service dialog for this page; failure
     * shows the permission explanation dialog.
     */
    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        KeFuDialog keFuDialog = new KeFuDialog(context, KeFuPageEnum.PAGE_GROUP_PAY.getCode());
        keFuDialog.show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        PermissionUtil.showPermissionDialog(this, 276);
    }

    public final void requestCallPhonePermission() {
        PermissionGen.with(this).addRequestCode(276).permissions("android.permission.CALL_PHONE").request();
    }

    /**
     * Coming back from an external web payment triggers one status query. The flag is cleared
     * first, so later resumes do not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (waitingWebPay) {
            waitingWebPay = false;
            presenter.loadPaymentStatus(orderId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lowers the pending flag raised in initView.
        AppConfigManager.getInstance().pending = false;
    }

    /**
     * Treats three order states and the alias states S15, S20 and S40 as paid, then confirms
     * through onPaySuccess, which ignores the message. Any other state reports failure.
     */
    @Override
    public void onPaymentStatusSuccess(OrderDetailBean bean) {
        int errorOrderState = bean.getState();
        String aliasState = bean.getAliasState();
        if (errorOrderState == OrderState.ORDER_COMPLETED.getCode() || errorOrderState == OrderState.ORDER_WAIT_DELIVERY.getCode()
                || errorOrderState == OrderState.ORDER_DELIVERY.getCode() || "S15".equals(aliasState) || "S20".equals(aliasState)
                || "S40".equals(aliasState)) {
            onPaySuccess(0, getString(thirdPayAmount <= 0 ? R.string.pay_success_by_gift_card : R.string.pay_success));
        } else {
            onPayFailure(0, "");
        }
    }

    /**
     * For payOrder, passing 3 attempts or any error other than GROUP_ORDER_UPDATE_PAY ends on the
     * order detail page, and that error retries after 1.5 seconds. Counting from the first call,
     * failures 1 to 3 retry and the failure after the 4th call navigates. For submitGroupOrder, a
     * risk-account error offers a call to support and any other error shows the server message.
     * Failures of other requests get no handling here.
     */
    @Override
    public void onFailure(ApiBean apiBean) {
        if (TextUtils.equals(apiBean.getUrl(), "s11-oms/IOrderRpcService/payOrder")) {
            if (payRetryCount > 3) {
                NGLoadingBar.dismiss();
                navigateToOrderDetail();
                return;
            }
            if (TextUtils.equals(apiBean.getRtnStatus(),
                    ErrorCode.GROUP_ORDER_UPDATE_PAY.getCode())) {
                // The retry runs 1500 ms later on the looper of the thread that creates the
                // Handler, and the counter rises only when it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payRetryCount += 1;
                        presenter.payOrder(orderId, payPrice);
                    }
                }, 1500);
            } else {
                NGLoadingBar.dismiss();
                navigateToOrderDetail();
            }
        } else if (TextUtils.equals(apiBean.getUrl(), "s11-oms/IGroupOrderFrontRpcService/submitGroupOrder")) {
            if (ErrorCode.ORDER_RISK_ACCOUNT_ERROR.getCode().equals(apiBean.getRtnStatus())) {
                showRiskDialog();
            } else {
                DialogUtil.showTopNotice(context, apiBean.getRtnMsg());
            }
        }
    }

    /**
     * Confirming asks for the call permission; the customer service dialog opens only after the
     * permission is granted.
     */
    public final void showRiskDialog() {
        RiskDialog dialog = new RiskDialog(context);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                requestCallPhonePermission();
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

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        PointManager.getInstance().sendClick("app_click_order_back");
    }

    /**
     * An invoice is offered only when part of the price goes to a third-party payment. A
     * uniqueType of 0 reads as no invoice, any other value as an electronic invoice, and a null
     * invoice as no invoice. The arrow needs explicit bounds because setCompoundDrawables draws a
     * drawable only within the bounds set on it.
     */
    public final void refreshInvoiceText() {
        if (thirdPayAmount > 0) {
            if (invoice != null) {
                debug("orderInvoiceDto :" + invoice.toString());
                if (invoice.getUniqueType() == 0) {
                    ticketTv.setText("不开发票");
                } else {
                    ticketTv.setText("电子发票");
                }
            } else {
                debug("orderInvoiceDto is null ");
                ticketTv.setText("不开发票");
            }
            Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ticketTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            ticketTv.setText("礼品卡全额支付时不可开票");
            ticketTv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Written only by refreshPriceDisplay; until it first runs, both are 0.
     */
    public double cardPayAmount;  //卡支付金额
    public double thirdPayAmount; //第三方支付金额

    /**
     * The first call creates the dialog, hooks up the selection callback and calls
     * loadSavedSelection. Later calls reuse the dialog through showWithSelection with the current
     * tablewareType.
     */
    public final void showTablewareDialog() {
        if (tablewareDialog == null) {
            tablewareDialog = new TableWareDialog(this);
            tablewareDialog.setItemCallback(itemType -> onTablewareSelected(itemType));
            tablewareDialog.loadSavedSelection();
        } else {
            tablewareDialog.showWithSelection(tablewareType);
        }
    }

    /**
     * The tracking id is swapped: item type 1 is reported as "2" and any other type as "1".
     */
    private void onTablewareSelected(Integer itemType) {
        PointManager.getInstance().sendClickEvent("app_click_order_tableware_select", new HashMap<String, String>() {
            {
                put("id", itemType == 1 ? "2" : "1");
            }
        });

        tablewareType = itemType;
        TablewareUtil.setTablewareStatus(context, tablewareText, tablewareTips, tablewareType);
    }

    /**
     * With no remark config yet, it only creates an empty list. The dialog is built only when
     * remarkChecks does not match remarkList's size, adding one false flag per option; for
     * example, 3 options on the first open give 3 flags. With an empty list the sizes already
     * match, so no dialog is built or shown. A confirmed remark is displayed and stored on
     * groupDetail, and submitPayOrder sends it.
     */
    public void showOrderRemarkDialog() {
        if (remarkList == null) {
            remarkList = new ArrayList<>();
        } else {
            if (remarkChecks.size() != remarkList.size()) {
                for (int i = 0; i < remarkList.size(); i++) {
                    remarkChecks.add(false);
                }
                remarkDialog = new OrderRemarkDialog(ActivePayActivity.this);
                remarkDialog.setCallback(new OrderRemarkDialog.OnEditContentCallback() {
                    @Override
                    public void onContentConfirmed(String allContent, String content) {
                        String remark = allContent;
                        PointManager.getInstance().sendClickEvent("app_click_order_orderremark_select", new HashMap<String, String>() {
                            {
                                put("value", remark);
                            }
                        });
                        remarkText.setText(remark);
                        groupDetail.setRemark(remark);
                    }
                });
                remarkDialog.setData(remarkList, remarkChecks, defaultRemark, remarkInputState);
            }
            if (remarkDialog != null) {
                remarkDialog.showAndFocus();
            }
        }
    }

    /**
     * A non-zero third payment from the balance response checks Alipay for 2 and WeChat otherwise,
     * and rebuilds payType from it. A value of 0 leaves both unchecked, which later makes
     * handlePayClick ask for a type. Each promotion text shows only when it is non-empty. Prices
     * are recalculated at the end.
     */
    public final void bindPayTypeViews() {
        if (rechargeBean != null) {
            //重置选框
            if (rechargeBean.getThirdPayment() != 0) {
                alipayCheckIcon.setImageResource(rechargeBean.getThirdPayment() == 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
                wechatCheckIcon.setImageResource(rechargeBean.getThirdPayment() == 2 ? R.drawable.ic_unchecked : R.drawable.ic_checked);
                payType = new PayTypeBean(rechargeBean.getThirdPayment(), rechargeBean.getBalancePayFlag());
            } else {
                wechatCheckIcon.setImageResource(R.drawable.ic_unchecked);
                alipayCheckIcon.setImageResource(R.drawable.ic_unchecked);
            }
            GiftRechargeBean.PayTypeActiveBean pt = rechargeBean.getPaymentDoc();
            if (pt == null) {
                wechatActiveText.setVisibility(View.GONE);
                alipayActiveText.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(pt.getAlipay())) {
                    alipayActiveText.setVisibility(View.GONE);
                } else {
                    alipayActiveText.setVisibility(View.VISIBLE);
                    alipayActiveText.setText(pt.getAlipay());
                }
                if (TextUtils.isEmpty(pt.getWechat())) {
                    wechatActiveText.setVisibility(View.GONE);
                } else {
                    wechatActiveText.setText(pt.getWechat());
                    wechatActiveText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            wechatCheckIcon.setImageResource(R.drawable.ic_unchecked);
            alipayCheckIcon.setImageResource(R.drawable.ic_unchecked);
            wechatActiveText.setVisibility(View.GONE);
            alipayActiveText.setVisibility(View.GONE);
        }
        refreshPriceDisplay();
    }


    /**
     * With the gift card switch on, a balance above the price covers the whole price; otherwise
     * the whole balance is used and the rest goes to the third party. For a price of 50, a balance
     * of 30 gives card 30 and third party 20, and a balance of 80 gives card 50 and third party 0.
     * With the switch off, everything goes to the third party and the row shows the full balance.
     */
    public final void refreshPriceDisplay() {
        double totalPrice = groupDetail.getGroupPrice();
        MerchantByLocationBean merchantByLocationBean = StoreOptionManager.getInstance().getSelectedMerchant();
        if (rechargeSwitch.isChecked()) {
            rechargeTitle.setText(getString(R.string.gift_use_str,
                    merchantByLocationBean != null ? merchantByLocationBean.merchantShortName : "Freshmart"));
            if (balance > totalPrice) {
                rechargeText.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(totalPrice)));
                cardPayAmount = totalPrice;
                thirdPayAmount = 0;
            } else {
                rechargeText.setText(getString(R.string.rmb_str, DigitFormatUtils.formatPrice(balance)));
                cardPayAmount = balance;
                thirdPayAmount = DigitFormatUtils.subtract(totalPrice, cardPayAmount);
            }
        } else {
            cardPayAmount = 0;
            thirdPayAmount = totalPrice;
            rechargeTitle.setText(getString(R.string.gift_amount_str,
                    merchantByLocationBean != null ? merchantByLocationBean.merchantShortName : "Freshmart"));
            rechargeText.setText("¥" + DigitFormatUtils.formatPrice(balance));
        }
        // The amount due shows only the third-party share, and the invoice label is redrawn to
        // follow it.
        PriceUtil.setPrice(amountText, thirdPayAmount);
        refreshInvoiceText();
    }


    /**
     * Opens the group order detail for orderId and closes this page, so going back does not return
     * to payment.
     */
    public final void navigateToOrderDetail() {
        Postcard postcard = ARouter.getInstance().build("/group/orderDetail");
        postcard.withString("orderId", orderId);
        postcard.navigation();
        finish();
    }


    /**
     * Does nothing when the gift card covers the whole price. Otherwise it opens the web invoice
     * page, with the group price and the current invoice appended as URL parameters.
     */
    public final void openInvoicePage() {
        if (thirdPayAmount > 0) {
            double price = groupDetail.getGroupPrice();
            String h5Url = new StringBuilder(HybridConfig.INVOICE_URL).append(price)
                    .append("&").append(StringUtils.toUrlParams(invoice)).toString();
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", h5Url);
            postcard.withString("title", "去开票");
            postcard.navigation();
        }
    }


    /**
     * The server's prepay string is passed as order info unchanged; the result comes back through
     * this activity's OnPayListener methods.
     */
    public final void payWithAlipay(String params) {
        AliPayReq.Builder builder = new AliPayReq.Builder();
        builder.with(this);
        builder.setOrderInfo(params);
        builder.setOnPayListener(this);
        AliPayReq aliPayReq = builder.create();
        PayAPI.getInstance().sendPayRequest(aliPayReq);
    }

    /**
     * Gift-card-only path: the order is submitted only when the user confirms.
     */
    public final void showGiftCardPayConfirm() {
        final CommonBottomDialog dialog = new CommonBottomDialog(this.context, "确定使用礼品卡支付吗？", null, "取消", "确定", true);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                submitPayOrder();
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

    /**
     * When no third payment was preselected (0), a type dialog must be answered first. Its choice
     * is saved to the presenter and to rechargeBean before submitting, so submitPayOrder splits
     * the amounts with it.
     */
    public final void handlePayClick() {
        if (rechargeBean != null && rechargeBean.getThirdPayment() == 0) {
            PayTypeDialog dialog = new PayTypeDialog(this.context, rechargeBean);
            dialog.setCallback(new ItemCallback<PayTypeBean>() {
                @Override
                public void callback(PayTypeBean bean) {
                    presenter.updateStatus(bean.isRechargeChecked, bean.payType);
                    rechargeBean.setBalancePayFlag(bean.isRechargeChecked);
                    rechargeBean.setThirdPayment(bean.payType);
                    submitPayOrder();
                    dialog.dismiss();
                    Map<String, String> param = new HashMap<>();
                    param.put("id", String.valueOf(bean.payType));
                    PointManager.getInstance().sendClickEvent("app_click_order_pay_select", param);
                }
            });
            dialog.show();
        } else {
            submitPayOrder();
        }
    }

    /**
     * Without a balance response, the submit is refused and the balance reloaded. The body carries
     * the group and promotion ids, coordinates, one buyer item, delivery info, the invoice and the
     * store id. Results arrive in onSubmitSuccess or onFailure.
     */
    public final void submitPayOrder() {
        if (rechargeBean == null) {
            DialogUtil.showTopNotice(context, getString(R.string.group_submit_failed_txt));
            presenter.loadBalance();
            return;
        }
        Map<String, Object> pairs = new ArrayMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            pairs.put("groupId", groupId);
        }
        pairs.put("promtId", groupDetail.getId());

        // Pickup sends the device location from AMapManager. Delivery sends the chosen address,
        // which the pay click requires to be non-null in that mode.
        if (orderMode == 2) {
            pairs.put("lat", AMapManager.getInstance().getLatitude());
            pairs.put("lng", AMapManager.getInstance().getLongitude());
        } else {
            pairs.put("lat", address.getLatitude());
            pairs.put("lng", address.getLongitude());
        }

        BuyerItemDto item = new BuyerItemDto();
        item.setGroupPrice(groupDetail.getGroupPrice());
        item.setPrice(groupDetail.getPrice());
        item.setSkuId(groupDetail.getSkuId());
        // The card amount is rounded to two decimals. The third-party share goes to Alipay when
        // the third payment is 2 and to WeChat otherwise, with pay way 4 or 6 to match. For
        // example, a share of 20 with Alipay sends Alipay 20, WeChat 0 and way 4.
        item.setT11CardPayAmount(Double.parseDouble(DigitFormatUtils.formatDecimal(cardPayAmount, 2)));
        item.setWechatPayAmount(rechargeBean.getThirdPayment() != 2 ? thirdPayAmount : 0);
        item.setAliPayAmount(rechargeBean.getThirdPayment() == 2 ? thirdPayAmount : 0);
        item.setThirdPayWay(rechargeBean.getThirdPayment() == 2 ? 4 : 6);
        pairs.put("orderGroupSettleRespRpcDto", item);
        OrderDeliveryDto delivery = new OrderDeliveryDto();
        if (address != null) {
            delivery.setAddress(address.getAddress());
            delivery.setCity(address.getCity());
            delivery.setDetailInfo(address.getDetailInfo());
            delivery.setDistrict(address.getDistrict());
            delivery.setId("" + address.getId());
            delivery.setMobile(address.getMobile());
            delivery.setProvince(address.getProvince());
            delivery.setReceiver(address.getReceiver());
            delivery.setTitle(address.getTitle());
        }
        delivery.setRemark(groupDetail.getRemark());
        // Delivery-only items always send type 1. Pickup-only items send 3 with pickupDay, and tab
        // items send 1 or 3 from orderMode, also with pickupDay. pickupDay is still -1 when no day
        // was chosen.
        if (groupDetail.getDeliveryType() == 2) {
            delivery.setDeliveryType(1);
        } else if (groupDetail.getDeliveryType() == 3) {
            delivery.setDeliveryType(3);
            delivery.setGroupOrderPickupDay(pickupDay);
        } else {
            delivery.setDeliveryType(orderMode == 1 ? 1 : 3);
            delivery.setGroupOrderPickupDay(pickupDay);
        }

        // Tableware is sent only while its row is visible and is read back from the label: exactly
        // "需要餐具" gives "1", anything else "0".
        if (tablewareLayout.getVisibility() == View.VISIBLE) {
            delivery.setHasTableware(TextUtils.equals("需要餐具", tablewareText.getText().toString()) ? "1" : "0");
        }

        // shipTimeArea is split on "-": "10:00-12:00" gives a start of 10:00 and an end of 12:00,
        // so both parts must exist.
        if (!TextUtils.isEmpty(shipDate) && !TextUtils.isEmpty(shipTimeArea)) {
            String[] timeAreas = shipTimeArea.split("-");
            delivery.setShipDate(shipDate);
            delivery.setShipStartTime(timeAreas[0]);
            delivery.setShipEndTime(timeAreas[1]);
        }

        pairs.put("orderDeliveryRpcDto", delivery);

        // When no invoice was chosen, an empty invoice object is stored in the field and sent.
        if (invoice == null) invoice = new OrderInvoiceDto();
        pairs.put("orderInvoiceRpcDto", invoice);
        pairs.put("storeId", String.valueOf(groupDetail.getStoreId()));
        presenter.submitGroupOrder(pairs);
    }

    /**
     * Compares against DateUtils' today and tomorrow strings, so day must use the same format. Any
     * other date is returned unchanged.
     */
    public final String formatDayLabel(String day) {
        if (TextUtils.equals(DateUtils.today(), day)) {
            return "今日";
        }
        if (TextUtils.equals(DateUtils.tomorrowDate(), day)) {
            return "明日";
        }
        return day;
    }
}
