/*
 * Hand-built dependency graph for the data-transport runtime. initialize creates each factory
 * provider from those made before it, wrapping the executor, clockProvider, event store and
 * runtime providers in CachedProviders. The two getters read the runtime and the event store from
 * this graph. The Builder must receive an application context before build.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportRuntimeComponent;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class TransportRuntimeComponentImpl extends TransportRuntimeComponent {
    public Provider<Executor> executorProvider;
    public Provider<Context> applicationContext;
    public Provider schemaManagerProvider;
    public Provider clockProvider;
    public Provider uptimeClockProvider;
    public Provider<SQLiteEventStore> eventStoreProvider;
    public Provider<SchedulerConfig> schedulerConfigProvider;
    public Provider<WorkScheduler> workScheduler;
    public Provider<EventUploader> backendRegistryProvider;
    public Provider<DeviceNetHelper> eventEncoderProvider;
    public Provider<TransportScheduler> uploaderProvider;
    public Provider<TransportLogTag> transportRuntimeProvider;

    public static TransportRuntimeComponent.Builder builder() {
        return new Builder();
    }

    public TransportRuntimeComponentImpl(Context context) {
        initialize(context);
    }

    public final void initialize(Context applicationContextParameter) {
        // Each later provider is built from fields assigned above it, so this order must stay;
        // moving an assignment earlier would pass a still-null field.
        executorProvider = CachedProviders.wrap(ExecutorProvider2.create());
        applicationContext = InstanceProviders.of(applicationContextParameter);
        // schemaManagerProvider combines the context with the two clock factory singletons and
        // feeds clockProvider below.
        schemaManagerProvider = ContextClockFactory.create(applicationContext,
                EventClockFactory.getInstance(), ClockFactory.getInstance());

        clockProvider = CachedProviders.wrap(ContextBoundFactory.create(applicationContext, schemaManagerProvider));

        uptimeClockProvider = SchemaManagerFactory.create(applicationContext,
                ConfigValueFactory.getInstance());

        // The same eventStoreProvider is passed to every consumer below, several of them twice,
        // cast to a raw Provider.
        eventStoreProvider = CachedProviders.wrap(EventStoreFactory.create(
                EventClockFactory.getInstance(), ClockFactory.getInstance(),
                StoreConfigFactory.getInstance(), uptimeClockProvider));

        schedulerConfigProvider = SchedulerConfigFactory.create(EventClockFactory.getInstance());

        // workScheduler is shared by uploaderProvider, backendRegistryProvider and
        // eventEncoderProvider.
        workScheduler = WorkSchedulerFactory.create(applicationContext, (Provider) eventStoreProvider, schedulerConfigProvider, ClockFactory.getInstance());

        // These three providers do not depend on one another and meet only in the runtime provider
        // below.
        uploaderProvider = TransportRuntimeFactory2.create(executorProvider, clockProvider, workScheduler,
                (Provider) eventStoreProvider, (Provider) eventStoreProvider);

        backendRegistryProvider =
                SchedulerFactory.create(
                        applicationContext,
                        clockProvider,
                        (Provider) eventStoreProvider,
                        workScheduler,
                        executorProvider,
                        (Provider) eventStoreProvider,
                        EventClockFactory.getInstance());

        eventEncoderProvider =
                UploaderFactory.create(executorProvider,
                        (Provider) eventStoreProvider, workScheduler, (Provider) eventStoreProvider);

        // The runtime is the last node: it takes both clock singletons plus the three providers
        // above, and getTransportRuntime reads it through this CachedProviders wrapper.
        transportRuntimeProvider = CachedProviders.wrap(TransportRuntimeFactory.create(EventClockFactory.getInstance(), ClockFactory.getInstance(),
                (Provider) uploaderProvider, backendRegistryProvider, eventEncoderProvider));
    }

    @Override
    public TransportLogTag getTransportRuntime() {
        return transportRuntimeProvider.get();
    }

    @Override
    public EventStore getEventStore() {
        return eventStoreProvider.get();
    }

    /**
     * Holds the application context; build checks it with NullCheckHelper.checkRequirement before
     * constructing the component, and setContext checks its argument with checkNotNull before
     * storing it.
     */
    public static final class Builder implements TransportRuntimeComponent.Builder {
        public Context applicationContext;

        @Override
        public TransportRuntimeComponent.Builder setApplicationContext(Context context) {
            setContext(context);
            return this;
        }

        @Override
        public TransportRuntimeComponent build() {
            NullCheckHelper.checkRequirement(applicationContext, Context.class);
            return new TransportRuntimeComponentImpl(applicationContext);
        }

        public Builder setContext(Context context) {
            NullCheckHelper.checkNotNull(context);
            this.applicationContext = context;
            return this;
        }
    }
}
