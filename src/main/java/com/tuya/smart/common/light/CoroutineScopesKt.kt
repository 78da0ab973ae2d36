package com.tuya.smart.common.light

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Creates a [CoroutineScope] for the given context, adding a new [Job] when the context has none.
 */
fun createScope(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + createJob())

/**
 * Creates a [CoroutineScope] backed by a supervisor job.
 */
fun createDefaultScope(): CoroutineScope =
    ContextScope(createSupervisorJob()  + kotlinx.coroutines.Dispatchers.Unconfined)

/**
 * Cancels the job of this scope.
 *
 * @throws IllegalStateException if the scope has no job
 */
fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    // A scope without a job fails with IllegalStateException instead of being ignored.
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Runs [function] in a new scope that inherits the caller's context and returns its result.
 */
suspend fun <R> withScope(function: suspend CoroutineScope.() -> R): R =
    kotlinx.coroutines.coroutineScope(function)
