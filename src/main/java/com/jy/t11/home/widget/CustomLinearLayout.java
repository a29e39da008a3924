/*
 * LinearLayout whose interception of its children's touches is a switch set from outside: while
 * the flag is true it takes every gesture from its children.
 */
package com.jy.t11.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CustomLinearLayout extends LinearLayout {

    public boolean interceptTouchEvents;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returns only the flag, ignoring the event. The default is false, so children get touches
        // until setOnInterceptTouchEvent(true) is called.
        return interceptTouchEvents;
    }

    public void setOnInterceptTouchEvent(boolean interceptTouchEvents) {
        this.interceptTouchEvents = interceptTouchEvents;
    }
}
