/*
 * Supplies the RecyclerView pages of a year view, one page per Month item. onCreateItemViewHolder
 * builds a YearView, either the default one or a class named by the delegate, and the holder calls
 * setup with the delegate once. onBindViewHolder then gives each page its own year and month plus
 * the adapter-wide year and month. setDelegate must run before the first holder is created,
 * because creation reads the delegate.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;

/**
 * 年份日期 Adapter
 */
public final class YearViewAdapter extends BaseRecyclerAdapter<Month> {

    /**
     * Adapter-wide year and month, passed to every page in onBindViewHolder; setYearMonth does not
     * notify, so a change reaches a page only when it is rebound.
     */
    public int year, month;
    public CalendarViewDelegate delegate;

    public YearViewAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        YearView yearView;
        if (TextUtils.isEmpty(delegate.getYearViewClassPath()))
            yearView = new DefaultYearView(context);
        else {
            // Reflection needs a public constructor that takes one Context. Any failure, including
            // a class that is not a YearView, prints the stack trace and falls back to
            // DefaultYearView.
            try {
                Constructor constructor = delegate.getYearViewClass().getConstructor(Context.class);
                yearView = (YearView) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
                yearView = new DefaultYearView(context);
            }
        }
        // Each year view fills the item in both directions.
        yearView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new YearViewHolder(yearView, delegate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Month object, int position) {
        YearView yearView = ((YearViewHolder) holder).yearView;
        yearView.init(object.getYear(), object.getMonth());
        yearView.setYearMonth(year, month);
    }

    public final void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public final void setDelegate(CalendarViewDelegate delegate) {
        this.delegate = delegate;
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {

        public YearView yearView;

        public YearViewHolder(View itemView, CalendarViewDelegate delegate) {
            super(itemView);
            yearView = (YearView) itemView;
            yearView.setup(delegate);
        }
    }
}
