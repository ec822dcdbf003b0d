package com.calbedor.main.car.util;

import android.net.Uri;

import java.util.Map;

/**
 * Parses numbers from strings with a fallback, and adds query parameters to a URL.
 */
public class StringHelper {

    public static int getInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float getFloat(String value, float defaultValue) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double getDouble(String value) {
        return getDouble(value, 0d);
    }

    public static double getDouble(String value, double defaultValue) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Adds each entry of params to url's query (encoded); throws on a url that cannot be parsed. */
    public static String appendUrlParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
