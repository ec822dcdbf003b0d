package com.calbedor.mainlib.business.reactnative.module.message;

import android.os.Bundle;

/** Stand-in for mainlib's React Native to native message receiver. */
public interface AHRToNMessager {

    void onReceivedRNMessage(String input, Bundle param, Bundle result);
}
