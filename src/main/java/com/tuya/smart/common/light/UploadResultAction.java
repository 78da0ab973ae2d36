/*
 * Wraps the handling of one upload response as a critical section that a synchronization guard can
 * run. The constructor captures the uploader, backend response, events, upload context and attempt
 * number. execute passes them unchanged to EventUploader.handleResponse and returns its result.
 */
package com.tuya.smart.common.light;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadResultAction implements SynchronizationGuard.CriticalSection {

    public final EventUploader uploader;
    public final BackendResponse response;
    public final Iterable events;
    public final UploadContext context;
    public final int attemptNumber;

    public UploadResultAction(
            EventUploader uploader,
            BackendResponse response,
            Iterable events,
            UploadContext context,
            int attemptNumber) {
        this.uploader = uploader;
        this.response = response;
        this.events = events;
        this.context = context;
        this.attemptNumber = attemptNumber;
    }

    /**
     * The factory returns the interface type, so callers can hand the result straight to the
     * guard.
     */
    public static SynchronizationGuard.CriticalSection create(
            EventUploader uploader,
            BackendResponse response,
            Iterable events,
            UploadContext context,
            int attemptNumber) {
        return new UploadResultAction(uploader, response, events, context, attemptNumber);
    }

    @Override
    public Object execute() {
        // No work happens at construction; the response is handled only when execute is called.
        return EventUploader.handleResponse(
                uploader, response, events, context, attemptNumber);
    }
}
