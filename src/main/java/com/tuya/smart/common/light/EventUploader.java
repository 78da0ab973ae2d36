/*
 * Sends events stored for one TransportContext to the backend registered under its name, and
 * reschedules work based on the outcome. upload queues a task on the executor. uploadSafely checks
 * connectivity and either calls uploadEvents or schedules a retry. uploadEvents sends the pending
 * batch as one MessageBatch and passes the response through the guard to UploadResultAction. Store
 * access runs through guard.bdpdqbp. Each reschedule raises the attempt number by one, while
 * handleResponse restarts at 1 when the store still reports work after a non-transient result.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventUploader {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final Executor executor;
    public final SynchronizationGuard guard;
    public final Clock clock;

    public EventUploader(Context context, BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler workScheduler, Executor executor, SynchronizationGuard guard, Clock clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; with no active network
        // getActiveNetworkInfo returns null, which counts as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void upload(final TransportContext transportContext, final int attemptNumber, final Runnable callback) {
        executor.execute(UploadTaskFactory.create(this,transportContext,attemptNumber,callback));
    }

    // Cleans up the store, then uploads or reschedules when offline; always runs the callback.
    public static void uploadSafely(EventUploader eventUploader,TransportContext transportContext,int attemptNumber,Runnable callback){
        // A SynchronizationException from any guarded step in the try leads to a schedule at
        // attemptNumber + 1. The finally block runs the callback whatever happens, other
        // exceptions included.
        try {
            SynchronizationGuard guard = eventUploader.guard;
            EventStore eventStore = eventUploader.eventStore;
            guard.bdpdqbp(CleanUpCriticalSection.create(eventStore));
            if (!eventUploader.isNetworkAvailable()) {
                eventUploader.guard.bdpdqbp(UploadRetryAction.create(eventUploader,transportContext,attemptNumber));
            } else {
                eventUploader.uploadEvents(transportContext, attemptNumber);
            }
        } catch (SynchronizationException e) {
            eventUploader.workScheduler.bdpdqbp(transportContext, attemptNumber + 1);
        } finally {
            callback.run();
        }

    }

    /**
     * Schedules the next attempt number, so attempt 3 is rescheduled as 4.
     */
    public static Object scheduleRetry(EventUploader eventUploader, TransportContext transportContext, int attemptNumber) {
        eventUploader.workScheduler.bdpdqbp(transportContext, attemptNumber + 1);
        return null;
    }

    public void uploadEvents(TransportContext transportContext, int attemptNumber) {
        BackendResponse response;
        TransportBackend backend = this.backendRegistry.get(transportContext.getBackendName());
        Iterable<SessionInfo> iterable = (Iterable) this.guard.bdpdqbp(SynchronizationTask.create(this,transportContext));
        // An empty batch ends the method with no backend call, no result handling and no
        // reschedule.
        if (iterable.iterator().hasNext()) {
            if (backend == null) {
                RuntimeLogger.debug("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
                // With no backend for the name, the batch is not sent but still goes to
                // UploadResultAction with this response.
                response = BackendResponse.bppdpdq();
            } else {
                // Each stored event is reduced to its getDetails() payload, and the context's
                // extras travel with the batch.
                List<EventData2> arrayList = new ArrayList<>();
                for (SessionInfo eventInternal : iterable) {
                    arrayList.add(eventInternal.getDetails());
                }
                MessageBatch.Builder builder = MessageBatch.builder();
                builder.setItems(arrayList);
                builder.setExtras(transportContext.getExtras());
                response = backend.bdpdqbp(builder.build());
            }
            this.guard.bdpdqbp(UploadResultAction.create(this, response, iterable, transportContext, attemptNumber));
        }
    }

    public static Iterable loadPendingEvents(EventUploader eventUploader,TransportContext transportContext){
        return eventUploader.eventStore.bppdpdq(transportContext);
    }

    public static Object handleResponse(EventUploader eventUploader, BackendResponse backendResponse, Iterable iterable, TransportContext transportContext, int attemptNumber) {
        // A transient error passes the batch to eventStore.pdqppqb and schedules attemptNumber +
        // 1.
        if (backendResponse.pdqppqb() == BackendResponse.Status.TRANSIENT_ERROR) {
            eventUploader.eventStore.pdqppqb(iterable);
            eventUploader.workScheduler.bdpdqbp(transportContext, attemptNumber + 1);
        } else {
            // Any other status passes the batch to eventStore.bdpdqbp. Only OK also stores the
            // clock reading plus the response's bdpdqbp value, so 1000 plus 500 gives 1500.
            eventUploader.eventStore.bdpdqbp(iterable);
            if (backendResponse.pdqppqb() == BackendResponse.Status.OK) {
                eventUploader.eventStore.bdpdqbp(transportContext, eventUploader.clock.bdpdqbp() + backendResponse.bdpdqbp());
            }
            // When eventStore.pdqppqb reports true for this context, a new run is scheduled
            // starting again at attempt 1.
            if (eventUploader.eventStore.pdqppqb(transportContext)) {
                eventUploader.workScheduler.bdpdqbp(transportContext, 1);
            }
        }
        return null;
    }
}
