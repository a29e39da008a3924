package com.jy.t11.my.bean;

import com.jy.t11.core.bean.WxPayParam;

/**
 * Contents of a gift card order's prePayID (a JSON text) on the WeChat pay path: the values the
 * WeChat pay request is built from, the same as WxPayParam's.
 */
public class PayInfoBean extends WxPayParam.PrePayIDBean {
}
