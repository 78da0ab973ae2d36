/*
 * A FlowCollector stub: each emit call throws NullPointerException, whatever it receives.
 */
package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

public class StubFlowCollector3 : FlowCollector<Any?> {
  public override suspend fun emit(`value`: Any?) {
    throw NullPointerException()
  }
}
