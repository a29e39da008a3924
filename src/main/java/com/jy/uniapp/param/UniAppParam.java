/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.jy.uniapp.param;

public class UniAppParam
{
}
