package com.android.volley.toolbox;

/** Stand-in for the network library's timing record of one request (times in ms). */
public class APMRecord {

    private long mTimeEnQueue;
    private long mTimeRequestStart;
    private long mTimeRequestEnd;

    public APMRecord(long timeEnQueue, long timeRequestStart, long timeRequestEnd) {
        mTimeEnQueue = timeEnQueue;
        mTimeRequestStart = timeRequestStart;
        mTimeRequestEnd = timeRequestEnd;
    }

    public long getTimeEnQueue() {
        return mTimeEnQueue;
    }

    public long getTimeRequestStart() {
        return mTimeRequestStart;
    }

    public long getTimeRequestEnd() {
        return mTimeRequestEnd;
    }
}
