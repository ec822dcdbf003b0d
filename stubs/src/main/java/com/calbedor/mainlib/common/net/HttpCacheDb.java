package com.calbedor.mainlib.common.net;

import com.calbedor.net.cache.db.AHNetDBManager;

/** Replacement for the maker's main library HTTP cache: the network library's default cache table. */
public class HttpCacheDb {

    private static final HttpCacheDb INSTANCE = new HttpCacheDb();

    public static HttpCacheDb getInstance() {
        return INSTANCE;
    }

    public void delete(String key) {
        AHNetDBManager.delete(AHNetDBManager.DEFAULT_TABLE, key);
    }

    /** Stores value under key; the row keeps its own write time, so the caller's stamp is not stored. */
    public void add(String key, String value, String timestamp) {
        AHNetDBManager.write(AHNetDBManager.DEFAULT_TABLE, key, value);
    }
}
