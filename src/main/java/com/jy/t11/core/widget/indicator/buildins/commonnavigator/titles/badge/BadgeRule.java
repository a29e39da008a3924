/*
 * Pairs a BadgeAnchor with an integer offset; both fields are public and also exposed through
 * getters.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.titles.badge;

public class BadgeRule {
    public BadgeAnchor anchor;
    public int offset;

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }
}
