/*
 * Job completion handler that resumes an awaiting continuation from the deferred job's final
 * state.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Incomplete

internal class ResumeAwaitOnCompletion<T>(
    job: DeferredBase,
    val continuation: ReusableContinuation<T>
) : JobNode<DeferredBase>(job) {

    /** Resumes [continuation] with the final state of the job. */
    override fun invoke(cause: Throwable?) {
        val state = job.state
        // The handler must run only after the job completes; with assertions on, an incomplete
        // state fails fast.
        if (AssertionsConfig.isEnabled && state is Incomplete) throw AssertionError()
        if (state is CompletedExceptionally) {
            continuation.resumeWith(Result.failure(state.cause))
        } else {
            continuation.resumeWith(Result.success(ResultHolder.unbox(state) as T))
        }
    }

    override fun toString(): String {
        return "ResumeAwaitOnCompletion[${continuation}]"
    }
}
