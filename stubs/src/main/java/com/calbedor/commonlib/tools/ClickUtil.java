package com.calbedor.commonlib.tools;

import android.os.SystemClock;

/**
 * Replacement for the maker's commonlib click tools: tells a click that follows the last one too
 * quickly (within half a second).
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClick;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClick != 0 && now - sLastClick < INTERVAL;
        sLastClick = now;
        return fast;
    }
}
