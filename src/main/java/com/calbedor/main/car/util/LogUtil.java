package com.calbedor.main.car.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The module's log helper: writes to android.util.Log under the caller's tag.
 */
public class LogUtil {

    private static final String TAG = "car";

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs msg under the module's tag. */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs a headline and the JSON text indented; text that is no JSON is logged as it is. */
    public static void printJson(String tag, String json, String headline) {
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (Exception e) {
            text = json;
        }
        d(tag, headline + "\n" + text);
    }
}
