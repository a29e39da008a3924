/*
 * Draws the year list's stock month cell: the month label, in curMonthPaint when it is the month
 * the calendar shows, and each day number centred in its cell with a small dot below it on marked
 * days.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Stock year-list item: "M月" on top (in the accent colour for the month being shown) and the
 * day numbers, marked days with a dot.
 */
public class DefaultYearView extends YearView {

    public DefaultYearView(Context context) {
        super(context);
    }

    @Override
    public void drawMonth(Canvas canvas, int year, int month, int titleHeight, boolean isCurrent) {
        // The baseline sits at 70% of the title height, so a 24dp title puts it near 16.8dp, 6dp
        // in from the left edge.
        canvas.drawText(month + "月", CalendarUtil.dipToPx(getContext(), 6), titleHeight * 0.7f,
                isCurrent ? curMonthPaint : monthTextPaint);
    }

    @Override
    public void drawDay(Canvas canvas, Calendar calendar, int x, int y, int cellWidth, int cellHeight, boolean hasScheme) {
        float cx = x + cellWidth / 2f;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + cellHeight * 0.7f, dayTextPaint);
        if (hasScheme) {
            // The dot has a radius of 2 px and sits 2 px above the bottom of the cell.
            canvas.drawCircle(cx, y + cellHeight - 2, 2, schemePaint);
        }
    }
}
