package com.calbedor.mainlib.business.sdk;

import com.calbedor.abtest.AHABTesting;

/**
 * Stand-in for mainlib's SDK utilities: an AB-test variable's version from {@link AHABTesting}
 * (set by the system property {@code car.ab.<variable>}, else the default: none).
 */
public class SdkUtil {

    public static String getSdkABVersionSync(String variable) {
        return AHABTesting.get().getTestVersionWithVariable(variable, "");
    }
}
