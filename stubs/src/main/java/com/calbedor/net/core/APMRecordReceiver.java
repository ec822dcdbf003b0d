package com.calbedor.net.core;

import com.android.volley.toolbox.APMRecord;

import java.util.Map;

/**
 * Replacement for the maker's network library timing receiver: a servant's caller may set one to
 * hear a request's timings; no timings are recorded here, so it is never called.
 */
public interface APMRecordReceiver {

    default void onReceiveAPMRecord(String requestType, Map<String, String> headers, APMRecord record) {
    }
}
