package com.calbedor.mainlib.common.net;

import com.calbedor.mainlib.common.constant.AHClientConfig;

/** Replacement for the maker's main library network constants: the app's user agent. */
public class NetConstant {

    public static final String USER_AGENT = "Android\t" + android.os.Build.VERSION.RELEASE + "\tcarapp\t"
            + AHClientConfig.getInstance().getAhClientVersion() + "\tAndroid";
}
