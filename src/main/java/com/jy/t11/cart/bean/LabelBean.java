/*
 * Display model for a selectable label: its text, a type, optional left and right drawables, a
 * background, a colour and a checked state.
 */
package com.jy.t11.cart.bean;

import com.jy.t11.core.bean.Bean;

public class LabelBean extends Bean {
    private String label;
    private int type;
    /**
     * The drawable, background and colour ints default to 0, so any that were never set read as 0.
     */
    private int leftDrawableResId;  //左边drawable
    private int rightDrawableResId; //右边drawable
    private boolean isChecked;
    private int backgroundResId;    //背景
    private int color;

    /**
     * The empty constructor leaves every field at its default; the two-argument one sets only type
     * and label.
     */
    public LabelBean() {
    }

    public LabelBean(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The setter name drops the "is" prefix, so bean-style tools see a property named checked.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
