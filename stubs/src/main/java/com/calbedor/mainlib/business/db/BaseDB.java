package com.calbedor.mainlib.business.db;

import android.database.sqlite.SQLiteDatabase;

import com.calbedor.framework.core.PluginContext;
import com.calbedor.mainlib.common.stroage.AHSQLiteOpenHelper;

/**
 * Replacement for mainlib's host database: the host app's own file with the tables this module
 * reads from it (the old favorites, migrated into the module's database, and the app config).
 */
public class BaseDB {

    private static final String DB_FILE_NAME = "ahome.db";

    private static final int DB_VERSION = 1;

    private static AHSQLiteOpenHelper sHelper;

    public static synchronized AHSQLiteOpenHelper getMyDbOpenHelperInstance() {
        if (sHelper == null) {
            sHelper = new AHSQLiteOpenHelper(PluginContext.getInstance().getContext(), DB_FILE_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("create table IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " typeid INTEGER, ishistory INTEGER not null default 0, issync INTEGER not null default 0,"
                            + " action INTEGER not null default 0, timestamp varchar(50), contentid INTEGER,"
                            + " content varchar(2000), isnewdata INTEGER not null default 1)");
                    db.execSQL("create table IF NOT EXISTS appconfig (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " key varchar(50) not null default '', json varchar(500) not null default '',"
                            + " type INTEGER not null default 0, timestamp NUMBER not null default 0)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
        return sHelper;
    }
}
