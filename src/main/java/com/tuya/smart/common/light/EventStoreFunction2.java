/*
 * Wraps a single string argument as an SQLiteEventStore.Function, so a store operation that needs
 * that string can be passed wherever a function over a database is expected. apply casts its input
 * to SQLiteDatabase and delegates, together with the stored string.
 */
package com.tuya.smart.common.light;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class EventStoreFunction2 implements SQLiteEventStore.Function {
    public final String argument;

    public EventStoreFunction2(String str) {
        this.argument = str;
    }

    public static SQLiteEventStore.Function create(String str) {
        return new EventStoreFunction2(str);
    }

    @Override
    public Object apply(Object obj) {
        // Any input that is not an SQLiteDatabase makes the cast throw ClassCastException.
        return SQLiteEventStore.bdpdqbp(this.argument, (SQLiteDatabase) obj);
    }
}
