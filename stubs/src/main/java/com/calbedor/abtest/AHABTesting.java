package com.calbedor.abtest;

/**
 * Stand-in for the AB-test SDK: no experiment server here. A variable's version is the one set in
 * the system property {@code car.ab.<variable>}, else the caller's default.
 */
public class AHABTesting {

    private static final AHABTesting INSTANCE = new AHABTesting();

    private ABTestConfig mConfig;

    public static AHABTesting get() {
        return INSTANCE;
    }

    public void init(ABTestConfig config) {
        mConfig = config;
    }

    public String getTestVersionWithVariable(String variable, String defaultVersion) {
        return System.getProperty("car.ab." + variable, defaultVersion);
    }
}
