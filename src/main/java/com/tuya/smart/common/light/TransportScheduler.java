/*
 * Schedules transport events for a named backend on the supplied Executor instead of the caller's
 * thread. The scheduling step looks up the backend in the registry and lets it decorate the event.
 * It then runs the persistence task inside the SynchronizationGuard's critical section and reports
 * the outcome to the caller's callback. persistAndSchedule writes an event to the EventStore and
 * then asks the WorkScheduler for upload work.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Scheduler that decorates events through their backend, persists them and schedules upload work.
 */
public class TransportScheduler implements Scheduler {
    /**
     * Logs under TransportLogTag's class name rather than this class's name.
     */
    public static final Logger logger = Logger.getLogger(TransportLogTag.class.getName());

    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;

    public TransportScheduler(Executor executor,
                              BackendRegistry backendRegistry,
                              WorkScheduler workScheduler,
                              EventStore eventStore,
                              SynchronizationGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public void schedule(TransportContext transportContext, EventData2 eventData,
                         TransportScheduleCallback callback) {
        // Returns at once; the task from ScheduleTaskFactory runs later on the executor, so the
        // callback may fire on another thread.
        executor.execute(ScheduleTaskFactory.create(this, transportContext, callback, eventData));
    }

    public static void doSchedule(TransportScheduler caller, TransportContext transportContext,
                                  TransportScheduleCallback callback, EventData2 eventData) {
        try {
            TransportBackend transportBackend= caller.backendRegistry.get(transportContext.getBackendName());
            if (transportBackend == null) {
                String format = String.format("Transport backend '%s' is not registered",
                        transportContext.getBackendName());
                logger.warning(format);
                // no backend registered under this name: report the failure to the callback
                callback.onSchedule(new IllegalArgumentException(format));
                return;
            }
            EventData2 eventData2 = transportBackend.decorate(eventData);
            // Persistence runs inside the guard's critical section. An exception from it or from
            // decorate skips the success call and reaches the callback through the catch below.
            caller.guard.runCriticalSection(
                    PersistedEventFactory.create(caller, transportContext, eventData2));
            // A null argument tells the callback that scheduling succeeded.
            callback.onSchedule(null);
        } catch (Exception e) {
            logger.warning("Error scheduling event " + e.getMessage());
            callback.onSchedule(e);
        }
    }

    public static Object persistAndSchedule(TransportScheduler transportScheduler, TransportContext transportContext, EventData2 eventData) {
        // The event is stored before work is scheduled, so the scheduled work has it available.
        // The 1 is passed as WorkScheduler's attempt number.
        transportScheduler.eventStore.persist(transportContext, eventData);
        transportScheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}
