/*
 * Holds setting values: a mobile string, a mobileRemainTimes counter, and int flags alipayFlag,
 * wechatFlag, paymentPasswordFlag and autoPay. It extends BaseEvent rather than Bean, so an
 * instance can be passed wherever a BaseEvent is expected. Every value is stored as set with no
 * range checks; the ints start at 0 and mobile at null.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.event.BaseEvent;

public class PersonalSettingBean extends BaseEvent {

  private int alipayFlag;
  private int autoPay;
  private String mobile;
  private int mobileRemainTimes;
  private int paymentPasswordFlag;
  private int wechatFlag;

  public int getAlipayFlag() {
    return alipayFlag;
  }

  public int getAutoPay() {
    return autoPay;
  }

  public String getMobile() {
    return mobile;
  }

  public int getMobileRemainTimes() {
    return mobileRemainTimes;
  }

  public int getPaymentPasswordFlag() {
    return paymentPasswordFlag;
  }

  public int getWechatFlag() {
    return wechatFlag;
  }

  public void setAlipayFlag(int alipayFlag) {
    this.alipayFlag = alipayFlag;
  }

  public void setAutoPay(int autoPay) {
    this.autoPay = autoPay;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setMobileRemainTimes(int mobileRemainTimes) {
    this.mobileRemainTimes = mobileRemainTimes;
  }

  public void setPaymentPasswordFlag(int paymentPasswordFlag) {
    this.paymentPasswordFlag = paymentPasswordFlag;
  }

  public void setWechatFlag(int wechatFlag) {
    this.wechatFlag = wechatFlag;
  }
}
