/*
 * Stores string values by key in the common_cache table through one shared, lazily created
 * instance, with the database opened by the helper inherited from CarDb.
 */
package com.calbedor.main.car.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CommonDB extends CarDb {
    private static CommonDB mInstance = null;

    private CommonDB() {}

    public static synchronized CommonDB getInstance() {
        if (mInstance == null) {
            mInstance = new CommonDB();
        }
        return mInstance;
    }

    /**
     * Deletes any row for the key before inserting, so a key holds at most one value. Any SQL
     * failure is only printed, and the call returns normally.
     */
    public void addCache(String key, String value) {
        try {
            SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
            String delSql = "delete from common_cache where key=?";
            db.execSQL(delSql, new String[] { key });
            String sql = "insert into common_cache (key,value) values(?,?)";
            db.execSQL(sql, new String[] { key, value });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the key has no row or the query throws. Opening the database sits outside
     * the try, so a failure there reaches the caller.
     */
    public String getCache(String key) {
        String result = "";
        SQLiteDatabase db = getMyDbOpenHelperInstance().getWritableDatabase();
        Cursor cursor = null;
        try {
            String sql = "select value from common_cache where key=?";
            cursor = db.rawQuery(sql, new String[] { key });
            if (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
