package com.calbedor.main.car.util;

import android.net.Uri;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * String helpers: empty checks, adding one parameter to a URL, and date text to milliseconds.
 */
public class StringUtil {

    /** True for null, empty or the text "null". */
    public static boolean isNull(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value.trim());
    }

    /** Appends key=value to url with "?" or "&"; an empty url stays as it is. */
    public static String getAddParamUrl(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String pair = key + "=" + (value == null ? "" : Uri.encode(value));
        if (url.contains("?")) {
            return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + pair;
        }
        return url + "?" + pair;
    }

    /** The time given as text in pattern, as milliseconds in a decimal string; "" if it cannot be parsed. */
    public static String getCurrentTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime());
        } catch (Exception e) {
            return "";
        }
    }
}
