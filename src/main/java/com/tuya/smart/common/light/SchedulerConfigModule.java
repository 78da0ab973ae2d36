// Supplies the scheduler config that SchedulerConfigFactory provides: the runtime's default for the clock.
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;

public final class SchedulerConfigModule {
    private SchedulerConfigModule() {
    }

    public static SchedulerConfig createConfig(Clock clock) {
        return SchedulerConfig.getDefault(clock);
    }
}
