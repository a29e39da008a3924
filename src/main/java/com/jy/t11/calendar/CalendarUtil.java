/*
 * Static helpers that convert between the calendar's day objects and java.util.Calendar, and build
 * the day lists the month and week views draw. Each date operation creates a fresh
 * java.util.Calendar, clears it and sets it from the 1-based month minus one, so results carry no
 * time of day. The default lenient java.util.Calendar turns overflowing days, such as day 0 or day
 * 32, into dates in neighbouring months. fromJava is the single place that turns a
 * java.util.Calendar into a day, filling in the weekday and the today flag; create, addDays and
 * fromMillis all route through it.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Date arithmetic and drawing helpers for the calendar views. Months are 1-12, weekdays
 * 0 (Sunday) to 6, weeks start on Sunday.
 */
public final class CalendarUtil {

    /**
     * Indexed by the 0-6 weekday that computeWeekText returns; getWeekText guards the index.
     */
    public static final String[] WEEK_TEXTS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private CalendarUtil() {
    }

    public static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Pixel height of the text's bounds in the paint.
     */
    public static float getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        // getTextBounds measures the ink box of this exact text, so two texts drawn with the same
        // paint can give different heights.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Day part of a "yyyy.M.dd" date: 5 gives ".05", 12 gives ".12".
     */
    public static String dayLabel(int day) {
        return "." + (day < 10 ? "0" + day : String.valueOf(day));
    }

    /**
     * Weekday of the day, 0 (Sunday) to 6, for Calendar.setWeek and getWeekText.
     */
    public static int computeWeekText(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0-6 with Sunday first,
        // matching the week rows.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Weekday in brackets, e.g. 1 gives "(周一)"; an unknown value gives "".
     */
    public static String getWeekText(int week) {
        if (week < 0 || week > 6) {
            return "";
        }
        return "(" + WEEK_TEXTS[week] + ")";
    }

    /**
     * New day that is days after (or before, when negative) the given one, with its weekday set.
     */
    public static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // add carries into other months and years as needed: 2024-03-01 plus -1 gives 2024-02-29.
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return fromJava(c);
    }

    public static Calendar fromJava(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        // Compares only year, month and day with the date on the clock at this moment.
        calendar.setCurrentDay(calendar.equals(getToday()));
        return calendar;
    }

    public static Calendar fromMillis(long millis) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The time of day in millis is dropped, because only the date fields are copied.
        c.setTimeInMillis(millis);
        return fromJava(c);
    }

    public static Calendar create(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        // Out-of-range days are normalised rather than rejected: create(2024, 2, 30) gives
        // 2024-03-01.
        c.set(year, month - 1, day);
        return fromJava(c);
    }

    public static Calendar getToday() {
        // Reads the clock without clear(), but takes only the date fields. It fills the object by
        // hand instead of calling fromJava, which itself calls getToday.
        java.util.Calendar c = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentDay(true);
        calendar.setCurrentMonth(true);
        return calendar;
    }

    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: February 2024 gives 29 and February 2023 gives
        // 28.
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * Weekday of the month's first day, which is also the number of blank cells before it.
     */
    public static int getMonthStartDiff(int year, int month) {
        // Example: a month that starts on a Wednesday (3) has three blank cells before its first
        // day.
        return computeWeekText(create(year, month, 1));
    }

    /**
     * Number of week rows the month needs (4 to 6).
     */
    public static int getMonthRows(int year, int month) {
        // Ceiling division of blanks plus days by 7. March 2024 starts on Friday (5) and has 31
        // days, so (5 + 31 + 6) / 7 = 6 rows. February 2015 starts on Sunday and has 28 days, so
        // (0 + 28 + 6) / 7 = 4 rows.
        return (getMonthStartDiff(year, month) + getMonthDaysCount(year, month) + 6) / 7;
    }

    /**
     * Days of the month, each marked as current month.
     */
    public static List<Calendar> getMonthDays(int year, int month) {
        List<Calendar> days = new ArrayList<>();
        int count = getMonthDaysCount(year, month);
        for (int i = 1; i <= count; i++) {
            // Built through create, so each day also gets its weekday and today flag.
            Calendar calendar = create(year, month, i);
            calendar.setCurrentMonth(true);
            days.add(calendar);
        }
        return days;
    }

    /**
     * Sunday of the week the day is in.
     */
    public static Calendar getWeekStart(Calendar calendar) {
        // Steps back by the weekday number: Friday 2024-03-01 (5) minus 5 days gives Sunday
        // 2024-02-25.
        return addDays(calendar, -computeWeekText(calendar));
    }

    /**
     * The seven days from the given Sunday; days of the month of the reference day are marked
     * current month.
     */
    public static List<Calendar> getWeekDays(Calendar weekStart, int refMonth) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = addDays(weekStart, i);
            // In a week that spans two months, only the days of refMonth are marked as current, so
            // the views can draw the other month's days differently.
            calendar.setCurrentMonth(calendar.getMonth() == refMonth);
            days.add(calendar);
        }
        return days;
    }

    /**
     * Whole days from a to b (b later gives a positive number).
     */
    public static int differDays(Calendar a, Calendar b) {
        // Both ends are local midnights. Rounding absorbs the one-hour shift across a
        // daylight-saving change, which plain division would truncate to one day less.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000d);
    }

    /**
     * Months from (year1, month1) to (year2, month2).
     */
    public static int differMonths(int year1, int month1, int year2, int month2) {
        // Ignores the day of the month: from 2023-11 to 2024-02 gives 12 + 2 - 11 = 3.
        return (year2 - year1) * 12 + month2 - month1;
    }
}
