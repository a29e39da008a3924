/*
 * Holds four public share strings, read and written directly without accessors.
 */
package com.jy.t11.core.bean;

public class RedCardBean extends Bean {
    public String shareImg;
    public String shareDefImg;
    public String shareUrl;
    public String shareTitle;
}
