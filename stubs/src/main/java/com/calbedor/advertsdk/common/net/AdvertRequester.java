package com.calbedor.advertsdk.common.net;

/** Stand-in for the ad SDK's requester: asks no ad server, so cancelling only marks it. */
public class AdvertRequester {

    private boolean mCancelled;

    public void cancel() {
        mCancelled = true;
    }
}
