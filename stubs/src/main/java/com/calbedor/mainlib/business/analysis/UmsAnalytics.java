package com.calbedor.mainlib.business.analysis;

import android.content.Context;
import android.util.Log;

import com.calbedor.mainlib.common.user.UserHelper;

import java.util.HashMap;

/** Stand-in for mainlib's analytics reporter: events and page views go to the log, nothing is sent. */
public class UmsAnalytics {

    private static final String TAG = "UmsAnalytics";

    public static int getUserId() {
        return UserHelper.getUser() == null ? 0 : UserHelper.getUser().getUserId();
    }

    public static void postEventWithParams(String event, UmsParams params) {
        log("event", event, params);
    }

    public static void postEventWithShowParams(String event, UmsParams params) {
        log("show", event, params);
    }

    public static void postEventWithParamsStatus(String event, UmsParams params) {
        log("status", event, params);
    }

    public static void postEventWithSuccessParams(String event, UmsParams params) {
        log("success", event, params);
    }

    public static void postEventSelectWithParams(String event, UmsParams params) {
        log("select", event, params);
    }

    public static void postEvent(Context context, String event, String label, HashMap<String, String> params) {
        log("event", event + " " + label, params);
    }

    public static void postEventWithUserIdParams(String event) {
        log("event", event, null);
    }

    public static void pvBegin(String page, UmsParams params) {
        log("pvBegin", page, params);
    }

    public static void pvEnd(String page) {
        log("pvEnd", page, null);
    }

    static void log(String kind, String name, Object params) {
        Log.i(TAG, kind + " " + name + (params == null ? "" : " " + params));
    }
}
