package com.calbedor.net.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.net.AHNetConfigs;

/**
 * Replacement for the maker's network library cache database: an SQLite file in the app's cache
 * folder with one table per cache name, rows (key, value, time in ms), keyed by the cache key.
 */
public class AHNetDBManager {

    /** The table used when a servant names none. */
    public static final String DEFAULT_TABLE = "httpcache";

    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    private static synchronized SQLiteDatabase db() {
        Context context = AHNetConfigs.getInstance().getContext();
        if (context == null) {
            context = PluginContext.getInstance().getContext();
        }
        if (sHelper == null || context != sContext) {
            sContext = context;
            String path = context.getCacheDir().getAbsolutePath() + "/ahnet_cache.db";
            sHelper = new SQLiteOpenHelper(context, path, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** Table names come from code (servants' getTableName), never from data. */
    public static synchronized void createKeyWordTableIfNotExist(String table) {
        db().execSQL("CREATE TABLE IF NOT EXISTS " + table
                + " (key TEXT PRIMARY KEY, value TEXT, time INTEGER)");
    }

    public static synchronized boolean tabbleIsExist(String table) {
        try (Cursor cursor = db().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /** The value under key, or null when absent or older than maxAgeSeconds (0: no limit). */
    public static synchronized String read(String table, String key, int maxAgeSeconds) {
        if (key == null || !tabbleIsExist(table)) {
            return null;
        }
        try (Cursor cursor = db().rawQuery("SELECT value, time FROM " + table + " WHERE key = ?",
                new String[]{key})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long age = System.currentTimeMillis() - cursor.getLong(1);
            return maxAgeSeconds > 0 && age > maxAgeSeconds * 1000L ? null : cursor.getString(0);
        }
    }

    public static synchronized boolean write(String table, String key, String value) {
        if (key == null) {
            return false;
        }
        createKeyWordTableIfNotExist(table);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("time", System.currentTimeMillis());
        return db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public static synchronized void delete(String table, String key) {
        if (tabbleIsExist(table)) {
            db().delete(table, "key = ?", new String[]{key});
        }
    }

    public static synchronized void clear(String table) {
        if (tabbleIsExist(table)) {
            db().delete(table, null, null);
        }
    }
}
