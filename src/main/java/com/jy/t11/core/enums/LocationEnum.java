/*
 * Two location kinds, SPEED with value 1 and CLOUD with value 2.
 */
package com.jy.t11.core.enums;

public enum  LocationEnum {

  SPEED(1),
  CLOUD(2);

  public int value;

  LocationEnum(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
