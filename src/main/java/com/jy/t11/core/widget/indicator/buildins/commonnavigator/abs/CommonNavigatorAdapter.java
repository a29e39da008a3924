/*
 * Holds the tab data behind a CommonNavigator together with an Android DataSetObservable.
 * notifyDataSetChanged calls every registered observer, and CommonNavigator's observer then
 * rebuilds all titles and the indicator from getCount, getTitleView and getIndicator.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * CommonNavigator 的数据源：页签数、每个页签的标题 View、指示器。
 */
public abstract class CommonNavigatorAdapter {

    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * May return null for no indicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Registering an observer that is already registered throws; setAdapter avoids this by
     * returning early for the same adapter.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
