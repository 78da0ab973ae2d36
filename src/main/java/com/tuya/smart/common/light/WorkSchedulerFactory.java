/*
 * A dependency-injection factory for WorkScheduler. It holds providers for the context, event
 * store, scheduler config and clock. Each get() reads all four and passes them to
 * provideWorkScheduler, which delegates to SchedulerFactory2.createScheduler. The static
 * provideWorkScheduler also lets callers build a scheduler from plain values.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkSchedulerFactory implements Factory<WorkScheduler> {
  public final Provider<Context> contextProvider;

  public final Provider<EventStore> storeProvider;

  public final Provider<SchedulerConfig> configProvider;

  public final Provider<Clock> clockProvider;

  public WorkSchedulerFactory(
      Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public WorkScheduler get() {
    // Providers are read on every call, not cached here, so each get() call obtains fresh values
    // from them.
    return provideWorkScheduler(
        contextProvider.get(), storeProvider.get(), configProvider.get(), clockProvider.get());
  }

  /**
   * A static alternative to the constructor that takes the same four providers in the same order.
   */
  public static WorkSchedulerFactory create(
      Provider<Context> contextProvider,
      Provider<EventStore> storeProvider,
      Provider<SchedulerConfig> configProvider,
      Provider<Clock> clockProvider) {
    return new WorkSchedulerFactory(contextProvider, storeProvider, configProvider, clockProvider);
  }

  public static WorkScheduler provideWorkScheduler(
      Context context, EventStore store, SchedulerConfig config, Clock clock) {
    WorkScheduler scheduler = SchedulerFactory2.createScheduler(context, store, config, clock);
    // The result is passed to Preconditions3.checkNotNull with a message saying a non-@Nullable
    // provider may not return null.
    Preconditions3.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}
