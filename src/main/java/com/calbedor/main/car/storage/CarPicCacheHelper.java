/*
 * Static, synchronized helpers for the network cache table carPicHttpCache, which can be created
 * if missing or cleared. A second table is cleared only when it exists.
 */
package com.calbedor.main.car.storage;

import com.calbedor.net.cache.AHCache;
import com.calbedor.net.cache.db.AHNetDBManager;

public class CarPicCacheHelper {
    public static final String CACHE_TABLE = "carPicHttpCache";
    public static final String CACHE_TABLE_818 = "carPicHttpCache818";

    public static synchronized void createTable() {
        AHNetDBManager.createKeyWordTableIfNotExist(CACHE_TABLE);
    }

    public static synchronized void clearCache() {
        AHCache.clearCache(CACHE_TABLE);
    }

    //如果旧的缓存表存在，则清除
    public static synchronized void tryClear818Cache() {
        if (AHNetDBManager.tabbleIsExist(CACHE_TABLE_818)) {
            AHCache.clearCache(CACHE_TABLE_818);
        }
    }

}
