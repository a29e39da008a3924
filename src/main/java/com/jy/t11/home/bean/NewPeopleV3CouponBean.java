package com.jy.t11.home.bean;

import com.jy.t11.core.bean.HomeDialogBean;

/**
 * 一元购 - 0元新人购 - 优惠券item
 */
public class NewPeopleV3CouponBean extends HomeDialogBean.HomeCouponBean {

}
