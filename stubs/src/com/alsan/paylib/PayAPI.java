// Stand-in for PayLib (com.alsan.paylib, Alipay + WeChat pay wrapper; not served):
// sends a pay request. No pay app is reachable, so every request is answered on the main thread with
// onPayFailure (not paid, cancelled), unless a test set a paid answer with setPaidAnswerForTest.
package com.alsan.paylib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;

public class PayAPI {
    static final int PAY_TYPE_WECHAT = 1;
    static final int PAY_TYPE_ALIPAY = 2;

    private static final PayAPI INSTANCE = new PayAPI();
    private static volatile boolean paidAnswerForTest;

    private PayAPI() {
    }

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    /** For tests only: true makes every later request answer onPaySuccess; false restores the unpaid answer. */
    public static void setPaidAnswerForTest(boolean paid) {
        paidAnswerForTest = paid;
    }

    public void sendPayRequest(WechatPayReq req) {
        if (req == null) {
            return;
        }
        boolean valid = !TextUtils.isEmpty(req.getAppId()) && !TextUtils.isEmpty(req.getPrepayId());
        answer(req.getOnPayListener(), PAY_TYPE_WECHAT, valid, "微信支付参数错误");
    }

    public void sendPayRequest(AliPayReq req) {
        if (req == null) {
            return;
        }
        answer(req.getOnPayListener(), PAY_TYPE_ALIPAY, !TextUtils.isEmpty(req.getOrderInfo()), "支付宝支付参数错误");
    }

    private void answer(final OnPayListener listener, final int payType, final boolean valid, final String invalidMsg) {
        if (listener == null) {
            return;
        }
        final boolean paid = paidAnswerForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.onPayFailure(payType, invalidMsg);
                } else if (paid) {
                    listener.onPaySuccess(payType, "支付成功");
                } else {
                    listener.onPayFailure(payType, "支付取消");
                }
            }
        });
    }
}
