package com.calbedor.mainlib.business.reactnative.module.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for mainlib's React Native event hub: keeps the listeners registered per event, and
 * passes an event sent for a module to each listener of that event that hears the module (or all
 * modules, with no module list).
 */
public class AHRNEventManger {

    private static final AHRNEventManger INSTANCE = new AHRNEventManger();

    private final Map<String, List<DispatcherBean>> mListeners = new HashMap<>();

    public static AHRNEventManger getInstance() {
        return INSTANCE;
    }

    public void registerMessage(String event, DispatcherBean bean) {
        List<DispatcherBean> beans = mListeners.get(event);
        if (beans == null) {
            beans = new ArrayList<>();
            mListeners.put(event, beans);
        }
        if (!beans.contains(bean)) {
            beans.add(bean);
        }
    }

    public void unRegisterMessage(String event, DispatcherBean bean) {
        List<DispatcherBean> beans = mListeners.get(event);
        if (beans != null) {
            beans.remove(bean);
        }
    }

    public void sendMessage(String event, String module, Bundle args) {
        List<DispatcherBean> beans = mListeners.get(event);
        if (beans == null) {
            return;
        }
        for (DispatcherBean bean : new ArrayList<>(beans)) {
            if (bean.eventListener != null
                    && (bean.moduleNameList == null || bean.moduleNameList.contains(module))) {
                bean.eventListener.onReceiveEvent(event, args);
            }
        }
    }
}
