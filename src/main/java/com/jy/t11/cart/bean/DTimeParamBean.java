/*
 * Per-item parameters for a delivery-time request, one per sku and store, collected in
 * DeliveryDto's deliveryTimeParams list.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class DTimeParamBean extends Bean {
  /**
   * deliveryType and settlementType start at 1, so a bean with only sku and store set still
   * carries both values; selfMerchant, skuId and storeId stay null until set.
   */
  private Integer deliveryType = 1;
  private Integer selfMerchant;
  private Integer settlementType = 1;
  private Long skuId;
  private String storeId;

  public Integer getDeliveryType() {
    return deliveryType;
  }

  public Integer getSelfMerchant() {
    return selfMerchant;
  }

  public Integer getSettlementType() {
    return settlementType;
  }

  public Long getSkuId() {
    return skuId;
  }

  public String getStoreId() {
    return storeId;
  }

  public void setDeliveryType(Integer deliveryType) {
    this.deliveryType = deliveryType;
  }

  public void setSelfMerchant(Integer selfMerchant) {
    this.selfMerchant = selfMerchant;
  }

  public void setSettlementType(Integer settlementType) {
    this.settlementType = settlementType;
  }

  public void setSkuId(Long skuId) {
    this.skuId = skuId;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

}
