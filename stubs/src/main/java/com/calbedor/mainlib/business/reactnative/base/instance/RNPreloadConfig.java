package com.calbedor.mainlib.business.reactnative.base.instance;

/** Stand-in for the React Native container preload config: nothing is preloaded here. */
public class RNPreloadConfig {

    private static final RNPreloadConfig INSTANCE = new RNPreloadConfig();

    public static RNPreloadConfig getInstance() {
        return INSTANCE;
    }

    public void initRNManagerConfig() {
    }
}
