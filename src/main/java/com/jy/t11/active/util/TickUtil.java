/*
 * Formats a remaining time in milliseconds as a countdown label on a TextView. Zero or less shows
 * the ended text; otherwise the label is an optional day count plus zero-padded hours, minutes and
 * seconds, with the time part highlighted in red after a fixed prefix.
 */
package com.jy.t11.active.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jy.t11.core.util.TextViewUtils;

/**
 * 计时工具类
 *
 */
public class TickUtil {

    /**
     * 设置倒计时
     */
    public static void setCountdownText(TextView countDown, long leftTimeMills) {
        countDown.setVisibility(View.VISIBLE);
        if (leftTimeMills <= 0) {
            countDown.setText("拼团已结束");
            return;
        }

        // Under one second left (1 to 999 ms), the view is hidden instead of showing the ended
        // text; the next call shows it again.
        long sec = leftTimeMills / 1000;
        if (sec == 0) {
            countDown.setVisibility(View.GONE);
            return;
        }
        // Example: 90061000 ms gives 90061 s, 1501 min, 25 h and 1 day; after the modulo steps
        // below that is hour 1, min 1, sec 1, so the text is 1天01:01:01.
        long min = sec / 60;
        long hour = min / 60;
        long day = hour / 24;


        // Days keep the whole hour count, so only hours, minutes and seconds are cut to their
        // clock ranges here.
        hour = hour % 24;

        min = min % 60;
        sec = sec % 60;
        String hourStr = hour < 10 ? "0" + hour + "" : hour + "";
        String minStr = min < 10 ? "0" + min + "" : min + "";
        String secStr = sec < 10 ? "0" + sec + "" : sec + "";

        String strTime = (day == 0 ? "" : day + "天") + hourStr + ":" + minStr + ":" + secStr ;
        CharSequence text = TextViewUtils.highlightFirstWithColor("距结束" + strTime, strTime, Color.parseColor("#cc2225"));
        countDown.setText(text);
    }
}
