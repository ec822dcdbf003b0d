package com.alipay.share.sdk.openapi;

import android.content.Context;

/** Stand-in for the Alipay share SDK's factory: the Alipay app is never installed here. */
public class APAPIFactory {

    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return () -> false;
    }
}
