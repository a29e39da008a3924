/*
 * Declares an empty marker interface: no methods, so implementing it adds no behavior.
 */
package com.jy.t11.core.widget.listener;

public interface RiseNumber {
}
