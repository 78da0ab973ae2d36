/*
 * A shared singleton that lets SQLiteEventStore.pdqppqb run as the store's Function over a
 * database Cursor.
 */
package com.tuya.smart.common.light;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class CursorEventMapper implements SQLiteEventStore.Function {
    public static final CursorEventMapper INSTANCE = new CursorEventMapper();

    public static SQLiteEventStore.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The argument is cast to Cursor, so any other type throws ClassCastException.
        return SQLiteEventStore.pdqppqb((Cursor) obj);
    }
}
