package com.calbedor.mainlib.business.reactnative.base.manager;

/** Stand-in for the React Native property manager: keeps whether it runs in performance-test mode. */
public class AHRNPropertyManager {

    public static final String TAG = "AHRNPropertyManager";

    private static final AHRNPropertyManager INSTANCE = new AHRNPropertyManager();

    private boolean mPerformanceTest;

    public static AHRNPropertyManager get() {
        return INSTANCE;
    }

    public void init(boolean performanceTest) {
        mPerformanceTest = performanceTest;
    }

    /** Scheme jumps stay open: only the performance-test mode closes them. */
    public boolean isCloseSchemeJump() {
        return mPerformanceTest;
    }
}
