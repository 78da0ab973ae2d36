/*
 * A shared function that casts its argument to Throwable and hands it to a static store method. If
 * that method returns, throw null raises NullPointerException.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class ThrowableRethrower implements SQLiteEventStore.Function {
  public static final ThrowableRethrower INSTANCE = new ThrowableRethrower();

  public static SQLiteEventStore.Function getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(Object ex) {
    SQLiteEventStore.bdpdqbp((Throwable) ex);
    throw null;
  }
}
