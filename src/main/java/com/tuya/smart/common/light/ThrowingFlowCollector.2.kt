package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

class ThrowingFlowCollector : FlowCollector<Any?> {

      /**
       * Every emit throws NullPointerException, and no value is accepted.
       */
      override suspend fun emit(value: Any?) {
            throw NullPointerException()
      }
}
