/*
 * Draws one week as a row: init copies the given days, onDraw puts day i at column i with the same
 * selection drawing as the month view, and getCalendarAt maps x to a column. The height is always
 * one itemHeight, whatever the spec. Instead of neighbour flags, the day text gets whether the day
 * lies within the delegate's range.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One week (Sunday first) as a single row of cells.
 */
public abstract class MultiWeekView extends BaseDayView {

    public MultiWeekView(Context context) {
        super(context);
    }

    /**
     * Shows the seven days.
     */
    public void init(List<Calendar> days) {
        // Copied, so later changes to the caller's list do not change the days shown.
        items = new ArrayList<>(days);
        // No requestLayout is needed because the height never depends on the days.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), itemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate == null || items.isEmpty()) {
            return;
        }
        itemWidth = getWidth() / 7;
        initStyle();
        boolean multi = delegate.selectMode == CalendarViewDelegate.SELECT_MODE_MULTI;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = i * itemWidth;
            delegate.applyScheme(calendar);
            boolean selected = isSelectedCalendar(calendar);
            if (selected) {
                if (multi) {
                    boolean isLast = delegate.isSelected(CalendarUtil.addDays(calendar, -1));
                    boolean isNext = delegate.isSelected(CalendarUtil.addDays(calendar, 1));
                    if (drawRangeBackground(canvas, calendar, x, calendar.isCurrentMonth(), isLast, isNext)) {
                        drawSelectedCircle(canvas, calendar, x, hasScheme(calendar));
                    }
                } else {
                    drawSelectedCircle(canvas, calendar, x, hasScheme(calendar));
                }
            }
            // The last argument carries the selection state of the day.
            drawDayText(canvas, calendar, x, delegate.isInRange(calendar), selected);
        }
    }

    @Override
    public Calendar getCalendarAt(float x, float y) {
        if (itemWidth == 0) {
            return null;
        }
        // y is ignored because there is only one row. The clamp sends right-edge pixels to column
        // 6, and a column with no item returns null.
        int i = Math.min(6, (int) (x / itemWidth));
        return i < items.size() ? items.get(i) : null;
    }

    /**
     * Selection mark of a day in single-select mode, the cell's left at x.
     */
    public abstract void drawSelectedCircle(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /**
     * Background of a selected day in multi-select mode. Returns true to also draw the
     * selection circle.
     */
    public abstract boolean drawRangeBackground(Canvas canvas, Calendar calendar, int x, boolean isCurrentCalendar,
                                                boolean isLastSelCalendar, boolean isNextSelCalendar);

    /**
     * Number of a day; isRange: the day is inside the selectable range, isMinDayEnable: the day
     * is the selected one.
     */
    public abstract void drawDayText(Canvas canvas, Calendar calendar, int x, boolean isRange, boolean isMinDayEnable);
}
