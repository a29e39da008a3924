/*
 * Holds one calendar day as public fields with bean accessors, so both CalendarUtil and the views
 * can read or set it either way. Identity depends only on year, month and day. equals compares
 * those three fields, while hashCode and compareTo fold them into the number year*10000 +
 * month*100 + day. The weekday, the current-month and today flags and the mark texts therefore
 * never affect equality, hashing or ordering. toString gives the same date as a zero-padded text
 * key.
 */
package com.jy.t11.calendar;

import java.io.Serializable;

/**
 * One day of the calendar views: year, month (1-12), day, weekday (0 = Sunday) and the marks
 * the views draw (scheme, texts). Two days are equal when year, month and day are equal.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    public int year;
    /**
     * 1-based (1-12), unlike java.util.Calendar; getTimeInMillis subtracts 1 before handing it
     * over.
     */
    public int month;
    public int day;
    /** 0 = Sunday ... 6 = Saturday. */
    public int week;
    /**
     * Set by CalendarUtil.getMonthDays, getWeekDays and getToday to tell whether the day belongs
     * to the month being drawn.
     */
    public boolean currentMonth;
    /**
     * Set once when the object is built (CalendarUtil.fromJava compares the date with getToday at
     * that moment).
     */
    public boolean currentDay;
    /** Mark text; empty means the day has no mark. */
    public String scheme;
    public int schemeColor;
    public String caseText;
    public String scheduleText;
    public String presentText;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getCaseText() {
        return caseText;
    }

    public void setCaseText(String caseText) {
        this.caseText = caseText;
    }

    public String getScheduleText() {
        return scheduleText;
    }

    public void setScheduleText(String scheduleText) {
        this.scheduleText = scheduleText;
    }

    public String getPresentText() {
        return presentText;
    }

    public void setPresentText(String presentText) {
        this.presentText = presentText;
    }

    /**
     * Local midnight of this day in milliseconds.
     */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() drops the clock time that getInstance carries, so the result is exactly
        // 00:00:00.000 local time; set takes a 0-based month, hence month - 1.
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * True when year, month and day are all set (a new Calendar is not).
     */
    public boolean isAvailable() {
        return year > 0 && month > 0 && day > 0;
    }

    @Override
    public int compareTo(Calendar other) {
        // A null argument sorts this day after it instead of throwing.
        if (other == null) {
            return 1;
        }
        // The packed number grows with the date: 2024-03-05 becomes 20240305 and 2024-12-01
        // becomes 20241201, so the later day compares greater.
        return Integer.compare(year * 10000 + month * 100 + day, other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return other.year == year && other.month == month && other.day == day;
    }

    @Override
    public int hashCode() {
        // Uses the same packed number as compareTo and only the fields equals compares, so equal
        // days always share a hash.
        return year * 10000 + month * 100 + day;
    }

    /**
     * Key of the day, "yyyyMMdd" (e.g. 20240305); setSchemeDate maps are keyed by it.
     */
    @Override
    public String toString() {
        // The leading "" makes the expression a String from the start, so the padded month and day
        // are appended as text rather than added to the year.
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
