/*
 * Dagger factory singleton for an uptime Clock: get() delegates to provideClock, which obtains the
 * clock from ClockFactory2 and rejects null.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<Clock> {
  public static final ClockFactory INSTANCE = new ClockFactory();

  public static ClockFactory getInstance() {
    return INSTANCE;
  }

  public static Clock provideClock() {
    Clock clock = ClockFactory2.createUptimeClock();
    // A null clock fails here because the provider is declared non-nullable.
    Preconditions3.checkNotNull(clock,
    "Cannot return null from a non-@Nullable @Provides method");
    return clock;
  }

  @Override
  public Clock get() {
    return provideClock();
  }
}
