/*
 * Keeps only the starting version it is given; the database and target version are not stored.
 */
package com.tuya.smart.common.light;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseUpgrader {

    public int version;

    public DatabaseUpgrader(SQLiteDatabase db, int version, int toVersion) {

        this.version = version;
    }

    public void upgrade() {

    }

}
