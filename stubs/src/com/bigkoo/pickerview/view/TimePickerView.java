// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, contrarywind; not served):
// year/month/day/hour/minute/second wheels limited to the range, reporting each change.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2100);
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        clampCurrent();
        for (int i = 0; i < 6; i++) {
            if (i < options.type.length && options.type[i]) {
                final String label = i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
                final int index = i;
                NumberPicker wheel = newWheel();
                wheel.setFormatter(value -> (index < 3 ? String.valueOf(value) : String.format("%02d", value)) + label);
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheel(index, newVal));
                pickers[i] = wheel;
            }
        }
        refreshWheels();
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, 0, 1);
        return c;
    }

    private void onWheel(int index, int value) {
        if (index == 1) {
            value -= 1;
        }
        if (index == 0 || index == 1) {
            // Keep the day inside the new month.
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        clampCurrent();
        refreshWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clampCurrent() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private boolean sameUpTo(Calendar other, int fieldIndex) {
        for (int i = 0; i <= fieldIndex; i++) {
            if (current.get(FIELDS[i]) != other.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    /** Sets each wheel's range from the date range and the current choice. */
    private void refreshWheels() {
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 1; i < 6; i++) {
            if (sameUpTo(start, i - 1)) {
                min[i] = start.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            }
            if (sameUpTo(end, i - 1)) {
                max[i] = end.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            }
        }
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = pickers[i];
            if (wheel == null) {
                continue;
            }
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(Math.max(min[i], max[i]));
            wheel.setValue(current.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
