/*
 * One delivery day with its list of time slots, a description and a flag.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

import java.util.List;

public class DeliveryDayRpcDto extends Bean {

  private String deliverDay;
  private List<DeliveryTimeRpcDto> deliverTime;
  private String desc;
  /**
   * The accessors are named isDhs and setDhs, so under JavaBean naming the property is dhs, not
   * isDhs. Unlike the other fields it is primitive and reads false when absent.
   */
  private boolean isDhs;


  public String getDeliverDay() {
    return deliverDay;
  }

  public List<DeliveryTimeRpcDto> getDeliverTime() {
    return deliverTime;
  }

  public String getDesc() {
    return desc;
  }

  public boolean isDhs() {
    return isDhs;
  }

  public void setDeliverDay(String deliverDay) {
    this.deliverDay = deliverDay;
  }

  public void setDeliverTime(List<DeliveryTimeRpcDto> deliverTime) {
    this.deliverTime = deliverTime;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setDhs(boolean dhs) {
    isDhs = dhs;
  }
}
