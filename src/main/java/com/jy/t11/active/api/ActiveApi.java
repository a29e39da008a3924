/*
 * Declares an empty public class with no fields or methods.
 */
package com.jy.t11.active.api;

public class ActiveApi {
}
