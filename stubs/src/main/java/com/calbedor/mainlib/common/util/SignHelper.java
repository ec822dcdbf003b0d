package com.calbedor.mainlib.common.util;

import com.calbedor.commontools.java.MD5Utils;

import org.apache.http.NameValuePair;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for the maker's main library request signing: {@code _sign} is the MD5 of the
 * parameters (sorted by name, name then value) followed by the time stamp.
 */
public class SignHelper {

    public static String getInterfaceSign(List<NameValuePair> params, long timeStamp) {
        Map<String, String> sorted = new TreeMap<>();
        for (NameValuePair pair : params) {
            sorted.put(pair.getName(), pair.getValue());
        }
        return sign(sorted, timeStamp);
    }

    /** The pairs as a map with {@code _timestamp} and {@code _sign} added. */
    public static Map<String, String> makePostParamsWithTimeStamp(List<NameValuePair> params) {
        Map<String, String> map = new TreeMap<>();
        for (NameValuePair pair : params) {
            map.put(pair.getName(), pair.getValue());
        }
        return makePostParamsWithTimeStamp(map);
    }

    /** A copy of params with {@code _timestamp} and {@code _sign} added. */
    public static Map<String, String> makePostParamsWithTimeStamp(Map<String, String> params) {
        String timeStamp = TimeStampHelper.getTimeStamp();
        Map<String, String> signed = new TreeMap<>(params);
        signed.put("_sign", sign(new TreeMap<>(params), Long.parseLong(timeStamp)));
        signed.put("_timestamp", timeStamp);
        return signed;
    }

    private static String sign(Map<String, String> sorted, long timeStamp) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append(entry.getValue() == null ? "" : entry.getValue());
        }
        return MD5Utils.md5(text.append(timeStamp).toString()).toUpperCase();
    }
}
