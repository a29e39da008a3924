/*
 * Shows a bottom sheet that collects two choices: whether to use the gift-card balance, and which
 * third-party method to pay with. The constructor calls bindData, which sets rechargeChecked and
 * payType from the saved GiftRechargeBean. The same two fields are then changed by the row taps in
 * onClick. Every change is redrawn through updateChecks, which repaints the check icons from those
 * two fields. Confirm wraps both fields in a PayTypeBean for the ItemCallback.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.util.PriceUtil;

/**
 * 选择支付方式: whether to use the balance (when there is one) and the third-party method,
 * WeChat (payType 1) or Alipay (payType 2). Confirm hands the choice to the callback as a
 * PayTypeBean and closes the dialog.
 */
public class PayTypeDialog extends BaseBottomDialog implements View.OnClickListener {
    public static final int PAY_WECHAT = 1;
    public static final int PAY_ALIPAY = 2;

    public GiftRechargeBean giftRecharge;
    public ItemCallback<PayTypeBean> callback;
    /** 1 when the balance is used. */
    public int rechargeChecked;
    /**
     * After bindData, payType only ever holds PAY_WECHAT or PAY_ALIPAY, since no path sets any
     * other value.
     */
    public int payType;

    public View balanceLayout;
    public TextView balanceText;
    public ImageView balanceCheck;
    public ImageView wechatCheck;
    public ImageView alipayCheck;
    public TextView wechatTip;
    public TextView alipayTip;
    public TextView titleText;
    public TextView confirmText;

    public PayTypeDialog(Context context, GiftRechargeBean giftRecharge) {
        super(context);
        this.giftRecharge = giftRecharge;
        // bindData writes to the view fields, so it relies on initViews having filled them during
        // super(context).
        bindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_type;
    }

    @Override
    public void initViews() {
        balanceLayout = findViewById(R.id.pay_balance_lay);
        balanceText = findViewById(R.id.pay_balance_tv);
        balanceCheck = findViewById(R.id.pay_balance_check);
        wechatCheck = findViewById(R.id.pay_wechat_check);
        alipayCheck = findViewById(R.id.pay_alipay_check);
        wechatTip = findViewById(R.id.pay_wechat_tip);
        alipayTip = findViewById(R.id.pay_alipay_tip);
        titleText = findViewById(R.id.pay_title);
        confirmText = findViewById(R.id.pay_confirm);
        balanceLayout.setOnClickListener(this);
        findViewById(R.id.pay_wechat_lay).setOnClickListener(this);
        findViewById(R.id.pay_alipay_lay).setOnClickListener(this);
        findViewById(R.id.pay_confirm).setOnClickListener(this);
        findViewById(R.id.pay_close).setOnClickListener(this);
    }

    /**
     * Starts from the saved choice: balance on when the saved flag is 1, WeChat unless Alipay was
     * saved.
     */
    public final void bindData() {
        // A null giftRecharge counts as a balance of 0, so the balance row is hidden and left
        // unchecked.
        double balance = giftRecharge == null ? 0 : giftRecharge.getTotalBalance();
        // Take a balance of 12.5 with balancePayFlag 1: the row shows the amount formatted by
        // PriceUtil and starts checked. Any flag other than 1 starts it unchecked.
        if (balance > 0) {
            balanceLayout.setVisibility(View.VISIBLE);
            balanceText.setText("余额支付（可用¥" + PriceUtil.formatPrice(balance) + "）");
            rechargeChecked = giftRecharge.getBalancePayFlag() == 1 ? 1 : 0;
        } else {
            balanceLayout.setVisibility(View.GONE);
            rechargeChecked = 0;
        }
        // Only a saved thirdPayment of 2 selects Alipay. Any other value, such as 0, 1 or 3, or a
        // missing bean, falls back to WeChat.
        payType = giftRecharge != null && giftRecharge.getThirdPayment() == PAY_ALIPAY ? PAY_ALIPAY : PAY_WECHAT;
        GiftRechargeBean.PayTypeActiveBean doc = giftRecharge == null ? null : giftRecharge.getPaymentDoc();
        // Each method may have its own promotion text taken from the payment doc. Without a doc,
        // both tips stay hidden.
        showTip(wechatTip, doc == null ? null : doc.getWechat());
        showTip(alipayTip, doc == null ? null : doc.getAlipay());
        updateChecks();
    }

    private void showTip(TextView tipView, String tip) {
        tipView.setText(tip);
        // An empty or null tip hides the line, so no blank gap is left under the method.
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /**
     * Repaints all three icons from rechargeChecked and payType. Every state change in this class
     * calls it afterwards, so the icons never lag behind the fields.
     */
    public final void updateChecks() {
        balanceCheck.setImageResource(rechargeChecked == 1 ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        wechatCheck.setImageResource(payType == PAY_WECHAT ? R.drawable.ic_checked : R.drawable.ic_unchecked);
        alipayCheck.setImageResource(payType == PAY_ALIPAY ? R.drawable.ic_checked : R.drawable.ic_unchecked);
    }

    /**
     * For changing the saved method outside a payment (e.g. the pay code page): the dialog asks
     * for the default method and confirms without paying.
     */
    public void resetTitle() {
        titleText.setText("选择默认支付方式");
        confirmText.setText("确定");
    }

    public void setCallback(ItemCallback<PayTypeBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_balance_lay) {
            // The balance flag flips between 1 and 0. The row can only be tapped when bindData
            // made it visible, that is, when the balance is above 0.
            rechargeChecked = rechargeChecked == 1 ? 0 : 1;
            updateChecks();
        } else if (id == R.id.pay_wechat_lay) {
            payType = PAY_WECHAT;
            updateChecks();
        } else if (id == R.id.pay_alipay_lay) {
            payType = PAY_ALIPAY;
            updateChecks();
        } else if (id == R.id.pay_confirm) {
            if (callback != null) {
                // The bean receives the method first and the balance flag second. Without a
                // callback, confirm only closes the sheet.
                callback.callback(new PayTypeBean(payType, rechargeChecked));
            }
            dismiss();
        } else if (id == R.id.pay_close) {
            // Close discards the choice and leaves the callback uncalled.
            dismiss();
        }
    }
}
