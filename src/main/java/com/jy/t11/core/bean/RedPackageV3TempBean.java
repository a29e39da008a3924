/*
 * Adds nothing to ProductBean and only gives it another name.
 */
package com.jy.t11.core.bean;

public class RedPackageV3TempBean extends ProductBean {

}
