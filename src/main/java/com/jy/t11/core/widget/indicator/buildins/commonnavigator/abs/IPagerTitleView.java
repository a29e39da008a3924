/*
 * CommonNavigator calls one of the two on every title at each build and each selection.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs;

/**
 * One tab title; told when it becomes selected or not.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
