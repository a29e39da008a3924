/*
 * Empty public class with no fields, methods or constructors in its body.
 */
package com.jy.t11.cart.api;

public class CartApi {
}
