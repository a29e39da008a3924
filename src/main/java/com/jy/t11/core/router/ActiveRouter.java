/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.jy.t11.core.router;

public class ActiveRouter {
}
