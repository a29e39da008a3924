package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.CouponWrapBean;
import com.jy.t11.core.bean.ObjBean;

// Type token for the coupon query response.
public class ConponPresenter$2 extends TypeReference<ObjBean<CouponWrapBean<CouponBean>>> {}
