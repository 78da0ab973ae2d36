package com.tuya.smart.common.light

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * Creates a [CompletableJob] with an optional parent.
 */
fun createCompletableJob(parent: Job? = null): CompletableJob = ParentAwareCompletableJob(parent)

/**
 * Disposes [handle] when this job completes.
 */
fun Job.disposeOnCompletion(handle: DisposableHandle): DisposableHandle =
    invokeOnCompletion(handler = DisposeOnCompletion(this, handle))

/**
 * Does nothing when the context has no Job. Otherwise the Job is cancelled with the given cause.
 */
fun CoroutineContext.cancelCoroutine(cause: CancellationException? = null) {
    this[Job]?.cancel(cause = cause)
}
