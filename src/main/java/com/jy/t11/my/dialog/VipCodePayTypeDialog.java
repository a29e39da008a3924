/*
 * Bottom dialog for choosing WeChat or Alipay. Tapping an option writes payTypeBean.payType (1
 * WeChat, 2 Alipay, 0 for none picked yet) and swaps the two check icons. Confirm checks the
 * choice, hands payTypeBean to payTypeCallback and dismisses. payTypeBean must be assigned before
 * any option or confirm tap, because every one of those branches reads or writes it.
 */
package com.jy.t11.my.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.PayTypeBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.my.R;

public class VipCodePayTypeDialog extends BaseBottomDialog implements View.OnClickListener {
    public PayTypeBean payTypeBean;
    public ItemCallback<PayTypeBean> payTypeCallback;

    public ImageView closeView;
    public ImageView wxCheckView;
    public ImageView zfbCheckView;

    //判断是否是三方支付 0：不是 1：是
    public GiftRechargeBean giftBean;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_code_pay_type;
    }

    @Override
    public void initViews() {
        closeView = findViewById(R.id.pay_type_close);
        wxCheckView = findViewById(R.id.pay_type_wx);
        zfbCheckView = findViewById(R.id.pay_type_zfb);
        closeView.setOnClickListener(this);
        zfbCheckView.setOnClickListener(this);
        wxCheckView.setOnClickListener(this);
        findViewById(R.id.pay_type_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pay_type_close) {
            // Closing also finishes the host, which must be an Activity for this cast. The only
            // exception is a giftBean that reports third-party payment (getThirdPayment() != 0);
            // then just the dialog closes.
            if(giftBean == null || giftBean.getThirdPayment() == 0){
                //入口不是来源于礼品卡,或者礼品卡不需要三方支付,则直接退出页面
                ((Activity) context).finish();
            }
            dismiss();
        } else if (view.getId() == R.id.pay_type_wx) {
            //微信支付
            if (!WxUtils.isWxInstalled(context)) {
                ToastUtils.showTopToast(context, "您好，请先安装微信");
                // Returning here leaves payType and both icons as they were.
                return;
            }
            payTypeBean.payType = 1;
            zfbCheckView.setImageResource(R.drawable.icon_pay_type_uncheck);
            wxCheckView.setImageResource((payTypeBean.payType == 2) ? R.drawable.icon_pay_type_uncheck : R.drawable.icon_pay_type_checked);
        } else if (view.getId() == R.id.pay_type_zfb) {
            //支付宝支付
            payTypeBean.payType = 2;
            zfbCheckView.setImageResource(R.drawable.icon_pay_type_checked);
            wxCheckView.setImageResource((payTypeBean.payType == 2) ? R.drawable.icon_pay_type_uncheck : R.drawable.icon_pay_type_checked);
        } else if (view.getId() == R.id.pay_type_confirm) {
            // 确定
            if (payTypeBean.payType == 1 && !WxUtils.isWxInstalled(context)) {
                //支付方式是微信 并且未安装微信
                ToastUtils.showTopToast(context, "您好，请先安装微信");
                return;
            }
            // A payType of 0 means neither option was tapped, and the dialog stays open with a
            // prompt.
            if (payTypeBean.payType == 0) {
                ToastUtils.showTopToast(context, "您好，请勾选支付宝或微信支付方式");
                return;
            }
            // The dialog dismisses even when no callback is set, and the choice is then dropped.
            if (payTypeCallback != null) {
                payTypeCallback.callback(payTypeBean);
            }
            dismiss();
        }
    }

    public VipCodePayTypeDialog(Context context) {
        super(context);
    }
}
