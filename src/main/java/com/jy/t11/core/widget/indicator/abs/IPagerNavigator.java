/*
 * Page callbacks plus attach and detach hooks that a host forwards to a navigator such as
 * CommonNavigator, which redraws from them.
 */
package com.jy.t11.core.widget.indicator.abs;

/**
 * What MagicIndicator forwards page events to.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataSetChanged();
}
