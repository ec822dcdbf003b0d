/*
 * Static holder whose public entry point is tryToMigrateData, with a TAG taken from the class's
 * simple name.
 */
package com.calbedor.main.car.storage;

public class DataMigrationTask {

    public static final String TAG = DataMigrationTask.class.getSimpleName();

    public static void tryToMigrateData() {
    }

    private static void migrateSPSettingsData() {
    }
}
