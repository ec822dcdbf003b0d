package com.calbedor.mainlib.common.skin;

import java.util.ArrayList;
import java.util.List;

/** Replacement for mainlib's skin observable: the observers that are told of a skin change. */
public class SkinObservable {

    private final List<ISkinUIObserver> mObservers = new ArrayList<>();

    public synchronized void registered(ISkinUIObserver observer) {
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unregistered(ISkinUIObserver observer) {
        mObservers.remove(observer);
    }

    public void notifySkinChanged() {
        List<ISkinUIObserver> copy;
        synchronized (this) {
            copy = new ArrayList<>(mObservers);
        }
        for (ISkinUIObserver observer : copy) {
            observer.onSkinChanged();
        }
    }
}
