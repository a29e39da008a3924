/*
 * Declares an empty class with no fields or methods.
 */
package com.jy.t11.home.widget.v2;

public class MockUtil {
}
