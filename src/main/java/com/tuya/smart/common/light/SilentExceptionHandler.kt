/*
 * Job whose handleException returns false for every throwable.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Job

class SilentExceptionHandler(job: Job?) : ParentAwareCompletableJob(job) {
    override fun handleException(e: Throwable): Boolean {
        return false
    }
}
