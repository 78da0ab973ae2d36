/*
 * A single shared SQLiteEventStore.Function that casts its argument to a Cursor, passes it to
 * SQLiteEventStore.bdpdqbp and returns the result.
 */
package com.tuya.smart.common.light;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class CursorEventMapper2 implements SQLiteEventStore.Function {

    public static final CursorEventMapper2 INSTANCE = new CursorEventMapper2();

    public static SQLiteEventStore.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return SQLiteEventStore.bdpdqbp((Cursor) o);
    }
}
