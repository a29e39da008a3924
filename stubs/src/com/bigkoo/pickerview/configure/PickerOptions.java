// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview, contrarywind; not served):
// the settings a builder collects for its picker view.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public int layoutRes;
    public CustomListener customListener;
    /** year, month, day, hour, minute, second */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int textSizeContent = 18;
    /**
     * No picker view here reads dividerColor or lineSpacingMultiplier, unlike Android-PickerView,
     * whose wheels are drawn with them.
     */
    public int dividerColor = 0xFFd5d5d5;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cyclic;
    public boolean cancelable = true;
    public int option1;
}
