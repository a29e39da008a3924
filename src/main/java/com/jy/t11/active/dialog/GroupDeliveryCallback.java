/*
 * Receives the index of a tapped delivery date or time slot.
 */
package com.jy.t11.active.dialog;

public interface GroupDeliveryCallback {

  public void onTimeSelected(int idx);

  public void onDateSelected(int idx);
}
