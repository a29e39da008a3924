/*
 * Lays out one month: init works out the blank-cell offset, the row count and the day list, and
 * onMeasure sizes the view to the title plus those rows unless an exact height is given. onDraw
 * walks the days and places day i at grid index startDiff + i. The delegate and items are
 * inherited from BaseDayView; the delegate supplies marks, selection and the title switch. For
 * each cell the subclass hooks paint background and circle first, then text. getCalendarAt
 * reverses the same grid arithmetic to map a tap to a day.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One month as a grid of week rows (Sunday first), optionally under a title row. Only the
 * month's own days are drawn. In multi-select mode the selected days get a range background,
 * in single mode the selected day gets the selection circle.
 */
public abstract class MultiMonthView extends BaseDayView {

    public int year;
    public int month;
    /** Blank cells before the 1st. */
    public int startDiff;
    /**
     * Used for the height only when the height spec is not EXACTLY.
     */
    public int lineCount;

    public MultiMonthView(Context context) {
        super(context);
    }

    /**
     * Shows the month (1-12) of the year.
     */
    public void init(int year, int month) {
        this.year = year;
        this.month = month;
        startDiff = CalendarUtil.getMonthStartDiff(year, month);
        lineCount = CalendarUtil.getMonthRows(year, month);
        items = CalendarUtil.getMonthDays(year, month);
        // A month can have a different number of rows from the previous one, which changes the
        // measured height, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public final int getTitleHeight() {
        // The title reuses the row height itemHeight. It is 0 when there is no delegate or the
        // title is off.
        return delegate != null && delegate.showMonthTitle ? itemHeight : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For example, with the title on, 5 rows and itemHeight 138 px, the height is 138 + 5
            // * 138 = 828 px.
            height = getTitleHeight() + lineCount * itemHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate == null || items.isEmpty()) {
            return;
        }
        // Integer division leaves up to 6 px unused at the right edge.
        itemWidth = getWidth() / 7;
        initStyle();
        int top = getTitleHeight();
        if (top > 0) {
            drawMonthTitle(canvas, 0, 0);
        }
        boolean multi = delegate.selectMode == CalendarViewDelegate.SELECT_MODE_MULTI;
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            // With startDiff 3, day 1 (i = 0) lands at index 3, which is column 3 of row 0; day 5
            // lands at index 7, which is column 0 of row 1.
            int index = startDiff + i;
            int x = (index % 7) * itemWidth;
            int y = top + (index / 7) * itemHeight;
            // Applied before isSelectedCalendar and hasScheme so both see the day's current mark.
            delegate.applyScheme(calendar);
            boolean selected = isSelectedCalendar(calendar);
            boolean isLast = false;
            boolean isNext = false;
            if (selected) {
                if (multi) {
                    // The neighbours are asked of the delegate rather than of items, so a
                    // selection that runs into the next month still counts as joined at the
                    // month's edge.
                    isLast = delegate.isSelected(CalendarUtil.addDays(calendar, -1));
                    isNext = delegate.isSelected(CalendarUtil.addDays(calendar, 1));
                    // The circle is drawn only when the subclass asks for it, for example at the
                    // begin or end of a range.
                    if (drawRangeBackground(canvas, calendar, x, y, calendar.isCurrentMonth(), isLast, isNext)) {
                        drawSelectedCircle(canvas, calendar, x, y, hasScheme(calendar));
                    }
                } else {
                    drawSelectedCircle(canvas, calendar, x, y, hasScheme(calendar));
                }
            }
            // Text is drawn last so it sits above the background and circle. isLast and isNext
            // stay false in single mode.
            drawDayText(canvas, calendar, x, y, calendar.isCurrentMonth(), selected, isLast, isNext);
        }
    }

    @Override
    public Calendar getCalendarAt(float x, float y) {
        // No tap is mapped until the first draw has set itemWidth.
        if (itemWidth == 0 || itemHeight == 0) {
            return null;
        }
        float top = getTitleHeight();
        if (y < top) {
            return null;
        }
        // The clamp sends taps in the leftover pixels at the right edge to column 6.
        int col = Math.min(6, (int) (x / itemWidth));
        int row = (int) ((y - top) / itemHeight);
        // With startDiff 3, a tap at row 0, column 1 gives i = -2, a blank cell, so the result is
        // null.
        int i = row * 7 + col - startDiff;
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    /**
     * Title row at y: "yyyy年M月" at the left.
     */
    public void drawMonthTitle(Canvas canvas, int x, int y) {
        // Drawn on the baseline textBaseLine + y, where textBaseLine is inherited.
        canvas.drawText(year + "年" + month + "月", x + CalendarUtil.dipToPx(getContext(), 16), textBaseLine + y, monthTitlePaint);
    }

    /**
     * Selection mark of a day in single-select mode, the cell's top left at x, y.
     */
    public abstract void drawSelectedCircle(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /**
     * Background of a selected day in multi-select mode; isLastSelCalendar / isNextSelCalendar
     * tell whether the day before / after is selected too. Returns true to also draw the
     * selection circle.
     */
    public abstract boolean drawRangeBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isOrgMonth,
                                                boolean isLastSelCalendar, boolean isNextSelCalendar);

    /**
     * Number and texts of a day.
     */
    public abstract void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean isOrgMonth,
                                     boolean selected, boolean isLastSelCalendar, boolean isNextSelCalendar);
}
