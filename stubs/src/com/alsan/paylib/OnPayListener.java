// Stand-in for PayLib (com.alsan.paylib, Alipay + WeChat pay wrapper; not served):
// pay result callbacks.
package com.alsan.paylib;

public interface OnPayListener {
    void onPaySuccess(int payType, String msg);

    void onPayFailure(int payType, String msg);

    void onPayConfirming(int payType, String msg);
}
