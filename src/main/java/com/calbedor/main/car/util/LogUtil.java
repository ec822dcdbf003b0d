package com.calbedor.main.car.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The module's log helper: mainlib's (android.util.Log under the caller's tag), with verbose lines
 * and indented JSON.
 */
public class LogUtil extends com.calbedor.mainlib.common.util.LogUtil {

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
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
