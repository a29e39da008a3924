/*
 * Holds the range, marks, selection and paint settings that every day view of one calendar reads
 * while drawing. The views call applyScheme and isSelected for each cell, and report taps through
 * onDayClick, which forwards them to dayClickListener. The selectable range is kept as six
 * separate ints and turned into Calendar objects on each call to getMinRangeCalendar or
 * getMaxRangeCalendar. selectMode decides whether isSelected reads selectedCalendar or
 * selectedCalendars. Whoever fills the list must keep it in date order, because getSelectBegin and
 * getSelectEnd just read its two ends. View classes are looked up by name through loadClass, which
 * falls back to the stock classes.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.text.TextUtils;

import com.jy.t11.calendar.customerview.ReserveMonthView;
import com.jy.t11.calendar.customerview.ReserveWeekView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and selection state shared by a CalendarView (or a month list) and all its day views:
 * the selectable range, the marked days, the selection and the colours the views paint with.
 */
public class CalendarViewDelegate {

    /** One day is selected by a tap. */
    public static final int SELECT_MODE_SINGLE = 0;
    /** A set of days (begin ... end) is selected; the owner decides which days a tap selects. */
    public static final int SELECT_MODE_MULTI = 1;

    /**
     * Called by the day views when a day is tapped.
     */
    public interface OnDayClickListener {
        void onDayClick(Calendar calendar);
    }

    /**
     * Only SELECT_MODE_MULTI is tested for, so any other value behaves as single mode, both here
     * and in the day views.
     */
    public int selectMode = SELECT_MODE_SINGLE;

    /**
     * Lower bound as year, month (1-12) and day. Assigning these directly skips setRange, which is
     * harmless here because setRange changes none of the three.
     */
    public int minYear, minYearMonth, minYearDay;
    /**
     * Upper bound; setRange clamps maxYearDay to the month's length, so a day of 31 given for a
     * 30-day month is stored as 30.
     */
    public int maxYear, maxYearMonth, maxYearDay;

    /**
     * Set once, to today, when the delegate is built.
     */
    public Calendar currentDate;
    /** The day picked in single mode. */
    public Calendar selectedCalendar;
    /** Days picked in multi mode, in date order; the first is the begin, the last the end. */
    public List<Calendar> selectedCalendars = new ArrayList<>();
    /** First day that may be picked in multi mode; null when there is none. */
    public Calendar earliestSelectable;
    /** Marked days keyed by Calendar.toString(). */
    public Map<String, Calendar> schemeDatesMap = new HashMap<>();
    /**
     * Mark text used by applyScheme when a marked day carries no scheme text of its own.
     */
    public String schemeText = "记";

    /**
     * Read by MultiMonthView.getTitleHeight to decide whether a title row is laid out.
     */
    public boolean showMonthTitle;
    public int calendarItemHeight;
    public int monthTitleHeight;

    /**
     * ARGB colour ints; YearView.setup copies several of these into its paints.
     */
    public int dayTextColor = 0xFFBBBBBB;
    public int currentDayTextColor = 0xFFCC2225;
    public int selectedTextColor = 0xFF333333;
    public int schemeTextColor = 0xFF333333;
    public int selectedThemeColor = 0xFF096DD9;
    public int rangeColor = 0xFFE6F4FF;
    public int monthTitleTextColor = 0xFF333333;
    /**
     * Sizes in px, converted from dp in the constructor.
     */
    public int dayTextSize;
    public int subTextSize;
    public int monthTitleTextSize;

    /**
     * Fully qualified class names for loadClass; null or empty means the stock class.
     */
    public String monthViewClassPath;
    public String weekViewClassPath;
    public String yearViewClassPath;

    /**
     * May be null, and onDayClick then does nothing.
     */
    public OnDayClickListener dayClickListener;

    public CalendarViewDelegate(Context context) {
        currentDate = CalendarUtil.getToday();
        calendarItemHeight = CalendarUtil.dipToPx(context, 46);
        monthTitleHeight = CalendarUtil.dipToPx(context, 44);
        dayTextSize = CalendarUtil.dipToPx(context, 15);
        subTextSize = CalendarUtil.dipToPx(context, 9);
        monthTitleTextSize = CalendarUtil.dipToPx(context, 15);
        // In single mode today is therefore drawn as selected until another day is picked.
        selectedCalendar = CalendarUtil.getToday();
        // Default range: a year back to a year ahead of today.
        minYear = currentDate.getYear() - 1;
        minYearMonth = 1;
        minYearDay = 1;
        maxYear = currentDate.getYear() + 1;
        maxYearMonth = 12;
        maxYearDay = 31;
    }

    public final void setRange(int minYear, int minYearMonth, int minYearDay,
                               int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minYearMonth = minYearMonth;
        this.minYearDay = minYearDay;
        this.maxYear = maxYear;
        this.maxYearMonth = maxYearMonth;
        // Only the last day is clamped; the other five values are stored as given.
        this.maxYearDay = Math.min(maxYearDay, CalendarUtil.getMonthDaysCount(maxYear, maxYearMonth));
    }

    public final Calendar getMinRangeCalendar() {
        // Built from the three fields on every call, so later changes to the fields are seen at
        // once.
        return CalendarUtil.create(minYear, minYearMonth, minYearDay);
    }

    public final Calendar getMaxRangeCalendar() {
        return CalendarUtil.create(maxYear, maxYearMonth, maxYearDay);
    }

    public final boolean isInRange(Calendar calendar) {
        // Both ends are inclusive; with a range of 2023-01-01 to 2024-12-31, the day 2024-12-31
        // counts as in range.
        return calendar.compareTo(getMinRangeCalendar()) >= 0 && calendar.compareTo(getMaxRangeCalendar()) <= 0;
    }

    /**
     * Number of months from the range's first month to its last, both included.
     */
    public final int getMonthCount() {
        // For 2023-1 to 2024-12, differMonths gives 23 and the +1 makes 24 month pages, with both
        // end months included.
        return CalendarUtil.differMonths(minYear, minYearMonth, maxYear, maxYearMonth) + 1;
    }

    /**
     * Copies the mark of the day from schemeDatesMap onto it, or clears it.
     */
    public final void applyScheme(Calendar calendar) {
        // The map must be keyed with Calendar.toString of the marked day; a key in any other
        // format never matches.
        Calendar mark = schemeDatesMap.get(calendar.toString());
        if (mark == null) {
            // Clearing matters because the day views keep their Calendar objects between draws; a
            // day unmarked since the last draw would otherwise keep its old mark.
            calendar.setScheme("");
            return;
        }
        // An empty scheme on the stored mark falls back to schemeText, so a marked day always ends
        // up with a non-empty scheme. YearView uses that as its has-mark test.
        calendar.setScheme(TextUtils.isEmpty(mark.getScheme()) ? schemeText : mark.getScheme());
        calendar.setSchemeColor(mark.getSchemeColor());
        // The texts are only copied when non-empty, and no branch clears them, so older values on
        // the day stay in place.
        if (!TextUtils.isEmpty(mark.getCaseText())) calendar.setCaseText(mark.getCaseText());
        if (!TextUtils.isEmpty(mark.getScheduleText())) calendar.setScheduleText(mark.getScheduleText());
        if (!TextUtils.isEmpty(mark.getPresentText())) calendar.setPresentText(mark.getPresentText());
    }

    public final boolean isSelected(Calendar calendar) {
        if (selectMode == SELECT_MODE_MULTI) {
            // Relies on Calendar.equals, so neighbours built by CalendarUtil.addDays in the day
            // views can match list entries.
            return selectedCalendars.contains(calendar);
        }
        // When selectedCalendar is null, no day is selected.
        return calendar.equals(selectedCalendar);
    }

    public final Calendar getSelectBegin() {
        // Null when nothing is selected in multi mode; getSelectEnd follows the same rule.
        return selectedCalendars.isEmpty() ? null : selectedCalendars.get(0);
    }

    public final Calendar getSelectEnd() {
        return selectedCalendars.isEmpty() ? null : selectedCalendars.get(selectedCalendars.size() - 1);
    }

    public final void onDayClick(Calendar calendar) {
        if (dayClickListener != null) {
            dayClickListener.onDayClick(calendar);
        }
    }

    public String getYearViewClassPath() {
        return yearViewClassPath;
    }

    /**
     * Class named by yearViewClassPath; null when the path is empty or names no class.
     */
    public Class<?> getYearViewClass() {
        return loadClass(yearViewClassPath, null);
    }

    /**
     * Class of the month pages; ReserveMonthView unless another MultiMonthView is named.
     */
    public Class<?> getMonthViewClass() {
        return loadClass(monthViewClassPath, ReserveMonthView.class);
    }

    /**
     * Class of the week pages; ReserveWeekView unless another MultiWeekView is named.
     */
    public Class<?> getWeekViewClass() {
        return loadClass(weekViewClassPath, ReserveWeekView.class);
    }

    /**
     * A null or empty path, or a class that cannot be found, returns fallback. When it is found,
     * the class is returned without any check on its type.
     */
    public static Class<?> loadClass(String path, Class<?> fallback) {
        if (TextUtils.isEmpty(path)) {
            return fallback;
        }
        try {
            return Class.forName(path);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
