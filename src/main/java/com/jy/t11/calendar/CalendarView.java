/*
 * Builds a weekday header, a month ViewPager, a week ViewPager and a year grid in one vertical
 * layout, and keeps them on the same day. Page numbers are computed, not stored. Month page n is n
 * months after the range start kept in the delegate, and week page n is the week that starts 7n
 * days after firstWeekStart. The delegate is the shared state: range, selection, marks and day
 * view classes live there, and every page view receives it through setup. A tap goes from a day
 * view through the delegate's click listener into onDayClicked and select, which store the
 * selection, move both pagers and redraw.
 */
package com.jy.t11.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jy.t11.calendar.customerview.BaseMothViewPager;
import com.jy.t11.core.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month / week calendar with single-day selection: a weekday bar, a pager of months (shown when
 * expanded) and a pager of weeks (shown when shrunk, see CalendarLayout), limited to a date range
 * set with setRange. Marked days come from setSchemeDate. A year list (month overview) can be
 * opened with showYearSelectLayout.
 */
public class CalendarView extends LinearLayout {

    /**
     * Month paging.
     */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /**
     * Week paging; the list holds the seven days of the new week.
     */
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    /**
     * Day selection; isClick is false when the selection comes from scrollToCalendar.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /**
     * The month pager.
     */
    public static class MonthViewPager extends ViewPager implements BaseMothViewPager {
        public MonthViewPager(Context context) {
            super(context);
        }
    }

    /**
     * Shared with every page view and with the year adapter, so a change to it here affects what
     * all of them draw.
     */
    public CalendarViewDelegate delegate;
    public LinearLayout weekBar;
    public MonthViewPager monthPager;
    public ViewPager weekPager;
    public RecyclerView yearRecycler;
    public YearViewAdapter yearAdapter;
    /**
     * True while the month pager is the visible one. It decides which pager scrollToNext and
     * scrollToPre move, and it gates week-change callbacks.
     */
    public boolean monthMode = true;
    /** Sunday of the week holding the start of the range; week page 0. */
    public Calendar firstWeekStart;

    public OnMonthChangeListener monthChangeListener;
    public OnWeekChangeListener weekChangeListener;
    public OnCalendarSelectListener calendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The delegate must exist before the attributes are written into it and before initViews,
        // because the adapters read it.
        delegate = new CalendarViewDelegate(context);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            delegate.monthViewClassPath = ta.getString(R.styleable.CalendarView_month_view);
            delegate.weekViewClassPath = ta.getString(R.styleable.CalendarView_week_view);
            delegate.yearViewClassPath = ta.getString(R.styleable.CalendarView_year_view);
            // This height sizes the containers in initViews: six rows for the month pager, one for
            // the week pager and seven for the year grid.
            delegate.calendarItemHeight = ta.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, delegate.calendarItemHeight);
            delegate.selectedThemeColor = ta.getColor(R.styleable.CalendarView_selected_theme_color, delegate.selectedThemeColor);
            ta.recycle();
        }
        // Routes taps from every page view to onDayClicked, so the range check happens in one
        // place.
        delegate.dayClickListener = new CalendarViewDelegate.OnDayClickListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                onDayClicked(calendar);
            }
        };
        initViews(context);
    }

    public final void initViews(Context context) {
        weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        // The header starts on Sunday, matching weekday 0 in CalendarUtil and the Sunday-first
        // week pages.
        for (String text : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF999999);
            textView.setTextSize(12);
            weekBar.addView(textView, new LayoutParams(0, CalendarUtil.dipToPx(context, 32), 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        monthPager = new MonthViewPager(context);
        // Six rows fit the tallest possible month (see CalendarUtil.getMonthRows).
        addView(monthPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, delegate.calendarItemHeight * 6));
        weekPager = new ViewPager(context);
        // The view starts in month mode, so the week pager stays hidden until showWeekMode runs.
        weekPager.setVisibility(GONE);
        addView(weekPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, delegate.calendarItemHeight));

        yearRecycler = new RecyclerView(context);
        yearRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        yearAdapter = new YearViewAdapter(context);
        yearAdapter.setDelegate(delegate);
        yearAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, long itemId) {
                // Each year-grid item is a month. Tapping one restores the pagers first, then
                // pages to that month without an animation and without changing the selection.
                Month month = yearAdapter.getItem(position);
                if (month != null) {
                    closeYearSelectLayout();
                    scrollToMonth(month.getYear(), month.getMonth(), false);
                }
            }
        });
        yearRecycler.setAdapter(yearAdapter);
        yearRecycler.setVisibility(GONE);
        addView(yearRecycler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, delegate.calendarItemHeight * 7));

        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the page index back into year and month before reporting it.
                int[] ym = getMonthOfPage(position);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChange(ym[0], ym[1]);
                }
            }
        });
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Week changes are reported only while the week pager is shown, so moving it in
                // the background during select or buildPagers stays silent.
                if (weekChangeListener != null && !monthMode) {
                    weekChangeListener.onWeekChange(getWeekOfPage(position));
                }
            }
        });
        // Runs last, because it needs both pagers and their listeners in place.
        buildPagers();
    }

    /**
     * Rebuilds both pagers for the delegate's range and shows the selected day (or the last month).
     */
    public final void buildPagers() {
        // Must be set before the adapters, because getWeekCount and getWeekOfPage read it while
        // the pages are counted and built.
        firstWeekStart = CalendarUtil.getWeekStart(delegate.getMinRangeCalendar());
        monthPager.setAdapter(new MonthAdapter());
        weekPager.setAdapter(new WeekAdapter());
        // Without a selection inside the range, both pagers open on the range's last day.
        Calendar target = delegate.selectedCalendar != null && delegate.isInRange(delegate.selectedCalendar)
                ? delegate.selectedCalendar : delegate.getMaxRangeCalendar();
        monthPager.setCurrentItem(getMonthPage(target.getYear(), target.getMonth()), false);
        weekPager.setCurrentItem(getWeekPage(target), false);
    }

    public final int[] getMonthOfPage(int position) {
        // index counts months from January of minYear. With minYear 2023 and minYearMonth 11, page
        // 3 gives index 13, which is year 2024 and month 2.
        int index = delegate.minYearMonth - 1 + position;
        return new int[]{delegate.minYear + index / 12, index % 12 + 1};
    }

    public final int getMonthPage(int year, int month) {
        // Inverse of getMonthOfPage; months before the range start give negative pages.
        return CalendarUtil.differMonths(delegate.minYear, delegate.minYearMonth, year, month);
    }

    public final int getWeekPage(Calendar calendar) {
        // Both ends are Sundays, so the difference is a multiple of 7: the week holding the range
        // start is page 0, and the next week is page 1.
        return CalendarUtil.differDays(firstWeekStart, CalendarUtil.getWeekStart(calendar)) / 7;
    }

    public final int getWeekCount() {
        // The last page is the week that holds the range end.
        return getWeekPage(delegate.getMaxRangeCalendar()) + 1;
    }

    public final List<Calendar> getWeekOfPage(int position) {
        Calendar start = CalendarUtil.addDays(firstWeekStart, position * 7);
        // The Wednesday (start + 3) decides which month a cross-month week belongs to, and only
        // that month's days are marked as current.
        List<Calendar> days = CalendarUtil.getWeekDays(start, CalendarUtil.addDays(start, 3).getMonth());
        for (Calendar day : days) {
            // getWeekDays makes fresh objects on each call, so the marks are copied onto them
            // every time.
            delegate.applyScheme(day);
        }
        return days;
    }

    /**
     * A tapped day: outside the range it is reported as out of range, otherwise it becomes the
     * selection and both pagers move to it.
     */
    public final void onDayClicked(Calendar calendar) {
        if (!delegate.isInRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    public final void select(Calendar calendar, boolean isClick) {
        // Order matters: the marks and the selection are stored before the pagers move and before
        // update, so the redrawn pages already see the new day.
        delegate.applyScheme(calendar);
        delegate.selectedCalendar = calendar;
        monthPager.setCurrentItem(getMonthPage(calendar.getYear(), calendar.getMonth()), false);
        weekPager.setCurrentItem(getWeekPage(calendar), false);
        update();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /**
     * Redraws all pages.
     */
    public final void update() {
        // Only page views that are currently attached are invalidated; pages made later are built
        // by the adapters from the delegate.
        for (ViewGroup pager : new ViewGroup[]{monthPager, weekPager, yearRecycler}) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).invalidate();
            }
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
    }

    public int getCurYear() {
        return delegate.currentDate.getYear();
    }

    public int getCurMonth() {
        return delegate.currentDate.getMonth();
    }

    public int getCurDay() {
        return delegate.currentDate.getDay();
    }

    /**
     * Limits the calendar to the days from min to max (months 1-12).
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        // buildPagers must follow, because page numbering, page counts and firstWeekStart all come
        // from the range.
        delegate.setRange(minYear, minYearMonth, minYearDay, maxYear, maxYearMonth, maxYearDay);
        buildPagers();
    }

    /**
     * Selects the day (when it is in range) and shows it; the select listener gets isClick false.
     */
    public void scrollToCalendar(int year, int month, int day) {
        // create normalises invalid dates (day 31 in April becomes May 1), and the range check
        // then applies to that normalised day.
        Calendar calendar = CalendarUtil.create(year, month, day);
        if (!delegate.isInRange(calendar)) {
            return;
        }
        select(calendar, false);
    }

    /**
     * Shows the month without changing the selection.
     */
    public void scrollToMonth(int year, int month, boolean smoothScroll) {
        int page = getMonthPage(year, month);
        // Pages outside 0 to month count minus one are ignored, so a month outside the range does
        // nothing.
        if (page >= 0 && page < delegate.getMonthCount()) {
            if (!monthMode) {
                // showMonthMode places the pager on its own target first; the setCurrentItem below
                // then moves it to the requested month.
                showMonthMode();
            }
            monthPager.setCurrentItem(page, smoothScroll);
        }
    }

    /**
     * Next month when expanded, next week when shrunk.
     */
    public void scrollToNext(boolean smoothScroll) {
        if (monthMode) {
            // No bounds check here: ViewPager clamps the index, so at the first or last page these
            // calls stay where they are.
            monthPager.setCurrentItem(monthPager.getCurrentItem() + 1, smoothScroll);
        } else {
            weekPager.setCurrentItem(weekPager.getCurrentItem() + 1, smoothScroll);
        }
    }

    /**
     * Previous month when expanded, previous week when shrunk.
     */
    public void scrollToPre(boolean smoothScroll) {
        if (monthMode) {
            monthPager.setCurrentItem(monthPager.getCurrentItem() - 1, smoothScroll);
        } else {
            weekPager.setCurrentItem(weekPager.getCurrentItem() - 1, smoothScroll);
        }
    }

    /**
     * Marks the days; keys are Calendar.toString(). Replaces earlier marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // The map is copied, so later changes by the caller do not reach the views; null clears
        // every mark.
        delegate.schemeDatesMap = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        if (delegate.selectedCalendar != null) {
            // The selected day is its own object, apart from the page days, so applyScheme runs on
            // it again to keep its mark fields in line with the new map.
            delegate.applyScheme(delegate.selectedCalendar);
        }
        update();
    }

    /**
     * Clears the mark of the day (null is ignored).
     */
    public void removeSchemeDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // Keys are the yyyyMMdd text, so any day object with the same date removes the mark.
        delegate.schemeDatesMap.remove(calendar.toString());
        if (delegate.selectedCalendar != null) {
            delegate.applyScheme(delegate.selectedCalendar);
        }
        update();
    }

    public Calendar getSelectedCalendar() {
        return delegate.selectedCalendar;
    }

    public void showYearSelectLayout(int year) {
        // The twelve months carry their leading blanks and day counts, so the grid can lay out
        // each month without further date arithmetic.
        List<Month> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            Month month = new Month();
            month.setYear(year);
            month.setMonth(m);
            month.setDiff(CalendarUtil.getMonthStartDiff(year, m));
            month.setCount(CalendarUtil.getMonthDaysCount(year, m));
            months.add(month);
        }
        // The adapter is told which month the pager shows before its list is replaced.
        int[] shown = getMonthOfPage(monthPager.getCurrentItem());
        yearAdapter.setYearMonth(shown[0], shown[1]);
        yearAdapter.getItems().clear();
        yearAdapter.addAll(months);
        yearAdapter.notifyDataSetChanged();
        // The year grid takes over the whole view, and the header and both pagers are hidden until
        // closeYearSelectLayout.
        yearRecycler.setVisibility(VISIBLE);
        weekBar.setVisibility(GONE);
        monthPager.setVisibility(GONE);
        weekPager.setVisibility(GONE);
    }

    public void closeYearSelectLayout() {
        // Returns early when the grid is not shown, so an extra call cannot change pager
        // visibility.
        if (yearRecycler.getVisibility() != VISIBLE) {
            return;
        }
        yearRecycler.setVisibility(GONE);
        weekBar.setVisibility(VISIBLE);
        // Restores only the pager that matches the current mode.
        monthPager.setVisibility(monthMode ? VISIBLE : GONE);
        weekPager.setVisibility(monthMode ? GONE : VISIBLE);
    }

    public boolean isMonthMode() {
        return monthMode;
    }

    /**
     * Shows the month pager at the selected day's month.
     */
    public void showMonthMode() {
        monthMode = true;
        // Without a selection in range, it uses the month of the Wednesday of the visible week,
        // the same rule getWeekOfPage uses.
        Calendar target = delegate.selectedCalendar != null && delegate.isInRange(delegate.selectedCalendar)
                ? delegate.selectedCalendar : CalendarUtil.addDays(firstWeekStart, weekPager.getCurrentItem() * 7 + 3);
        // Clamped to 0 to month count minus one, so a target outside the range lands on the
        // nearest valid month.
        monthPager.setCurrentItem(Math.max(0, Math.min(getMonthPage(target.getYear(), target.getMonth()), delegate.getMonthCount() - 1)), false);
        monthPager.setVisibility(VISIBLE);
        weekPager.setVisibility(GONE);
    }

    /**
     * Shows the week pager at the selected day's week, or the first week of the month shown.
     */
    public void showWeekMode() {
        monthMode = false;
        int[] shown = getMonthOfPage(monthPager.getCurrentItem());
        Calendar selected = delegate.selectedCalendar;
        // The selection is used only when it lies in the month being shown; otherwise the target
        // is that month's 1st.
        Calendar target = selected != null && selected.getYear() == shown[0] && selected.getMonth() == shown[1]
                ? selected : CalendarUtil.create(shown[0], shown[1], 1);
        // A target before firstWeekStart would give a negative page, so it is clamped to the first
        // week.
        weekPager.setCurrentItem(Math.max(0, getWeekPage(target)), false);
        weekPager.setVisibility(VISIBLE);
        monthPager.setVisibility(GONE);
    }

    /**
     * Creates a day view of the class, falling back to the stock one when it cannot be made.
     */
    public final BaseDayView createDayView(Class<?> clazz, boolean month) {
        // Uses the one-argument Context constructor through reflection. A class that lacks it,
        // fails to build or does not cast falls back to the stock reserve view for that pager
        // kind.
        try {
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return (BaseDayView) constructor.newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            Class<?> fallback = month ? com.jy.t11.calendar.customerview.ReserveMonthView.class
                    : com.jy.t11.calendar.customerview.ReserveWeekView.class;
            try {
                return (BaseDayView) fallback.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception ex) {
                // The error reaches the caller only when even the stock view cannot be built.
                throw new IllegalStateException(ex);
            }
        }
    }

    public class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A negative count from the delegate becomes an empty pager.
            return Math.max(0, delegate.getMonthCount());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new view, which is given the shared delegate and then its year and
            // month.
            MultiMonthView view = (MultiMonthView) createDayView(delegate.getMonthViewClass(), true);
            view.setup(delegate);
            int[] ym = getMonthOfPage(position);
            view.init(ym[0], ym[1]);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager that no existing page keeps its place, so any data
            // change rebuilds every page.
            return POSITION_NONE;
        }
    }

    public class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Math.max(0, getWeekCount());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MultiWeekView view = (MultiWeekView) createDayView(delegate.getWeekViewClass(), false);
            view.setup(delegate);
            // The page days come from getWeekOfPage, so they already carry their marks and
            // current-month flags.
            view.init(getWeekOfPage(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
