package com.calbedor.mainlib.business.reactnative.module.event;

import android.os.Bundle;

/** Stand-in for mainlib's React Native event listener. */
public interface IRNEventListener {

    void onReceiveEvent(String event, Bundle extraData);
}
