/*
 * Adapts a captured event list and TransportContext into a SQLiteEventStore.Function. apply casts
 * its input to Cursor, throwing ClassCastException for anything else. It passes the list, the
 * context and the cursor to the static SQLiteEventStore.bdpdqbp and returns its result.
 */
package com.tuya.smart.common.light;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.List;

public final class EventCursorMapper implements SQLiteEventStore.Function {
    public final List events;
    public final TransportContext context;

    public EventCursorMapper(List events, TransportContext context) {
        this.events = events;
        this.context = context;
    }

    public static SQLiteEventStore.Function of(List events, TransportContext context) {
        return new EventCursorMapper(events, context);
    }

    @Override
    public Object apply(Object input) {
        return SQLiteEventStore.bdpdqbp(events, context, (Cursor) input);
    }

}
