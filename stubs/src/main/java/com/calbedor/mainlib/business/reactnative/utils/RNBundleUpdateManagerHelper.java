package com.calbedor.mainlib.business.reactnative.utils;

import android.content.Context;

/** Stand-in for the React Native bundle updater: there are no bundles to update here. */
public class RNBundleUpdateManagerHelper {

    public static void init(Context context) {
    }
}
