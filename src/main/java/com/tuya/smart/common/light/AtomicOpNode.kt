package com.tuya.smart.common.light

/**
 * Base for a node taking part in an atomic operation.
 */
internal abstract class AtomicOpNode {
  /**
   * This is lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
   */
  lateinit var atomicOp: ConsensusOp<*>

  /**
   * Prepares the operation.
   */
  abstract fun prepare(affected: ConsensusOp<*>): Any?

  /**
   * Completes the operation with the given [hint].
   */
  abstract fun complete(affected: ConsensusOp<*>, hint: Any?)
}
