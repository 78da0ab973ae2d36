package com.tuya.smart.common.light

import kotlinx.coroutines.Job

/**
 * The cancellation handler that is invoked by this job when it's being cancelled.
 */
class ChildCancelHandler(
    job: Job,
    private val continuation: ReusableContinuation<*>
) : JobHolder<Job>(job) {
    override fun onCancelled(cause: Throwable?) {
        // The cause comes from the parent job, not the cause argument.
        continuation.cancelByParent(continuation.cancellationCause(job))
    }

    override fun toString(): String = "ChildContinuation[$continuation]"
}
