package com.tuya.smart.common.light

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.Job

/**
 * Completion node bound to a [Job]; disposing it removes the node from that job.
 */
abstract class JobNode<J : Job>(
  @JvmField
  val job: J
) : CancelHandler(), DisposableHandle, Incomplete {
  /**
   * job must be a JobCore, otherwise this cast throws ClassCastException.
   */
  override fun dispose() {
    (job as JobCore).removeNode(this)
  }
  /**
   * A node always reports active and has no NodeList of its own.
   */
  override val isActive: Boolean
    get() = true

  override val list: NodeList?
    get() = null // empty by default
}
