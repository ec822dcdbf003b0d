package com.calbedor.mainlib.common.util;

/** Replacement for the maker's main library http/https switch: API and H5 pages use https. */
public class HttpHttpsManager {

    private static final HttpHttpsManager INSTANCE = new HttpHttpsManager();

    public static HttpHttpsManager getInstance() {
        return INSTANCE;
    }

    public boolean isH5UseHttps() {
        return true;
    }

    /** url with the scheme the switch selects. */
    public String getCurrentUrl(String url) {
        return url != null && url.startsWith("http://") ? "https://" + url.substring(7) : url;
    }
}
