package com.calbedor.mainlib.business.ui.commonbrowser.fragment;

import com.calbedor.ahshare.AHBaseShareDrawer.SharePlatform;

import java.util.Locale;

/** Replacement for mainlib's browser page helpers: the page's callback state and share platform names. */
public class CommonBrowserFragment {

    /** Hides a value the page must not read in plain form. */
    public interface SecretInterface {
        String secret(String originValue);
    }

    /** The page's pending action type and callback function. */
    public static final class Built_Constant {
        public static String CALL_BACK_TYPE_VALUE;
        public static String CALL_BACK_VALUE;
    }

    public static int getPlatformInt(SharePlatform platform) {
        return platform == null ? 0 : platform.value();
    }

    public static String getPlatformStr(SharePlatform platform) {
        return platform == null ? "" : platform.name().toLowerCase(Locale.ROOT);
    }
}
