/*
 * Dependency-injection factory for EventUploader. It stores seven providers, given to the
 * constructor or the static create, and each get asks every provider for its value and builds a
 * new EventUploader from them.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory<EventUploader> {

    /**
     * Providers are kept instead of resolved values, so the dependencies are looked up only when
     * get runs, not when the factory is built.
     */
    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<WorkScheduler> workSchedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> synchronizationGuardProvider;
    public final Provider<Clock> clockProvider;

    public SchedulerFactory(Provider<Context> provider, Provider<BackendRegistry> provider2,
            Provider<EventStore> provider3, Provider<WorkScheduler> provider4,
            Provider<Executor> provider5, Provider<SynchronizationGuard> provider6, Provider<Clock> provider7) {
        contextProvider = provider;
        backendRegistryProvider = provider2;
        eventStoreProvider = provider3;
        workSchedulerProvider = provider4;
        executorProvider = provider5;
        synchronizationGuardProvider = provider6;
        clockProvider = provider7;
    }

    /**
     * Static entry point equal to the constructor, taking the providers in the same order.
     */
    public static SchedulerFactory create(Provider<Context> provider, Provider<BackendRegistry> provider2,
            Provider<EventStore> provider3, Provider<WorkScheduler> provider4,
            Provider<Executor> provider5, Provider<SynchronizationGuard> provider6, Provider<Clock> provider7) {
        return new SchedulerFactory(provider, provider2, provider3, provider4,
                provider5, provider6, provider7);
    }

    @Override
    public EventUploader get() {
        // Each call builds a separate EventUploader; whether the injected dependencies are shared
        // between uploaders depends on how each provider is scoped.
        return new EventUploader(
                contextProvider.get(),
                backendRegistryProvider.get(),
                eventStoreProvider.get(),
                workSchedulerProvider.get(),
                executorProvider.get(),
                synchronizationGuardProvider.get(),
                clockProvider.get());
    }
}
