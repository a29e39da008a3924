/*
 * Declares an empty interface with no constants or methods.
 */
package com.jy.t11.core.log;

public interface Constant {
}
