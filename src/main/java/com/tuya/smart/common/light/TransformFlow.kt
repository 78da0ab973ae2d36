/*
 * Flow holding a three-argument combiner set after construction; collect throws
 * NullPointerException.
 */
package com.tuya.smart.common.light

import kotlin.jvm.functions.Function3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformFlow : Flow<Any?> {

    lateinit var combiner: Function3<Any?, Any?, Any?, Any?>

    override suspend fun collect(collector: FlowCollector<Any?>) {
        throw NullPointerException()
    }
}
