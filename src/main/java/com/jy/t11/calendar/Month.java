/*
 * Plain serializable holder of one month's grid numbers for the year-select list.
 */
package com.jy.t11.calendar;

import java.io.Serializable;

/**
 * One month of the year-select list: year, month (1-12), the weekday offset of its first day
 * (diff, 0 = starts on Sunday) and its day count.
 */
public class Month implements Serializable {

    /**
     * With diff 3 and count 30, days 1 to 30 fill cells 3 to 32, which spans five rows of seven.
     */
    public int diff;
    public int count;
    public int month;
    public int year;

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
