/*
 * An empty public class that declares no fields, methods or state.
 */
package com.jy.t11.order.api;

public class OrderApi {
}
