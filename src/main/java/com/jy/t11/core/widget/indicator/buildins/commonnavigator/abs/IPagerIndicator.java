/*
 * CommonNavigator calls onPositionDataProvide on each layout before onPageSelected, but scroll and
 * state calls can arrive earlier, before any position data exists.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs;

import com.jy.t11.core.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The moving mark under the tabs (e.g. a line).
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
