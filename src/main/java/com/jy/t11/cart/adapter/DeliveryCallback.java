/*
 * Reports item selection and check changes by group position.
 */
package com.jy.t11.cart.adapter;

/**
 * @desc 配送方式回调
 */
public interface DeliveryCallback {

    void onItemSelected(int positionGroup);

    void onItemChecked(int positionGroup, boolean isSelectAll);
}
