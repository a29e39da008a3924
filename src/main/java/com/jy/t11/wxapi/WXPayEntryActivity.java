package com.jy.t11.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 *
 * description: 支付结果回调activity
 **/
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
