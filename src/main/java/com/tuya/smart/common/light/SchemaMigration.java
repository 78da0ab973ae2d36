/*
 * A stateless singleton schema migration. upgrade passes the database straight to
 * SchemaManager.bppdpdq, so the real migration steps live there.
 */
package com.tuya.smart.common.light;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class SchemaMigration implements SchemaManager.Migration {
    public static final SchemaMigration INSTANCE = new SchemaMigration();

    public static SchemaManager.Migration getInstance() {
        return INSTANCE;
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
        SchemaManager.bppdpdq(db);
    }
}
