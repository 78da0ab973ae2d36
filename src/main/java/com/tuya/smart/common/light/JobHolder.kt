/*
 * Declares an abstract JobNode subtype that simply passes its job through.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.Job

abstract class JobHolder<J : Job>(
    job: J
) : JobNode<J>(job)
