package com.calbedor.mainlib.common.skin;

/** Replacement for mainlib's skin observer: told when the app's skin (day/night) changes. */
public interface ISkinUIObserver {

    void onSkinChanged();
}
