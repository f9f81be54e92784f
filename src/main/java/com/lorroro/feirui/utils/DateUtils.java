package com.lorroro.feirui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String format(String fmt, long stmap) {

        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date date = new Date(stmap);
        return sdf.format(date);
    }

    public static long parse(String fmt, String datastr) {

        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        try {
            Date date = sdf.parse(datastr);
            return date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
