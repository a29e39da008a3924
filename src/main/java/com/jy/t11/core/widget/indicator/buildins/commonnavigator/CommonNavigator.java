/*
 * Lays out tab titles and one indicator supplied by a CommonNavigatorAdapter, and keeps them in
 * step with page events that arrive through IPagerNavigator. init() throws away every child and
 * rebuilds a FrameLayout with the indicator container under the title row, wrapped in a
 * HorizontalScrollView unless adjustMode is on. Each layout pass then measures the titles into
 * positionDataList, which the indicator holds by reference. Page selection restyles the titles,
 * moves the indicator and scrolls the selected title toward scrollPivotX. The adapter's data-set
 * notification runs init() again.
 */
package com.jy.t11.core.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jy.t11.core.widget.indicator.abs.IPagerNavigator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.jy.t11.core.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用页签栏：一排标题（可横向滚动，adjustMode 时平分宽度）加一个跟随翻页移动的指示器。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    /**
     * Null in adjustMode; scrollToIndex then does nothing.
     */
    public HorizontalScrollView scrollView;
    public LinearLayout titleContainer;
    public LinearLayout indicatorContainer;
    /**
     * Replaced on every init() by adapter.getIndicator and may be null, so every use checks it
     * first.
     */
    public IPagerIndicator indicator;
    private CommonNavigatorAdapter adapter;
    /**
     * Titles share the width equally and nothing scrolls.
     */
    public boolean adjustMode;
    /**
     * Where in the visible width the selected title is kept while scrolling, 0..1.
     */
    public float scrollPivotX = 0.5f;
    public boolean hasMiddleDividerLine;
    /**
     * -1 means nothing is selected yet. onPageSelected stores even an out-of-range position here,
     * so a later init() can mark that title selected once it exists. init() never resets it, so a
     * rebuild keeps the selection.
     */
    public int currentIndex = -1;
    /**
     * One entry per title child, refilled in place on each layout. The same list object goes to
     * the indicator, so refilling it also updates what the indicator reads without another call.
     */
    public final List<PositionData> positionDataList = new ArrayList<>();

    /**
     * Registered only on the current adapter; any notifyDataSetChanged on that adapter rebuilds
     * the whole view tree through init().
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returning early for the same adapter avoids registering the observer twice, which
     * DataSetObservable rejects with an exception. A null adapter unregisters the old one and
     * leaves an empty title row.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        init();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /**
     * Read only inside init(), so a change shows after the next init(), for example through
     * setAdapter or onAttachToMagicIndicator; the same holds for hasMiddleDividerLine.
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    /**
     * Read on every scrollToIndex call, so a change takes effect at the next selection.
     */
    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public boolean isHasMiddleDividerLine() {
        return hasMiddleDividerLine;
    }

    public void setHasMiddleDividerLine(boolean hasMiddleDividerLine) {
        this.hasMiddleDividerLine = hasMiddleDividerLine;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    /**
     * Returns null before the first init() and for an index outside the built titles.
     */
    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    /**
     * Builds the title row and the indicator from the adapter.
     */
    public final void init() {
        // Clears the old views and measurements first; positionDataList stays empty until the next
        // layout fills it.
        removeAllViews();
        positionDataList.clear();
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (hasMiddleDividerLine) {
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.parseColor("#E5E5E5"));
            // The divider is 1 px wide and 12 dp tall (36 px at density 3) and drawn only between
            // titles, so each pair of titles is 1 px further apart in the measured positions.
            divider.setSize(1, (int) (12 * getResources().getDisplayMetrics().density));
            titleContainer.setDividerDrawable(divider);
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            titleContainer.setDividerPadding(0);
        }
        indicatorContainer = new LinearLayout(getContext());
        // Added first, so the FrameLayout draws the indicator beneath the titles.
        content.addView(indicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new LayoutParams(adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            // Fill-viewport stretches the content to the visible width when the titles together
            // are narrower than the navigator.
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped and never added.
            if (titleView instanceof View) {
                // In adjustMode, weight 1 with zero width gives every title an equal share.
                // Otherwise each title keeps its own width and the row may overflow into the
                // scroll view.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) titleView, lp);
                // Restores the current selection after a rebuild; with currentIndex at -1 every
                // title starts deselected.
                if (i == currentIndex) {
                    titleView.onSelected(i, count);
                } else {
                    titleView.onDeselected(i, count);
                }
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Title bounds exist only after layout, so position data is gathered here on every layout
        // pass instead of in init().
        if (adapter == null || titleContainer == null) {
            return;
        }
        preparePositionData();
        if (indicator != null) {
            // Data is handed over before onPageSelected, so the indicator has positions to place
            // itself against.
            indicator.onPositionDataProvide(positionDataList);
        }
        if (currentIndex >= 0 && currentIndex < positionDataList.size()) {
            if (indicator != null) {
                indicator.onPageSelected(currentIndex);
            }
            // Jumps without animation, and only when this view's bounds changed (for example on
            // the first layout), so a relayout that leaves the bounds the same does not move the
            // scroll position.
            if (changed) {
                scrollToIndex(currentIndex, false);
            }
        }
    }

    public final void preparePositionData() {
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = child.getLeft();
            data.top = child.getTop();
            data.right = child.getRight();
            data.bottom = child.getBottom();
            // Titles that can measure their text supply the text bounds; the others use their
            // whole view bounds, so a wrap-content indicator then spans the full title.
            if (child instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView view = (IMeasurablePagerTitleView) child;
                data.contentLeft = view.getContentLeft();
                data.contentTop = view.getContentTop();
                data.contentRight = view.getContentRight();
                data.contentBottom = view.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positionDataList.add(data);
        }
    }

    public final void scrollToIndex(int index, boolean smooth) {
        if (scrollView == null || index < 0 || index >= positionDataList.size()) {
            return;
        }
        PositionData data = positionDataList.get(index);
        // Puts the title's centre at scrollPivotX of this view's width. Example: a title spanning
        // 300..400 has centre 350; width 400 with pivot 0.5 gives 350 - 200 = 150.
        // HorizontalScrollView holds a negative target, as for the first titles, at the start.
        int target = data.horizontalCenter() - (int) (getWidth() * scrollPivotX);
        if (smooth) {
            scrollView.smoothScrollTo(target, 0);
        } else {
            scrollView.scrollTo(target, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        // An out-of-range position, for example one that arrives before titles exist, is only
        // stored, so that init() can apply it later.
        if (position < 0 || position >= count) {
            currentIndex = position;
            return;
        }
        for (int i = 0; i < count; i++) {
            // Every child is cast to IPagerTitleView; init() adds only such views.
            IPagerTitleView titleView = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                titleView.onSelected(i, count);
            } else {
                titleView.onDeselected(i, count);
            }
        }
        currentIndex = position;
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        // Scrolls with animation, unlike the jump in onLayout.
        scrollToIndex(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Builds the views when attached, using whatever adapter and settings are set at that
        // moment.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
