/*
 * Job node whose invoke disposes the held handle, whatever cause it receives.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

internal class DisposeOnCompletion(
    job: Job,
    @JvmField val handle: DisposableHandle
) : JobNode<Job>(job) {
    override fun invoke(cause: Throwable?) = handle.dispose()

    override fun toString(): String = "DisposeOnCompletion[$handle]"
}
