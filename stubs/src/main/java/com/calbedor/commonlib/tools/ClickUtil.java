package com.calbedor.commonlib.tools;

import android.os.SystemClock;

import com.calbedor.mainlib.core.AHBaseApplication;

/**
 * Replacement for the maker's commonlib click tools: tells a click that follows the last one of
 * the running application too quickly (within half a second); the same tap checked again (0 ms
 * later) is no second click.
 */
public class ClickUtil {

    private static final long INTERVAL = 500;
    private static long sLastClick;
    private static Object sLastApp;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastApp == AHBaseApplication.getInstance() && now > sLastClick && now - sLastClick < INTERVAL;
        sLastClick = now;
        sLastApp = AHBaseApplication.getInstance();
        return fast;
    }
}
