/*
 * Shows a bottom sheet for buying a gift card and collects the payment choice before handing off
 * to a caller-supplied PayCallback. The constructor stores the gift SKU and cart, then bindData
 * fills the price, gift and promotion labels and starts an asynchronous query of the user's assets
 * that picks the initial payment method. selectPayType is shared by the radio icons and that
 * query: it updates the check images, posts the choice to the server and copies it into
 * rechargeBean. The invoice and coupon rows open routed pages, and the buy button passes cart,
 * rechargeBean and invoiceDto to the callback.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.OrderInvoiceDto;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftSkuBean;
import com.jy.t11.my.model.GiftBuyModel;
import com.jy.t11.my.util.RiskAccountUtil;
import com.jy.uniapp.util.UniAppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyGiftCardDialog extends BaseBottomDialog implements View.OnClickListener {

    public TextView totalTv,cardNameTv,cardPriceTv,cardDescTv,giftTv;
    public TextView giftRmbTv;
    public TextView bottomTipTv;
    public TextView buyTv;

    public T11TextView amountTv;

    public GiftSkuBean giftSku;

    public View middleDivideView;

    /**
     * payType 1 marks WeChat and 2 marks Alipay, as read by selectPayType and the check icons.
     */
    public PayTypeBean payTypeBean = new PayTypeBean(1, 2);
    public TextView giftDetailTv,giftCountTv;

    public ConstraintLayout giftDetailLayout;
    public View couponLayout;
    /**
     * Filled from the cart's activity groups in bindData; stays null when the cart is null or no
     * item has a group.
     */
    public List<CartCouponBean> couponList = null;
    public TextView invoiceTv;
    /**
     * Set only through setInvoice and passed along unchanged to the invoice page and to onPay.
     */
    public OrderInvoiceDto invoiceDto = null;

    public T11TextView giftAmountTv;
    public TextView originPriceTv;
    public TextView promtAmountTv;

    public ImageView wechatCheckIv;
    public ImageView aliPayCheckIv;
    /**
     * Stays null until queryUserAssets succeeds, so onPay can receive null if the user taps buy
     * before then.
     */
    public GiftRechargeBean rechargeBean = null;
    public TextView wxActiveTv,zfbActiveTv;

    public PayCallback payCallback;
    public CartBean cart;
    public TextView riskTv;

    /**
     * bindData reads the view fields directly, so they must already be assigned when it runs here.
     */
    public BuyGiftCardDialog(Context context,GiftSkuBean giftSku, CartBean cart) {
        super(context);
        this.giftSku = giftSku;
        this.cart = cart;
        bindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_buy_gift_card;
    }

    @Override
    public void initViews() {
        totalTv = findViewById(R.id.tv_total);
        giftRmbTv = findViewById(R.id.gift_rmb);
        bottomTipTv = findViewById(R.id.tv_bottom_tip);
        cardPriceTv = findViewById(R.id.tv_card_price);
        middleDivideView = findViewById(R.id.v_middle_divide);
        amountTv = findViewById(R.id.tv_amount);
        cardNameTv = findViewById(R.id.tv_card_name);
        cardDescTv = findViewById(R.id.tv_card_desc);
        giftTv = findViewById(R.id.tv_gift);
        buyTv = findViewById(R.id.tv_buy);
        riskTv = findViewById(R.id.risk_tv);
        giftDetailTv = findViewById(R.id.gift_gift_detail_tv);
        giftCountTv = findViewById(R.id.gift_gift_count_tv);
        giftDetailLayout = findViewById(R.id.gift_detail_cl);
        invoiceTv = findViewById(R.id.gift_invoice);
        giftAmountTv = findViewById(R.id.gift_amount);
        giftAmountTv.setT11Typeface(true);
        originPriceTv = findViewById(R.id.gift_origin);
        promtAmountTv = findViewById(R.id.gift_promt_amount);
        couponLayout = findViewById(R.id.gift_coupon_lay);
        wechatCheckIv = findViewById(R.id.weChat_check_iv);
        aliPayCheckIv = findViewById(R.id.aliPay_check_iv);
        wxActiveTv = findViewById(R.id.wx_active_tv);
        zfbActiveTv = findViewById(R.id.zfb_active_tv);
        wechatCheckIv.setOnClickListener(this);
        aliPayCheckIv.setOnClickListener(this);
        // Resets the pay type and shows WeChat as checked until the asset query chooses otherwise.
        payTypeBean = new PayTypeBean(1, 2);
        wechatCheckIv.setImageResource(R.drawable.ic_checked);
        aliPayCheckIv.setImageResource(R.drawable.ic_unchecked);
        wxActiveTv.setVisibility(View.GONE);
        zfbActiveTv.setVisibility(View.GONE);
        findViewById(R.id.gift_invoice_lay).setOnClickListener(this);
        findViewById(R.id.gift_coupon_lay).setOnClickListener(this);
        findViewById(R.id.gift_buy).setOnClickListener(this);
        // Hidden by default; bindData shows it only when a type-500 promotion has gift details.
        giftDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.gift_invoice_lay) {
            // Falls back to 0 when no cart is attached, so the invoice page still gets a numeric
            // amount.
            double price = 0;
            if (cart != null) {
                price = cart.getTotalPrice();
            }
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            // The URL is INVOICE_URL followed by the price, an ampersand and the JSON form of the
            // current invoice DTO.
            postcard.withString("curUrl", HybridConfig.INVOICE_URL + price + "&" + StringUtils.toJson(invoiceDto));
            postcard.withString("title","去开票");
            postcard.navigation();


        } else if (viewId == R.id.gift_coupon_lay) {
            Postcard postcard = ARouter.getInstance().build("/cart/couponGift");
            // Passes the list as it stands, which may be null if the cart had no activity group.
            postcard.withObject("couponList", couponList);
            postcard.withInt("from",1);
            postcard.navigation();
        } else if (viewId == R.id.gift_buy) {
            if (payCallback != null) {
                // Nothing happens on buy unless setPayCallback was called first.
                payCallback.onPay(cart,rechargeBean,invoiceDto);
            }

        } else if (viewId == R.id.weChat_check_iv) {
            selectPayType(true);
        } else if (viewId == R.id.aliPay_check_iv) {
            selectPayType(false);
        }
    }

    /**
     * Fills every label from giftSku and cart; does nothing beyond the merchant tip when giftSku
     * is null.
     */
    public final void bindData() {
        MerchantByLocationBean location = StoreOptionManager.getInstance().getSelectedMerchant();
        if (location != null) {
            // The tip names the currently selected merchant; with none selected the tip is hidden.
            bottomTipTv.setText("* " + "仅限" + location.merchantName + "使用");
            bottomTipTv.setVisibility(View.VISIBLE);
        } else {
            bottomTipTv.setVisibility(View.GONE);
        }
        //根据giftSkuBean设置数据
        if (giftSku != null) {
            // The risk notice is visible only for accounts flagged by RiskAccountUtil.
            riskTv.setVisibility(RiskAccountUtil.getInstance().isRiskAccount() ? View.VISIBLE : View.GONE);
            cardNameTv.setText(giftSku.mGiftCardMerchantName);
            // Multiplies unit price by the minimum purchase count, for example price 100 with a
            // start count of 2 gives 200; a count of 1 keeps the plain price.
            double price = giftSku.getBuyRule().getStartBuyUnitNum() == 1 ? giftSku.getPrice() : giftSku.getPrice() * giftSku.getBuyRule().getStartBuyUnitNum();
            String priceStr = DigitFormatUtils.formatPrice(price);
            amountTv.setText(priceStr);
            cardPriceTv.setText(giftSku.mPriceShowName);
            String priceValue = null;
            List<GiftSkuBean.PromtSkuDtoListBean> promtSkuDtoList = giftSku.getPromtSkuDtoList();
            List<CartCouponBean> couponDtos = null;
            if (CollectionUtils.isNotEmpty(promtSkuDtoList)) {
                for (GiftSkuBean.PromtSkuDtoListBean dtoListBean : promtSkuDtoList) {
                    // Only the first promotion of type 700 supplies couponDtos, which later
                    // decides whether the coupon-return label appears.
                    if (dtoListBean.getType() == 700) {
                        couponDtos = dtoListBean.getCouponDtos();
                        break;
                    }
                }
            }
            if (promtSkuDtoList != null && promtSkuDtoList.size() > 0) {
                for (GiftSkuBean.PromtSkuDtoListBean dtoListBean : promtSkuDtoList) {
                    // Only the first type-500 entry with a non-empty giftDetailList is used.
                    if (dtoListBean.getType() == 500 && CollectionUtils.isNotEmpty(dtoListBean.getGiftDetailList())) {
                        // Values the gift as first item price times item count, for example three
                        // items at 50 give 150.
                        double giftValue = dtoListBean.getGiftDetailList().get(0).getSalePrice() * dtoListBean.getGiftDetailList().size();
                        priceValue = "价值" +"\u00A5"+ DigitFormatUtils.formatPrice(giftValue) + "礼品卡";
                        GiftSkuBean.GiftDetailListBean bean = dtoListBean.getGiftDetailList().get(0);
                        giftDetailLayout.setVisibility(View.VISIBLE);
                        giftDetailTv.setText(DigitFormatUtils.formatPrice(bean.getSalePrice()) +"元礼品卡");
                        if (dtoListBean.getGiftDetailList().size() > 1) {
                            giftCountTv.setText("x" + dtoListBean.getGiftDetailList().size() + "张");
                            giftCountTv.setVisibility(View.VISIBLE);
                        } else {
                            giftCountTv.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
            middleDivideView.setVisibility(View.VISIBLE);
            cardDescTv.setVisibility(View.VISIBLE);
            giftTv.setVisibility(View.VISIBLE);
            // Show type 3 with a joint SKU overrides the gift label with the member offer and
            // makes the VIP tip open the member page.
            if (giftSku.giftCardShowType == 3 && giftSku.jointSkuResDto != null) {
                findViewById(R.id.ll_vip_tip).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_vip_tip).setOnClickListener(v -> openVipPage(v));
                cardDescTv.setText("赠价值");
                giftTv.setText("\u00A5" + DigitFormatUtils.formatPriceShort(giftSku.jointSkuResDto.salePrice) + "Tplus会员");
                giftTv.setOnClickListener(null);
            } else {
                findViewById(R.id.ll_vip_tip).setVisibility(View.GONE);
                // Gift value wins over returned coupons; with neither, the divider and both gift
                // labels are hidden.
                if (!TextUtils.isEmpty(priceValue)) {
                    cardDescTv.setText("赠");
                    giftTv.setText(priceValue);
                } else if (CollectionUtils.isNotEmpty(couponDtos)) {
                    cardDescTv.setText("赠");
                    giftTv.setText("超值返券");
                } else {
                    middleDivideView.setVisibility(View.GONE);
                    cardDescTv.setVisibility(View.GONE);
                    giftTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(priceValue)) {
                    giftTv.setOnClickListener(null);
                } else if (CollectionUtils.isNotEmpty(couponDtos)) {

                    giftTv.setOnClickListener(v -> {
                    });
                }
            }

            // The buy label is hidden here; the purchase is triggered from the gift_buy view
            // instead.
            buyTv.setVisibility(View.GONE);

            // Runs asynchronously, so the payment icons and promotion texts may change after the
            // dialog is already visible; on failure rechargeBean stays null.
            new GiftBuyModel().queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
                @Override
                public void success(ObjBean<GiftRechargeBean> data) {
                    if (data == null || data.getData() == null) {
                        // An empty bean is used when the response has no data so the code below
                        // and later onPay calls get a non-null object.
                        rechargeBean = new GiftRechargeBean();
                    } else {
                        rechargeBean = data.getData();
                    }
                    // A server value of 1 selects WeChat; any other value selects Alipay.
                    selectPayType(rechargeBean.getThirdPayment() == 1);
                    GiftRechargeBean.PayTypeActiveBean activeBean = rechargeBean.getPaymentDoc();
                    if (activeBean == null) {
                        zfbActiveTv.setVisibility(View.GONE);
                        wxActiveTv.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(activeBean.getAlipay())) {
                            zfbActiveTv.setText(activeBean.getAlipay());
                            zfbActiveTv.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(activeBean.getWechat())) {
                            wxActiveTv.setText(activeBean.getWechat());
                            wxActiveTv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void failure(ApiBean apiBean) {

                }
            });


            if (cart != null) {
                // Recomputes the same start-count price as above and writes it again.
                String priceStr1 = DigitFormatUtils.formatPrice(giftSku.getBuyRule().getStartBuyUnitNum() == 1 ? giftSku.getPrice() : giftSku.getPrice() * giftSku.getBuyRule().getStartBuyUnitNum());
                amountTv.setText(priceStr1);
                // Each item overwrites couponList only when it has an activity group, so the list
                // ends as the last group's coupons; the total and discount labels are rewritten on
                // every pass with the same cart values.
                for (CartItemBean group : cart.getItems()) {
                    ActiveGroupBean activityGroup = group.getActivityGroup();
                    if (activityGroup != null) {
                        couponList = activityGroup.getCouponDtos();
                    }
                    String totalPriceStr = DigitFormatUtils.formatPrice(cart.getTotalPrice());
                    PriceUtil.setPriceText(giftAmountTv, totalPriceStr, 16.8f);
                    // With a discount, the original price and discount lines appear and the top
                    // margins shrink to 7 and 6 dp; without one they are hidden and the margins
                    // become 14 and 13 dp.
                    if (cart.getTotalDisCount() > 0) {
                        originPriceTv.setVisibility(View.VISIBLE);
                        promtAmountTv.setVisibility(View.VISIBLE);
                        ((ConstraintLayout.LayoutParams)totalTv.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_7);
                        ((ConstraintLayout.LayoutParams)giftRmbTv.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
                        originPriceTv.setText("原价: " + "\u00A5" +DigitFormatUtils.formatPrice(cart.getOriginalPrice()));
                        promtAmountTv.setText("优惠: " + "\u00A5" +DigitFormatUtils.formatPrice(cart.getTotalDisCount()));
                    } else {
                        originPriceTv.setVisibility(View.GONE);
                        promtAmountTv.setVisibility(View.GONE);
                        ((ConstraintLayout.LayoutParams)totalTv.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
                        ((ConstraintLayout.LayoutParams)giftRmbTv.getLayoutParams()).topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_13);
                    }
                }
                // The coupon row is shown only when couponList has entries.
                if (CollectionUtils.isEmpty(couponList)) {
                    couponLayout.setVisibility(View.GONE);
                } else {
                    couponLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Any DTO with a non-zero unique type shows the electronic-invoice label; null or zero shows
     * the no-invoice label.
     */
    public void setInvoice(OrderInvoiceDto dto) {
        String text = "不开发票";
        if (dto != null && dto.getUniqueType() != 0) {
            text = "电子发票";
        }
        invoiceTv.setText(text);
        invoiceDto = dto;
    }

    /**
     * Receives the state needed to place the order; rechargeBean already carries the chosen pay
     * type and balance flag.
     */
    public interface PayCallback {
        void onPay(CartBean cart, GiftRechargeBean rechargeBean, OrderInvoiceDto invoiceDto);
    }

    /**
     * Choosing WeChat without it installed shows a toast and returns, leaving the current
     * selection, icons and server state unchanged.
     */
    public final void selectPayType(boolean isWechat) {
        if (isWechat) {
            if (!WxUtils.isWxInstalled(context)) {
                ToastUtils.showTopToast(context, "您好，请先安装微信");
                return;
            }
            payTypeBean.payType = 1;
        } else {
            payTypeBean.payType = 2;
        }
        wechatCheckIv.setImageResource(payTypeBean.payType == 2 ? R.drawable.ic_unchecked : R.drawable.ic_checked);
        aliPayCheckIv.setImageResource(payTypeBean.payType == 2 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        // Sends the balance flag and pay type to the server; both success and failure are ignored,
        // so the UI does not wait for or revert on the result.
        new GiftBuyModel().updatePayMode(payTypeBean.isRechargeChecked, payTypeBean.payType, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean map) {

            }

            @Override
            public void failure(ApiBean apiBean) {

            }
        });
        // the recharge info arrives asynchronously and may not be loaded yet
        if (rechargeBean != null) {
            rechargeBean.setBalancePayFlag(payTypeBean.isRechargeChecked);
            rechargeBean.setThirdPayment(payTypeBean.payType);
        }
        Map<String,String> map = new HashMap<>();
        // The tracking event records the selected pay type as its id.
        map.put("id", String.valueOf(payTypeBean.payType));
        PointManager.getInstance().sendClickEvent("app_click_order_pay_select",map);
    }

    /**
     * Guests are routed to the login page instead of opening the member mini program.
     */
    private void openVipPage(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        UniAppUtil.getInstance().openUniMP(context, "__UNI__0000000", context.getString(R.string.text_t11_vip_home_page_route, 0));
    }
}
