/*
 * Parses, shifts and formats dates, and splits durations for display. Every method builds its own
 * SimpleDateFormat or Calendar on each call, using the default locale and time zone, so no
 * formatter is shared between calls. The string-based helpers expect yyyy-MM-dd input and swallow
 * parse errors by returning an empty string, and addDays passes its result through
 * stripCurrentYear. The remaining methods turn epoch milliseconds or second counts into text,
 * digit arrays or Chinese numerals.
 */
package com.jy.t11.core.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtils {
    /**
     * This pattern, which includes seconds, is used by formatDateTime.
     */
    private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";


    // 周几
    public static String weekdayOf(String date) {
        String pT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pT);
        String[] weeks = {"每周日", "每周一", "每周二", "每周三", "每周四", "每周五", "每周六"};
        String week = "";
        try {
            Calendar c = Calendar.getInstance();
            Date d = sdf.parse(date);
            c.setTime(d);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the Sunday-first
            // labels.
            int w = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            week = weeks[w];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return week;
    }

    public static String addDays(String date, int days) {
        String pT = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(pT);
        String addDate = "";
        try {
            Calendar c = Calendar.getInstance();
            Date d = sdf.parse(date);
            c.setTime(d);
            // Adding to DAY_OF_MONTH rolls over the month and year: 3 days from the 30th of a
            // 31-day month lands on the 2nd of the next month, and a negative count moves back.
            c.add(Calendar.DAY_OF_MONTH, days);
            addDate = sdf.format(c.getTime());
            // The result is "MM-dd" when it falls in the current year, and the full "yyyy-MM-dd"
            // otherwise.
            addDate = stripCurrentYear(addDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addDate;
    }

    public static String stripCurrentYear(String dateStr) {
        // Only strings whose first four characters equal the current year are changed, and
        // substring(5) also drops the separator after the year.
        if (!TextUtils.isEmpty(dateStr) && dateStr.length() >= 6) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            String yearStr = dateStr.substring(0, 4);
            if (String.valueOf(year).equals(yearStr)) {
                dateStr = dateStr.substring(5);
            }
        }
        return dateStr;
    }

    public static String formatDateTime(long time) {
        return new SimpleDateFormat(DATETIME).format(new Date(time));
    }

    public static String formatShortTime(long time) {
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so no Date
        // object is built here.
        return new SimpleDateFormat("MM-dd HH:mm").format(time);
    }

    public static String formatWithPattern(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatMonthDayTime(long time) {
        // Zero is treated as unset and shows as empty text.
        if (time == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(time));
    }

    public static String formatDotDate(long time) {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date(time));
    }


    public static String formatDateMinute(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static String formatDuration(long duration) {
        // Durations that are not positive, or that reach a full day, show "00:00".
        if (duration <= 0 || duration >= 24 * 60 * 60 * 1000)
            return "00:00";
        // Example: 3,725,000 ms is 3725 s, which gives "1:02:05"; 65,000 ms gives "01:05".
        long totalSeconds = duration / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(now());
    }

    public static String tomorrowDate() {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrowDate = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(tomorrowDate);
    }

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The fields are set in the default time zone, so the returned Date is local midnight of
        // that day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Builds the numeral from the lowest digit upward; zero and negative numbers return "" because
     * the loop never runs.
     */
    public static String toChineseNumeral(int number) {
        String[] decimalAsc = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String chineseNumber = "";
        String[] units = {"", "十", "百", "千"};

        int unit = 0;
        boolean zeroFlag = true;//连续的零只保留一个，末尾的零不输出
        while (number > 0) {
            int dividend = number % 10;
            // Example 105: the 5 gives "五"; the 0 gives "零" because a digit has already been
            // written; the 1 gives "一百零五". Trailing zeros are skipped because zeroFlag starts
            // true.
            if (dividend == 0) {
                if (!zeroFlag) {
                    chineseNumber = decimalAsc[dividend] + chineseNumber;//加上零
                    zeroFlag = true;
                }
            } else {
                chineseNumber = decimalAsc[dividend] + units[unit] + chineseNumber;//加上对应数位的数字和单位
                // Turns a leading one-ten into just ten, so 10 gives "十" and 12 gives "十二".
                if (chineseNumber.contains("一十")) {
                    chineseNumber = chineseNumber.replace("一十", "十");
                }
                zeroFlag = false;
            }
            unit++;
            number = (int) Math.floor(number / 10);//除掉已经处理的末位数字，进入下一轮
        }
        return chineseNumber;
    }

    /**
     * @param duration 毫秒数
     * @return 小时、分、秒、毫秒
     */
    public static int[] splitMillis(long duration) {
        // This is the hundreds-of-milliseconds digit, from 0 to 9: 3,725,450 ms gives {1, 2, 5,
        // 4}.
        int millis = (int) (duration % 1000 / 100);
        int totalSecond = (int) (duration / 1000);
        int hour = totalSecond / (60 * 60);
        int minute = (totalSecond / 60) % 60;
        int second = totalSecond % 60;
        return new int[]{hour, minute, second, millis};
    }

    /**
     * @param duration 秒数
     * @return 天、小时、分、秒
     */
    public static int[] splitSeconds(long duration) {
        // Despite the variable names, the array holds days, hours, minutes and seconds: 90,061 s
        // gives {1, 1, 1, 1}.
        int totalSecond = (int) duration;
        int hour = totalSecond / (60 * 60 * 24);
        int tempHour = totalSecond % (60 * 60 * 24);
        int minute = tempHour / (60 * 60);
        int tempMinute = tempHour % (60 * 60);
        int second = tempMinute / 60;
        int tempSeconds = tempMinute % 60;
        return new int[]{hour, minute, second, tempSeconds};
    }
}
