/*
 * Lazily creates one shared instance. initCache runs initCacheData and logs any exception under
 * TAG instead of passing it on to the caller.
 */
package com.calbedor.main.car.storage;

import com.calbedor.main.car.util.LogUtil;

public class CarInitDataHelper {
	static final String TAG = "CarInitDataHelper";
	
	private static CarInitDataHelper sInstance = null;
	private CarInitDataHelper(){
		
	}
	
	public synchronized static CarInitDataHelper getInstance(){
		if(sInstance == null){
			sInstance = new CarInitDataHelper();
		}
		return sInstance;
	}

	public void initCache(){
		try {
			initCacheData();
		} catch (Exception e) {
			LogUtil.e(TAG, e.toString());
		}

	}

	private void initCacheData() {
	}
	
}
