/*
 * Static access to the persistence schema version held by SchemaManager and to the default
 * Encoding.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public abstract class TransportConstants {
  public static int getSchemaVersion() {
    return SchemaManager.qpppdqb;
  }

  public static Encoding getDefaultEncoding() {
    return Encoding.DEFAULT;
  }
}
