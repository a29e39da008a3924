/*
 * Holds an alert flag plus deadLine and shopTime strings; both strings stay plain text, never
 * parsed into times or compared with each other here.
 */
package com.jy.t11.takeself.bean;

import com.jy.t11.core.bean.Bean;

public class TakeSelfTimeBean extends Bean {

  private boolean alertFlag;
  private String deadLine;
  private String shopTime;

  public boolean isAlertFlag() {
    return alertFlag;
  }

  public void setAlertFlag(boolean alertFlag) {
    this.alertFlag = alertFlag;
  }

  public String getDeadLine() {
    return deadLine;
  }

  public void setDeadLine(String deadLine) {
    this.deadLine = deadLine;
  }

  public String getShopTime() {
    return shopTime;
  }

  public void setShopTime(String shopTime) {
    this.shopTime = shopTime;
  }
}
