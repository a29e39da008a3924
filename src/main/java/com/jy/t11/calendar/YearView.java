/*
 * A year-list cell: setup copies colours from the delegate into four paints, init loads the
 * month's days and offset, and setYearMonth records which month the calendar is showing. onDraw
 * lays out a fixed 24dp title and a six-row grid, and hands each part to the subclass hooks. setup
 * must run before drawing, since nothing is drawn without a delegate or items. Marks are applied
 * through the delegate on every draw.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Small month grid of the year-select list: the month name on top and its days below. Subclasses
 * draw the parts; DefaultYearView is the stock look.
 */
public abstract class YearView extends View {

    public CalendarViewDelegate delegate;
    /** The month this item shows. */
    public int year, month;
    /** The month currently shown by the calendar, highlighted in the list. */
    public int curYear, curMonth;
    public List<Calendar> items;
    /**
     * Blank cells before day 1, from CalendarUtil.getMonthStartDiff.
     */
    public int startDiff;

    public Paint monthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint curMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YearView(Context context) {
        super(context);
        monthTextPaint.setFakeBoldText(true);
        // Day numbers are centred on the x passed to drawText, which drawDay implementations rely
        // on when they pass the cell's centre.
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setup(CalendarViewDelegate delegate) {
        this.delegate = delegate;
        monthTextPaint.setColor(delegate.monthTitleTextColor);
        // Text sizes are fixed dp values here; the delegate's text sizes are not used.
        monthTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 13));
        dayTextPaint.setColor(delegate.selectedTextColor);
        dayTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 8));
        schemePaint.setColor(delegate.selectedThemeColor);
        curMonthPaint.setColor(delegate.currentDayTextColor);
        curMonthPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 13));
        curMonthPaint.setFakeBoldText(true);
    }

    public final void init(int year, int month) {
        this.year = year;
        this.month = month;
        startDiff = CalendarUtil.getMonthStartDiff(year, month);
        items = CalendarUtil.getMonthDays(year, month);
        invalidate();
    }

    public final void setYearMonth(int year, int month) {
        this.curYear = year;
        this.curMonth = month;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (delegate == null || items == null) {
            return;
        }
        int titleHeight = CalendarUtil.dipToPx(getContext(), 24);
        // Highlighted only when both year and month match. Until setYearMonth is called, curYear
        // is 0, so nothing is highlighted.
        drawMonth(canvas, year, month, titleHeight, year == curYear && month == curMonth);
        int cellW = getWidth() / 7;
        // Always six rows, so every month shares the same grid whatever its week count; Math.max
        // keeps rows at least 1 px when the view is shorter than the title. A height of 150 px
        // with a 72 px title gives (150 - 72) / 6 = 13 px per row.
        int cellH = Math.max(1, (getHeight() - titleHeight) / 6);
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            delegate.applyScheme(calendar);
            int index = startDiff + i;
            // The same index arithmetic as the month view; a day counts as marked when applyScheme
            // has left a non-empty scheme on it.
            drawDay(canvas, calendar, (index % 7) * cellW, titleHeight + (index / 7) * cellH, cellW, cellH,
                    !android.text.TextUtils.isEmpty(calendar.getScheme()));
        }
    }

    /**
     * Month name in the title area of the given height.
     */
    public abstract void drawMonth(Canvas canvas, int year, int month, int titleHeight, boolean isCurrent);

    /**
     * One day in the cell at x, y.
     */
    public abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, int cellWidth, int cellHeight, boolean hasScheme);
}
