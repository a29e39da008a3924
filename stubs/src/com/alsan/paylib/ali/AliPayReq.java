// Stand-in for PayLib (com.alsan.paylib, Alipay + WeChat pay wrapper; not served):
// an Alipay request (the signed order string), made with Builder.
package com.alsan.paylib.ali;

import android.app.Activity;

import com.alsan.paylib.OnPayListener;

public class AliPayReq {
    private Activity activity;
    private String orderInfo;
    private OnPayListener onPayListener;

    public Activity getActivity() {
        return activity;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public OnPayListener getOnPayListener() {
        return onPayListener;
    }

    public static class Builder {
        private Activity activity;
        private String orderInfo;
        private OnPayListener onPayListener;

        public Builder with(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder setOnPayListener(OnPayListener onPayListener) {
            this.onPayListener = onPayListener;
            return this;
        }

        public AliPayReq create() {
            AliPayReq req = new AliPayReq();
            req.activity = activity;
            req.orderInfo = orderInfo;
            req.onPayListener = onPayListener;
            return req;
        }
    }
}
