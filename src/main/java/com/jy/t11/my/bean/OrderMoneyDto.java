/*
 * Groups the money figures of one order: price, promotion and coupon discounts, delivery fee, the
 * amount to pay, and how that amount splits across t11CardPayAmount, wechatPayAmount and
 * aliPayAmount, plus a thirdPayWay code. Each value is stored exactly as set. No method here
 * derives payPrice from the others or checks that the parts add up, so any such relation has to be
 * kept by whoever fills the object.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class OrderMoneyDto extends Bean {

  private double aliPayAmount;

  private double couponDiscount;

  private double deliveryFee;

  private double payPrice;

  private double price;

  private double promotionDiscount;

  private double t11CardPayAmount;

  /**
   * An int code stored as given. This class gives its values no meaning and does not link it to
   * which of the pay-amount fields is non-zero.
   */
  private int thirdPayWay;

  private double wechatPayAmount;

  public double getAliPayAmount() {
    return aliPayAmount;
  }

  public double getCouponDiscount() {
    return couponDiscount;
  }

  public double getDeliveryFee() {
    return deliveryFee;
  }

  public double getPayPrice() {
    return payPrice;
  }

  public double getPrice() {
    return price;
  }

  public double getPromotionDiscount() {
    return promotionDiscount;
  }

  public double getT11CardPayAmount() {
    return t11CardPayAmount;
  }

  public int getThirdPayWay() {
    return thirdPayWay;
  }

  public double getWechatPayAmount() {
    return wechatPayAmount;
  }

  public void setAliPayAmount(double aliPayAmount) {
    this.aliPayAmount = aliPayAmount;
  }

  public void setCouponDiscount(double couponDiscount) {
    this.couponDiscount = couponDiscount;
  }

  public void setDeliveryFee(double deliveryFee) {
    this.deliveryFee = deliveryFee;
  }

  public void setPayPrice(double payPrice) {
    this.payPrice = payPrice;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public void setPromotionDiscount(double promotionDiscount) {
    this.promotionDiscount = promotionDiscount;
  }

  public void setT11CardPayAmount(double t11CardPayAmount) {
    this.t11CardPayAmount = t11CardPayAmount;
  }

  public void setThirdPayWay(int thirdPayWay) {
    this.thirdPayWay = thirdPayWay;
  }

  public void setWechatPayAmount(double wechatPayAmount) {
    this.wechatPayAmount = wechatPayAmount;
  }
}
