/*
 * Adds an event key to a React Native message receiver so RootR2NMessager can route messages to it
 * by that key.
 */
package com.calbedor.main.car.rn;

import com.calbedor.mainlib.business.reactnative.module.message.AHRToNMessager;

public interface EventR2NMessager extends AHRToNMessager {
    public String getEvent();
}
