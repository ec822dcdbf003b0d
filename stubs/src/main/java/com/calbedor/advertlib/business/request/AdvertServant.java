package com.calbedor.advertlib.business.request;

/**
 * Stand-in for the ad library's ad request: there is no ad service here, so a request asks
 * nothing; cancelling only marks it.
 */
public class AdvertServant {

    private boolean mCancelled;

    public void cancel() {
        mCancelled = true;
    }
}
