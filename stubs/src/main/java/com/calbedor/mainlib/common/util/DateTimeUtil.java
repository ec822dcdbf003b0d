package com.calbedor.mainlib.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Replacement for mainlib's date helper: formats now or a time in milliseconds by a pattern. */
public class DateTimeUtil {

    public static String getCurrentTime(String pattern) {
        return getCurrentTime(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
