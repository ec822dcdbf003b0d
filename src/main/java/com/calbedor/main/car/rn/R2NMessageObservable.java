/*
 * Sends each React Native message to every registered receiver. It builds on
 * android.database.Observable, whose mObservers list is locked during dispatch and lookup.
 * Registering twice or unregistering an unknown receiver does nothing.
 */
package com.calbedor.main.car.rn;

import android.database.Observable;
import android.os.Bundle;

import com.calbedor.mainlib.business.reactnative.module.message.AHRToNMessager;

public class R2NMessageObservable extends Observable<AHRToNMessager> implements AHRToNMessager {
    @Override
    public void onReceivedRNMessage(String input, Bundle param, Bundle result) {
        synchronized (mObservers) {
            int len = mObservers.size();
            // Goes from the last registered receiver to the first.
            for (int i = len - 1; i >= 0; i--) {
                mObservers.get(i).onReceivedRNMessage(input, param, result);
            }
        }
    }

    @Override
    public void registerObserver(AHRToNMessager o) {
        // The base Observable throws IllegalStateException when an observer is registered twice or
        // removed when absent; checking first makes both cases do nothing.
        if (!isRegistered(o)) {
            super.registerObserver(o);
        }
    }

    @Override
    public void unregisterObserver(AHRToNMessager o) {
        if (isRegistered(o)) {
            super.unregisterObserver(o);
        }
    }

    private boolean isRegistered(AHRToNMessager observer) {
        synchronized (mObservers) {
            return mObservers.indexOf(observer) == -1 ? false : true;
        }
    }
}
