/*
 * Dagger factory that builds a TransportLogTag from five providers. Nothing is cached: each get
 * call pulls a fresh value from every provider and constructs a new TransportLogTag. The static
 * create method takes the same arguments in the same order as the constructor.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransportRuntimeFactory implements Factory<TransportLogTag> {
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<Clock> wallClockProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<EventUploader> extraProvider;
    public final Provider<DeviceNetHelper> configProvider;

    public TransportRuntimeFactory(Provider<Clock> uptimeClockProvider, Provider<Clock> wallClockProvider, Provider<Scheduler> schedulerProvider, Provider<EventUploader> extraProvider, Provider<DeviceNetHelper> configProvider) {
        this.uptimeClockProvider = uptimeClockProvider;
        this.wallClockProvider = wallClockProvider;
        this.schedulerProvider = schedulerProvider;
        this.extraProvider = extraProvider;
        this.configProvider = configProvider;
    }

    public static TransportRuntimeFactory create(Provider<Clock> uptimeClockProvider, Provider<Clock> wallClockProvider, Provider<Scheduler> schedulerProvider, Provider<EventUploader> extraProvider, Provider<DeviceNetHelper> configProvider) {
        return new TransportRuntimeFactory(uptimeClockProvider, wallClockProvider, schedulerProvider, extraProvider, configProvider);
    }

    @Override
    public TransportLogTag get() {
        // Arguments are passed by position, and both clock providers have the same type, so
        // swapping uptime and wall clock would still compile.
        return new TransportLogTag(uptimeClockProvider.get(), wallClockProvider.get(), schedulerProvider.get(), extraProvider.get(), configProvider.get());
    }
}
