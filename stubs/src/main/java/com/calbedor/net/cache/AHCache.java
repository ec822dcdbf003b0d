package com.calbedor.net.cache;

import com.calbedor.net.cache.db.AHNetDBManager;

/** Replacement for the maker's network library cache: raw answers kept under their cache keys. */
public class AHCache {

    /** The cached text under key in the default table, or null. */
    public static String readCache(String key) {
        return AHNetDBManager.read(AHNetDBManager.DEFAULT_TABLE, key, 0);
    }

    /** Stores value under key in the default table with no expiry. */
    public static boolean writeForeverCache(String key, String value) {
        return AHNetDBManager.write(AHNetDBManager.DEFAULT_TABLE, key, value);
    }

    public static void clearCache(String table) {
        AHNetDBManager.clear(table);
    }
}
