/*
 * A plain integer box holding a title's outer bounds and its text bounds; width and centre use
 * integer arithmetic.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.model;

/**
 * Where a title view sits inside the navigator, and where its text sits, in px.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int contentWidth() {
        return contentRight - contentLeft;
    }

    /**
     * Integer halving: left 10 and right 25 give 10 + 7 = 17.
     */
    public int horizontalCenter() {
        return left + width() / 2;
    }
}
