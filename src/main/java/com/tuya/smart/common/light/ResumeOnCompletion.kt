/*
 * Completion handler that resumes a suspended continuation once the watched job finishes.
 */
package com.tuya.smart.common.light

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job

class ResumeOnCompletion(
    job: Job,
    private val continuation: Continuation<Unit>
) : JobNode<Job>(job) {
    /**
     * Both completion and cancellation resume with Unit, whatever the cause.
     */
    override fun invoke(cause: Throwable?) = onCancelled(cause)
    override fun onCancelled(cause: Throwable?) = continuation.resume(Unit)
    override fun toString(): String = "ResumeOnCompletion[$continuation]"
}
