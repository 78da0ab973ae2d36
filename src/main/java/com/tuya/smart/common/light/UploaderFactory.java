/*
 * A Dagger Factory that builds bbpdqpp from four providers: an executor, an event store, a work
 * scheduler and a synchronization guard. get asks each provider for a value on every call and
 * passes them in that order to the bbpdqpp constructor, so each call builds a new object. create
 * is a static way to build the factory with the same four providers.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class UploaderFactory implements Factory<bbpdqpp> {
  public final Provider<Executor> executor;

  public final Provider<EventStore> eventStore;

  public final Provider<WorkScheduler> workScheduler;

  public final Provider<SynchronizationGuard> synchronizationGuard;

  public UploaderFactory(
      Provider<Executor> executor,
      Provider<EventStore> eventStore,
      Provider<WorkScheduler> workScheduler,
      Provider<SynchronizationGuard> synchronizationGuard) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    this.synchronizationGuard = synchronizationGuard;
  }

  @Override
  public bbpdqpp get() {
    // Nothing is cached here; whether the values are shared depends on the providers.
    return new bbpdqpp(
        executor.get(), eventStore.get(), workScheduler.get(), synchronizationGuard.get());
  }

  public static UploaderFactory create(
      Provider<Executor> executor,
      Provider<EventStore> eventStore,
      Provider<WorkScheduler> workScheduler,
      Provider<SynchronizationGuard> synchronizationGuard) {
    return new UploaderFactory(executor, eventStore, workScheduler, synchronizationGuard);
  }
}
