/*
 * Dagger factory for SchedulerConfig. Each get takes a fresh Clock from the provider and builds
 * the config through SchedulerConfigModule.createConfig.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulerConfigFactory implements Factory<SchedulerConfig> {
    public final Provider<Clock> clockProvider;

    public SchedulerConfigFactory(Provider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    @Override
    public SchedulerConfig get() {
        return provideSchedulerConfig(clockProvider.get());
    }

    public static SchedulerConfigFactory create(Provider<Clock> clockProvider) {
        return new SchedulerConfigFactory(clockProvider);
    }

    public static SchedulerConfig provideSchedulerConfig(Clock clock) {
        SchedulerConfig config = SchedulerConfigModule.createConfig(clock);
        // The result is checked with the usual Dagger message for a provides method that must not
        // return null.
        Preconditions3.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }
}
