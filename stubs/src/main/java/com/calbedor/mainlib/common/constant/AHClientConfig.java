package com.calbedor.mainlib.common.constant;

/**
 * Stand-in for the host's client config: the app version and build flags. Debug and
 * performance-test modes are read from the system properties {@code car.debug} and
 * {@code car.performanceTest} (both off unless set).
 */
public class AHClientConfig {

    private static final AHClientConfig INSTANCE = new AHClientConfig();

    public static AHClientConfig getInstance() {
        return INSTANCE;
    }

    public String getAhClientVersion() {
        return System.getProperty("car.clientVersion", "9.0.0");
    }

    public boolean isDebug() {
        return Boolean.getBoolean("car.debug");
    }

    public boolean isPerformanceTest() {
        return Boolean.getBoolean("car.performanceTest");
    }
}
