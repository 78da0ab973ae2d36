/*
 * Captures an event store, transport context and event payload so that persisting the event can be
 * passed around as a SQLiteEventStore.Function. When apply runs with a database, it hands the
 * three captured values and that database to the store's static bdpdqbp.
 */
package com.tuya.smart.common.light;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class PersistEventFunction implements SQLiteEventStore.Function {
    public final SQLiteEventStore eventStore;
    public final TransportContext transportContext;
    public final EventData2 eventPayload;

    public PersistEventFunction(SQLiteEventStore instance, TransportContext transportContext, EventData2 eventPayload) {
        this.eventStore = instance;
        this.transportContext = transportContext;
        this.eventPayload = eventPayload;
    }

    public static SQLiteEventStore.Function create(SQLiteEventStore instance, TransportContext transportContext, EventData2 eventPayload) {
        return new PersistEventFunction(instance, transportContext, eventPayload);
    }

    @Override
    public Object apply(Object obj) {
        // The argument must be a SQLiteDatabase; any other type throws ClassCastException.
        return SQLiteEventStore.bdpdqbp(this.eventStore, this.transportContext, this.eventPayload, (SQLiteDatabase) obj);
    }
}
