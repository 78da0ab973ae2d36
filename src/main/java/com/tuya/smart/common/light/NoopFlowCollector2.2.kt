package com.tuya.smart.common.light

import kotlinx.coroutines.flow.FlowCollector

public class NoopFlowCollector() : FlowCollector<Any?> {
  /**
   * emit always throws NullPointerException, so this collector accepts no values.
   */
  public override suspend fun emit(`value`: Any?): Unit {
    throw NullPointerException()
  }
}
