/*
 * Holds one IPagerNavigator, shows it at full size when it is a View, and forwards the three
 * page-change calls to it. Each forwarded call does nothing while no navigator is set.
 */
package com.jy.t11.core.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jy.t11.core.widget.indicator.abs.IPagerNavigator;

/**
 * 页签指示器容器：承载一个 navigator（如 CommonNavigator），并把 ViewPager 的翻页事件转给它。
 */
public class MagicIndicator extends FrameLayout {

    /** Private, so Kotlin's `navigator = ...` goes through setNavigator instead of the field. */
    private IPagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPagerNavigator getNavigator() {
        return navigator;
    }

    /**
     * Replaces the shown navigator, which must be a View.
     */
    public void setNavigator(IPagerNavigator navigator) {
        // Setting the same navigator again does nothing, so it is not detached and reattached.
        if (this.navigator == navigator) {
            return;
        }
        // The old navigator is told first, before its view is removed.
        if (this.navigator != null) {
            this.navigator.onDetachFromMagicIndicator();
        }
        this.navigator = navigator;
        removeAllViews();
        // A navigator that is not a View is still stored and still gets page events. Nothing is
        // shown for it, and onAttachToMagicIndicator is not called.
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            navigator.onAttachToMagicIndicator();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
