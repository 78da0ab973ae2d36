package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SafeFlow

/**
 * Creates a flow that runs [block] on collection, backed by [SafeFlow].
 *
 * @return a safe flow
 */
fun <T> safeFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = SafeFlow(block)
