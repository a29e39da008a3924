/*
 * Carries the inputs that describe one order: order type, payment type and platform codes, plus
 * store and user ids. Values are stored as given. The int codes default to 0 and the ids to null
 * until set, and nothing here checks or interprets them.
 */
package com.jy.t11.my.bean;

import com.jy.t11.core.bean.Bean;

public class OrderDataDto extends Bean {
  private int orderType;
  private int paymentTypeId;
  private int platform;
  private String storeId;
  private String userId;

  public int getOrderType() {
    return orderType;
  }

  public int getPaymentTypeId() {
    return paymentTypeId;
  }

  public int getPlatform() {
    return platform;
  }

  public String getStoreId() {
    return storeId;
  }

  public String getUserId() {
    return userId;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setPaymentTypeId(int paymentTypeId) {
    this.paymentTypeId = paymentTypeId;
  }

  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
