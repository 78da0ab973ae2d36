/*
 * Packages one scheduling request so it can run inside a SynchronizationGuard. The constructor or
 * of() captures the scheduler, transport context and event, and execute() later hands all three to
 * TransportScheduler.persistAndSchedule.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class ScheduleCriticalSection implements SynchronizationGuard.CriticalSection {
  public final TransportScheduler transportScheduler;
  public final TransportContext transportContext;
  public final EventInternal eventInternal;

  public ScheduleCriticalSection(
      TransportScheduler transportScheduler,
      TransportContext transportContext,
      EventInternal eventInternal) {
    this.transportScheduler = transportScheduler;
    this.transportContext = transportContext;
    this.eventInternal = eventInternal;
  }

  public static SynchronizationGuard.CriticalSection of(
      TransportScheduler transportScheduler,
      TransportContext transportContext,
      EventInternal eventInternal) {
    return new ScheduleCriticalSection(transportScheduler, transportContext, eventInternal);
  }

  /**
   * The result of persistAndSchedule goes back unchanged to the guard that runs this section.
   */
  @Override
  public Object execute() {
    return TransportScheduler.persistAndSchedule(
        transportScheduler, transportContext, eventInternal);
  }
}
