/*
 * Draws one month grid for picking a date range. initStyle derives the shared radius from the cell
 * size and makes the selection circle a stroke. drawRangeBackground paints each selected cell as a
 * rounded tile, squaring the side that touches a selected neighbour so tiles join into a bar.
 * drawDayText then lays the day number, begin/end labels, sub-text and marker dots on top. Begin
 * and end cells use rangeEdgePaint and the cells between use rangePaint; radius stays zero until
 * initStyle runs.
 */
package com.jy.t11.calendar.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.jy.t11.calendar.Calendar;
import com.jy.t11.calendar.CalendarUtil;
import com.jy.t11.calendar.MultiMonthView;

public class ReserveMonthView extends MultiMonthView {
    public Paint selectedTextPaint = new Paint();
    public Paint hintTextPaint = new Paint();
    /**
     * Fills the small marker dots under scheme days and under the earliest selectable day.
     */
    public Paint dotPaint;
    public int radius;
    /**
     * Label under the earliest selectable day, in the same colour as dotPaint.
     */
    public Paint earliestTextPaint = new Paint();

    public ReserveMonthView(Context context) {
        super(context);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotPaint.setColor(Color.parseColor("#096DD9"));

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 16));

        hintTextPaint.setAntiAlias(true);
        hintTextPaint.setTextAlign(Paint.Align.CENTER);
        hintTextPaint.setColor(Color.WHITE);
        hintTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 9));

        earliestTextPaint.setAntiAlias(true);
        earliestTextPaint.setTextAlign(Paint.Align.CENTER);
        earliestTextPaint.setColor(Color.parseColor("#096DD9"));
        earliestTextPaint.setTextSize(CalendarUtil.dipToPx(getContext(), 9));
    }

    @Override
    public void initStyle() {
        // Half the smaller cell side. For example, 120x100 gives 50, so range bars span centerY±50,
        // 100 px tall in a 100 px cell.
        radius = Math.min(itemWidth, itemHeight) / 2;
        selectedPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    public void drawSelectedCircle(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, radius, selectedPaint);
    }

    /**
     * Worked example, with a 120x100 cell, radius 50 and dipToPx giving barExtH 18: a begin cell
     * whose next day is selected gets a rounded tile from x to x+120. A plain rectangle from x+18
     * to x+120 over centerY±50 then covers the right corners, so the tile meets the next one
     * flush.
     */
    @Override
    public boolean drawRangeBackground(Canvas canvas, Calendar calendar, int x, int y, boolean isOrgMonth,
                                       boolean isLastSelCalendar, boolean isNextSelCalendar) {
        int centerY = y + itemHeight / 2;
        int barExtH = CalendarUtil.dipToPx(getContext(), 6);
        // Begin is tested first, so a cell that is both begin and end is drawn as a begin cell.
        if (isSelectBegin(calendar)) {
            if (isNextSelCalendar) {
                // At a density of exactly 2.55 the tile is stretched barExtH/2 above and below the
                // cell; at any other density it stays inside the cell.
                if (CalendarUtil.getDensity(getContext()) == 2.55f) {
                    canvas.drawRoundRect(new RectF(x, y - barExtH / 2, x + itemWidth, y + itemHeight + barExtH / 2), barExtH, barExtH, rangeEdgePaint);//开始
                } else {
                    canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangeEdgePaint);//开始
                }

                canvas.drawRect(x + barExtH, centerY - radius, x + itemWidth, centerY + radius, rangeEdgePaint);
            } else {
                canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangeEdgePaint);//开始

            }
        } else if (isSelectEnd(calendar)) {

            // Mirror of the begin case: the square-off rectangle covers the left side, from x to
            // x+itemWidth-barExtH.
            if (isLastSelCalendar) {
                if (CalendarUtil.getDensity(getContext()) == 2.55f) {
                    canvas.drawRoundRect(new RectF(x, y - barExtH / 2, x + itemWidth, y + itemHeight + barExtH / 2), barExtH, barExtH, rangeEdgePaint);//结束
                } else {
                    canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangeEdgePaint);//结束
                }
                canvas.drawRect(x, centerY - radius, x + itemWidth - barExtH, centerY + radius, rangeEdgePaint);
            } else {
                canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangeEdgePaint);//结束
            }
        } else {
            // Middle cells: with both neighbours selected, a plain full-width bar is drawn. With
            // one neighbour, only that side is squared off. With none, the cell is a lone rounded
            // tile.
            if (isNextSelCalendar && isLastSelCalendar) {
                canvas.drawRect(x, centerY - radius, x + itemWidth, centerY + radius, rangePaint);
            } else if (isNextSelCalendar) {
                canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangePaint);
                canvas.drawRect(x + barExtH, centerY - radius, x + itemWidth, centerY + radius, rangePaint);
            } else if (isLastSelCalendar) {
                canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangePaint);
                canvas.drawRect(x, centerY - radius, x + itemWidth - barExtH, centerY + radius, rangePaint);
            } else {//月份内中间的
                canvas.drawRoundRect(new RectF(x, y, x + itemWidth, y + itemHeight), barExtH, barExtH, rangePaint);
            }

        }
        return false;
    }

    /**
     * Text is chosen by state in this order: selected, then scheme, then in-month, then other, and
     * only the first matching branch draws. The marker dots below are checked afterwards for every
     * state.
     */
    @Override
    public void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean isOrgMonth,
                            boolean selected,
                            boolean isLastSelCalendar,
                            boolean isNextSelCalendar
    ) {

        boolean isBegin = isSelectBegin(calendar);  //开始
        boolean isEnd = isSelectEnd(calendar);  //结束
        float baseLine = textBaseLine + y;
        int cx = x + itemWidth / 2;

        boolean mHasScheme = hasScheme(calendar);
        boolean isBeforeMinDateEnable = isBeforeMinDate(calendar);
        boolean mHaveNotPre = !isBeforeMinDateEnable;

        if (selected) {
            // Begin and end cells show a hint label under a white bold number; other selected
            // cells show sub-text instead.
            boolean drawSeText = isBegin || isEnd;
            if (isBegin && isEnd) {
                // The label sits half the day number's text height plus 4dp below the number's
                // baseline.
                canvas.drawText("开始/结束", cx,
                        textBaseLine + y + CalendarUtil.getTextHeight(String.valueOf(calendar.getDay()), currentDayTextPaint) / 2 + CalendarUtil.dipToPx(getContext(), 4), hintTextPaint);
            } else if (isBegin) {
                canvas.drawText("开始", cx,
                        textBaseLine + y + CalendarUtil.getTextHeight(String.valueOf(calendar.getDay()), currentDayTextPaint) / 2 + CalendarUtil.dipToPx(getContext(), 4), hintTextPaint);
            } else if (isEnd) {
                if (!isBegin) {//如果有开始日期那么不需要绘制
                    canvas.drawText("结束", cx,
                            textBaseLine + y + CalendarUtil.getTextHeight(String.valueOf(calendar.getDay()), currentDayTextPaint) / 2 + CalendarUtil.dipToPx(getContext(), 4), hintTextPaint);
                }
            } else {
                drawSubText(canvas, calendar, cx, String.valueOf(calendar.getDay()), y, selectedDayTextPaint.getColor());
            }

            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    drawSeText ? selectedTextPaint : selectedDayTextPaint);
        } else if (mHasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, selectedDayTextPaint);
            drawSubText(canvas, calendar, cx, String.valueOf(calendar.getDay()), y, selectedDayTextPaint.getColor());
        } else if (isOrgMonth) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint :
                            calendar.isCurrentMonth() && mHasScheme && mHaveNotPre ? inRangeSchemeTextPaint : dayTextPaint);
            drawSubText(canvas, calendar, cx, String.valueOf(calendar.getDay()), y,
                    (calendar.isCurrentMonth() && mHasScheme && mHaveNotPre ? inRangeSchemeTextPaint : dayTextPaint).getColor());
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint :
                            calendar.isCurrentMonth() && mHasScheme && mHaveNotPre ? schemeTextPaint : dayTextPaint);
            drawSubText(canvas, calendar, cx, String.valueOf(calendar.getDay()), y, calendar.isCurrentDay() ? currentDayTextPaint.getColor() :
                    (calendar.isCurrentMonth() && mHasScheme && mHaveNotPre ? schemeTextPaint : dayTextPaint).getColor());
        }


        // Scheme dot: 2dp radius, centred 2dp right of the cell centre and 7dp above the cell
        // bottom. It is skipped for the earliest selectable day, which gets its own dot, and for a
        // selected day that is also the selected calendar.
        if (mHasScheme && !isEarliestSelectable(calendar) && (!isSelectedCalendar(calendar) || !selected)) {
            canvas.drawCircle(CalendarUtil.dipToPx(getContext(), 2) + cx, y + itemHeight - CalendarUtil.dipToPx(getContext(), 7),
                    CalendarUtil.dipToPx(getContext(), 2), dotPaint);
        }
        //最早可选
        if (!isBegin && isEarliestSelectable(calendar)) {
            // Unless the day is the range begin, it gets a dot 5dp in from the cell's left edge. A
            // label also goes 4dp right of centre, half the number's text height plus 8dp below
            // its baseline.
            canvas.drawCircle(x + CalendarUtil.dipToPx(getContext(), 5), y + itemHeight - CalendarUtil.dipToPx(getContext(), 7),
                    CalendarUtil.dipToPx(getContext(), 2), dotPaint);
            canvas.drawText("最早可选", cx + CalendarUtil.dipToPx(getContext(), 4),
                    textBaseLine + y + CalendarUtil.getTextHeight(String.valueOf(calendar.getDay()), currentDayTextPaint) / 2 + CalendarUtil.dipToPx(getContext(), 8), earliestTextPaint);
        }
    }

    /**
     * The title is centred against the full screen width rather than the view width, so it looks
     * centred only when the view spans the screen.
     */
    @Override
    public void drawMonthTitle(Canvas canvas, int x, int y) {
        String title = year + "年" + month + "月";
        canvas.drawText(title, (CalendarUtil.getScreenWidth(getContext()) - CalendarUtil.getTextWidth(monthTitlePaint, title)) / 2,
                textBaseLine + y, monthTitlePaint);
    }

    /**
     * 绘制备注文本
     */
    public final void drawSubText(Canvas canvas, Calendar calendar, int cx,
                                  String dayTxt, int y, int color) {
        // Returns without drawing when the case, schedule and present texts are all empty.
        if (TextUtils.isEmpty(calendar.getCaseText())
                && TextUtils.isEmpty(calendar.getScheduleText())
                && TextUtils.isEmpty(calendar.getPresentText())) {
            return;
        }

        // Fallback chain: present text if set, else schedule text, else case text. For example, an
        // empty present and schedule text with case text "X" draws "X".
        String caseStr = TextUtils.isEmpty(calendar.getCaseText()) ?
                "" : calendar.getCaseText();
        String scheduleStr = TextUtils.isEmpty(calendar.getScheduleText()) ?
                caseStr : calendar.getScheduleText();
        String presentStr = TextUtils.isEmpty(calendar.getPresentText()) ?
                scheduleStr : calendar.getPresentText();

        subTextPaint.setColor(color);
        // The sub-text sits above the day number, the number's text height plus 6dp above its
        // baseline, in the colour the caller passes.
        canvas.drawText(presentStr, cx, textBaseLine + y - CalendarUtil.getTextHeight(dayTxt, currentDayTextPaint) - CalendarUtil.dipToPx(getContext(), 6),
                subTextPaint);
    }
}
