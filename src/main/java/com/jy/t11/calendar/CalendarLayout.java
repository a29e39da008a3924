/*
 * Wraps a CalendarView and the content below it in a vertical LinearLayout, and switches the
 * calendar between month and week display. The CalendarView is found among the direct children,
 * first in onFinishInflate and again on demand through getCalendarView. Every public action goes
 * through that lookup, so it does nothing when there is no calendar child. The expanded or shrunk
 * state is not stored here; it is read from the CalendarView's month mode on each call.
 * scrollToPosition reaches into the content by searching for the first RecyclerView outside the
 * calendar.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.R;

/**
 * Vertical container of a CalendarView and the content below it. Expanded, the calendar shows
 * whole months; shrunk, only the week of the selected day. default_status picks the start state
 * (expand by default).
 */
public class CalendarLayout extends LinearLayout {

    /**
     * Values matched against the default_status attribute.
     */
    public static final int STATUS_EXPAND = 0;
    public static final int STATUS_SHRINK = 1;

    /**
     * Only read in onFinishInflate, so changing it afterwards has no effect.
     */
    public int defaultStatus = STATUS_EXPAND;
    public CalendarView calendarView;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            // When the attribute is absent, STATUS_EXPAND stays; the TypedArray is recycled once
            // the value has been read.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
            defaultStatus = ta.getInt(R.styleable.CalendarLayout_default_status, STATUS_EXPAND);
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the lookup happens here and not in the
        // constructor. The CalendarView starts in month mode by itself, so only the shrink status
        // needs an action.
        calendarView = findCalendarView(this);
        if (calendarView != null && defaultStatus == STATUS_SHRINK) {
            calendarView.showWeekMode();
        }
    }

    /**
     * Searches only direct children, in order, and returns the first match or null.
     */
    public static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
        }
        return null;
    }

    public final CalendarView getCalendarView() {
        // Caches the first successful lookup; a null result is retried on every call, which covers
        // a calendar added after inflation.
        if (calendarView == null) {
            calendarView = findCalendarView(this);
        }
        return calendarView;
    }

    public boolean isExpand() {
        return getCalendarView() != null && calendarView.isMonthMode();
    }

    /**
     * Shows only the week.
     */
    public boolean shrink() {
        // Returns false when there is no calendar or it already shows weeks, so the result tells
        // the caller whether the mode actually changed.
        if (getCalendarView() == null || !calendarView.isMonthMode()) {
            return false;
        }
        calendarView.showWeekMode();
        return true;
    }

    /**
     * Shows the whole month.
     */
    public boolean expand() {
        // Mirror of shrink: false when there is no calendar or it already shows months.
        if (getCalendarView() == null || calendarView.isMonthMode()) {
            return false;
        }
        calendarView.showMonthMode();
        return true;
    }

    public void hideCalendarView() {
        if (getCalendarView() != null) {
            // GONE also frees the calendar's space, so the content below moves up.
            calendarView.setVisibility(GONE);
        }
    }

    public void showCalendarView() {
        if (getCalendarView() != null) {
            calendarView.setVisibility(VISIBLE);
        }
    }

    /**
     * Scrolls the first list inside the content (below the calendar) to the position.
     */
    public void scrollToPosition(int position) {
        RecyclerView list = findRecyclerView(this);
        if (list != null) {
            list.scrollToPosition(position);
        }
    }

    /**
     * Depth-first search in child order. CalendarView children are skipped entirely, so a
     * RecyclerView inside the calendar, such as its year list, is never returned.
     */
    public static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                continue;
            }
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
