package com.calbedor.main.car.storage;

import com.calbedor.main.car.util.LogUtil;

import java.util.Map;

/**
 * APP配置文件缓存管理类
 */
public class CarAppConfigManager {

	// 缓存管理类的实例
	private static CarAppConfigManager mInstance = null;

	// 数据库操作类
	private static CarAppConfigDb mAppCacheDb;

	/**
	 * 获取APP配置文件缓存管理类的实例
	 * 
	 * @return 缓存管理类的实例
	 */
	public synchronized static CarAppConfigManager getInstance() {
		if (mInstance == null) {
			mInstance = new CarAppConfigManager();
		}
		return mInstance;
	}

	private CarAppConfigManager() {
		mAppCacheDb = CarAppConfigDb.getInstance();
	}

	/**
	 * 添加缓存数据
	 * 
	 * @param key
	 *            键
	 * @param json
	 *            值
	 * @param timestamp
	 *            时间戳
	 * @param type
	 *            类型
	 */
	public void addCache(String key, String json, long timestamp, int type) {
		// Locks on the singleton so the delete and the insert run as one step against other calls,
		// leaving one row per key and type.
		synchronized (mInstance) {
			LogUtil.i("navinit", "addCache key:" + key + " type:" + type
					+ " timestamp:" + timestamp);
			mAppCacheDb.deleteByKey(key, type);
			mAppCacheDb.add(key, json, timestamp, type);
		}
	}

	/**
	 * 根据键值获取时间戳
	 * 
	 * @param key
	 *            键值
	 * @param type
	 *            类型
	 * @return 该对象的时间戳，没有该对象时为0
	 */
	public long getCacheConfigTimestamp(String key, int type) {
		synchronized (mInstance) {
			long timestamp = 0;
			Map<String, Long> timestamps = mAppCacheDb.getTimestamp(type);

			// Returns 0 when no row exists for this key and type, so callers can treat 0 as "never
			// cached".
			if (timestamps != null && timestamps.size() > 0) {
				Long tmp = timestamps.get(key);
				if (tmp != null) {
					timestamp = tmp;
				}
			}

			return timestamp;
		}
	}

}
