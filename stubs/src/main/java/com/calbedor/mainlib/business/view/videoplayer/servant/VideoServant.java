package com.calbedor.mainlib.business.view.videoplayer.servant;

/** Replacement for mainlib's request of a video's addresses: its retry switch and cancel. */
public class VideoServant {

    private boolean mRetryPolicyEnable;
    private boolean mCancelled;

    public void setRetryPolicyEnable(boolean enable) {
        mRetryPolicyEnable = enable;
    }

    public void cancel() {
        mCancelled = true;
    }
}
