package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CombinedFlow : Flow<Any?> {

      lateinit var flows: Array<Flow<Any?>>

      /**
       * Always throws NullPointerException. This method never reads flows or transform.
       */
      override suspend fun collect(collector: FlowCollector<Any?>) {
            throw NullPointerException()
      }

      lateinit var transform: Function2<Any?, Any?, Any?>
}
