/*
 * A Flow that emits nothing; every collect call throws NullPointerException instead.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class EmptyFlow : Flow<Any?> {
  public override suspend fun collect(collector: FlowCollector<Any?>) {
    throw NullPointerException()
  }
}
