/*
 * Declares an empty interface, so implementing it adds no methods to a class.
 */
package com.jy.t11.core.widget.adapter;

public interface ClickPointCallback {
}
