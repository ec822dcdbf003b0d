package com.calbedor.ahshare;

/** Stand-in for the share library's drawer item adapter: its click interceptor (takes an item, then shares it itself). */
public class AHShareItemAdapter {

    /** Takes an item's click before the share (true: taken). */
    public interface ItemClickInterceptor {
        boolean onInterceptShare(AHBaseShareDrawer.SharePlatform platform, int position);

        /** Shares a taken item's platform itself, with the drawer's sharer and share info. */
        void doInterceptShare(AHBaseShare share, ShareInfoBean info, AHBaseShareDrawer.SharePlatform platform);
    }
}
