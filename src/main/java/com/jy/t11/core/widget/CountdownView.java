/*
 * A row of hour, minute and second text boxes separated by two colon views. The constructor
 * inflates the row and applies optional timeTxtColor and timeTxtSize attributes. setCountdownText
 * fills in the three values, and setTheme swaps the backgrounds and colours among three presets. A
 * theme set after construction replaces any colour taken from XML.
 */
package com.jy.t11.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jy.t11.core.R;
import com.jy.t11.core.util.BCConvert;

//倒计时视图
public class CountdownView extends LinearLayout {

    public TextView hourTv;
    public TextView minTv;
    public TextView secTv;
    public TextView hourColonTv;
    public TextView minColonTv;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_countdown_timer, this);
        hourTv = findViewById(R.id.tv_hour);
        minTv = findViewById(R.id.tv_min);
        secTv = findViewById(R.id.tv_sec);
        hourColonTv = findViewById(R.id.colon_hour);
        minColonTv = findViewById(R.id.colon_minute);
        // Both attributes are optional; the hasValue checks leave the layout's own colour and size
        // in place when an attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        if (typedArray.hasValue(R.styleable.CountdownView_timeTxtColor)) {
            // The colour goes only to the three digit views; the colons keep their layout colour.
            int textColor = typedArray.getColor(R.styleable.CountdownView_timeTxtColor, getResources().getColor(R.color.white));
            hourTv.setTextColor(textColor);
            minTv.setTextColor(textColor);
            secTv.setTextColor(textColor);
        }

        if (typedArray.hasValue(R.styleable.CountdownView_timeTxtSize)) {
            // getDimension returns pixels, which are truncated to int. The 10 is never used here
            // because hasValue has already confirmed the attribute exists.
            int textSize = (int) typedArray.getDimension(R.styleable.CountdownView_timeTxtSize, 10);
            // The size is set on each view's Paint rather than through setTextSize, and the two
            // colon views get it too so they match the digits.
            hourTv.getPaint().setTextSize(textSize);
            minTv.getPaint().setTextSize(textSize);
            secTv.getPaint().setTextSize(textSize);
            hourColonTv.getPaint().setTextSize(textSize);
            minColonTv.getPaint().setTextSize(textSize);
        }
        // The TypedArray is returned to the pool only after both attributes have been read.
        typedArray.recycle();
    }

    public void setCountdownText(String hour, String min, String sec) {
        // Each value is passed through BCConvert.toHalfWidth before display; the strings are shown
        // as given, with no padding or range check.
        hourTv.setText(BCConvert.toHalfWidth(hour));
        minTv.setText(BCConvert.toHalfWidth(min));
        secTv.setText(BCConvert.toHalfWidth(sec));
    }

    /**
     * 0 - red 1 - pink 2 - black
     */
    public void setTheme(int theme) {
        // Only the digit views get a new background; the colons change text colour only.
        if (theme == 2) { // 黑
            hourTv.setBackgroundResource(R.drawable.countdown_black_bg_shape);
            minTv.setBackgroundResource(R.drawable.countdown_black_bg_shape);
            secTv.setBackgroundResource(R.drawable.countdown_black_bg_shape);
            hourTv.setTextColor(getResources().getColor(R.color.white));
            minTv.setTextColor(getResources().getColor(R.color.white));
            secTv.setTextColor(getResources().getColor(R.color.white));
            hourColonTv.setTextColor(getResources().getColor(R.color.color_222222));
            minColonTv.setTextColor(getResources().getColor(R.color.color_222222));
        } else if (theme == 1) { // 粉
            hourTv.setBackgroundResource(R.drawable.countdown_pink_bg_shape);
            minTv.setBackgroundResource(R.drawable.countdown_pink_bg_shape);
            secTv.setBackgroundResource(R.drawable.countdown_pink_bg_shape);
            hourTv.setTextColor(getResources().getColor(R.color.color_cc2225));
            minTv.setTextColor(getResources().getColor(R.color.color_cc2225));
            secTv.setTextColor(getResources().getColor(R.color.color_cc2225));
            hourColonTv.setTextColor(getResources().getColor(R.color.color_cc2225));
            minColonTv.setTextColor(getResources().getColor(R.color.color_cc2225));
        } else { // 红 0
            hourTv.setBackgroundResource(R.drawable.countdown_red_bg_shape);
            minTv.setBackgroundResource(R.drawable.countdown_red_bg_shape);
            secTv.setBackgroundResource(R.drawable.countdown_red_bg_shape);
            hourTv.setTextColor(getResources().getColor(R.color.white));
            minTv.setTextColor(getResources().getColor(R.color.white));
            secTv.setTextColor(getResources().getColor(R.color.white));
            hourColonTv.setTextColor(getResources().getColor(R.color.color_cc2225));
            minColonTv.setTextColor(getResources().getColor(R.color.color_cc2225));

        }
    }

}
