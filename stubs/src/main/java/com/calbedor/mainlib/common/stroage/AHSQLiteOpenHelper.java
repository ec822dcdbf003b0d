package com.calbedor.mainlib.common.stroage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Replacement for mainlib's storage base: a plain SQLiteOpenHelper over the app's database file. */
public abstract class AHSQLiteOpenHelper extends SQLiteOpenHelper {

    public AHSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
