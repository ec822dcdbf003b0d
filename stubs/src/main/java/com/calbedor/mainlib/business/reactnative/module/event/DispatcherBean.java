package com.calbedor.mainlib.business.reactnative.module.event;

import java.util.List;

/** Stand-in for mainlib's React Native event registration: a listener and the modules it hears. */
public class DispatcherBean {

    public IRNEventListener eventListener;
    public List<String> moduleNameList;
}
