/*
 * Shows a month-by-month calendar in a bottom dialog and turns one tapped day into a fixed series
 * of delivery days. setCycleParams must run after initViews. It derives the step, the count and
 * the window of allowed start days, marks that window in the shared CalendarViewDelegate, sizes
 * the month list to reach the last possible delivery and preselects a start. Taps arrive through
 * the delegate's listener, and selectFrom stores the whole series in delegate.selectedCalendars.
 * confirm passes the first and last selected day to the callback.
 */
package com.jy.t11.core.widget.calendarView.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.calendar.BaseRecyclerAdapter;
import com.jy.t11.calendar.Calendar;
import com.jy.t11.calendar.CalendarUtil;
import com.jy.t11.calendar.CalendarViewDelegate;
import com.jy.t11.calendar.Month;
import com.jy.t11.calendar.customerview.ReserveMonthView;
import com.jy.t11.core.R;
import com.jy.t11.core.dailog.BaseBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet to pick the first delivery day of a cycle purchase. The days that may start the
 * cycle (from today + afterDay, dateRange days long) are marked; tapping one selects it and
 * every later delivery day (each interval days, count days in all). Confirm hands back the first
 * and the last delivery day.
 */
public class ReserveCalendarDialog extends BaseBottomDialog {

    /**
     * Gets the first and last delivery day (millis of their local midnight and the days).
     */
    public interface ConfirmCallback {
        void onConfirm(long startDate, long endDate, Calendar start, Calendar end);
    }

    public ConfirmCallback confirmCallback;
    public CalendarViewDelegate delegate;
    public RecyclerView monthList;
    public TextView tipText;
    public MonthAdapter adapter;
    /** Days between two deliveries. */
    public int interval;
    /** Number of deliveries. */
    public int deliveryCount;
    /**
     * First and last day that may start the series, both inclusive. They stay null until
     * setCycleParams runs.
     */
    public Calendar earliest;
    public Calendar latest;

    public ReserveCalendarDialog(Context context, ConfirmCallback callback) {
        super(context);
        this.confirmCallback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reserve_calendar;
    }

    @Override
    public void initViews() {
        // This delegate is the one state object shared by the dialog and every month row the
        // adapter builds, so it must exist before the adapter is created.
        delegate = new CalendarViewDelegate(getContext());
        delegate.selectMode = CalendarViewDelegate.SELECT_MODE_MULTI;
        delegate.showMonthTitle = true;
        delegate.calendarItemHeight = CalendarUtil.dipToPx(getContext(), 56);
        delegate.dayClickListener = new CalendarViewDelegate.OnDayClickListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                onDaySelected(calendar);
            }
        };
        tipText = findViewById(R.id.tv_calendar_tip);
        monthList = findViewById(R.id.rv_calendar_months);
        monthList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MonthAdapter(getContext());
        monthList.setAdapter(adapter);
        findViewById(R.id.iv_calendar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_calendar_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * @param startMillis the start day picked before (0 = none; the earliest day is preselected)
     * @param afterDay    days from today to the earliest start day
     * @param dateRange   how many days, from the earliest, may start the cycle (at least 1)
     * @param num         days skipped between two deliveries (0 = every day)
     * @param count       number of deliveries
     */
    public void setCycleParams(long startMillis, int afterDay, int dateRange, int num, int count) {
        // num counts the skipped days, so the step is one more: num 0 gives 1 (daily) and num 2
        // gives 3. Negative values count as 0.
        interval = Math.max(0, num) + 1;
        deliveryCount = Math.max(1, count);
        earliest = CalendarUtil.addDays(CalendarUtil.getToday(), Math.max(0, afterDay));
        // With afterDay 2 and dateRange 5, earliest is today + 2 and latest is today + 6, which is
        // five start days in all.
        latest = CalendarUtil.addDays(earliest, Math.max(1, dateRange) - 1);
        delegate.earliestSelectable = earliest;

        // Marks each allowed start day, earliest to latest inclusive, keyed by its toString.
        Map<String, Calendar> schemes = new HashMap<>();
        for (Calendar day = earliest; day.compareTo(latest) <= 0; day = CalendarUtil.addDays(day, 1)) {
            schemes.put(day.toString(), day);
        }
        delegate.schemeDatesMap = schemes;

        // The last delivery is latest when the series starts on latest; with interval 2 and 3
        // deliveries it is latest + 4 days. The range runs from day 1 of earliest's month to the
        // final day of that delivery's month.
        Calendar lastDelivery = CalendarUtil.addDays(latest, interval * (deliveryCount - 1));
        delegate.setRange(earliest.getYear(), earliest.getMonth(), 1,
                lastDelivery.getYear(), lastDelivery.getMonth(), CalendarUtil.getMonthDaysCount(lastDelivery.getYear(), lastDelivery.getMonth()));
        List<Month> months = new ArrayList<>();
        for (int i = 0; i < delegate.getMonthCount(); i++) {
            // The index counts months from January of earliest's year, so month 11 with i = 2
            // gives index 12, which becomes month 1 of the following year.
            int index = earliest.getMonth() - 1 + i;
            Month month = new Month();
            month.setYear(earliest.getYear() + index / 12);
            month.setMonth(index % 12 + 1);
            months.add(month);
        }
        adapter.getItems().clear();
        adapter.addAll(months);
        adapter.notifyDataSetChanged();

        // A previous start outside the allowed window, or none at all (0), falls back to earliest.
        Calendar start = startMillis > 0 ? CalendarUtil.fromMillis(startMillis) : null;
        selectFrom(start != null && start.compareTo(earliest) >= 0 && start.compareTo(latest) <= 0 ? start : earliest);
        // The tip shows the delivery count and the step, using the daily wording when interval is
        // 1.
        tipText.setText("共配送" + deliveryCount + "次，" + (interval == 1 ? "每天配送" : "每" + interval + "天配送一次"));
    }

    /**
     * A tapped day becomes the first delivery day when it is one of the marked days.
     */
    public final void onDaySelected(Calendar calendar) {
        // A null earliest means setCycleParams has not run yet, so every tap is refused.
        if (earliest == null || calendar.compareTo(earliest) < 0 || calendar.compareTo(latest) > 0) {
            Toast.makeText(getContext(), "该日期不可作为起送日期", Toast.LENGTH_SHORT).show();
            return;
        }
        selectFrom(calendar);
    }

    /**
     * Selects the delivery days starting at the day.
     */
    public final void selectFrom(Calendar start) {
        // Days are start, start + interval, and so on, deliveryCount of them: interval 3 with 4
        // deliveries gives offsets 0, 3, 6 and 9.
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < deliveryCount; i++) {
            Calendar day = CalendarUtil.addDays(start, i * interval);
            days.add(day);
        }
        delegate.selectedCalendars = days;
        // Invalidates the month rows now attached to the list so they redraw after the selection
        // changed.
        for (int i = 0; i < monthList.getChildCount(); i++) {
            monthList.getChildAt(i).invalidate();
        }
    }

    public final void confirm() {
        Calendar start = delegate.getSelectBegin();
        Calendar end = delegate.getSelectEnd();
        // A null at either end means no series has been selected, and the dialog stays open.
        if (start == null || end == null) {
            Toast.makeText(getContext(), "请选择起送日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The week text is filled in on both days before they are handed to the callback.
        start.setWeek(CalendarUtil.computeWeekText(start));
        end.setWeek(CalendarUtil.computeWeekText(end));
        if (confirmCallback != null) {
            confirmCallback.onConfirm(start.getTimeInMillis(), end.getTimeInMillis(), start, end);
        }
        dismiss();
    }

    /**
     * One ReserveMonthView per month of the list.
     */
    public class MonthAdapter extends BaseRecyclerAdapter<Month> {

        public MonthAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            ReserveMonthView view = new ReserveMonthView(context);
            view.setup(delegate);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Month item, int position) {
            ((ReserveMonthView) holder.itemView).init(item.getYear(), item.getMonth());
        }
    }
}
