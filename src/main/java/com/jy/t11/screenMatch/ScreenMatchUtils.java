/*
 * Empty utility class with no members; it holds no logic.
 */
package com.jy.t11.screenMatch;

public class ScreenMatchUtils{
}
