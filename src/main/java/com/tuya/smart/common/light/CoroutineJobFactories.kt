// Job factories used by CoroutineScopesKt: plain kotlinx.coroutines jobs.
package com.tuya.smart.common.light

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** A new active job with no parent: the failure of a child cancels it and its other children. */
fun createJob(): CompletableJob = Job()

/** A new active supervisor job with no parent: a failing child does not cancel the others. */
fun createSupervisorJob(): CompletableJob = SupervisorJob()
