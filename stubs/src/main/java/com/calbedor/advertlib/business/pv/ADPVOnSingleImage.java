package com.calbedor.advertlib.business.pv;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad library's tracker of a single picture ad, keyed by the class showing it. */
public class ADPVOnSingleImage extends ADPVBase {

    private static final Map<Class<?>, Boolean> sAtPosition = new HashMap<>();

    private final Class<?> mOwner;

    public ADPVOnSingleImage(Class<?> owner, String tag) {
        super(tag);
        mOwner = owner;
    }

    public static void setAlreadyAtPosition(Class<?> owner, boolean atPosition) {
        sAtPosition.put(owner, atPosition);
    }

    /** The exposure of {@code owner}'s ad starts once the ad is in place. */
    public static void beginAsyncExposure(Class<?> owner) {
        sAtPosition.put(owner, true);
    }

    public void beginVisiblePV() {
        setUIVisibleZ(true);
    }

    public void beginExposurePV() {
        if (Boolean.TRUE.equals(sAtPosition.get(mOwner))) {
            expose(mData);
        }
    }
}
