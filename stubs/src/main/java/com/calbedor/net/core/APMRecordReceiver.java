package com.calbedor.net.core;

import com.android.volley.toolbox.APMRecord;

import java.util.Map;

/**
 * Replacement for the maker's network library timing receiver: told of a request's timing record.
 * The servants record no timings, so it is never called.
 */
public interface APMRecordReceiver {

    void onReceiveAPMRecord(String majorKey, Map<String, String> tags, APMRecord record);
}
