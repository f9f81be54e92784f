/*
 * Converts between epoch milliseconds and text in a given pattern, creating a fresh
 * SimpleDateFormat in the default time zone on each call.
 */
package com.lorroro.feirui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String format(String fmt, long stamp) {

        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date date = new Date(stamp);
        return sdf.format(date);
    }

    public static long parse(String fmt, String dateStr) {

        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        try {
            Date date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            // Unparseable input maps to 0, the same value the epoch itself would give.
            return 0;
        }
    }
}
