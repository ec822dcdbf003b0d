package com.calbedor.mainlib.business.ui.commonbrowser.protocol;

import android.util.Log;

/**
 * Stand-in for mainlib's own browser protocol: its share results would go to a page of the host's
 * browser that asked to share; none asks here, so they are logged.
 */
public class CommJsCallJavaProtocolImplV2 {

    public static void h5ShareSuccessCallback(String platform) {
        Log.i("CommBrowser", "h5 share done: " + platform);
    }

    public static void h5ShareFailureCallback(String message) {
        Log.i("CommBrowser", "h5 share failed: " + message);
    }
}
