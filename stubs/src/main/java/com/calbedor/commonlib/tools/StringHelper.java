package com.calbedor.commonlib.tools;

import android.net.Uri;

import com.calbedor.commontools.java.StringUtils;

import java.util.Map;

/**
 * Replacement for the maker's commonlib string tools: numbers parsed with a fallback, URL
 * parameters appended.
 */
public class StringHelper {

    public static int getInt(String value, int fallback) {
        return StringUtils.getInt(value, fallback);
    }

    public static double getDouble(String value) {
        return getDouble(value, 0);
    }

    public static double getDouble(String value, double fallback) {
        return StringUtils.getDouble(value, fallback);
    }

    public static float getFloat(String value, float fallback) {
        return (float) StringUtils.getDouble(value, fallback);
    }

    /** The URL with each entry of the map appended as a query parameter. */
    public static String appendUrlParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
