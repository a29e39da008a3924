/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.jy.t11.core.log;

public class ExposeEvent {
}
