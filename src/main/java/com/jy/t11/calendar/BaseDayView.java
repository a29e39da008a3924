/*
 * Base view for calendar day grids. The constructor sets fixed paint styles, and setup copies
 * colours, text sizes and the cell height from the delegate. The query helpers read selection
 * state from that delegate and return false while it is unset. Touch handling turns a short tap
 * into a delegate.onDayClick for the day that getCalendarAt, implemented by a subclass, reports
 * under the finger.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of MultiMonthView and MultiWeekView: the paints, the cell size, the days shown and
 * the tap handling. Subclasses lay out and draw the days.
 */
public abstract class BaseDayView extends View {

    /**
     * Null until setup runs. Every helper checks for null, so the view does not crash before
     * setup.
     */
    public CalendarViewDelegate delegate;
    /**
     * The days this view shows. Subclasses fill and read the list.
     */
    public List<Calendar> items = new ArrayList<>();

    /**
     * Never assigned in this class, so a subclass must set it before drawing.
     */
    public int itemWidth;
    public int itemHeight;
    public float textBaseLine;

    public Paint dayTextPaint = new Paint();
    public Paint currentDayTextPaint = new Paint();
    public Paint selectedDayTextPaint = new Paint();
    public Paint schemeTextPaint = new Paint();
    public Paint inRangeSchemeTextPaint = new Paint();
    public Paint subTextPaint = new Paint();
    public Paint selectedPaint = new Paint();
    public Paint rangePaint = new Paint();
    public Paint rangeEdgePaint = new Paint();
    public Paint monthTitlePaint = new Paint();

    /**
     * The point where the current gesture started, kept until ACTION_UP.
     */
    public float downX, downY;

    public BaseDayView(Context context) {
        super(context);
        // All text paints are centred, because day text is drawn around a cell's horizontal
        // centre.
        for (Paint paint : new Paint[]{dayTextPaint, currentDayTextPaint, selectedDayTextPaint, schemeTextPaint,
                inRangeSchemeTextPaint, subTextPaint, monthTitlePaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // This runs after the loop, so the month title alone is left-aligned.
        monthTitlePaint.setTextAlign(Paint.Align.LEFT);
        monthTitlePaint.setFakeBoldText(true);
        for (Paint paint : new Paint[]{selectedPaint, rangePaint, rangeEdgePaint}) {
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // The stroke width only matters if a subclass switches these fill paints to stroke
            // style.
            paint.setStrokeWidth(CalendarUtil.dipToPx(context, 1));
        }
    }

    /**
     * Takes the colours and sizes from the delegate; call once before the view is shown.
     */
    public void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        dayTextPaint.setColor(delegate.dayTextColor);
        currentDayTextPaint.setColor(delegate.currentDayTextColor);
        selectedDayTextPaint.setColor(delegate.selectedTextColor);
        schemeTextPaint.setColor(delegate.schemeTextColor);
        inRangeSchemeTextPaint.setColor(delegate.schemeTextColor);
        for (Paint paint : new Paint[]{dayTextPaint, currentDayTextPaint, selectedDayTextPaint, schemeTextPaint, inRangeSchemeTextPaint}) {
            paint.setTextSize(delegate.dayTextSize);
        }
        subTextPaint.setTextSize(delegate.subTextSize);
        monthTitlePaint.setColor(delegate.monthTitleTextColor);
        monthTitlePaint.setTextSize(delegate.monthTitleTextSize);
        selectedPaint.setColor(delegate.selectedThemeColor);
        rangeEdgePaint.setColor(delegate.selectedThemeColor);
        rangePaint.setColor(delegate.rangeColor);
        itemHeight = delegate.calendarItemHeight;
        Paint.FontMetrics metrics = dayTextPaint.getFontMetrics();
        // The baseline is relative to the cell top. For itemHeight 100, descent 5, top -25 and
        // bottom 7, it is 50 - 5 + (7 + 25) / 2 = 61.
        textBaseLine = itemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    /**
     * Sizes and styles depending on the cell size; called before each draw, after itemWidth and
     * itemHeight are known.
     */
    public void initStyle() {
    }

    public final boolean hasScheme(Calendar calendar) {
        return !TextUtils.isEmpty(calendar.getScheme());
    }

    /**
     * True when the day lies before the first selectable day (earliestSelectable when set,
     * otherwise the start of the range).
     */
    public final boolean isBeforeMinDate(Calendar calendar) {
        if (delegate == null) {
            return false;
        }
        Calendar min = delegate.earliestSelectable != null ? delegate.earliestSelectable : delegate.getMinRangeCalendar();
        // A day before the minimum counts as unavailable.
        return calendar.compareTo(min) < 0;
    }

    public final boolean isSelectedCalendar(Calendar calendar) {
        return delegate != null && delegate.isSelected(calendar);
    }

    public final boolean isSelectBegin(Calendar calendar) {
        // In other modes, no day counts as a range start.
        return delegate != null && delegate.selectMode == CalendarViewDelegate.SELECT_MODE_MULTI
                && calendar.equals(delegate.getSelectBegin());
    }

    public final boolean isSelectEnd(Calendar calendar) {
        return delegate != null && delegate.selectMode == CalendarViewDelegate.SELECT_MODE_MULTI
                && calendar.equals(delegate.getSelectEnd());
    }

    public final boolean isEarliestSelectable(Calendar calendar) {
        return delegate != null && calendar.equals(delegate.earliestSelectable);
    }

    /**
     * Day under the point, or null.
     */
    public abstract Calendar getCalendarAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on every action keeps the gesture coming to this view. Without it,
        // ACTION_UP would never arrive after ACTION_DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = CalendarUtil.dipToPx(getContext(), 8);
                // Movement of 8dp or more on either axis counts as a drag, so it selects nothing.
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    Calendar calendar = getCalendarAt(event.getX(), event.getY());
                    if (calendar != null && delegate != null) {
                        // performClick is called so accessibility click handling still runs for
                        // the tap.
                        performClick();
                        delegate.onDayClick(calendar);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
