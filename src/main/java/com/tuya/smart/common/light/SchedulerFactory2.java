/*
 * Chooses the work scheduler for the data-transport runtime by Android version.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

public abstract class SchedulerFactory2 {

  public static WorkScheduler createScheduler(
      Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
    // On Lollipop (API 21) and later, JobInfoScheduler is used. Older devices fall back to
    // AlarmManagerScheduler, the only branch that needs the Clock.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new JobInfoScheduler(context, eventStore, config);
    }
    return new AlarmManagerScheduler(context, eventStore, clock, config);
  }
}
