/*
 * Links a child job to its parent DeferredBase: invoking the node tells the child its parent was
 * cancelled, and childCancelled passes the child's cancellation up and returns the parent's
 * answer.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.ParentJob

class ChildHandleNode(
    job: DeferredBase,
    @JvmField val childJob: ChildJob
) : JobHolder<DeferredBase>(job), ChildHandle {

    override fun invoke(cause: Throwable?) {
        onCancelled(cause)
    }

    override fun childCancelled(cause: Throwable): Boolean {
        return job.childCancelled(cause)
    }

    override fun onCancelled(cause: Throwable?) {
        childJob.parentCancelled(job as ParentJob)
    }

    override fun toString(): String = "ChildHandle[$childJob]"
}
