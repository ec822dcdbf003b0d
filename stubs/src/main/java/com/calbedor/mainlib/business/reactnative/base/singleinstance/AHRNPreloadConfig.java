package com.calbedor.mainlib.business.reactnative.base.singleinstance;

/** Stand-in for the single-page React Native container config: nothing is preloaded here. */
public class AHRNPreloadConfig {

    private static final AHRNPreloadConfig INSTANCE = new AHRNPreloadConfig();

    public static AHRNPreloadConfig getInstance() {
        return INSTANCE;
    }

    public void initRNManagerConfig() {
    }
}
