/*
 * A collector whose emit throws NullPointerException for every value, null included.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

public class EmptyFlowCollector6 : FlowCollector<Any?> {
  public override suspend fun emit(`value`: Any?) {
    throw NullPointerException()
  }
}
