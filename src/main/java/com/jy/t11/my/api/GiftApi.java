/*
 * Declares a public class with no fields or methods.
 */
package com.jy.t11.my.api;

public class GiftApi {
}
