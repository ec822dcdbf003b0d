package com.calbedor.mainlib.common.net;

import android.widget.Toast;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.net.error.AHError;
import com.calbedor.net.error.EErrorType;

/** Replacement for the maker's main library servant helpers: the common failure tip. */
public class ServantUtils {

    /** Shows a short toast telling that the request failed. */
    public static void commmonFailedTips(AHError error) {
        boolean network = error == null || error.errorType == EErrorType.NET_NATIVE_NETWORK_ERROR;
        Toast.makeText(PluginContext.getInstance().getContext(),
                network ? "Network error" : "Loading failed", Toast.LENGTH_SHORT).show();
    }
}
