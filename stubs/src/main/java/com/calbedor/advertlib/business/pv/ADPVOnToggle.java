package com.calbedor.advertlib.business.pv;

/** Stand-in for the ad library's tracker of an ad shown and hidden by a toggle. */
public class ADPVOnToggle extends ADPVBase {

    public ADPVOnToggle(String tag) {
        super(tag);
    }

    public void pv(boolean visible) {
        if (visible) {
            expose(mData);
        }
    }
}
