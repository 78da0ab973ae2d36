/*
 * Dagger factory that builds a new TransportScheduler on each get call. The executor, backend
 * registry, work scheduler, event store and synchronization guard are taken from their providers
 * at that moment. The providers are stored unresolved, so nothing is built until get runs. Each
 * get asks every provider again, and whether that yields shared or fresh objects depends on the
 * providers. create is a static shorthand for the constructor.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class TransportRuntimeFactory2 implements Factory<TransportScheduler> {
  public final Provider<Executor> executorProvider;

  public final Provider<BackendRegistry> backendRegistryProvider;

  public final Provider<WorkScheduler> workSchedulerProvider;

  public final Provider<EventStore> eventStoreProvider;

  public final Provider<SynchronizationGuard> synchronizationGuardProvider;

  public TransportRuntimeFactory2(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<WorkScheduler> workSchedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SynchronizationGuard> synchronizationGuardProvider) {
    this.executorProvider = executorProvider;
    this.backendRegistryProvider = backendRegistryProvider;
    this.workSchedulerProvider = workSchedulerProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.synchronizationGuardProvider = synchronizationGuardProvider;
  }

  @Override
  public TransportScheduler get() {
    // Queries each provider once per call, in constructor order, so each call returns a separate
    // scheduler.
    return new TransportScheduler(
        executorProvider.get(),
        backendRegistryProvider.get(),
        workSchedulerProvider.get(),
        eventStoreProvider.get(),
        synchronizationGuardProvider.get());
  }

  /**
   * Same as calling the constructor, taking the providers in the same order.
   */
  public static TransportRuntimeFactory2 create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> backendRegistryProvider,
      Provider<WorkScheduler> workSchedulerProvider,
      Provider<EventStore> eventStoreProvider,
      Provider<SynchronizationGuard> synchronizationGuardProvider) {
    return new TransportRuntimeFactory2(
        executorProvider,
        backendRegistryProvider,
        workSchedulerProvider,
        eventStoreProvider,
        synchronizationGuardProvider);
  }
}
