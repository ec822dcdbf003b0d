package com.calbedor.mainlib.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Replacement for mainlib's time helper: a "yyyy-MM-dd HH:mm:ss" date (or its date part) to milliseconds. */
public class TimeHelper {

    public static long dateTomillionSeconds(String date) {
        if (date == null) {
            return 0;
        }
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return 0;
    }
}
