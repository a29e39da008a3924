/*
 * Pairs an image URL with a long count, both exposed as public fields.
 */
package com.jy.t11.core.bean;

public class SimpleSkuBean extends Bean{
    public String imgUrl;
    public long num;
}
