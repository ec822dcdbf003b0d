package com.calbedor.mainlib.common.util;

/** Replacement for the maker's main library time stamps used to sign requests: seconds since 1970. */
public class TimeStampHelper {

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The server's time; with no server clock offset known here, the local one. */
    public static String getServerTimeStamp() {
        return getTimeStamp();
    }
}
