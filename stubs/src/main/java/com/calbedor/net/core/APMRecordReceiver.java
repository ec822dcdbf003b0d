package com.calbedor.net.core;

/**
 * Replacement for the maker's network library timing receiver. Its callback
 * {@code onReceiveAPMRecord(String, Map, com.android.volley.toolbox.APMRecord)} takes a class of the
 * analytics stand-in (another package), so it is left out here; no timings are recorded.
 */
public interface APMRecordReceiver {
}
