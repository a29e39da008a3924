/*
 * Label and icon are fixed by the constructor with no setters, while the public red-dot flag is
 * flipped directly by callers.
 */
package com.jy.t11.my.bean;

/**
 * One entry of the user center's function grid: its label, icon and whether a red dot shows.
 */
public class UserFunctionMenuBean {

    public boolean isShowRedDot;
    private String name;
    private int resId;

    public UserFunctionMenuBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
