/*
 * Lists gift cards for sale. Each row shows name, price label, the total for the minimum purchase
 * quantity, and a gift line built from a VIP bundle, a gift-card promotion or a coupon promotion.
 * Tapping buy is debounced and then goes through buyCard. Risk accounts first confirm in a bottom
 * dialog. Cards with giftCardShowType 3 and a jointSkuResDto first query the renewal-info service,
 * which may show a lost-benefits dialog. Every successful path ends in BuyCardCallback.onBuy if a
 * callback is set; a failed request only shows a toast.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftSkuBean;
import com.jy.t11.my.bean.VipBuyBean;
import com.jy.t11.my.dialog.GiftCardLoseDialog;
import com.jy.t11.my.util.RiskAccountUtil;
import com.jy.uniapp.util.UniAppUtil;

import java.util.List;

/**
 * 描述：购物卡列表展示
 */

public class HotCardAdapter extends CommonAdapter<GiftSkuBean> {

    /**
     * When null, the purchase flow ends without doing anything.
     */
    public BuyCardCallback buyCallback;

    public HotCardAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * 打开vip页面
     */
    private void openVipPage(View view) {
        // Logged-out users are sent to the login route and the mini-program is not opened.
        if (!UserManager.getInstance().isLoggedIn()) {//如果未登录，去登录
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        UniAppUtil.getInstance().openUniMP(context, "YOUR_UNIAPP_ID",
                context.getString(R.string.text_t11_vip_home_page_route, 0));
    }

    private void onCardClick(GiftSkuBean giftSkuBean, View view) {
        // Repeated fast taps are dropped so that one tap leads to at most one dialog or request.
        if (ClickUtil.isFastClick()) {
            return;
        }
        buyCard(giftSkuBean);
    }

    public void setBuyCallback(BuyCardCallback buyCallback) {
        this.buyCallback = buyCallback;
    }

    /**
     * Risk accounts must confirm before continuing. After that, both branches choose the same way
     * between the renewal check and a direct onBuy.
     */
    public final void buyCard(GiftSkuBean giftSkuBean) {
        if (RiskAccountUtil.getInstance().isRiskAccount()) { //风险账号
            CommonBottomDialog dialog = new CommonBottomDialog(context, "高风险购买提示", context.getString(R.string.risk_buy_card_notice),
                    "取消", "继续购买", false);
            dialog.setTitleIcon(R.drawable.ic_risk_title);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    dialog.dismiss();

                    // Cards with giftCardShowType 3 and a jointSkuResDto need the renewal check;
                    // all others go straight to onBuy.
                    if (giftSkuBean.giftCardShowType == 3 && giftSkuBean.jointSkuResDto != null) {
                        requestRenewCheck(giftSkuBean);
                    } else {
                        if (buyCallback != null) {
                            buyCallback.onBuy(giftSkuBean);
                        }
                    }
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
        } else {
            if (giftSkuBean.giftCardShowType == 3 && giftSkuBean.jointSkuResDto != null) {
                requestRenewCheck(giftSkuBean);
            } else {
                if (buyCallback != null) {
                    buyCallback.onBuy(giftSkuBean);
                }
            }
        }
    }

    @Override
    public void bindData(ViewHolder holder, GiftSkuBean giftSkuBean, int position) {
        holder.setText(R.id.tv_card_name, giftSkuBean.mGiftCardMerchantName);
        holder.setText(R.id.tv_card_price, giftSkuBean.mPriceShowName);
        //起购价格
        int num = giftSkuBean.getBuyRule().getStartBuyUnitNum();
        // The shown total is the unit price times the minimum purchase quantity. For example,
        // price 100 with startBuyUnitNum 2 shows formatPrice(200).
        double price = giftSkuBean.getPrice();
        if (num != 1) {
            price = price * giftSkuBean.getBuyRule().getStartBuyUnitNum();
        }
        String money = DigitFormatUtils.formatPrice(price);
        holder.setText(R.id.tv_amount, money);

        //赠品信息
        List<GiftSkuBean.PromtSkuDtoListBean> promtSkuDtoList = giftSkuBean.getPromtSkuDtoList();
        //优惠券信息
        List<CartCouponBean> couponBeans = null;
        // Only the coupons of the first type-700 promotion are used.
        if (CollectionUtils.isNotEmpty(promtSkuDtoList)) {
            for (GiftSkuBean.PromtSkuDtoListBean bean : promtSkuDtoList) {
                if (bean.getType() == 700) {
                    couponBeans = bean.getCouponDtos();
                    break;
                }
            }
        }

        TextView tvGift = holder.getView(R.id.tv_gift);
        // Both views are made visible again on each bind because a previous bind of this recycled
        // row may have hidden them.
        tvGift.setVisibility(View.VISIBLE);
        holder.setVisible(R.id.tv_card_desc, true);
        // The VIP bundle shows the joint SKU's sale price plus the member label, with an arrow
        // icon, and opens the VIP page when tapped.
        if (giftSkuBean.giftCardShowType == 3 && giftSkuBean.jointSkuResDto != null) {
            holder.setText(R.id.tv_card_desc, "赠价值");
            holder.setText(R.id.tv_gift, "¥" + DigitFormatUtils.formatSalePrice(giftSkuBean.jointSkuResDto.salePrice) + "Tplus会员");
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_check_right_tip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvGift.setCompoundDrawables(null, null, drawable, null);
            tvGift.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 2));
            tvGift.setOnClickListener(v -> {
                //跳转 vip
                openVipPage(v);
            });
        } else {
            String giftDesc = null;
            if (promtSkuDtoList != null && promtSkuDtoList.size() > 0) {
                for (GiftSkuBean.PromtSkuDtoListBean bean : promtSkuDtoList) {
                    // The first type-500 promotion with details wins. Its value is the detail
                    // count times the first detail's salePrice. For example, 3 details at 50 gives
                    // "¥" plus formatPrice(150) plus "礼品卡".
                    boolean isGiftCard = bean.getType() == 500;
                    if (isGiftCard && CollectionUtils.isNotEmpty(bean.getGiftDetailList())) {
                        int giftCount = bean.getGiftDetailList().size();
                        double salePrice = bean.getGiftDetailList().get(0).getSalePrice();
                        String priceText = DigitFormatUtils.formatPrice(giftCount * salePrice);
                        giftDesc = "¥" + priceText + "礼品卡";
                        break;
                    }
                }
            }
            // A gift-card value takes priority over coupons. With neither, the whole gift line is
            // hidden.
            if (!TextUtils.isEmpty(giftDesc)) {
                holder.setText(R.id.tv_card_desc, "赠价值");
                holder.setText(R.id.tv_gift, giftDesc);
                tvGift.setCompoundDrawables(null, null, null, null);
            } else if (CollectionUtils.isNotEmpty(couponBeans)) {
                holder.setText(R.id.tv_card_desc, "赠");
                holder.setText(R.id.tv_gift, "超值返券");
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_check_right_tip);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGift.setCompoundDrawables(null, null, drawable, null);
                tvGift.setCompoundDrawablePadding(ScreenUtils.dp2px(context, 2));

            } else {
                tvGift.setVisibility(View.GONE);
                holder.setVisible(R.id.tv_card_desc, false);
            }

            if (!TextUtils.isEmpty(giftDesc)) {
                holder.setOnClickListener(R.id.tv_gift, null);
            } else if (CollectionUtils.isNotEmpty(couponBeans)) {
                // A final local is needed so the lambda can capture the coupon list.
                List<CartCouponBean> finalCouponBeans = couponBeans;
                holder.setOnClickListener(R.id.tv_gift, v -> {
                    Postcard postcard = ARouter.getInstance().build("/cart/couponGift");
                    // The coupon list is passed as an object extra, with from set to 1.
                    postcard.withObject("couponList", finalCouponBeans);
                    postcard.withInt("from", 1);
                    postcard.navigation();
                });
            }
        }

        holder.setOnClickListener(R.id.tv_buy, v -> {
            onCardClick(giftSkuBean, v);
        });
    }

    public final void requestRenewCheck(GiftSkuBean giftSkuBean) {
        // Posts to the growth renewal-info service. The reply decides whether a lost-benefits
        // dialog comes before onBuy.
        RequestFactory.getRequestManager(this).post("ty-market-scrm/IScrmOpenGrowthRpcService/getGrowthRenewUserInfo", new OkHttpRequestCallback<ObjBean<VipBuyBean>>() {
            @Override
            public void success(ObjBean<VipBuyBean> bean) {
                // Only vipType 1 with a non-empty invalidBenefits list shows the dialog, and onBuy
                // then waits for its confirm action. Missing data or any other vipType buys at
                // once.
                if (bean.getData() != null && bean.getData().vipType == 1) {
                    if (CollectionUtils.isNotEmpty(bean.getData().invalidBenefits)) {
                        //有失效权益弹窗
                        GiftCardLoseDialog dialog = new GiftCardLoseDialog(context);
                        dialog.showBenefits(bean.getData(), view -> {
                            dialog.dismiss();
                            if (buyCallback != null) {
                                buyCallback.onBuy(giftSkuBean);
                            }
                        });
                        dialog.show();
                    } else {
                        //无失效权益
                        if (buyCallback != null) {
                            buyCallback.onBuy(giftSkuBean);
                        }
                    }
                } else {
                    if (buyCallback != null) {
                        buyCallback.onBuy(giftSkuBean);
                    }
                }
            }

            @Override
            public void failure(ApiBean error) {
                // On failure the server message is shown and onBuy is not called.
                ToastUtils.showTopToast(context, error.getRtnMsg());
            }
        });
    }


    /**
     * Implemented by the owner to carry out the purchase of the chosen card.
     */
    public interface BuyCardCallback {
        void onBuy(GiftSkuBean giftSkuBean);
    }
}
