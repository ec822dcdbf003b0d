package com.calbedor.ahshare;

/** Stand-in for the share library's drawer item adapter: its click interceptor. */
public class AHShareItemAdapter {

    /** Takes an item's click before the share (true: taken). */
    public interface ItemClickInterceptor {
        boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int position);
    }
}
