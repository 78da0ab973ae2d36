/*
 * Singleton SQLiteEventStore.Function that advances a Cursor by one row and reports, as a boxed
 * Boolean, whether a row was there; false means the cursor has moved past its last row.
 */
package com.tuya.smart.common.light;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class CursorAdvancer implements SQLiteEventStore.Function {
    public static final CursorAdvancer INSTANCE = new CursorAdvancer();

    public static SQLiteEventStore.Function getInstance() {
        return INSTANCE;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public Object apply(Object obj) {
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }
}
