/*
 * Content bounds are in the title container's coordinates, like getLeft(), and fill PositionData's
 * content fields.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs;

/**
 * A title view that can tell where its text sits, so an indicator can fit the text.
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
