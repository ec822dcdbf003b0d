package com.calbedor.mainlib.utils.abtest;

/** Stand-in for mainlib's AB-test LogReporterFactory hook: the AB-test stand-in asks no server. */
public class AHABLogReporterFactory {

    public static AHABLogReporterFactory create() {
        return new AHABLogReporterFactory();
    }
}
