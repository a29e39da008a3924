/*
 * Declares an empty generic listener interface, so implementers take on no methods.
 */
package com.jy.t11.my.card;

public interface OnSwipeListener<T> {

}
