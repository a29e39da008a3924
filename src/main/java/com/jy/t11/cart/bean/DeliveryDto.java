/*
 * Request body for delivery times: a buy-cart type, one DTimeParamBean per item, a location as
 * latitude and longitude, a source value and a user id.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class DeliveryDto extends Bean {
  private Integer buyCartType;
  /**
   * Each entry carries the sku, store and delivery settings for one item; the list itself is null
   * until set.
   */
  private List<DTimeParamBean> deliveryTimeParams;
  /**
   * Latitude and longitude are boxed Doubles, so an unset coordinate is null rather than 0, and
   * unboxing it would throw.
   */
  private Double latitude;
  private Double longitude;
  private Integer source;
  private String userId;

  public Integer getBuyCartType() {
    return buyCartType;
  }

  public List<DTimeParamBean> getDeliveryTimeParams() {
    return deliveryTimeParams;
  }

  public Double getLatitude() {
    return latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Integer getSource() {
    return source;
  }

  public String getUserId() {
    return userId;
  }

  public void setBuyCartType(Integer buyCartType) {
    this.buyCartType = buyCartType;
  }

  public void setDeliveryTimeParams(List<DTimeParamBean> deliveryTimeParams) {
    this.deliveryTimeParams = deliveryTimeParams;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setSource(Integer source) {
    this.source = source;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

}
