/*
 * Supplies SQLiteEventStore with its database through the Producer interface, asking the
 * SchemaManager for a writable database on each produce call rather than at construction.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class DatabaseProducer implements SQLiteEventStore.Producer {
  public final SchemaManager schemaManager;

  public DatabaseProducer(SchemaManager schemaManager) {
    this.schemaManager = schemaManager;
  }

  public static SQLiteEventStore.Producer create(SchemaManager schemaManager) {
    return new DatabaseProducer(schemaManager);
  }

  @Override
  public Object produce() {
    return schemaManager.getWritableDatabase();
  }
}
