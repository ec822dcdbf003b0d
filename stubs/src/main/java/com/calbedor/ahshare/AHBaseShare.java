package com.calbedor.ahshare;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the share library's sharer: no share app is installed here, so each share starts
 * and ends with an error "not installed" through the callback set.
 */
public class AHBaseShare {

    protected final Activity mActivity;
    private AHBaseShareDrawer.ShareCallback mShareCallback;

    public AHBaseShare(Activity activity) {
        mActivity = activity;
    }

    public void setShareCallback(AHBaseShareDrawer.ShareCallback callback) {
        mShareCallback = callback;
    }

    public void shareToWechatFriends(ShareInfoBean info) {
        share(AHBaseShareDrawer.SharePlatform.Wechatfriends, info);
    }

    protected void share(AHBaseShareDrawer.SharePlatform platform, ShareInfoBean info) {
        Log.i("AHShare", "share to " + platform + ": " + info);
        if (mShareCallback != null) {
            mShareCallback.onStart(platform);
            mShareCallback.onError(platform, new IllegalStateException(platform + " not installed"));
        }
    }
}
