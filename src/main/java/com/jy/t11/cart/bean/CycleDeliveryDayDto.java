/*
 * Getter-and-setter bean for one day in a delivery cycle: a date string, a cycle value, a date
 * value and a description. All four fields are object types, so each reads as null until set or
 * filled from data.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class CycleDeliveryDayDto extends Bean {

  private String dateStr;
  private Integer deliveryCycle;
  private Long deliveryDate;
  private String desc;


  public String getDateStr() {
    return dateStr;
  }

  public Integer getDeliveryCycle() {
    return deliveryCycle;
  }

  public Long getDeliveryDate() {
    return deliveryDate;
  }

  public String getDesc() {
    return desc;
  }

  public void setDateStr(String dateStr) {
    this.dateStr = dateStr;
  }

  public void setDeliveryCycle(Integer deliveryCycle) {
    this.deliveryCycle = deliveryCycle;
  }

  public void setDeliveryDate(Long deliveryDate) {
    this.deliveryDate = deliveryDate;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }
}
