/*
 * One delivery time slot: its text ranges, its day, an enable flag, a delivery price, a service
 * fee, an interval and remarks.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class DeliveryTimeRpcDto extends Bean {

  private String dateTimeArea;
  /**
   * The slot repeats its own day, which DeliveryDayRpcDto also holds for its whole list.
   */
  private String deliverDay;
  /**
   * Boxed Boolean, so it can be null; using it directly as a condition unboxes it and throws a
   * NullPointerException when it is null.
   */
  private Boolean deliveryEnable;
  /**
   * Prices and interval are primitives, so a missing value reads as 0 and cannot be told apart
   * from a real 0.
   */
  private double deliveryPrice;
  private int interval;
  private String remark;
  private double serviceFee;
  private String timeArea;
  private String timeRemark;


  public String getDateTimeArea() {
    return dateTimeArea;
  }

  public String getDeliverDay() {
    return deliverDay;
  }

  public Boolean getDeliveryEnable() {
    return deliveryEnable;
  }

  public double getDeliveryPrice() {
    return deliveryPrice;
  }

  public int getInterval() {
    return interval;
  }

  public String getRemark() {
    return remark;
  }

  public double getServiceFee() {
    return serviceFee;
  }

  public String getTimeArea() {
    return timeArea;
  }

  public String getTimeRemark() {
    return timeRemark;
  }

  public void setDateTimeArea(String dateTimeArea) {
    this.dateTimeArea = dateTimeArea;
  }

  public void setDeliverDay(String deliverDay) {
    this.deliverDay = deliverDay;
  }

  public void setDeliveryEnable(Boolean deliveryEnable) {
    this.deliveryEnable = deliveryEnable;
  }

  public void setDeliveryPrice(double deliveryPrice) {
    this.deliveryPrice = deliveryPrice;
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setServiceFee(double serviceFee) {
    this.serviceFee = serviceFee;
  }

  public void setTimeArea(String timeArea) {
    this.timeArea = timeArea;
  }

  public void setTimeRemark(String timeRemark) {
    this.timeRemark = timeRemark;
  }

}
