/*
 * Draws one week row for the range picker, with every shape measured from the top of the view
 * because no y is passed. initStyle sets radius to two fifths of the smaller cell side. The same
 * radius sizes both the stroked selection circle and the range shapes, and it is zero until
 * initStyle runs.
 */
package com.jy.t11.calendar.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jy.t11.calendar.Calendar;
import com.jy.t11.calendar.MultiWeekView;

public class ReserveWeekView extends MultiWeekView {

    public ReserveWeekView(Context context) {
        super(context);
    }

    @Override
    public void initStyle() {
        // Integer maths divides first: a 120x100 cell gives 100/5=20, times 2 is 40.
        radius = Math.min(itemWidth, itemHeight) / 5 * 2;
        selectedPaint.setStyle(Paint.Style.STROKE);
    }

    public int radius;

    @Override
    public void drawSelectedCircle(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2, itemHeight / 2, radius, selectedPaint);
    }

    /**
     * Each selected day gets a filled circle at its centre, and a half-width rectangle reaches
     * toward a selected neighbour: right for the next day, left for the previous one. With both
     * neighbours selected, a full-width bar replaces the circle.
     */
    @Override
    public boolean drawRangeBackground(Canvas canvas, Calendar calendar, int x,boolean isCurrentCalendar,
                                       boolean isLastSelCalendar, boolean isNextSelCalendar) {
        int cx = x + itemWidth / 2;
        int cy = itemHeight / 2;

        if (isLastSelCalendar) {
            if (isNextSelCalendar) {
                canvas.drawRect(x, cy - radius, x + itemWidth, cy + radius, rangePaint);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, rangePaint);
                canvas.drawCircle(cx, cy, radius, rangePaint);
            }
        } else {
            if (isNextSelCalendar) {
                canvas.drawRect(cx, cy - radius, x + itemWidth, cy + radius, rangePaint);
            }
            canvas.drawCircle(cx, cy, radius, rangePaint);
        }
        return false;
    }

    @Override
    public void drawDayText(Canvas canvas, Calendar calendar, int x, boolean isRange,boolean isMinDayEnable) {
        float baseLine = textBaseLine;
        int cx = x + itemWidth / 2;

        boolean mHasScheme = hasScheme(calendar);
        boolean isBeforeMinDateEnable = isBeforeMinDate(calendar);
        boolean mHaveNotPre = !isBeforeMinDateEnable;


        if (isMinDayEnable) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, selectedDayTextPaint);
        } else if (isRange) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint :
                            (calendar.isCurrentMonth() && mHasScheme && mHaveNotPre) ? inRangeSchemeTextPaint : dayTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint :
                            (calendar.isCurrentMonth() && mHasScheme && mHaveNotPre) ? schemeTextPaint : dayTextPaint);
        }
    }

}
