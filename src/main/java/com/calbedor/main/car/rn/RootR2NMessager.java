/*
 * Routes React Native messages to receivers grouped by event. A message's param bundle names its
 * event under "event_key", and only the R2NMessageObservable for that event receives it. An
 * observable for an event is created on its first registration and stays in the map after its last
 * receiver unregisters.
 */
package com.calbedor.main.car.rn;

import android.os.Bundle;
import android.text.TextUtils;

import com.calbedor.mainlib.business.reactnative.module.message.AHRToNMessager;

import java.util.HashMap;
import java.util.Map;

public class RootR2NMessager implements AHRToNMessager {
	/**
	 * Maps each event key to its observable; registration and unregistration lock this map.
	 */
	private final Map<String, R2NMessageObservable> messageObservableMap = new HashMap<>();

	public static final String KEY_EVENT = "event_key";

	@Override
	public void onReceivedRNMessage(String input, Bundle param, Bundle back) {
		// Messages with no param bundle, or with no event, are dropped.
		if (param != null) {
			String event = param.getString(KEY_EVENT);
			if (!TextUtils.isEmpty(event)) {
				R2NMessageObservable messageObservable = messageObservableMap.get(event);
				if (messageObservable != null) {
					messageObservable.onReceivedRNMessage(input, param, back);
				}
			}
		}
	}

	public void registerObserver(EventR2NMessager observer) {
		if (observer != null && !TextUtils.isEmpty(observer.getEvent())) {
			synchronized (messageObservableMap) {
				// getEvent is called again at unregistration, so an observer must keep returning
				// the same key or it cannot be found and removed.
				R2NMessageObservable messageObservable = messageObservableMap.get(observer.getEvent());
				if (messageObservable == null) {
					messageObservable = new R2NMessageObservable();
					messageObservableMap.put(observer.getEvent(), messageObservable);
				}
				messageObservable.registerObserver(observer);
			}
		}
	}

	/**
	 * Does nothing for a null observer, an empty event, or an event that was never registered.
	 */
	public void unregisterObserver(EventR2NMessager observer) {
		if (observer != null && !TextUtils.isEmpty(observer.getEvent())) {
			synchronized (messageObservableMap) {
				R2NMessageObservable messageObservable = messageObservableMap.get(observer.getEvent());
				if (messageObservable != null) {
					messageObservable.unregisterObserver(observer);
				}
			}
		}
	}
}
