/*
 * Wraps a handler as a job node that runs on cancellation. invoke and onCancelled share one atomic
 * guard, so the handler runs at most once.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Job node that runs [handler] at most once when the job is cancelling.
 */
class InvokeOnCancelling(job: Job, private val handler: CompletionHandler) : JobHolder<Job>(job) {
    /**
     * 0 until the handler has fired and 1 after. It must be a volatile Int field for
     * AtomicIntegerFieldUpdater.
     */
    @Volatile
    private var _invoked = 0

    override fun invoke(cause: Throwable?) = onCancelled(cause)

    override fun onCancelled(cause: Throwable?) {
        // Only the first caller to switch the value from 0 to 1 runs the handler. Repeated or
        // concurrent calls see 1 and do nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    override fun toString() = "InvokeOnCancelling[${this.classSimpleName}@${this.hexAddress}]"

    companion object {
        private val INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling::class.java, "_invoked")
    }
}
