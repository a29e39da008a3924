/*
 * Empty Bean subclass that adds no fields or methods of its own.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class OrderInfoBean extends Bean {
}
