// Stand-in for the Sobot customer-service SDK (com.sobot.chat; not served):
// date formatting helpers.
package com.sobot.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final SimpleDateFormat DATE_FORMAT0 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /** Formats epoch milliseconds with the given format. */
    public static String toDate(long time, SimpleDateFormat format) {
        synchronized (format) {
            return format.format(new Date(time));
        }
    }

    /** Parses the text with the given format; null when it does not match. */
    public static Date parse(String date, SimpleDateFormat format) {
        if (date == null) {
            return null;
        }
        synchronized (format) {
            try {
                return format.parse(date);
            } catch (ParseException e) {
                return null;
            }
        }
    }
}
