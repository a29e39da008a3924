/*
 * Declares an empty public class with only the implicit default constructor.
 */
package com.jy.t11.core.api;

public class CPApi {
}
