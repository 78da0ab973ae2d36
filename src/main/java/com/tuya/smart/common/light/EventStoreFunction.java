/*
 * Binds a row id and an event context into a SQLiteEventStore.Function, so the store can run the
 * call later with an open SQLiteDatabase. apply passes all three values to
 * SQLiteEventStore.bdpdqbp and returns its result.
 */
package com.tuya.smart.common.light;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreFunction implements SQLiteEventStore.Function {
    public final long rowId;
    public final EventContext eventData;

    public EventStoreFunction(long rowId, EventContext eventData) {
        super();
        this.rowId = rowId;
        this.eventData = eventData;
    }

    public static SQLiteEventStore.Function create(long rowId, EventContext eventData) {
        return new EventStoreFunction(rowId, eventData);
    }

    /**
     * The argument must be a SQLiteDatabase; any other type fails the cast with
     * ClassCastException.
     */
    @Override
    public Object apply(Object obj) {
        return SQLiteEventStore.bdpdqbp(rowId, eventData, (SQLiteDatabase) obj);
    }
}
