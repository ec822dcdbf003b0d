/*
 * Holds one shared instance that supplies timestamp strings, either from TimeStampHelper or from
 * the device clock shifted by a stored offset.
 */
package com.calbedor.main.car.servant;

import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.net.ApiException;
import com.calbedor.mainlib.common.util.TimeStampHelper;

/**
 * 请求管理类
 */
public class CommRequestManager {

	private static CommRequestManager mCommRequestManager = new CommRequestManager();

	/**
	 * 单例模式
	 * 
	 * @return CommRequestManager 实例
	 */
	public static synchronized CommRequestManager getInstance() {
		// The field is already created when the class loads; this check recreates it only if it is
		// null, and synchronized stops two threads from both doing so.
		if (mCommRequestManager == null) {
			mCommRequestManager = new CommRequestManager();
		}
		return mCommRequestManager;
	}

	/**
	 * 获取当前时间，通过这个时间签名
	 */
	public String getTimeStamp(String appId) throws ApiException {
		return TimeStampHelper.getTimeStamp();
	}


	/**
	 * 获取当前时间，通过这个时间签名
	 */
	public String getTimeStampSale() throws ApiException {

		// Adds a stored offset in seconds, default 0, to the device's current epoch seconds; for
		// example, 1000 seconds now plus an offset of 5 returns "1005".
		long cacheStamp10 = SpHelper.getClubSubTimeStamp(0L);
		long nativeStamp10 = System.currentTimeMillis() / 1000 + cacheStamp10;
		return nativeStamp10 + "";

	}

}
